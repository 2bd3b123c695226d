/*
 * Exercises bean introspection. Properties are looked up by name on a per-class descriptor and
 * then read, written, indexed or keyed. Methods are found by name and argument types, with
 * overloads ranked by BeanMethodComparator. Person supplies plain, array, list, set, map and
 * write-only properties, and Greeter supplies an overload pair and a primitive method. Exact
 * failure messages and exception types are pinned here, so any change to that wording must be
 * matched in these tests.
 */
package sf.jra.util.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import sf.jra.util.reflect.MethodInvocationException;

public class BeansTest {

    /**
     * Its fields start filled so indexed and keyed reads have data: scores {7, 8, 9}, tags [a, b],
     * sorted codes [x, y, z] and one attributes entry.
     */
    public static class Person {
        private String name;
        private int age;
        private int[] scores = {7, 8, 9};
        private List tags = Arrays.asList(new String[] {"a", "b"});
        private Set codes = new TreeSet(Arrays.asList(new String[] {"x", "y", "z"}));
        private Map attributes = Collections.singletonMap("eyes", "blue");

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public int[] getScores() { return scores; }
        public List getTags() { return tags; }
        public void setTags(List tags) { this.tags = tags; }
        public Set getCodes() { return codes; }
        public Map getAttributes() { return attributes; }
        /**
         * A setter with no getter makes password a write-only property.
         */
        public void setPassword(String password) { }
    }

    /**
     * greet(String) and greet(Object) test how an overload is chosen. add takes primitives, so
     * lookups with wrapper argument types can be checked against it.
     */
    public static class Greeter {
        public String greet(Object o) { return "Object " + o; }
        public String greet(String s) { return "String " + s; }
        public int add(int a, int b) { return a + b; }
    }

    @Test
    public void readsAndWritesAPropertyByName() {
        Person person = new Person();
        BeanIntrospector.getRequiredProperty(person, "name").invokeSet(person, "Ada");
        assertEquals("Ada", person.getName());
        assertEquals("Ada", BeanIntrospector.getRequiredProperty(person, "name").invokeGet(person));
    }

    @Test
    public void indexedAndKeyedReads() {
        Person person = new Person();
        BeanDescriptor bd = BeanIntrospector.getBeanDescriptor(Person.class);
        // Index 1 of the int array comes back boxed as Integer 8.
        assertEquals(Integer.valueOf(8), bd.getRequiredProperty("scores").invokeGetIndexed(person, 1));
        assertEquals("b", bd.getRequiredProperty("tags").invokeGetIndexed(person, 1));
        // A Set is read by position too, and the TreeSet keeps x, y, z in order, so index 2 is z.
        assertEquals("z", bd.getRequiredProperty("codes").invokeGetIndexed(person, 2));
        assertEquals("blue", bd.getRequiredProperty("attributes").invokeGetKeyed(person, "eyes"));
        person.setTags(null);
        // With the list null, an indexed read returns null even at index 5, rather than failing.
        assertNull(bd.getRequiredProperty("tags").invokeGetIndexed(person, 5));
        try {
            // The set holds three items, so index 3 is out of range and throws.
            bd.getRequiredProperty("codes").invokeGetIndexed(person, 3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        person.setName("Ada");
        try {
            // A String property is neither an array nor a collection, so indexed access throws
            // UnsupportedOperationException.
            bd.getRequiredProperty("name").invokeGetIndexed(person, 0);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            bd.getRequiredProperty("tags").invokeGetKeyed(new Person(), "a");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void readOnlyWriteOnlyAndMissingPropertiesAreRefused() {
        Person person = new Person();
        BeanDescriptor bd = BeanIntrospector.getBeanDescriptor(Person.class);
        try {
            bd.getRequiredProperty("password").invokeGet(person);
            fail();
        } catch (BeanPropertyAccessException e) {
            assertTrue(e.getMessage().endsWith("#password is write only"));
        }
        try {
            bd.getRequiredProperty("scores").invokeSet(person, new int[0]);
            fail();
        } catch (BeanPropertyAccessException e) {
            // The access exception is also a MethodInvocationException, so callers catching that
            // type catch it too.
            assertTrue(e instanceof MethodInvocationException);
            assertTrue(e.getMessage().endsWith("#scores is read only"));
        }
        // getProperty returns null for an unknown name, while getRequiredProperty throws with the
        // message checked below.
        assertNull(bd.getProperty("missing"));
        try {
            bd.getRequiredProperty("missing");
            fail();
        } catch (BeanIntrospectionException e) {
            assertEquals("No getter/setter found for property named missing within " + Person.class, e.getMessage());
        }
    }

    @Test
    public void propertyEditorConvertsTextForThePropertyType() {
        // The editor is chosen for the property's int type, so the text 42 becomes Integer 42.
        PropertyEditor editor = BeanIntrospector.getBeanDescriptor(Person.class).getRequiredProperty("age").findEditor();
        editor.setAsText("42");
        assertEquals(Integer.valueOf(42), editor.getValue());
    }

    @Test
    public void findsAndCallsAMethodByNameAndArgumentTypes() throws Exception {
        Greeter greeter = new Greeter();
        BeanMethod method = BeanIntrospector.getRequiredMethod(greeter, "greet", new Class[] {String.class});
        assertEquals("String Bob", method.invoke(greeter, "Bob"));
        BeanMethod add = BeanIntrospector.getRequiredMethod(greeter, "add", new Class[] {int.class, int.class});
        // The autoboxed 2 and 3 reach the int parameters, and the sum comes back boxed as 5.
        assertEquals(Integer.valueOf(5), add.invoke_wrapChecked(greeter, new Object[] {2, 3}));
    }

    @Test
    public void overloadsAreMatchedInComparatorOrder() throws Exception {
        BeanDescriptor bd = BeanIntrospector.getBeanDescriptor(Greeter.class);
        assertEquals(String.class, bd.getMethod("greet", new Class[] {String.class}).getParameterTypes().get(0));
        // No greet takes Integer exactly, so the lookup falls to greet(Object), which accepts any
        // reference.
        assertEquals(Object.class, bd.getMethod("greet", new Class[] {Integer.class}).getParameterTypes().get(0));
        // Integer argument types do not match add(int, int), so the lookup does not unbox
        // wrappers.
        assertNull(bd.getMethod("add", new Class[] {Integer.class, Integer.class}));

        // The name pattern matches the two greet overloads, with greet(String) ranked first.
        List byPattern = bd.getMethods("gr.*");
        assertEquals(2, byPattern.size());
        assertEquals(String.class, ((BeanMethod) byPattern.get(0)).getParameterTypes().get(0));

        // Greeter's own methods come before the equals(Object) it inherits.
        List byTypes = bd.getMethods(new Class[] {String.class});
        assertEquals("[method " + Greeter.class.getName() + "#greet(java.lang.String) : java.lang.String, "
                + "method " + Greeter.class.getName() + "#greet(java.lang.Object) : java.lang.String, "
                + "method java.lang.Object#equals(java.lang.Object) : boolean]", byTypes.toString());
        // The descriptor holds no getClass, wait or notify methods, so a pattern naming only those
        // finds nothing.
        assertTrue(bd.getMethods("notify.*|wait|getClass").isEmpty());

        // Swapping two methods reverses their order, for overloads that differ only in primitive
        // types and for methods of unrelated types alike.
        BeanMethodComparator comparator = BeanMethodComparator.getInstance();
        BeanMethod appendInt = new BeanMethod(StringBuffer.class.getMethod("append", new Class[] {int.class}));
        BeanMethod appendLong = new BeanMethod(StringBuffer.class.getMethod("append", new Class[] {long.class}));
        // Swapping the arguments flips the sign, with append(int) ordered before append(long).
        assertTrue(comparator.compare(appendInt, appendLong) < 0 && comparator.compare(appendLong, appendInt) > 0);
        BeanMethod close = new BeanMethod(java.io.Closeable.class.getMethod("close", new Class[0]));
        BeanMethod run = new BeanMethod(Runnable.class.getMethod("run", new Class[0]));
        // Methods of unrelated interfaces are ordered too, with close before run.
        assertTrue(comparator.compare(close, run) < 0 && comparator.compare(run, close) > 0);
    }

    @Test
    public void missingMethodIsRefusedAndNewInstanceIsBuilt() {
        BeanDescriptor bd = BeanIntrospector.getBeanDescriptor(Greeter.class);
        // Descriptors are cached per class, so a second lookup returns the same object.
        assertSame(bd, BeanIntrospector.getBeanDescriptor(Greeter.class));
        try {
            // No greet takes a String and an int, so the required lookup throws, and its message
            // lists the wanted parameter types.
            bd.getRequiredMethod("greet", new Class[] {String.class, int.class});
            fail();
        } catch (BeanIntrospectionException e) {
            assertEquals("No compatible method for " + Greeter.class + " matching greet(java.lang.String,int)", e.getMessage());
        }
        // newInstance builds a Greeter through its implicit public no-arg constructor.
        assertTrue(bd.newInstance() instanceof Greeter);
    }
}
