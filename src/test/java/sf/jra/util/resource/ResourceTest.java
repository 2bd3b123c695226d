/*
 * Checks that a classpath resource found by path, one found beside a class, and one found through
 * an explicit class loader all resolve to the same URL, and that a missing resource surfaces as a
 * ResourceException wrapping an IOException.
 */
package sf.jra.util.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

import sf.jra.util.io.IOUtil;

public class ResourceTest {

    @Test
    public void findsResourcesByPathAndBesideAClass() {
        Resource byPath = new ClasspathResource("sf/jra/util/resource/ResourceTest.properties");
        assertEquals("greeting=hello\n", IOUtil.asRequiredString(IOUtil.openStream(byPath.asURL())));

        Resource besideClass = new ClassResource(ResourceTest.class);
        // A ClassResource made from the class alone resolves to the same URL as the path-based
        // one, with the two URLs compared as strings.
        assertEquals(byPath.asURL().toString(), besideClass.asURL().toString());

        Resource withLoader = new ClasspathResource("sf/jra/util/resource/ResourceTest.properties", getClass().getClassLoader());
        assertEquals(byPath.asURL(), withLoader.asURL());
    }

    @Test
    public void aMissingResourceIsAResourceException() {
        try {
            new ClassResource(ResourceTest.class, "missing.properties").asURL();
            fail();
        } catch (ResourceException e) {
            assertEquals("Could not obtain URL resource specified by missing.properties", e.getMessage());
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
