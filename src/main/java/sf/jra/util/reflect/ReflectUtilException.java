package sf.jra.util.reflect;

/**
 * <p>This class was appropriately named so folks know the {@link Exception}
 * being thrown is from the {@link ReflectUtil}.  It is a {@link
 * RuntimeException} that stands in for multiple
 * {@link Exception}s which should theoretically <i>never</i> happen.</p>
 *
 * <p>Stating the obvious, for those not familiar with the role of exceptions,
 * if the {@link Exception}'s thrown and caught by {@link ReflectUtil} methods
 * happen <b>a lot</b>, <b>at all</b>, or under normal operating conditions,
 * then the {@link ReflectUtil} class should not be used.</p>
 *
 * <i>creating lots of exceptions and exception stack traces is bad!  do not
 * use code bathed in exception throwing under normal conditions ;)</i>
 */
public class ReflectUtilException extends RuntimeException {
    /**
     * Package-private, so only code in this package can create one without a cause.
     */
    ReflectUtilException(String msg) {
        super(msg);
    }

    /**
     * A constructor for exception chaining.  A {@link String}
     * output of this {@link Exception} will yield a normal {@link Exception}
     * stack trace.
     *
     * @param msg Short {@link Exception} description message.
     * @param cause The cause throwable.
     */
    public ReflectUtilException(String msg, Throwable cause) {
        // The cause is kept, so the stack trace also shows the original SecurityException or
        // NoSuchMethodException.
        super(msg, cause);
    }
}
