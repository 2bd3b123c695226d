package sf.jra.util.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class is nice.</p>
 *
 * <p>Here are some of the functions that this little toolkit provides.</p>
 *
 * <ul>
 * <li><i>Provides {@link #getMethod} methods that avoid some annoying {@link
 * Exception} handling code.</i></li>
 * <li><i>Provides one an easy to use hook to dynamic proxy creation</i></li>
 * <li><i>Provides a nice {@link #getPrimitiveDefault} method when a default is
 * needed instead of null.</i></li>
 * </ul>
 */
public class ReflectUtil {

    // non-instantiatable
    private ReflectUtil() {
    }

    /**
     * Keys are the primitive Class objects such as int.class, not the wrapper classes;
     * Integer.class and void.class are absent and yield null. The map is written only during class
     * initialization and only read afterwards.
     */
    private static final Map PRIMITIVE_DEFAULTS = new HashMap();

    static {
        // Each value matches the JVM's default field value for that primitive type.
        PRIMITIVE_DEFAULTS.put(boolean.class, Boolean.FALSE);
        PRIMITIVE_DEFAULTS.put(long.class, new Long(0));
        PRIMITIVE_DEFAULTS.put(int.class, new Integer(0));
        PRIMITIVE_DEFAULTS.put(short.class, new Short((short) 0));
        // The char default is the zero character.
        PRIMITIVE_DEFAULTS.put(char.class, new Character((char) 0));
        PRIMITIVE_DEFAULTS.put(byte.class, new Byte((byte) 0));
        PRIMITIVE_DEFAULTS.put(double.class, new Double(0));
        PRIMITIVE_DEFAULTS.put(float.class, new Float(0));
    }

    /**
     * <p>Returns the &quot;default&quot; value for a primitive type
     * <b>if that "primitive type" is given</b>.  <i><b>If an Object Class is
     * given null will be returned</b></i>.  This mechanism for retrieving
     * primitive defaults bases on {@link Class}-level equality using
     * "==".</p>
     *
     * @return A primitive-wrapper object representing the given {@link Class}'
     *         default value.  Or null if a class that is not a primitive is
     *         given.
     */
    public static final Object getPrimitiveDefault(Class primative) {
        // Class equality is identity, so only the exact primitive Class object matches. A null
        // argument returns null. Callers receive the same wrapper instance on every call.
        return PRIMITIVE_DEFAULTS.get(primative);
    }

    /**
     * <p>Will append a list of the given {@link Class}'s {@link Class#getName}
     * values, space separated, onto the given {@link StringBuffer}.</p>
     *
     * @param b
     *            The {@link StringBuffer} to append the given {@link Class}'s
     *            names to.
     * @param classes
     *            The {@link Class}'s to describe.
     * @return The given {@link StringBuffer} after appended class names.
     */
    public static final StringBuffer listTypes(StringBuffer b, Class[] classes) {
        // A null or empty array appends nothing. Names are joined by single spaces with none
        // trailing, so {String.class, int.class} gives "java.lang.String int". A null element
        // throws a NullPointerException.
        if (classes != null && classes.length > 0) {
            for (int i = 0; i < classes.length - 1; i++) {
                b.append(classes[i].getName()).append(' ');
            }
            b.append(classes[classes.length - 1].getName());
        }
        return b;
    }

    /**
     * <p>A substitute for
     * <pre>
     *     {@link java.lang.reflect.Proxy#newProxyInstance}(interfaceClass
     *         .getClassLoader(), new Class[]{interfaceClass},
     *         invocationHandler);
     * </pre>
     *
     * <p>Keep in mind, this method only bases the class loader off of the
     * thread context class loader.</p>
     *
     * <h4>How To Make a Proxy Example</h4>
     * <pre>
     *     interface Runner {
     *         void run();
     *     }
     *
     *     static class RunnerImpl implements Runner {
     *         public void run() {
     *             // runs fast
     *         }
     *     }
     *
     *     static class ExceptionThrower implements InvocationHandler {
     *         private final Object target;
     *
     *         public ExceptionThrower( Object target ) {
     *             this.target = target;
     *         }
     *
     *         public Object invoke( Object p, Method method, Object[] args )
     *             throws Throwable {
     *             throw new Exception( &quot;You better call that method ;).&quot; );
     *         }
     *     }
     *
     *     public void test() throws Exception {
     *         Runner runner = new RunnerImpl();
     *         Class runnerClass = Class.forName( &quot;Runner&quot; );
     *         Class implClass = Class.forName( &quot;RunnerImpl&quot; );
     *         Class exClass = Class.forName( &quot;ExceptionThrower&quot; );
     *
     *         assertTrue(
     *                 newProxyInstance( runner, 
     *                  new ExceptionThrower( runner )
     *             ) instanceof Runner ); // must be a Runner
     *
     *         assertTrue(
     *                 newProxyInstance( runnerClass, 
     *                   new ExceptionThrower( runner )
     *             ) instanceof Runner ); // must be a Runner
     *
     *         assertFalse(
     *                 newProxyInstance( runner, 
     *                   new ExceptionThrower( runner )
     *             ) instanceof RunnerImpl ); // not an instance of RunnerImpl
     *
     *         assertFalse(
     *                 newProxyInstance( runnerClass, 
     *                   new ExceptionThrower( runner )
     *             ) instanceof RunnerImpl ); // not an instance of RunnerImpl
     *
     *         assertFalse(
     *                 newProxyInstance( runner, 
     *                   new ExceptionThrower( runner )
     *             ) instanceof ExceptionThrower ); // not an instance of ExceptionThrower
     *
     *         assertFalse(
     *                 newProxyInstance( runnerClass, 
     *                   new ExceptionThrower( runner )
     *             ) instanceof ExceptionThrower ); // not an instance of ExceptionThrower
     *     }
     * </pre>
     *
     * @param iface
     *            The interface to make a proxy of.
     * @param invocationHandler
     *            The proxy's {@link InvocationHandler}.
     * @return The proxy instance of the given {@link Class}.
     */
    public static final Object newProxyInstance(Class iface,
            InvocationHandler invocationHandler) {
        // iface must be an interface visible from the context class loader, or
        // Proxy.newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(Thread.currentThread()
                .getContextClassLoader(), new Class[] { iface },
                invocationHandler);
    }

    /**
     * <p>A substitute for
     * <pre>
     *     {@link java.lang.reflect.Proxy#newProxyInstance}(interfaceClass
     *         .getClassLoader(),
     *         target.getClass().getInterfaces(),
     *         invocationHandler);
     * </pre>
     *
     * <p>Keep in mind, this method only bases the class loader off of the
     * thread context class loader.</p>
     *
     * <h4>How To Make a Proxy Example</h4>
     * <pre>
     *     interface Runner {
     *         public void run();
     *     }
     *
     *     static class RunnerImpl implements Runner {
     *         public void run() {
     *             // runs fast
     *         }
     *     }
     *
     *     static class ExceptionThrower implements InvocationHandler {
     *         private final Object target;
     *
     *         public ExceptionThrower( Object target ) {
     *             this.target = target;
     *         }
     *
     *         public Object invoke( Object p, Method method, Object[] args )
     *                 throws Throwable {
     *             throw new Exception( &quot;You better call that method ;).&quot; );
     *         }
     *     }
     *
     *     public void test() throws Exception {
     *         Runner runner = new RunnerImpl();
     *         Class runnerClass = Class.forName( &quot;Runner&quot; );
     *         Class implClass = Class.forName( &quot;RunnerImpl&quot; );
     *         Class exClass = Class.forName( &quot;ExceptionThrower&quot; );
     *
     *         assertTrue(
     *                 newProxyInstance( runner,
     *                  new ExceptionThrower( runner )
     *             ) instanceof Runner ); // must be a Runner
     *
     *         assertFalse(
     *                 newProxyInstance( runner,
     *                   new ExceptionThrower( runner )
     *             ) instanceof RunnerImpl ); // not an instance of RunnerImpl
     *
     *         assertFalse(
     *                 newProxyInstance( runner,
     *                   new ExceptionThrower( runner )
     *             ) instanceof ExceptionThrower ); 
     *                // not an instance of ExceptionThrower
     *     }
     * </pre>
     *
     * @param target
     *            The object whose interfaces the proxy implements.
     * @param invocationHandler
     *            The proxy's {@link InvocationHandler}.
     * @return The proxy instance of the given object's interfaces.
     */
    public static final Object newProxyInstance(Object target,
            InvocationHandler invocationHandler) {
        // target must not be null. getInterfaces returns only interfaces declared directly by the
        // target's class, so those implemented only by a superclass are not on the proxy.
        return Proxy.newProxyInstance(Thread.currentThread()
                .getContextClassLoader(), target.getClass().getInterfaces(),
                invocationHandler);
    }

    /**
     * <p>A utility method to automate {@link Method} retrieval for no-argument
     * {@link Method}s.  All of the {@link java.lang.Class Class} 
     * methods that return a {@link Method} potentially throw 2 {@link
     * Exception}s: a {@link SecurityException} and a {@link
     * NoSuchMethodException}.  In most cases, when using {@link Method}
     * construction as bootstrapping, all {@link Exception} handling can be
     * rolled up into one block.</p>
     *
     * @return A no-arg reflective method.
     * @throws ReflectUtilException
     *             thrown instead of {@link SecurityException} and {@link
     *             NoSuchMethodException}
     */
    public static Method getMethodNoArgs(Class classs, String name) {
        try {
            // A null parameter array is treated as no parameters. Only public methods, including
            // inherited ones, are found.
            return classs.getMethod(name, null);
        } catch (SecurityException se) {
            // The message names the class and method; the original exception is kept as the cause.
            throw new ReflectUtilException(
                    "Unable to reflect no-arg method " +
                    classs.getName() + '#' + name, se);
        } catch (NoSuchMethodException nsme) {
            throw new ReflectUtilException(classs.getName() + " does not " +
                    "contain a no-arg method named " + name, nsme);
        }
    }

    /**
     * <p>A utility method to automate {@link Method} retrieval.  All of the
     * {@code java.lang.Class} methods that return a {@link Method}
     * potentially throw 2 {@link Exception}s: a {@link SecurityException} and
     * a {@link NoSuchMethodException}.  In most cases, when using {@link
     * Method} construction as bootstrapping, all {@link Exception} handling
     * can be rolled up into one block.</p>
     *
     * @return A reflective method.
     * @throws ReflectUtilException
     *             thrown instead of {@link SecurityException} and {@link
     *             NoSuchMethodException}
     */
    public static Method getMethod(Class classs, String methName, Class[] args) {
        try {
            return classs.getMethod(methName, args);
        } catch (SecurityException se) {
            StringBuffer b = new StringBuffer().append(
                "Unable to reflect method ").append(classs.getName()).append(
                '#').append(methName);
            listTypes(b, args);
            throw new ReflectUtilException(b.toString(),se);
        } catch (NoSuchMethodException nsme) {
            // The message of NoSuchMethodException is reused and the exception is kept as the
            // cause.
            throw new ReflectUtilException(nsme.getMessage(),nsme);
        }
    }
}
