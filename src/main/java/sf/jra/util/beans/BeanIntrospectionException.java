package sf.jra.util.beans;

/**
 * Unchecked exception used to indicate that a BeanInfo could not be obtained
 * or that a required method or property was not found.
 */
public class BeanIntrospectionException extends RuntimeException
{
	/**
	 * The constructors are package-private, so only this package raises this exception.
	 */
	BeanIntrospectionException(String message,Throwable cause)
	{
		super(message,cause);
	}
	BeanIntrospectionException(String message)
	{
		super(message);
	}

}
