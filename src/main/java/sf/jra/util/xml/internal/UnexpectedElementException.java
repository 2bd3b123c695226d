package sf.jra.util.xml.internal;

/**
 * Thrown when an element is encountered which the handler does not know how to handle.
 * 
 * 
 */
public class UnexpectedElementException extends RuntimeException
{
	/**
	 * Unchecked, so it can leave SAX callbacks that declare only SAXException.
	 */
	public UnexpectedElementException(String message)
	{
		super(message);
	}
}
