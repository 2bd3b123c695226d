package sf.jra.util.reflect;

/**
 * <p>This class represents the {@link MethodInvocationTemplate} default
 * behavior for handling of &quot;checked exceptions&quot;, any
 * {@link Exception} that is not a {@link RuntimeException}.</p>
 */
public class CheckedInvocationMethodException extends MethodInvocationException {

    /**
     * @param msg The message for this exception.
     * @param cause The cause of this exception.
     */
    public CheckedInvocationMethodException(String msg, Exception cause) {
        // The cause is typed as Exception, so an Error can never become the cause of this wrapper.
        super(msg, cause);
    }
}
