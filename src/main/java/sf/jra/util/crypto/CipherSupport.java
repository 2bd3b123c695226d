package sf.jra.util.crypto;

/**
 * Provides support for encryption and decryption.
 */
public interface CipherSupport{

    /**
     * Encrypts the specified byte array and returns the result as a
     * new byte array.
     */
    public byte[] encrypt(byte[] bytesToEncrypt);

    /**
     * Encrypts the specified String and returns the result as a Base64 String.
     */
    public String encrypt(String stringToEncrypt);

    /**
     * Decrypts the specified byte array and returns the result as a
     * new byte array.
     */
    public byte[] decrypt(byte[] bytesToDecrypt);

    /**
     * Decrypts the specified Base64 String and returns the result as a
     * new String.
     */
    public String decrypt(String b64StringToDecrypt);
}
