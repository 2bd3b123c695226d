package sf.jra.util.xml.internal;

import org.xml.sax.Attributes;

/**
 * A simple handler interface used to tie together the elements within an XML
 * document.
 * 
 */
public interface ElementHandler
{

	/**
	 * When an element has only inner <strong>text</strong> content, you must return
	 * <code>true</code> from this method.
	 *
	 * @return if inner text is expected by this handler
	 */
	boolean expectsInnerText();


	/**
	 * Triggered when an element expecting inner text is closed.
	 * 
	 * @param text The inner text collected for the element
	 */
	void end(String text);


	/**
	 * Triggered when an element is closed
	 */
	void end();


	/**
	 * Triggered when a new element is encountered.
	 * 
	 * @param attributes The attributes of the element
	 */
	void start(Attributes attributes);
}
