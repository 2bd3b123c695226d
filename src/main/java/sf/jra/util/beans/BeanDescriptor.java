/*
 * Caches the JavaBeans introspection of one class: its properties keyed by name and its instance
 * methods in a fixed sort order. Both are built once in the constructor from Introspector. A
 * lookup by name and argument types scans the sorted list for the first method whose parameters
 * accept those types. It then stores the hit in a map keyed by the name and the parameter-type
 * hash codes. The getRequired variants turn a missed lookup into a BeanIntrospectionException, and
 * a failed introspection throws the same exception.
 */
package sf.jra.util.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sf.jra.util.lang.ClassUtil;

public class BeanDescriptor
{

        private final Class type;
        /**
         * Maps property name to BeanProperty; the map is unmodifiable and fixed after
         * construction.
         */
        private final Map properties;
        /**
         * Ordered by BeanMethodComparator, which places a subclass's declaration before its
         * superclass's. For overloads with the same name and parameter count, it puts a String
         * parameter before an Object one.
         */
        private final List sortedMethodList;
        /**
         * Cache from an argsToHashString key to the matched BeanMethod, guarded by its own
         * monitor. Only hits are stored, so a miss is searched again on every call.
         */
        private final Map methods;


        public BeanDescriptor(Class type)
        {
			// type is assigned first because both builders below introspect it; an introspection
			// failure throws before the object exists.
			this.type = type;
			properties = createPropertyMap();
			sortedMethodList = createMethodList();
			this.methods = new HashMap();
        }

        /**
         * Find a method matching the specified name and
         * parameter types for this Class.
         *
         * @param methodName the name of the method.
         * @param paramTypes the parameter types of the method.
         *
         * @return Method match or null if none found.
         */
        public BeanMethod getMethod(String methodName, Class[] paramTypes)
        {

			String key = argsToHashString(methodName,paramTypes);
			synchronized(methods)
			{
				BeanMethod m = (BeanMethod)methods.get(key);
				if (m == null)
				{
					m = findMethod(methodName,paramTypes);
					if (m != null)
						methods.put(key,m);
				}
				return m;
			}
        }

        /**
		 * Gets the matching methods for the specified argument types.
         * @param paramTypes
         * @return a List of BeanMethod objects.
         */
        public List getMethods(Class[] paramTypes)
        {
			List list = new ArrayList();
			Iterator i = sortedMethodList.iterator();
			for(;i.hasNext();)
			{
				BeanMethod m = (BeanMethod)i.next();
				// Compatibility is assignability per parameter: a method taking Object accepts a
				// String argument type, but not the reverse. A null array matches only no-arg
				// methods.
				if (m.paramsAreCompatibleWith(paramTypes))
					list.add(m);
			}
			return Collections.unmodifiableList(list);
        }

        public List getMethods(String pattern)
        {
            List list = new ArrayList();
            Iterator i = sortedMethodList.iterator();
            for(;i.hasNext();)
            {
                    BeanMethod m = (BeanMethod)i.next();
                    // String.matches must cover the whole name, so "get" matches only a method
                    // named get, while "get.*" matches every getter.
                    if (m.getName().matches(pattern))
                            list.add(m);
            }
            return Collections.unmodifiableList(list);
        }

        public Map getProperties()
        {
            return properties;
        }

        public BeanProperty getProperty(String name)
        {
            return (BeanProperty)properties.get(name);
        }

        public BeanMethod getRequiredMethod(String methodName, Class[] paramTypes)
                {
			BeanMethod m = getMethod(methodName,paramTypes);
			if (m == null)
			{
				String msg = messageForMethodNotFound(methodName,paramTypes);
				throw new BeanIntrospectionException(msg);
			}
			return m;
                }

        public BeanProperty getRequiredProperty(String name)
        {
            BeanProperty p = (BeanProperty)properties.get(name);
            if (p == null)
            {
                String msg = messageForPropertyNotFound(name);
                throw new BeanIntrospectionException(msg);
            }
            return p;
        }

        public Class getType()
        {
            return type;
        }

        public Object newInstance()
        {
            return ClassUtil.newInstance(type);
        }


        /**
         * Builds a key such as "setName[h1,h2]", where each h is a parameter class's hashCode. The
         * trailing comma is deleted after the loop, and a null array yields "setName[]".
         */
        private String argsToHashString(String methodName,Class[] paramTypes)
        {
			StringBuffer sb = new StringBuffer(methodName).append("[");
			if (paramTypes != null)
			{
				for (int i=0;i < paramTypes.length;i++)
				{
					int hash = paramTypes[i].hashCode();
					sb.append(hash).append(",");
				}
				sb.deleteCharAt(sb.length()-1);
			}
			sb.append("]");
			return sb.toString();
        }

        private final Map createPropertyMap()
        {
			BeanInfo bi = getBeanInfo();
			PropertyDescriptor[] pds = bi.getPropertyDescriptors();
			Map map = new HashMap();
			for (int i = 0; i < pds.length; i++)
			{
				BeanProperty bp = new BeanProperty(pds[i]);
				map.put(bp.getName(),bp);
			}
			return Collections.unmodifiableMap(map);
        }

        private final List createMethodList()
        {
			List list = new ArrayList();
			BeanInfo bi = getBeanInfo();
			MethodDescriptor[] m = bi.getMethodDescriptors();
			for (int i = 0; i < m.length; i++)
			{
				MethodDescriptor md = m[i];
				Method meth = md.getMethod();
                // Keeps instance methods only and drops getClass and the notify and wait methods
                // inherited from Object; Object's equals, hashCode and toString stay.
                if (!Modifier.isStatic(meth.getModifiers())
                        && !(
                                meth.getDeclaringClass() == Object.class
                                &&
                                (meth.getName().equals("getClass") || meth.getName().startsWith("notify") || meth.getName().startsWith("wait"))
                            )
                    )
                    list.add(new BeanMethod(md));
			}
			// Sorting here fixes the order that findMethod and both getMethods variants walk.
			Collections.sort(list,BeanMethodComparator.getInstance());
			return Collections.unmodifiableList(list);
        }

        private BeanMethod findMethod(String methodName, Class[] paramTypes)
        {
            Iterator i = sortedMethodList.iterator();
            for(;i.hasNext();)
            {
                BeanMethod m = (BeanMethod)i.next();
                // The first match in sorted order wins, so the result follows the comparator's
                // ordering, not the declaration order.
                if (methodName.equals(m.getName())
                        && m.paramsAreCompatibleWith(paramTypes))
                    return m;
            }
            return null;
        }

        private final BeanInfo getBeanInfo()
        {
			try
			{
				// With no stop class given, the BeanInfo includes inherited members all the way up
				// to Object.
				return Introspector.getBeanInfo(type);
			}
			catch(IntrospectionException e)
			{
				throw new BeanIntrospectionException("Unable to Introspect "+type.toString(),e);
			}
        }

        private int lengthOf(Class[] ca)
        {
			return ca == null ? 0 : ca.length;
        }

        private String messageForMethodNotFound(String name,Class[] args)
        {
			StringBuffer sb = new StringBuffer()
					.append("No compatible method for ").append(type)
					.append(" matching ").append(name).append("(");
			// Produces text like "No compatible method for class Foo matching
			// setX(java.lang.String,int)"; null or empty args give "setX()".
			if (args != null && args.length > 0)
			{
				for (int i=0;i < args.length;i++)
				{
					Class cls = args[i];
					sb.append(cls.getName()).append(",");
				}
				sb.deleteCharAt(sb.length()-1);
			}
			sb.append(")");

			return sb.toString();
        }

        private String messageForPropertyNotFound(String name)
        {
			StringBuffer sb = new StringBuffer()
					.append("No getter/setter found for property named ").append(name)
					.append(" within ").append(type);

			return sb.toString();
        }

        public String toString()
        {
				return type.toString();
        }

}
