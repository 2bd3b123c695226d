package sf.jra.util.reflect.ejb;

/**
 * <p>Mapping {@link java.lang.reflect.Method}s from one {@link Class} to
 * another {@link Class} should be a valid, non-ambiguous and mandatory
 * operation.  Neither ambiguous nor missing method mappings are part of
 * normal execution pathways.  If they turn up, consider this an
 * &quot;exceptional&quot; condition.</p>
 *
 * <p>A method was being configured and it's ability to be mapped to
 * another method is either absent and/or ambiguous.</p>
 */
public class MethodMapConfigurationException extends RuntimeException {

    /**
     * A constructor for the {@link Exception} handling problems that are found
     * in the context of {@link IMethodMapper} and its related components.
     *
     * @see Exception#Exception(String msg)
     */
    public MethodMapConfigurationException(String msg) {
        // Used where no underlying exception exists, such as incompatible return types or an
        // absent mapping.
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
    public MethodMapConfigurationException(String msg, Exception cause) {
        // The cause is typed as Exception, so reflection failures like NoSuchMethodException can
        // be chained but an Error cannot.
        super(msg, cause);
    }
}
