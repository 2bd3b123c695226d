package sf.jra.util.beans.configure;

/**
 * Bean Configuration Exception
 *
 * This exception wraps exceptions related to bean configuration.
 */
public class BeanConfigurationException extends RuntimeException {
    /**
     * The constructors are package-private, so only classes in this package create this exception.
     */
    BeanConfigurationException(String msg) {
        super (msg);
    }

    BeanConfigurationException(String msg, Throwable cause) {
        super (msg, cause);
    }
}
