/*
 * Unchecked exception carrying a message and optional cause, used by TripleDESCipher to wrap
 * checked cryptography failures.
 */
package sf.jra.util.crypto;

/**
 * RuntimeException for cipher errors.
 */
public class TripleDESCipherException extends RuntimeException{

    public TripleDESCipherException(String message){
        super(message);
    }

    public TripleDESCipherException(String message, Throwable cause){
        super(message, cause);
    }
}
