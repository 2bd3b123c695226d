package sf.jra.util.rmi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic RuntimeException used with service calls.
 * 
 */
public class ServiceRuntimeException extends RuntimeException {
    /**
     * Builds a regular expression pattern for getting the correlation Id out the string portion of the exception.
     */
    private static final Pattern pattern = Pattern.compile( ".*"
            + ServiceRuntimeException.class.getName().replaceAll( "[.]", "\\\\." ) + ": \\[correlationId=([^\\]]*)\\].*",
            Pattern.DOTALL );

    /**
     * Parses the provided message for a correlation Id matching the spec defined by the constructor.
     * <p>
     * More specifically, the regualar expression for determining a matching message format is as follows: <code>
     * 
     * '.*sf\.jra\.util\.rmi\.ServiceRuntimeException\: \[correlationId=([^\]]*)\].*'
     *  </code>
     * 
     * @param message
     * @return the correlation Id or <code>null</code>.
     */
    public static final String parseCorrelationId( final String message ) {
        final Matcher matcher = pattern.matcher( message );

        if ( matcher.matches() ) {
            return matcher.group( 1 );
        }

        return null;
    }
    
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /**
     * <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    private String correlationId;
    
    /**
     * Stores the serialized version of the cause, so that we'll drop cause information
     * on deserialization failures.
     */
    private byte[] serializedCause;
    
    /**
     * Stored here because we have to re-define initCause to be unsupported.
     */
    private transient Throwable cause; 

    /**
     * Creates the exception, prefixing the message with the correlation Id.
     * 
     * @param message
     * @param correlationId
     * @param cause
     */
    public ServiceRuntimeException(String message, String correlationId, Throwable cause) {
        super( "[correlationId=" + correlationId + "] " + message );

        this.correlationId = correlationId;
        this.cause = cause;
        this.serializedCause = serializeCause( cause );
    }

    private byte[] serializeCause( Throwable cause ) {
        if ( cause != null ) {
            // Serialize the cause into a byte array
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                final ObjectOutputStream oos = new ObjectOutputStream( baos );
                oos.writeObject( cause );
                oos.flush();
                oos.close();
                return baos.toByteArray();
            } catch ( Exception e ) {
                return EMPTY_BYTE_ARRAY;
            } 
        }  else {
            return null;
        }
    }

    /**
     * Returns the correlation Id.
     * 
     * @return
     */
    public String getCorrelationId() {
        return correlationId;
    }
    
    public Throwable getCause() {
        return cause;
    }

    /**
     * Overrides the initCause method so that developers don't attempt use the method, as it's not supported the additional
     * inferaces we've introduced.
     */
    public synchronized Throwable initCause( final Throwable cause ) {
        throw new UnsupportedOperationException( "Cause is always required by the constructor." );
    }

    /**
     * Injects a reader for deserializing the cause object (setting the transient <code>cause</code> field).
     * 
     * @param in
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject( final ObjectInputStream in ) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.cause = deserialzeCause();
    }

    /**
     * Attempts to deserialize the inner field for the cause.
     * @return
     */
    private Throwable deserialzeCause() {
        if ( serializedCause != null && serializedCause.length > 0 ) {
            try {
                final ByteArrayInputStream bais = new ByteArrayInputStream( serializedCause );
                final ObjectInputStream ois = new ObjectInputStream( bais );
                return (Throwable) ois.readObject();
            } catch ( Exception e ) {
                return null;
            } 
        } else {
            return null;
        }
    }
}
