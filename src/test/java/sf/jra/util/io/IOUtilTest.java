/*
 * Checks the stream helpers in IOUtil. They read a stream or URL into a string in the default or a
 * named charset, and read bytes up to a limit. IO and charset failures are wrapped in
 * IOUtilException with the original exception as cause. Streams and writers are closed without
 * throwing.
 */
package sf.jra.util.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;

import org.junit.Test;

public class IOUtilTest {

    @Test
    public void readsStreamsAndUrls() throws Exception {
        assertEquals("abc", IOUtil.asString(new ByteArrayInputStream("abc".getBytes())));
        // Decoding uses the named charset, so the two UTF-8 bytes of é come back as one character.
        assertEquals("h\u00e9", IOUtil.asRequiredString(new ByteArrayInputStream("h\u00e9".getBytes("UTF-8")), "UTF-8"));
        URL url = getClass().getResource("/sf/jra/util/xml/person.xml");
        InputStream is = IOUtil.openStream(url);
        try {
            assertTrue(IOUtil.asRequiredString(is).contains("<person name=\"Ada\">"));
        } finally {
            IOUtil.close(is);
        }
    }

    @Test
    public void enforcesTheSizeLimit() throws Exception {
        byte[] ten = new byte[10];
        // Ten bytes fit within the limit of 10, while the eleven bytes below fail, and the message
        // counts the bytes read.
        assertArrayEquals(ten, IOUtil.asByteArray(new ByteArrayInputStream(ten), 3, 10));
        try {
            IOUtil.asByteArray(new ByteArrayInputStream(new byte[11]), 3, 10);
            fail();
        } catch (IOUtilException e) {
            assertEquals("11 bytes have been read.  maxBytes = 10", e.getMessage());
        }
    }

    @Test
    public void failuresAreWrappedAndCloseIsQuiet() throws Exception {
        try {
            IOUtil.openStream(new File("/no/such/file").toURI().toURL());
            fail();
        } catch (IOUtilException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        try {
            // An unknown charset name comes out as UnsupportedEncodingException inside
            // IOUtilException.
            IOUtil.asRequiredString(new ByteArrayInputStream(new byte[1]), "no-such-charset");
            fail();
        } catch (IOUtilException e) {
            assertTrue(e.getCause() instanceof UnsupportedEncodingException);
        }
        InputStream failing = new InputStream() {
            public int read() throws IOException {
                throw new IOException("read");
            }
            public void close() throws IOException {
                throw new IOException("close");
            }
        };
        try {
            IOUtil.asRequiredString(failing);
            fail();
        } catch (IOUtilException e) {
            assertEquals("read", e.getCause().getMessage());
        }
        // close swallows the stream's IOException, and the Writer overload below does the same.
        IOUtil.close(failing);
        IOUtil.close(new Writer() {
            public void write(char[] c, int off, int len) {
            }
            public void flush() {
            }
            public void close() throws IOException {
                throw new IOException("close");
            }
        });
    }
}
