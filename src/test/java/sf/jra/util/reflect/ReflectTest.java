/*
 * Checks the reflect helpers. MethodInvocationTemplate calls a Method and either passes on or
 * wraps what it throws. BaseInvocationHandler lets a proxy forward calls to a target, and
 * ReflectUtil finds methods and builds proxies. MethodMapperCache maps each method of an interface
 * onto a matching method of a target class. Target implements Service and adds methods that throw
 * a checked exception, a runtime exception and an Error; WithoutSize and StringSize are targets
 * that the mapper refuses.
 */
package sf.jra.util.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.junit.Test;

import sf.jra.util.reflect.ejb.IMethodMapper;
import sf.jra.util.reflect.ejb.MethodMapConfigurationException;
import sf.jra.util.reflect.ejb.MethodMapperCache;

public class ReflectTest {

    public interface Service {
        String echo(String s);
        Number size();
    }

    public static class Target implements Service {
        public String echo(String s) { return "echo " + s; }
        /**
         * Returns Integer where Service declares Number, and the mapper accepts this narrower
         * return type.
         */
        public Integer size() { return 3; }
        public void checked() throws IOException { throw new IOException("io"); }
        public void unchecked() { throw new IllegalStateException("state"); }
        public void error() { throw new StackOverflowError("deep"); }
    }

    public static class WithoutSize {
        public String echo(String s) { return s; }
    }

    public static class StringSize {
        public String echo(String s) { return s; }
        /**
         * size returns String, which is not a Number, so the mapping fails on return types.
         */
        public String size() { return "3"; }
    }

    /** Forwards every call to the target, as a caller's proxy handler does. */
    static class Forwarder extends BaseInvocationHandler {
        /**
         * Stores the target in BaseInvocationHandler, where invoke reads it as the field target.
         */
        Forwarder(Object target) {
            super(target);
        }
        public Object invoke(Object proxy, Method method, Object[] args) {
            // invoke_wrapChecked wraps checked exceptions, so this invoke needs no throws clause.
            return invoke_wrapChecked(method, target, args);
        }
    }

    private static final MethodInvocationTemplate TEMPLATE = MethodInvocationTemplate.getDefault();

    @Test
    public void invokesAMethodThroughTheTemplateAndAProxyHandler() throws Exception {
        Target target = new Target();
        assertEquals("echo a", TEMPLATE.invoke(ReflectUtil.getMethod(Target.class, "echo", new Class[] {String.class}), target, new Object[] {"a"}));
        Service proxy = (Service) ReflectUtil.newProxyInstance(Service.class, new Forwarder(target));
        assertEquals("echo b", proxy.echo("b"));
    }

    @Test
    public void translatesWhatTheInvokedMethodThrows() throws Exception {
        Target target = new Target();
        Method checked = ReflectUtil.getMethodNoArgs(Target.class, "checked");
        try {
            // invoke rethrows the method's own checked exception without wrapping it.
            TEMPLATE.invoke(checked, target, null);
            fail();
        } catch (IOException e) {
            assertEquals("io", e.getMessage());
        }
        try {
            // invoke_wrapChecked wraps the checked exception in CheckedInvocationMethodException.
            TEMPLATE.invoke_wrapChecked(checked, target, null);
            fail();
        } catch (CheckedInvocationMethodException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        try {
            // A runtime exception is wrapped in a plain MethodInvocationException, not in the
            // checked subtype.
            TEMPLATE.invoke_wrapChecked(ReflectUtil.getMethodNoArgs(Target.class, "unchecked"), target, null);
            fail();
        } catch (MethodInvocationException e) {
            assertFalse(e instanceof CheckedInvocationMethodException);
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        try {
            // An Error passes through without wrapping.
            TEMPLATE.invoke(ReflectUtil.getMethodNoArgs(Target.class, "error"), target, null);
            fail();
        } catch (StackOverflowError e) {
            assertEquals("deep", e.getMessage());
        }
    }

    @Test
    public void describesABadArgument() throws Exception {
        Method echo = ReflectUtil.getMethod(Target.class, "echo", new Class[] {String.class});
        try {
            // Passes two arguments to a one-parameter method, the first of the wrong type. The
            // message lists each argument's type and whether it fits, and shows the null argument
            // as type=null.
            TEMPLATE.invoke(echo, new Target(), new Object[] {Integer.valueOf(1), null});
            fail();
        } catch (MethodInvocationException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
            assertEquals("The following method received an illegal argument..."
                    + "\r\n\tMethod.........: " + echo
                    + "\r\n\tTarget class...: " + Target.class.getName()
                    + "\r\n\tArguments......: "
                    + "\r\n\t\tArg[0] type=java.lang.Integer, compatible=false"
                    + "\r\n\t\tArg[1] type=null\r\n", e.getMessage());
        }
        // A null target is noted in the description, and an argument past the parameter list is
        // marked compatible=n/a.
        StringBuffer sb = MethodInvocationTemplate.describeInvocation(new StringBuffer(), echo, null, new Object[] {"x", "y"});
        assertTrue(sb.toString(), sb.toString().contains("(N/A target was null)"));
        assertTrue(sb.toString(), sb.toString().endsWith("Arg[0] type=java.lang.String, compatible=true\r\n\t\tArg[1] type=java.lang.String, compatible=n/a\r\n"));
        // Four parameters but one argument, so each missing argument is reported, the last as
        // Arg[3] type=missing.
        sb = MethodInvocationTemplate.describeInvocation(new StringBuffer(), ReflectUtil.getMethod(String.class, "regionMatches",
                new Class[] {int.class, String.class, int.class, int.class}), "s", new Object[] {"x"});
        assertTrue(sb.toString(), sb.toString().endsWith("Arg[3] type=missing\r\n"));
    }

    @Test
    public void reflectionHelpers() {
        try {
            ReflectUtil.getMethod(String.class, "nope", new Class[] {int.class});
            fail();
        } catch (ReflectUtilException e) {
            assertEquals("java.lang.String.nope(int)", e.getMessage());
        }
        try {
            ReflectUtil.getMethodNoArgs(String.class, "nope");
            fail();
        } catch (ReflectUtilException e) {
            assertEquals("java.lang.String does not contain a no-arg method named nope", e.getMessage());
        }
        InvocationHandler handler = new Forwarder(new Target());
        // The proxy is built for the object's interfaces, so it is a Service but not a Target.
        Object proxy = ReflectUtil.newProxyInstance(new Target(), handler);
        assertTrue(proxy instanceof Service);
        assertFalse(proxy instanceof Target);
        // A primitive type gives its default value boxed, and a wrapper type gives null.
        assertEquals(Integer.valueOf(0), ReflectUtil.getPrimitiveDefault(int.class));
        assertNull(ReflectUtil.getPrimitiveDefault(Integer.class));
        assertEquals("java.lang.String int", ReflectUtil.listTypes(new StringBuffer(), new Class[] {String.class, int.class}).toString());
        // A null array adds nothing to the buffer.
        assertEquals("", ReflectUtil.listTypes(new StringBuffer(), null).toString());
    }

    @Test
    public void mapsAnInterfaceOntoATargetClass() throws Exception {
        MethodMapperCache cache = new MethodMapperCache();
        IMethodMapper mapper = cache.getMethodMapper(Service.class, Target.class);
        // Mappers are cached per interface and target pair.
        assertSame(mapper, cache.getMethodMapper(Service.class, Target.class));
        Method size = Service.class.getMethod("size");
        assertEquals(Target.class.getMethod("size"), mapper.getRequiredMappedMethod(size));
        Method length = String.class.getMethod("length");
        // A method the interface does not declare has no mapping: getMappedMethod returns null and
        // the required form throws.
        assertNull(mapper.getMappedMethod(length));
        try {
            mapper.getRequiredMappedMethod(length);
            fail();
        } catch (MethodMapConfigurationException e) {
            assertTrue(e.getMessage().contains("Target method does not exist."));
        }
    }

    @Test
    public void refusesTargetsWithoutACompatibleMethod() {
        MethodMapperCache cache = new MethodMapperCache();
        try {
            cache.getMethodMapper(Service.class, WithoutSize.class);
            fail();
        } catch (MethodMapConfigurationException e) {
            // The target has no size method, so the lookup's NoSuchMethodException becomes the
            // cause.
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
        try {
            cache.getMethodMapper(Service.class, StringSize.class);
            fail();
        } catch (MethodMapConfigurationException e) {
            assertTrue(e.getMessage().contains("Incompatible return types."));
        }
    }
}
