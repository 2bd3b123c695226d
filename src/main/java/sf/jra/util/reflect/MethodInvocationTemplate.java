package sf.jra.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>{@link Method#invoke(Object,Object[])} is a useful tool for reflecting
 * over objects to perform program introspection or behavioral mutation.  It's
 * kinda nasty though.  Invoking a method may throw one of several different
 * exception types.  In general, one will want to catch the exceptions from
 * {@link Method#invoke(Object,Object[])}, ensure the object is accessible, and
 * catch the resulting {@link InvocationTargetException}'s causing {@link
 * Throwable}.</p>
 *
 * <p>This class handles these details, wrapping the reflection exceptions and
 * the runtime exceptions {@link #invoke(Method,Object,Object[])} may run into
 * in a {@link MethodInvocationException}, which is also a
 * {@link RuntimeException}.  Checked exceptions thrown by the invoked method
 * are rethrown by {@link #invoke(Method,Object,Object[])} and wrapped by
 * {@link #invoke_wrapChecked(Method,Object,Object[])}.</p>
 *
 * <p>Each Exception that may be thrown by
 * {@link #invoke_wrapChecked(Method,Object,Object[])} is an extension of
 * {@link MethodInvocationException}, a {@link RuntimeException}, making the
 * wrapper nice to work with in case the user didn't/doesn't want the nasty
 * wrapping behavior of reflection.  Errors are rethrown as they are.</p>
 *
 * <p><i><b>This template class should be extended to further change
 * behavior</b></i>.  Extending and overriding {@link
 * #handleInvocationCheckedException}, {@link
 * #handleInvocationRuntimeException}, {@link #handleReflectionException} and
 * {@link #invoke} will allow one to switch the default {@link
 * InvocationTargetException} wrapping behavior to suit one's needs.</p>
 */
public class MethodInvocationTemplate {

    /**
     * <p>Will populate the describing {@link StringBuffer} with details about
     * the method invocation.</p>
     *
     * @param buffer
     *            The {@link StringBuffer} to populate with descriptive info.
     * @param method
     *            The {@link Method} to attempt to invoke.
     * @param target
     *            The object to invoke the method upon.
     * @param args
     *            The arguments to pass to the method.
     * @return The given {@link StringBuffer} after it was populated with
     *         details about the {@link Method} invocation.
     */
    public static final StringBuffer describeInvocation(StringBuffer buffer,
                                                        Method method, 
                                                        Object target, 
                                                        Object[] args) {

        // A null target is allowed, as for static methods, and is described with a placeholder
        // instead of causing a NullPointerException.
        String targetClassName =
            target == null ? "(N/A target was null)" : target.getClass()
                .getName();

        buffer.append("\r\n\tMethod.........: ").append(method).append(
            "\r\n\tTarget class...: ").append(targetClassName).append(
            "\r\n\tArguments......: ");

        // The method must not be null; appending it above would print "null", but this call would
        // throw.
        Class[] paramTypes = method.getParameterTypes();

        // Null and empty argument arrays both print "(none)", even when the method declares
        // parameters, so a missing-arguments mismatch is not itemized in that case.
        if (args == null || args.length == 0) {
            buffer.append("(none)");
        } else {
            // for each argument, tack on it's corresponding parameter type.
            final Object missingArg = new Object();
            // The sentinel is a fresh private object, so it can never equal a caller's argument
            // and it keeps "argument absent" apart from "argument is null".
            final int argLength = args.length;
            final int paramLength = paramTypes.length;
            // Walking the longer array lists both surplus and absent arguments. With 2 args and 3
            // params, Arg[2] prints "missing"; with 3 args and 1 param, Arg[1] and Arg[2] print
            // "compatible=n/a".
            final int maxIndex = Math.max(argLength, paramLength);

            Object arg;
            Class paramType;
            for (int i = 0; i < maxIndex; i++) {
                arg = i < argLength ? args[i] : missingArg;
                paramType = i < paramLength ? paramTypes[i] : null;
                buffer.append("\r\n\t\tArg[").append(i).append("] type=");
                if (arg == null) {
                    buffer.append("null");
                } else if (arg == missingArg) {
                    buffer.append("missing");
                } else {
                    Class argType = arg.getClass();
                    buffer.append(argType.getName());
                    if(paramType == null) {
                        buffer.append(", compatible=n/a");
                    } else {
                        buffer.append(", compatible=")
                              .append(paramType.isAssignableFrom(argType));
                    }
                }
            }
        }
        // The trailing line break lets further text or a following description start on its own
        // line.
        return buffer.append("\r\n");
    }

    /**
     * This class has no fields, so one shared instance serves every caller of getDefault.
     */
    private static final MethodInvocationTemplate DEFAULT =
        new MethodInvocationTemplate();

    /** @return The default implementation of {@link MethodInvocationTemplate}. */
    public static final MethodInvocationTemplate getDefault() {
        return DEFAULT;
    }

    /**
     * Protected so to force extension or use of the {@link #getDefault} access
     * point.
     */
    protected MethodInvocationTemplate() {}

    /**
     * <p>This method is called by {@link
     * #wrapInvocationCheckedException(Method, Object, Object[], Exception)}
     * before wrapping, and by {@link #invoke(Method, Object, Object[])}, which
     * throws its result.  This method provides an opportunity to act upon the
     * given checked {@link Exception}.  The description and rich casual
     * context must be given in the return value from {@link
     * #wrapInvocationCheckedException(Method, Object, Object[], Exception)}.
     * However, this method may be used to contain behaviors applicable to all
     * {@link Exception}'s that should be converted.</p>
     *
     * @return By default, the given exception.
     */
    protected Exception handleInvocationCheckedException(Method method,
                                                         Object target,
                                                         Object[] args,
                                                         Exception checked) {
        // Whatever is returned is what invoke throws and what invoke_wrapChecked uses as the
        // wrapper's cause. Returning null makes the throw in invoke raise a NullPointerException.
        return checked;
    }

    /**
     * <p>Converts the given {@link InvocationTargetException}-wrapped, checked
     * {@link Exception} into an unchecked {@link RuntimeException}.  One
     * invoking {@link Method}s and expecting a lot of explosions would be
     * happy not knowing about checked exceptions ;).</p>
     *
     * @return The {@link MethodInvocationException} instance to finally be
     *         thrown.
     */
    protected RuntimeException wrapInvocationCheckedException(
                                    Method method, Object target, Object[] args, 
                                    Exception checked) {
        // run the checked exception through the gauntlet.
        Exception handled = 
            handleInvocationCheckedException(method, target, args, checked);

        // now return the default exception wrapper for invocation behavior
        // wrapping checked exceptions, converting them to runtime exceptions.
        return new CheckedInvocationMethodException(
           new StringBuffer()
                .append(method)
                .append(" threw a checked exception.  ")
                .append(
                    "MethodInvocationTemplate converted to an unchecked ")
                .append("exception.").toString(),
           handled);
    }

    /**
     * <p>Allows contained advanced handling of runtime exceptions.  By default
     * this method will return a {@link MethodInvocationException} to be
     * thrown.</p>
     *
     * @return The {@link MethodInvocationException} instance to finally be
     *         thrown.
     */
    protected RuntimeException handleInvocationRuntimeException(
                                   Method method, Object target, Object[] args,
                                   RuntimeException cause) {
        // The original exception is kept only as the cause, so callers catching a specific runtime
        // type must inspect getCause. Unlike the reflection handlers, this message omits the
        // target and arguments.
        return new MethodInvocationException(
            new StringBuffer(method.toString()).append(" threw ")
                .append("a RuntimeException during a reflection invocation.")
                .toString(), cause);
    }

    /**
     * <p>Allows contained advanced handling of reflection exceptions.  By
     * default this method will return a {@link MethodInvocationException} to
     * be thrown.</p>
     *
     * @return The {@link MethodInvocationException} instance to finally be
     *         thrown.
     */
    protected MethodInvocationException handleReflectionException(Method method,
                                                Object target, Object[] args,
                                                IllegalAccessException iae) {
        // 128 is only an initial capacity; the buffer grows as describeInvocation appends.
        StringBuffer msg = new StringBuffer(128);
        msg.append("The following method is not accessible via reflection...");
        describeInvocation(msg, method, target, args);
        return new MethodInvocationException(msg.toString(), iae);
    }

    /**
     * <p>Allows contained advanced handling of reflection exceptions.  By
     * default this method will return a {@link MethodInvocationException} to
     * be thrown.</p>
     *
     * @return The {@link MethodInvocationException} instance to finally be
     *         thrown.
     */
    protected MethodInvocationException handleReflectionException(Method method,
                                                Object target, Object[] args,
                                                IllegalArgumentException iae) {
        // Method.invoke also raises IllegalArgumentException when the target is not an instance of
        // the method's declaring class, so this message covers that case too.
        StringBuffer msg = new StringBuffer(128);
        msg.append("The following method received an illegal argument...");
        describeInvocation(msg, method, target, args);
        return new MethodInvocationException(msg.toString(), iae);
    }

    /**
     * <p>This method will handle all of the responsibilities involved with
     * invoking a {@link Method}.  This method hides the complexities of
     * reflection wrapping behavior.</p>
     *
     * @param method
     *            The {@link Method} to {@link Method#invoke(Object,Object[])
     *            invoke}.
     * @return The result from invoking the {@link Method}.
     * @throws Exception
     *            The checked exception thrown by the invoked {@link Method},
     *            as returned by {@link #handleInvocationCheckedException}.
     */
    public Object invoke(Method method, Object target, Object[] args)
    throws Exception {
        // Only exceptions raised by the reflective call itself reach the first two catches;
        // anything the method body throws arrives wrapped in InvocationTargetException. A
        // NullPointerException for a null target of an instance method is not caught and passes
        // through unwrapped.
        try {
            /* 
             * need to ensure we get rid of these efficiently ( so another
             * throw isn't called again), then snatch the target from the
             * InvocationTargetException and throw that instead.
             */

            // ensure the method is accessible.
            if (!method.isAccessible()) {
                // The accessible flag stays set on this Method object, so later calls with the
                // same instance skip this step. A SecurityException from this call is not caught
                // here.
                method.setAccessible(true);
            }

            // call the method on the object.
            return method.invoke(target, args);
        } catch (IllegalArgumentException iae) {
            /* 
             * this is generated if the method is passed an incorrect number of arguments
             * or the arguments don't match the definition.
             */
            throw handleReflectionException(method, target, args, iae);
        } catch (IllegalAccessException iae) {
            /*
             * this is thrown if the method is not accessible.  !!should never happen!! as
             * the setAccessible(true) above ensures access!
             */
            throw handleReflectionException(method, target, args, iae);
        } catch (InvocationTargetException ite) {

            /*
             * this is the BIG deal.  It contains the exception the method
             * threw.  Throwables are its data type.  Happily, because of the
             * abstract nature of this class, the exception should come across
             * ready to be thrown!
             */

            Throwable cause = ite.getTargetException();

            // RuntimeException must be tested before Exception because every RuntimeException is
            // also an Exception; swapping the checks would send unchecked causes down the checked
            // path.
            if (cause instanceof RuntimeException) {
                throw handleInvocationRuntimeException(method, target, args, 
                         (RuntimeException) cause);
            } 
            
            // The handler's result is thrown as is, which is why this method declares throws
            // Exception.
            if (cause instanceof Exception) {
                // rethrow the checked exception after handling it...
                throw handleInvocationCheckedException(method, target, args, 
                         (Exception) cause);
            }
            
            // Errors are rethrown unwrapped so callers see them with their original type.
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            
            /*
             * this should NEVER happen as java has no Throwable
             * implementations other than Error and Exception.  Let's throw it
             * anyway though just in case something is out there.
             */
            throw new MethodInvocationException("Unexpected Throwable is " +
                "not a java.lang.Error or java.lang.Exception.  See cause " +
                "for details.", cause);
        }
    }

    /**
     * Same as {@link #invoke(Method, Object, Object[])} but will wrap any
     * checked exception in a {@link MethodInvocationException}.
     *
     * @throws MethodInvocationException if the method throws any {@link
     *         Exception} that is not a subclass of {@link RuntimeException}.
     */
    public Object invoke_wrapChecked(Method method, Object target,
                                     Object[] args) {
        // Same sequence as invoke; only the checked-exception branch differs, so this method
        // declares no checked exceptions.
        try {
            /*
             * need to ensure we get rid of these efficiently ( so another
             * throw isn't called again), then snatch the target from the
             * InvocationTargetException and throw that instead.
             */

            // ensure the method is accessible.
            if (!method.isAccessible()) {
                // As in invoke, the flag remains set on the passed Method after this call.
                method.setAccessible(true);
            }

            // call the method on the object.
            return method.invoke(target, args);
        } catch (IllegalArgumentException iae) {
            /*
             * this is generated if the method is passed an incorrect number of
             * arguments or the arguments don't match the definition.
             */
            throw handleReflectionException(method, target, args, iae);
        } catch (IllegalAccessException iae) {
            /*
             * this is thrown if the method is not accessible.  !!should never
             * happen!! as the setAccessible(true) above ensures access!
             */
            throw handleReflectionException(method, target, args, iae);
        } catch (InvocationTargetException ite) {

            /*
             * this is the BIG deal.  It contains the exception the method
             * threw.  Throwables are its data type.  Happily, because of the
             * abstract nature of this class, the exception should come across
             * ready to be thrown!
             */

            Throwable cause = ite.getTargetException();

            // This test must again come before the Exception test below.
            if (cause instanceof RuntimeException) {
                throw handleInvocationRuntimeException(method, target, args,
                                                   (RuntimeException) cause);
            }

            // wrapInvocationCheckedException calls handleInvocationCheckedException itself, so
            // that hook runs exactly once on this path too.
            if (cause instanceof Exception) {
                // convert the checked exception to a runtime exception...
                throw wrapInvocationCheckedException(method, target, args,
                                                    (Exception) cause);
            }

            // Errors are never wrapped by either invoke variant.
            if (cause instanceof Error) {
                throw (Error) cause;
            }

            /*
             * this should NEVER happen as java has no Throwable
             * implementations other than Error and Exception.  Let's throw it
             * anyway though just in case something is out there.
             */
            throw new MethodInvocationException("Unexpected Throwable is " +
                 "not a java.lang.Error or java.lang.Exception.  See cause " +
                 "for details.", cause);
        }
    }
}
