package sf.jra.util.xml.internal;

/**
 * Thrown when the XML content cannot be read or parsed.
 */
public class XmlParserException extends RuntimeException
{
	/**
	 * Unchecked, so parser failures need no throws clause on read().
	 */
	public XmlParserException(String message, Exception cause)
	{
		super(message, cause);
	}
}
