package sf.jra.util.reflect;

/**
 * <p>The unchecked {@link Exception} thrown by {@link MethodInvocationTemplate}
 * when a reflective {@link java.lang.reflect.Method} invocation fails.  The
 * original failure, when there is one, is kept as the cause.</p>
 */
public class MethodInvocationException extends RuntimeException {

    /**
     * @param msg The message for this exception.
     */
    public MethodInvocationException(String msg) {
        super(msg);
    }

    /**
     * @param msg The message for this exception.
     * @param cause The cause of this exception.
     */
    public MethodInvocationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
