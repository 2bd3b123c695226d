package sf.jra.util.xml.internal;

import org.xml.sax.Attributes;

/**
 * Provides default method handlers for elements which the handler map
 * will contain, but for which there is no need to perform any processing
 * within the handler.
 * 
 * 
 */
public final class DefaultElementHandler implements ElementHandler
{

	/**
	 * Registering this under a name makes the element accepted but ignored, instead of reaching
	 * handleUnexpectedElement.
	 */
	public void end()
	{ }


	public void start(Attributes attributes)
	{ }


	public boolean expectsInnerText()
	{
		return false;
	}


	public void end(String text)
	{ }
}
