/*
 * Shares one BeanDescriptor per class, building it on first request under a lock on a static map.
 * It also offers shortcuts that resolve a required method or property from an object's runtime
 * class.
 */
package sf.jra.util.beans;

import java.util.HashMap;
import java.util.Map;

public class BeanIntrospector
{
        private static final Map classToDescriptor = new HashMap();
	
	public static BeanDescriptor getBeanDescriptor(Class cls)
	{
            // The whole get-or-create runs under the lock, so no class gets two descriptors;
            // entries are never removed.
            synchronized(classToDescriptor)
            {
                Object o = classToDescriptor.get(cls);
                if (o == null)
                {
                    o = new BeanDescriptor(cls);
                    classToDescriptor.put(cls,o);
                }
                return (BeanDescriptor)o;
            }
	}
	
	public static BeanMethod getRequiredMethod(Object target,
		String methodName, Class[] paramTypes)
	{
            // Looks up the descriptor of the runtime class, so a subclass instance uses its own; a
            // null target throws NullPointerException.
            BeanDescriptor bd = getBeanDescriptor(target.getClass());
            return bd.getRequiredMethod(methodName,paramTypes);
	}

        public static BeanProperty getRequiredProperty(Object target,
                String propertyName)
        {
                BeanDescriptor bd = getBeanDescriptor(target.getClass());
                return bd.getRequiredProperty(propertyName);
        }

}
