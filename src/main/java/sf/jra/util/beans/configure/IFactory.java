package sf.jra.util.beans.configure;

/**
 * Factory interface
 *
 * A factory creates (constructs) a given bean instance.
 */
public interface IFactory {
    /**
     * Returns the object created by the factory.
     *
     * Each invocation may return the same object or a different one
     * determined by the factory implementation.
     */
    public Object create();
}
