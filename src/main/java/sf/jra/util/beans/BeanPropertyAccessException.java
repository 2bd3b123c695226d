package sf.jra.util.beans;

import sf.jra.util.reflect.MethodInvocationException;

/**
 * Thrown when a read only property is written or a write only
 * property is read.
 */
public class BeanPropertyAccessException extends MethodInvocationException
{
	/**
	 * Package-private, so it is raised only from this package, for example by invokeGet and
	 * invokeSet.
	 */
	BeanPropertyAccessException(String msg)
	{
		super(msg);
	}
}
