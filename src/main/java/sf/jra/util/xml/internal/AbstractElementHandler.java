/*
 * Base for handlers of elements whose inner text is never collected.
 */
package sf.jra.util.xml.internal;

public abstract class AbstractElementHandler implements ElementHandler
{

	public final boolean expectsInnerText()
	{
		return false;
	}


	public final void end(String text)
	{
		// empty content
	}
}
