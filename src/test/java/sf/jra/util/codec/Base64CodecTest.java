/*
 * Checks Base64Codec against java.util.Base64. By default its encoding matches the MIME encoder,
 * line breaks included; with block output off it matches the basic single-line encoder. Decoding
 * skips characters outside the alphabet.
 */
package sf.jra.util.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Base64;
import java.util.Random;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void encodesAndDecodesStrings() {
        Base64Codec codec = new Base64Codec();
        assertEquals("TWFu", codec.encode("Man"));
        assertEquals("Man", codec.decode("TWFu"));
    }

    @Test
    public void blockOutputMatchesMimeAndDecodesAcrossLineBreaks() {
        Base64Codec codec = new Base64Codec();
        // The fixed seed gives the same bytes on every run.
        Random random = new Random(1);
        // Lengths around the 57-byte line and with 0, 1 and 2 bytes left over.
        for (int length = 0; length <= 120; length++) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            String encoded = codec.encode(bytes);
            assertEquals("length " + length, Base64.getMimeEncoder().encodeToString(bytes), encoded);
            assertArrayEquals("length " + length, bytes, codec.decodeToByteArray(encoded));
        }
    }

    @Test
    public void unblockedOutputIsOneLine() {
        byte[] bytes = new byte[200];
        new Random(2).nextBytes(bytes);
        Base64Codec codec = new Base64Codec();
        codec.setBlockOutputEnabled(false);
        assertEquals(Base64.getEncoder().encodeToString(bytes), codec.encode(bytes));
    }

    @Test
    public void decodeSkipsCharactersOutsideTheAlphabetAndReadsChunks() {
        Base64Codec codec = new Base64Codec();
        // Two padded groups with a line break between them are decoded one after the other, giving
        // M twice.
        assertEquals("MM", codec.decode("TQ==\r\nTQ=="));
        // The spaces, tab and newline are skipped, and the padded group gives two characters.
        assertEquals("Ma", codec.decode(" T W\tE = \n"));
        // The non-ASCII character and the line ending are skipped as well.
        assertEquals("Man", codec.decode("TWFu\u00e9\r\n"));
    }
}
