package sf.jra.util.beans;

import java.beans.MethodDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sf.jra.util.reflect.MethodInvocationTemplate;

/**
 * A wrapper for a JavaBeans {@link MethodDescriptor}
 * <br>
 */
public class BeanMethod
{
	/**
	 * Wraps a Method and keeps its parameter types as an unmodifiable list. The same template
	 * instance serves every BeanMethod.
	 */
	private static final MethodInvocationTemplate template = MethodInvocationTemplate.getDefault();
	private final Method method;
	private final List parameterTypes;

	public BeanMethod(Method method)
	{
            this.method = method;
            parameterTypes = createListOf(method.getParameterTypes());
	}

	/**
	 * Lets the stored parameter types differ from the method's own. Those types are then used for
	 * every compatibility check and for toString, while invocation still uses method. The args
	 * array must be non-null.
	 */
	BeanMethod(Method method, Class[] args)
	{
            this.method = method;
            parameterTypes = createListOf(args);
	}

	public BeanMethod(MethodDescriptor md)
	{
            this(md.getMethod());
	}

	/**
	* Returns the encapsulated {@link java.lang.reflect.Method}
	* @return java.lang.reflect.Method
	*/
	public Method getMethod()
	{
            return method;
	}

	/**
	 * Return the declaring class for this {@link BeanMethod}.
	 *
	 * @return the declaring class of the method.
	 */
	public Class getDeclaringClass()
	{
            return method.getDeclaringClass();
	}

	public String getName()
	{
            return method.getName();
	}

	public List getParameterTypes()
	{
            return parameterTypes;
	}

	/**
	 * Return the return type for this {@link BeanMethod}.
	 *
	 * @return the return type of the method.
	 */
	public Class getType()
	{
            return method.getReturnType();
	}

	/**
	 * Invocation helper.
	 * @param bean
	 * @throws Exception
	 * @return Object
	 */
	public Object invoke(Object bean)
		throws Exception
	{
		// A null literal resolves to the more specific Object[] overload, so this invokes with a
		// null argument array, not with one null argument.
		return invoke(bean,null);
	}

	/**
	 * Invocation helper.
	 * Object arg can be an actual object, a primitive type wrapper, or null.
	 * @param bean
	 * @throws Exception
	 * @return Object
	 */
	public Object invoke(Object bean, Object arg)
		throws Exception
	{
            // Wraps the single argument in a one-element array, so a null arg here means one null
            // argument.
            Object[] args = {arg};
            return invoke(bean,args);
	}

	/**
	 * Invocation helper.
	 * If this method takes multiple arguments, use this method to call it.
	 *
	 * @param bean Object to invoke against.
	 * @param args Arguments to invoke method.
	 * @throws Exception
	 * @return Object
	 */
	public Object invoke(Object bean,Object[] args)
		throws Exception
	{
            return template.invoke(method,bean,args);
	}

	/**
	 * Invocation helper that wraps a checked exception.
	 * @param bean
	 * @return Object
	 */
	public Object invoke_wrapChecked(Object bean)
	{
		// As in invoke(Object), the null literal selects the Object[] overload.
		return invoke_wrapChecked(bean,null);
	}

	/**
	 * Invocation helper.
	 * Object arg can be an actual object, a primitive type wrapper, or null.
	 * Wraps a checked exception.
	 * @param bean
	 * @return Object
	 */
	public Object invoke_wrapChecked(Object bean, Object arg)
	{
		Object[] args = {arg};
		return invoke_wrapChecked(bean,args);
	}

	/**
	 * Invocation helper.
	 * If this method takes multiple arguments, use this method to call it.
	 * Wraps a checked exception.
	 * @param bean
	 * @return Object
	 */
	public Object invoke_wrapChecked(Object bean,Object[] args)
	{
            return template.invoke_wrapChecked(method,bean,args);
	}

	public String toString()
	{
            StringBuffer sb = new StringBuffer();
            sb.append("method ");
            sb.append(getDeclaringClass().getName());
            sb.append("#");
            sb.append(getName());
            sb.append("(");
            List l = getParameterTypes();
            // Without this guard, deleteCharAt would remove the "(" when there are no parameters.
            // Example output: "method java.lang.String#indexOf(int,int) : int".
            if (l.size() > 0)
            {
                for(int i =0; i < l.size();i++)
                {
                    Class c = (Class)l.get(i);
                    sb.append(c.getName()).append(",");
                }
                sb.deleteCharAt(sb.length()-1);
            }
            sb.append(") : ");
            sb.append(getType().getName());
            return sb.toString();
	}

        /**
         * The classes array must be non-null.
         */
        private List createListOf(Class[] classes)
        {
            List list = new ArrayList();
            for (int i = 0; i < classes.length; i++)
                 list.add(classes[i]);
            return Collections.unmodifiableList(list);
        }

        /**
         * Helper method that compares the arguments of the specified types against
         * the method parameters.
         *
         * <br/><br/>
         * If each argument in the method matches the type in the specified type by
         * <code>Class.isAssignableFrom( arg class )</code>, then the parameters
         * are said to be compatible.
         *
         * @param paramTypes The parameter types in a user-specified invocation.
         *
         * @return true if the parameters are compatible, otherwise false.
         */
        public boolean paramsAreCompatibleWith(Class[] paramTypes)
        {
			// Each argument type may be the parameter type or a subtype of it. A null or empty
			// array counts as zero arguments. A wrapper type does not match a primitive parameter,
			// since int.class.isAssignableFrom(Integer.class) is false.
			int length = parameterTypes.size();
			int otherLength = paramTypes == null ? 0 : paramTypes.length;

			if (length != otherLength)
				return false;
			for (int i=0;i < otherLength;i++)
			{
				Class to = (Class)parameterTypes.get(i);
				if (!to.isAssignableFrom(paramTypes[i]))
					return false;
			}
			return true;
        }


        /**
         * Helper method that compares the method parameters against the
         * specified types.
         *
         * <br/><br/>
         * If each specified type is assignable from the corresponding method
         * parameter type, then the parameters are said to be assignable.
         *
         * @param paramTypes The parameter types to compare against.
         *
         * @return true if the parameters are assignable, otherwise false.
         */
        public boolean paramsAreAssignableTo(Class[] paramTypes)
        {
			// This is the reverse direction: each given type must be the method's parameter type
			// or a supertype of it.
			int length = parameterTypes.size();
			int otherLength = paramTypes == null ? 0 : paramTypes.length;

			if (length != otherLength)
				return false;
			for (int i=0;i < otherLength;i++)
			{
				Class to = (Class)parameterTypes.get(i);
				if (!paramTypes[i].isAssignableFrom(to))
					return false;
			}
			return true;
        }

        /**
         * Helper method that compares the arguments of the specified types against
         * the method parameters. Each argument type must equal the corresponding
         * parameter type.
         *
         * <br/><br/>
         * Widening/narrowing types are <b>not</b> supported.
         *
         * @param paramTypes The parameter types in a user-specified invocation.
         *
         * @return true if the parameters are identical, otherwise false.
         */
        public boolean paramsAreIndenticalTo(Class[] paramTypes)
        {
			// Requires exact class equality at every position.
			int length = parameterTypes.size();
			int otherLength = paramTypes == null ? 0 : paramTypes.length;

			if (length != otherLength)
				return false;

			for (int i=0;i < otherLength;i++)
			{
				Class src = (Class)parameterTypes.get(i);
				if (!src.equals(paramTypes[i]))
					return false;
			}
			return true;
        }
}
