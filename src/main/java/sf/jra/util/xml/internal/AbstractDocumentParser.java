/*
 * Parses XML from an input source made by the injected factory and sends every SAX content event
 * and parse error to one caller-supplied DefaultHandler. Subclasses implement read. executeParser
 * builds a fresh SAX parser on each call and rethrows setup, parse and I/O failures as
 * XmlParserException wrapping the cause.
 */
package sf.jra.util.xml.internal;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import sf.jra.util.xml.IInputSourceFactory;

public abstract class AbstractDocumentParser
{
	private IInputSourceFactory inputSourceFactory;


	public AbstractDocumentParser(IInputSourceFactory inputSourceFactory)
	{
		this.inputSourceFactory = inputSourceFactory;
	}


	protected abstract Object read();


	protected void executeParser(DefaultHandler contentHandler)
	{
		// The input source is taken before the try, so a failure inside the factory is not
		// wrapped.
		InputSource inputSource = inputSourceFactory.createInputSource();
		SAXParserFactory spf = SAXParserFactory.newInstance();

		try
		{
			// Do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spf.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			xmlReader.setContentHandler(contentHandler);
			// Errors go to the same handler; by default DefaultHandler ignores warnings and
			// recoverable errors and rethrows fatal ones.
			xmlReader.setErrorHandler(contentHandler);
			xmlReader.parse(inputSource);
		}
		catch (SAXException e)
		{
			throw new XmlParserException("Error encountered parsing the XML content.", e);
		}
		catch (ParserConfigurationException e)
		{
			throw new XmlParserException("Configuration error with the parser.", e);
		}
		catch (IOException e)
		{
			throw new XmlParserException("Error occured loading the XML content.", e);
		}

	}

}
