/*
 * Encrypts and decrypts bytes and Base64 text with TripleDES in CBC mode with PKCS5 padding, using
 * one secret key built at construction. The String methods convert through UTF-8 and Base64 and
 * delegate to the byte-array methods. Those methods create one encrypting and one decrypting
 * Cipher on first use and reuse them afterwards. Class loading fails unless the IBMJCE provider is
 * registered, and checked JCE and charset exceptions are rethrown as the unchecked
 * TripleDESCipherException.
 */
package sf.jra.util.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import sf.jra.util.codec.Base64Codec;

/**
 * Implements the CipherSupport interface using TripleDES.
 */
public class TripleDESCipher implements CipherSupport{

    /**
     * Exception messages: CIPHER_ERROR covers setup and encryption failures, and UNKNOWN_ERROR
     * covers charset conversion failures.
     */
    private static final String CIPHER_ERROR = "[S1GD7P] Cipher error.";
    private static final String UNKNOWN_ERROR = "[S1GD7Q] Unknown error.";
    /**
     * Used for a rejected key in initialize and for ciphertext that cannot be decrypted in
     * decrypt.
     */
    private static final String INVALID_INPUT = "[S1GD7T] Invalid input.";


    /**
     * Static and shared by every instance, set once in the static initializer; both ciphers must
     * use the same IV or decryption will not reverse encryption.
     */
    private static AlgorithmParameterSpec paramSpec;

    static{
        //the IBMJCE provider has to be registered in the java.security file
        Provider p = Security.getProvider("IBMJCE");
        // Throwing here fails class initialization, so no instance can be created while the
        // provider is missing.
        if(p==null){
            throw new RuntimeException(
                    "Provider IBMJCE not found.  Entry needs to be added to java.security file in lib directory."
            );
        }
        // Eight bytes matches the 8-byte TripleDES block size that CBC requires for its IV.
        byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0};
        paramSpec = new IvParameterSpec(iv);
    }

    /**
     * Both ciphers stay null until the first encrypt or decrypt call; each is then initialized
     * once with key and paramSpec and reused for every later call.
     */
    private Cipher ecipher;
    private Cipher dcipher;
    /**
     * Set only by initialize; both ciphers are built from it.
     */
    private Key key;


    /**
     * Constructs and initializes the cipher.
     */
    public TripleDESCipher(byte[] keyBytes){
        initialize(keyBytes);
    }

    /**
     * Constructs and initializes the cipher.
     */
    public TripleDESCipher(String base64Key){
        // The Base64 form must be decoded to raw key bytes before the key spec is built.
        initialize(decodeBase64(base64Key));
    }

    private void initialize(byte[] keyBytes){
        try{
            // DESedeKeySpec reads the first 24 bytes of keyBytes and throws InvalidKeyException
            // when fewer are given, which maps to INVALID_INPUT below.
            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("TripleDES");
            key = skf.generateSecret(keySpec);
        }catch(InvalidKeySpecException ikse){
            throw new TripleDESCipherException(CIPHER_ERROR, ikse);
        }catch(NoSuchAlgorithmException nsae){
            throw new TripleDESCipherException(CIPHER_ERROR, nsae);
        }catch(InvalidKeyException ike){
            throw new TripleDESCipherException(INVALID_INPUT, ike);
        }
    }

    /**
     * Encrypts the specified byte array and returns the result as a
     * new byte array.
     */
    public byte[] encrypt(byte[] bytesToEncrypt){
        // Cipher creation is deferred to the first call; later calls skip this block.
        if (ecipher==null){
            try{
                ecipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
                ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            }catch(InvalidKeyException ike){
                throw new TripleDESCipherException(CIPHER_ERROR, ike);
            }catch(NoSuchAlgorithmException nsae){
                throw new TripleDESCipherException(CIPHER_ERROR, nsae);
            }catch(NoSuchPaddingException nspe){
                throw new TripleDESCipherException(CIPHER_ERROR, nspe);
            }catch(InvalidAlgorithmParameterException iape){
                throw new TripleDESCipherException(CIPHER_ERROR, iape);
            }
        }
        byte[] result = null;
        try{
            // doFinal processes the whole array and resets the cipher to its initialized state,
            // which is what allows reuse. PKCS5 padding always adds 1 to 8 bytes, so 10 bytes
            // become 16 and 16 bytes become 24; input length is not expected to trigger these
            // exceptions, hence CIPHER_ERROR.
            result = ecipher.doFinal(bytesToEncrypt);
        }catch(IllegalBlockSizeException ibse){
            throw new TripleDESCipherException(CIPHER_ERROR, ibse);
        }catch(BadPaddingException bpe){
            throw new TripleDESCipherException(CIPHER_ERROR, bpe);
        }
        return result;
    }

    /**
     * Encrypts the specified String and returns the result as a Base64 String.
     */
    public String encrypt(String stringToEncrypt){
        try{
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            return encodeBase64(encrypt(stringToEncrypt.getBytes("UTF-8")));
        }catch(UnsupportedEncodingException uee){
            throw new TripleDESCipherException(UNKNOWN_ERROR, uee);
        }
    }

    /**
     * Decrypts the specified byte array and returns the result as a
     * new byte array.
     */
    public byte[] decrypt(byte[] bytesToDecrypt){
        if (dcipher==null){
            try{
                dcipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
                dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            }catch(InvalidKeyException ike){
                throw new TripleDESCipherException(CIPHER_ERROR, ike);
            }catch(NoSuchAlgorithmException nsae){
                throw new TripleDESCipherException(CIPHER_ERROR, nsae);
            }catch(NoSuchPaddingException nspe){
                throw new TripleDESCipherException(CIPHER_ERROR, nspe);
            }catch(InvalidAlgorithmParameterException iape){
                throw new TripleDESCipherException(CIPHER_ERROR, iape);
            }
        }
        byte[] result = null;
        try{
            // Input must be a whole number of 8-byte blocks whose padding checks out under this
            // key; a wrong length or failed padding, as from altered ciphertext or another key, is
            // reported as INVALID_INPUT.
            result = dcipher.doFinal(bytesToDecrypt);
        }catch(IllegalBlockSizeException ibse){
            throw new TripleDESCipherException(INVALID_INPUT, ibse);
        }catch(BadPaddingException bpe){
            throw new TripleDESCipherException(INVALID_INPUT, bpe);
        }
        return result;
    }

    /**
     * Decrypts the specified Base64 String and returns the result as a
     * new String.
     */
    public String decrypt(String b64StringToDecrypt){
        try{
            // UnsupportedEncodingException is an IOException, so this catch covers the UTF-8
            // decoding.
            return new String(decrypt(decodeBase64(b64StringToDecrypt)), "UTF-8");
        }catch(IOException ioe){
            throw new TripleDESCipherException(UNKNOWN_ERROR, ioe);
        }
    }

    /**
     * Base 64 encodes the specified byte array using block output.
     */
    public static String encodeBase64(byte[] byteData){
        Base64Codec encoder = new Base64Codec();
        // Block output is enabled before encoding; encrypt(String) returns text in this form.
        encoder.setBlockOutputEnabled(true);
        return encoder.encode(byteData);
    }

    /**
     * Decodes the specified Base64 string into a new byte array.
     */
    public static byte[] decodeBase64(String base64String){
        // The codec is configured the same way as in encodeBase64; this method decodes both Base64
        // keys and ciphertext.
        Base64Codec encoder = new Base64Codec();
        encoder.setBlockOutputEnabled(true);
        return encoder.decodeToByteArray(base64String);
    }
}
