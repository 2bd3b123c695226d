package sf.jra.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;

/**
 * This class provides basic IO utility methods that are particularly helpful
 * in reading and manipulating resources.  The methods tend not to close
 * their streams.  This decision leaves the caller
 * with responsibility on when to close their streams and allows the
 * utility methods to be used in sequence without having to create new
 * streams.
 *
 */
public class IOUtil{

    private static final int ONE_MB = 1024*1024;

    private static final int TWO_KB = 2*1024;

    private IOUtil(){
    }

    /**
     * Returns an InputStream for the specified URL.
     *
     * @throws IOUtilException If an IOException is encountered while
     *  opening the URL.
     */
    public static final InputStream openStream(URL url){
        try{
            return url.openStream();
        }catch(IOException e){
            throw new IOUtilException("Unable to open URL " + url, e);
        }
    }

    /**
     * Closes the specified InputStream.  Any IOException will be ignored.
     */
    public static final void close(InputStream is){
        try{
            is.close();
        }catch(IOException e){
            //no actions necessary...
        }
    }

    /**
     * Closes the specified Writer.  Any IOException will be ignored.
     */
    public static final void close(Writer out){
        try{
            out.close();
        }catch(IOException e){
            //no actions necessary...
        }
    }

    /**
     * Returns the contents of the specified InputStream as a String.
     * This method will read the stream until EOF (end-of-file) is returned.
     * The stream is not closed after being read.
     *
     * @throws IOException If an exception is encountered while reading the input stream.
     */
    public static final String asString(InputStream is) throws IOException{
        byte[] bytes = asByteArray(is);
        return new String(bytes);
    }

    /**
     * Returns the contents of the specified InputStream as a String.
     * This method will read the stream until EOF (end-of-file) is returned.
     * The stream is not closed after being read.
     *
     * @throws IOUtilException If an exception is encountered while reading the input stream.
     */
    public static final String asRequiredString(InputStream is){
        try{
            return asString(is);
        }catch(IOException ioe){
            throw new IOUtilException("Unable to convert stream to String.", ioe);
        }
    }

    /**
     * Returns the contents of the specified InputStream as a byte array.
     * This method will read the stream until EOF (end-of-file) is returned.
     * The stream is not closed after being read.
     *
     * @throws IOException If an exception is encountered while reading the input stream.
     */
    public static final byte[] asByteArray(InputStream is) throws IOException{
        return asByteArray(is, TWO_KB, ONE_MB);
    }

    /**
     * Returns the contents of the specified InputStream as a byte array.
     * This method will read the stream until EOF (end-of-file) is returned.
     * The stream is not closed after being read.
     *
     * @throws IOException If an exception is encountered while reading the input stream.
     * @throws IOUtilException If more than maxBytes bytes are read.
     */
    public static final byte[] asByteArray(InputStream is, int tempBufferSize, int maxBytes) throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read = 0, total = 0;
        byte[] bytes = new byte[tempBufferSize];

        while ( (read = is.read(bytes)) >=0 ){
            total += read;
            baos.write(bytes, 0, read);
            if(total > maxBytes){
                throw new IOUtilException(
                    total + " bytes have been read.  maxBytes = " + maxBytes
                );
            }
        }
        return baos.toByteArray();
    }

    /**
     * Returns the contents of the specified InputStream as a String using the specified charSetName to
     * convert the bytes to a String.   The stream is not closed after being read.
     *
     * @throws IOException If there is an exception reading from the InputStream.
     * @throws UnsupportedEncodingException if the specified charSetName is not supported.
     */
    public static final String asString(InputStream is, String charSetName) throws IOException{
        byte[] bytes = asByteArray(is);
        return new String(bytes, charSetName);
    }

    /**
     * Returns the contents of the specified InputStream as a String using the specified charSetName to
     * convert the bytes to a String.   The stream is not closed after being read.
     *
     * @throws IOUtilException If there is an exception reading from the InputStream or if the specified
     *  charSetName is not supported.
     */
    public static final String asRequiredString(InputStream is, String charSetName){
        try{
            return asString(is, charSetName);
        }catch(IOException ioe){
            throw new IOUtilException("Unable to convert stream to String.", ioe);
        }
    }
}
