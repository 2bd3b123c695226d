package sf.jra.util.xml.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Element handlers are matched by qualified name and kept on a stack, so each end event goes to
 * the handler its start event used.
 */
public class AbstractDocumentHandler extends DefaultHandler
{
	private final Map handlerMap;
	private final Stack stack = new Stack();

	/**
	 * Only one buffer exists, so text-expecting elements must not nest inside each other.
	 */
	private StringBuffer buffer = null;

	/**
	 * When the elements within the document have an arbitrary knowledge
	 * about each other, the list of elements is identified when this
	 * handler is configured. The handler map specifies which
	 * ElementHandler instances can be used to process an element.
	 * 
	 */
	public AbstractDocumentHandler(Map handlerMap)
	{
		// The map is stored as given, not copied, so register and registerAll write into the
		// caller's map.
		this.handlerMap = handlerMap;
	}


	public AbstractDocumentHandler()
	{
		this.handlerMap = new HashMap();
	}


	/**
	 * Text arriving while no buffer is open is dropped.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (buffer != null)
		{
			buffer.append(ch, start, length);
		}
	}


	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// startElement pushes exactly once per element, so this pop pairs with the matching start.
		ElementHandler handler = (ElementHandler) stack.pop();
		if (handler != null)
		{
			if (handler.expectsInnerText())
			{
				handler.end(buffer.toString());
				buffer = null;
			}
			else
			{
				handler.end();
			}
		}

	}


	/**
	 * Registers the element handler with the element name specified. If a handler has already been
	 * registered for that name, then it will be replaced with the new instance.
	 * 
	 * @param qName   The qualified name of the element
	 * @param handler A reference to the handler to be used
	 */
	protected void register(String qName, ElementHandler handler)
	{
		handlerMap.put(qName, handler);
	}


	/**
	 * Adds all of the element handlers held within the map to the registered handler listing.
	 * 
	 * @param map The map holding the set of element handlers
	 */
	protected void registerAll(Map map)
	{
		handlerMap.putAll(map);
	}


	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Lookup uses the raw qName, so a prefixed name needs its own registration.
		ElementHandler handler = (ElementHandler) handlerMap.get(qName);
		if (handler == null)
		{
			handler = handleUnexpectedElement(qName, attributes);
		}

		handler.start(attributes);

		if (handler.expectsInnerText())
		{
			// The buffer also gathers text from any child elements nested inside this one.
			buffer = new StringBuffer();
		}
		stack.push(handler);
	}


	/**
	 * Called when no handler is registered for an element. The default implementation
	 * throws an UnexpectedElementException; subclasses may override this method to
	 * supply a handler for such elements.
	 * 
	 * @param qName      The qualified name of the element
	 * @param attributes The attributes of the element
	 * @return the handler to be used for the element
	 */
	protected ElementHandler handleUnexpectedElement(String qName, Attributes attributes) 
	{
		throw new UnexpectedElementException("An unexpected element <" + qName + "> was encountered.");
	}

}
