/*
 * Checks the lang helpers. ClassUtil builds names, counts array dimensions, loads classes and
 * makes instances. ExceptionUtil walks cause chains, including exceptions that keep a cause in a
 * getRootCause property. StringUtil handles null and empty strings. ClassUtil failures arrive as
 * ClassUtilException with the underlying exception as cause.
 */
package sf.jra.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

public class LangTest {

    /** An exception from before Throwable had a cause, keeping its cause in a property. */
    public static class OldStyleException extends Exception {
        /**
         * Held apart from Throwable's own cause, so ExceptionUtil has to find it through
         * getRootCause.
         */
        private final Throwable rootCause;

        public OldStyleException(Throwable rootCause) {
            this.rootCause = rootCause;
        }

        /**
         * Passing a null cause to super fixes Throwable's cause as null, so it cannot be set
         * later. getActualCause must then answer from the property alone.
         */
        public OldStyleException(Throwable rootCause, Throwable cause) {
            super("old", cause);
            this.rootCause = rootCause;
        }

        public Throwable getRootCause() {
            return rootCause;
        }
    }

    /**
     * Has only a one-argument constructor, so newInstance cannot build it.
     */
    public static class NoDefaultConstructor {
        public NoDefaultConstructor(String s) {
        }
    }

    @Test
    public void classNamesAndDimensions() {
        // A nested class keeps its outer class name and the $, but drops the package.
        assertEquals("Map$Entry", ClassUtil.getShortName(Map.Entry.class));
        assertEquals("int", ClassUtil.getShortName(int.class));
        assertEquals("x.String", ClassUtil.appendShortName(new StringBuffer("x."), String.class).toString());
        // The short name with its first letter lowered.
        assertEquals("arrayList", ClassUtil.getTypicalInstanceName(ArrayList.class));
        assertEquals(2, ClassUtil.getArrayDimension(int[][].class));
        assertEquals(0, ClassUtil.getArrayDimension(String.class));
    }

    @Test
    public void loadsAndInstantiatesClasses() throws Exception {
        assertSame(int.class, ClassUtil.loadClass("int"));
        assertSame(String.class, ClassUtil.loadRequiredClass("java.lang.String"));
        assertTrue(ClassUtil.newInstance(ArrayList.class) instanceof ArrayList);
        try {
            ClassUtil.loadRequiredClass("no.such.Type");
            fail();
        } catch (ClassUtilException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
        try {
            ClassUtil.newInstance(NoDefaultConstructor.class);
            fail();
        } catch (ClassUtilException e) {
            assertTrue(e.getMessage().endsWith("Verify that class has a public no-arg constructor."));
        }
    }

    @Test
    public void findsCausesThroughGetCauseAndOldProperties() {
        IOException io = new IOException("io");
        RuntimeException outer = new RuntimeException(new IllegalStateException(io));
        assertSame(io, ExceptionUtil.findCauseMatchingType(outer, IOException.class));
        assertSame(outer, ExceptionUtil.findCauseMatchingType(outer, RuntimeException.class));
        assertNull(ExceptionUtil.findCauseMatchingType(outer, ClassCastException.class));

        OldStyleException old = new OldStyleException(io);
        assertSame(io, ExceptionUtil.getActualCause(old));
        // The constructor never set Throwable's cause, yet getCause now returns io, so the
        // getActualCause call above recorded it on the exception. This check depends on coming
        // after that call.
        assertSame(io, old.getCause());
        assertSame(io, ExceptionUtil.getActualCause(new OldStyleException(io, null)));
        // An exception with no cause and no getRootCause property gives null.
        assertNull(ExceptionUtil.getActualCause(io));
    }

    @Test
    public void stringHelpers() {
        assertEquals("", StringUtil.asNonNull(null));
        assertEquals("a", StringUtil.asNonNull("a"));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isEmptyTrimmed(" \t"));
        assertTrue(StringUtil.isEmptyTrimmed(null));
        assertEquals("c", StringUtil.lastToken("a.b.c", '.'));
        // When the separator is absent, the whole string is the last token.
        assertEquals("abc", StringUtil.lastToken("abc", '.'));
    }
}
