/*
 * Checks the list helpers in CollectionsUtil. asUnmodifiableList takes a snapshot of an array,
 * while unmodifiableList gives a live read-only view of a list. Null or empty input gives an empty
 * list. getOrCreateList stores one list per map key and returns that same list on later calls.
 */
package sf.jra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionsUtilTest {

    @Test
    public void listsAreUnmodifiableAndArraysAreCopied() {
        String[] array = {"a", "b"};
        List list = CollectionsUtil.asUnmodifiableList(array);
        // The list still reads [a, b] after this change, so it does not share storage with the
        // array.
        array[0] = "changed";
        assertEquals("[a, b]", list.toString());
        try {
            list.set(0, "x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        List source = new ArrayList();
        List view = CollectionsUtil.unmodifiableList(source);
        // Unlike the array case, an add to the source list shows through the view.
        source.add("x");
        assertEquals("[x]", view.toString());
        try {
            view.add("y");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        assertTrue(CollectionsUtil.unmodifiableList(null).isEmpty());
        assertTrue(CollectionsUtil.asUnmodifiableList(new Object[0]).isEmpty());
    }

    @Test
    public void getOrCreateListStoresOneListPerKey() {
        Map map = new HashMap();
        List list = CollectionsUtil.getOrCreateList(map, "k");
        list.add("v");
        assertSame(list, map.get("k"));
        assertSame(list, CollectionsUtil.getOrCreateList(map, "k"));
    }
}
