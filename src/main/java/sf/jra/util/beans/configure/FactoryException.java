package sf.jra.util.beans.configure;

/**
 * Factory Exception
 *
 * Contains all exceptions thrown by a factory which is wrapped.
 */
public class FactoryException extends RuntimeException {
    /**
     * The constructors are package-private, so only code in this package throws this exception.
     */
    FactoryException(String msg) {
        super (msg);
    }

    FactoryException(String msg, Throwable t) {
        super (msg, t);
    }
}
