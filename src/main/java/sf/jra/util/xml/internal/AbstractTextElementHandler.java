/*
 * Base for handlers that take an element's inner text when it closes.
 */
package sf.jra.util.xml.internal;

public abstract class AbstractTextElementHandler implements ElementHandler
{

	public final boolean expectsInnerText()
	{
		return true;
	}


	public final void end()
	{
		// no content
	}
}
