/*
 * Reads and writes one bean property on a target through the getter and setter taken from a
 * PropertyDescriptor, calling them through a shared MethodInvocationTemplate. A missing accessor
 * makes the property read-only or write-only, and using that side throws
 * BeanPropertyAccessException. Indexed and keyed reads first call the getter, then take one
 * element out of an array, list, other collection or map.
 */
package sf.jra.util.beans;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sf.jra.util.lang.ClassUtil;
import sf.jra.util.reflect.MethodInvocationTemplate;

/**
 * A wrapper for a JavaBeans {@link PropertyDescriptor}.
 */
public class BeanProperty
{
        private static final MethodInvocationTemplate template = MethodInvocationTemplate.getDefault();
        private final PropertyDescriptor descriptor;
        /**
         * Either accessor may be null; isReadOnly and isWriteOnly test exactly these two fields.
         */
        private final Method getter;
        private final Method setter;

        public BeanProperty(PropertyDescriptor pd)
        {
			this.descriptor = pd;
			this.getter = pd.getReadMethod();
			this.setter = pd.getWriteMethod();
        }

        /**
        * Returns the encapsulated {@link PropertyDescriptor}
        * @return PropertyDescriptor
        */
        public PropertyDescriptor getPropertyDescriptor()
        {
                return descriptor;
        }

        public String getName()
        {
            return descriptor.getName();
        }

        public Class getType()
        {
            return descriptor.getPropertyType();
        }

        /**
         * Does this property have no setter, therefore read only.
         * @return true if no setter method exists.
         */
        public boolean isReadOnly()
        {
            return setter == null;
        }

        /**
         * Does this property have no getter, therefore write only.
         * @return true if no getter method exists.
         */
        public boolean isWriteOnly()
        {
            return getter == null;
        }

        /**
        * Invoke the property set method.
        * @param target Object
        * @param arg Object
        */
        public void invokeSet(Object target, Object arg)
        {
            if (isReadOnly())
            {
                StringBuffer sb = new StringBuffer()
                        .append("The property '")
                        .append(getDeclaringClass().getName())
                        .append("#")
                        .append(getName())
                        .append(" is read only");
                throw new BeanPropertyAccessException(sb.toString());
            }
            // The setter's single argument goes in a one-element array, and a null arg is passed
            // as that element.
            Object[] args = {arg};
            template.invoke_wrapChecked(setter,target,args);
        }

        /**
        * Invoke the property get method.
        * @param target Object
        * @return Object
        */
        public Object invokeGet(Object target)
        {
            if (isWriteOnly())
            {
                StringBuffer sb = new StringBuffer()
                        .append("The property '")
                        .append(getDeclaringClass().getName())
                        .append("#")
                        .append(getName())
                        .append(" is write only");
                throw new BeanPropertyAccessException(sb.toString());
            }
            // A null argument array is passed because a getter takes no parameters.
            return template.invoke_wrapChecked(getter, target, null);
        }

		public Object invokeGetIndexed(Object target,int index)
		{
			Object value = invokeGet(target);
			// A null property value is returned as null for any index, without a bounds check.
			if (value != null)
			{
				// Array.get also handles primitive arrays, returning wrapped values such as an
				// Integer for an int[].
				if (value.getClass().isArray())
					value = Array.get(value,index);
				else if (value instanceof List)
				{
					value = ((List)value).get(index);
				}
				else if (value instanceof Collection)
				{
					// A plain Collection has no positional access, so the iterator is advanced
					// index times and the next element is taken: index 2 skips two elements and
					// returns the third.
					Collection c = (Collection)value;
					// The size check throws IndexOutOfBoundsException up front when the index is
					// too large, before any iteration.
					if (c.size() <= index)
						throw new IndexOutOfBoundsException();
					Iterator it = c.iterator();
					for (int j=0;j < index;j++)
						it.next();	//advance iterator to next sequential element
					value = it.next();
				}
				else
				{
					StringBuffer sb = new StringBuffer()
							.append("The property '")
							.append(getDeclaringClass().getName())
							.append("#")
							.append(getName())
							.append(" is not an array or list type.");
					throw new UnsupportedOperationException(sb.toString());
				}
			}
			return value;
		}

		public Object invokeGetKeyed(Object target,Object key)
		{
			Object value = invokeGet(target);
			if (value != null)
			{
				// Map.get returns null both for a missing key and for a key mapped to null, so a
				// caller cannot tell the two apart.
				if (value instanceof Map)
					value = ((Map)value).get(key);
				else
				{
					StringBuffer sb = new StringBuffer()
							.append("The property '")
							.append(getDeclaringClass().getName())
							.append("#")
							.append(getName())
							.append(" is not a map type.");
					throw new UnsupportedOperationException(sb.toString());
				}
			}
			return value;
		}

	/**
	 * Find the registered PropertyEditor for this BeanProperty.
	 * @return PropertyEditor
	 */
	public PropertyEditor findEditor()
	{
            // An editor class set on the descriptor wins; otherwise PropertyEditorManager is asked
            // by property type, and it may return null.
            if (descriptor.getPropertyEditorClass() != null)
			{
				Class c = descriptor.getPropertyEditorClass();
				return (PropertyEditor)ClassUtil.newInstance(c);
			}
			else
				return PropertyEditorManager.findEditor(getType());
	}
	
	public Class getDeclaringClass()
	{
            // Uses the getter when there is no setter, otherwise the setter, so the class comes
            // from whichever accessor exists.
            return isReadOnly() ? descriptor.getReadMethod().getDeclaringClass()
                        : descriptor.getWriteMethod().getDeclaringClass();
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// A property with neither accessor could carry both prefixes, but getDeclaringClass then
		// needs a write method.
		if (isReadOnly())
			sb.append("read only ");
		if (isWriteOnly())
			sb.append("write only ");

		sb.append("property ");
		sb.append(getDeclaringClass().getName());
		sb.append("#");
		sb.append(getName());
		sb.append("<");
		sb.append(getType().getName());
		sb.append(">");
		
		return sb.toString();
	}

}
