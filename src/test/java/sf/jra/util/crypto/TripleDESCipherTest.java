/*
 * Checks TripleDESCipher against the JCE. Its output, Base64-decoded, must equal DESede in CBC
 * mode with PKCS5 padding and the eight-byte IV built below. Decryption must recover the text, and
 * invalid input must raise TripleDESCipherException with one fixed message.
 */
package sf.jra.util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import sf.jra.util.codec.Base64Codec;

public class TripleDESCipherTest {

    /**
     * Twenty-four bytes; the test below shows that its 16-byte prefix is refused.
     */
    private static final byte[] KEY = "0123456789abcdefghijklmn".getBytes();

    @Test
    public void encryptsAsDESedeCbcWithZeroIvAndDecryptsBack() throws Exception {
        TripleDESCipher cipher = new TripleDESCipher(KEY);
        String encrypted = cipher.encrypt("secret text");

        Cipher reference = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(new byte[8]));
        byte[] expected = reference.doFinal("secret text".getBytes("UTF-8"));

        assertArrayEquals(expected, new Base64Codec().decodeToByteArray(encrypted));
        // The cipher also takes its key as a Base64 string of the same bytes.
        assertEquals("secret text", new TripleDESCipher(new Base64Codec().encode(KEY)).decrypt(encrypted));
    }

    @Test
    public void wrongKeyLengthIsRefused() {
        try {
            new TripleDESCipher(Arrays.copyOf(KEY, 16));
            fail();
        } catch (TripleDESCipherException e) {
            assertEquals("[S1GD7T] Invalid input.", e.getMessage());
        }
    }

    @Test
    public void ciphertextThatIsNotWholeBlocksIsInvalidInput() {
        try {
            // Five bytes is not a whole 8-byte DES block, so decryption fails with the same
            // message as a wrong-length key.
            new TripleDESCipher(KEY).decrypt(new byte[5]);
            fail();
        } catch (TripleDESCipherException e) {
            assertEquals("[S1GD7T] Invalid input.", e.getMessage());
        }
    }
}
