package sf.jra.util.reflect;

import java.lang.reflect.InvocationHandler;

/**
 * <p>This class provides a base implementation of {@link InvocationHandler} that
 * utilizes a {@link MethodInvocationTemplate} to invoke the intercepted
 * {@link java.lang.reflect.Method}.  A constructor is provided to initialize
 * the {@link #target}.</p>
 */
public abstract class BaseInvocationHandler 
extends MethodInvocationTemplate 
implements InvocationHandler {

    /** The intercepted object. */
    protected final Object target;

    public BaseInvocationHandler(Object target) {
        // Null is not rejected here and the field is final, so a handler forwards to the same
        // object, possibly null, for its whole life.
        this.target = target;
    }
}
