/*
 * Static helpers that return read-only list views, turning a null or empty input into the shared
 * empty list. A third helper fetches the list stored under a map key, or creates and stores one,
 * while holding the map's lock.
 */
package sf.jra.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CollectionsUtil
{
    private CollectionsUtil()
    {
      
    }
   public static List unmodifiableList(List list)
    {
        // A null list becomes the shared immutable empty list instead of causing a failure.
        if (list == null)
            return java.util.Collections.EMPTY_LIST;
        else
            return java.util.Collections.unmodifiableList(list);
    }
    public final static List asUnmodifiableList(Object[] array)
    {
        if (array == null || array.length == 0)
            return Collections.EMPTY_LIST;
        else
        {
            // Arrays.asList is backed by the array it is given, so copying first keeps later
            // writes to the caller's array out of the returned view.
            Object[] arrayCopy = new Object[array.length];
            System.arraycopy(array, 0, arrayCopy, 0, array.length);
            List list = Arrays.asList(arrayCopy);
            return Collections.unmodifiableList(list);
        }
    }
	public final static List getOrCreateList(Map map,Object key)
	{
		// Locking the map makes the get-then-put one step for callers that also lock on it, so two
		// threads cannot each store a new list for one key.
		synchronized(map)
		{
			List list = (List)map.get(key);
			if (list == null)
			{
				list = new ArrayList();
				map.put(key,list);
			}
			return list;
		}
	} 


}
