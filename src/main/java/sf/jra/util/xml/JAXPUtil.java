package sf.jra.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sf.jra.util.io.IOUtil;
import sf.jra.util.resource.Resource;

/**
 * <h1>JAXPUtil</h1>
 * 
 * Utility class for using JAXP.
 * 
 */

public class JAXPUtil {

  private // Private

  JAXPUtil() {
    super();
  }

  public static final // Public
  DocumentBuilder newDocumentBuilder(DocumentBuilderFactory factory) {
	// DocumentBuilderFactory is not guaranteed to be thread-safe, so creation is serialized on the
	// factory instance.
	synchronized(factory)
	{
      try {
        return factory.newDocumentBuilder();
      } catch (ParserConfigurationException e) {
        throw new JAXPUtilException("Unable to create DocumentBuilder.", e);
      }
	}
  }

  /**
   * Declared before DEFAULT_DOCUMENT_BUILDER because static fields initialize in text order.
   * Swapping them would pass null to newDocumentBuilder.
   */
  static final DocumentBuilderFactory DEFAULT_DOC_BUILDER_FACTORY = DocumentBuilderFactory
      .newInstance();

  static final DocumentBuilder DEFAULT_DOCUMENT_BUILDER = newDocumentBuilder(DEFAULT_DOC_BUILDER_FACTORY);

  
  /**
   * Returns a new, empty DOM Document.
   * @return  a new, empty DOM Document.
   */

  public static final Document newDefaultDocument() {
		// One shared builder serves all callers, and DocumentBuilder is not thread-safe, so every
		// use locks it.
		synchronized(DEFAULT_DOCUMENT_BUILDER)
		{
        return DEFAULT_DOCUMENT_BUILDER.newDocument();
		}
  }

 
 
  /**
   * Parse an XML Document using <tt>documentBuilder</tt>.
   * @return the XML Document resides in <tt>source</tt>. 
   */
 
 public final static
 Document parse(DocumentBuilder documentBuilder,Resource source)
 {
   URL url = source.asURL();
   // The stream opened here is always closed in the finally, after success or after a parse
   // failure.
   InputStream is = IOUtil.openStream(url);
   try
   {
		// Locks the caller's builder, so concurrent parses with the same builder run one at a
		// time.
		synchronized(documentBuilder)
		{
       return documentBuilder.parse(is);
		}
   }
   catch(SAXException e)
   {
     throw new JAXPUtilException(
         "Unable to parse XML from "+source.getResourceDescription(),e);
   }
   catch(IOException e)
   {
     throw new JAXPUtilException(
         "Unable to parse XML from "+source.getResourceDescription(),e);
   }
   finally
   {
     IOUtil.close(is);
   }
 }
  

  
  /**
   * Parse an XML Document using <tt>documentBuilder</tt>.
   * @return the XML Document resides in <tt>source</tt>. 
   */
  public final static
  Document parse(DocumentBuilder documentBuilder,InputSource source) 
  {
    try {
		synchronized(documentBuilder)
		{
      // The caller owns the InputSource's stream, and this method does not close it.
      return documentBuilder.parse(source);
		}
    } catch (SAXException e) {
      throw new JAXPUtilException("Unable to parse XML from input stream.", e);
    } catch (IOException e) {
      throw new JAXPUtilException("Unable to parse XML from input stream.", e);
    }
  }

  /**
   * Same ordering rule: the factory must come before DEFAULT_TRANSFORMER, and the static block
   * must follow both.
   */
  private final static TransformerFactory DEFAULT_TRANSFORMER_FACTORY = TransformerFactory
      .newInstance();

  private final static Transformer DEFAULT_TRANSFORMER = newTransformer(DEFAULT_TRANSFORMER_FACTORY);
  
  static {
    // Without this, toString and escape would put an XML declaration in front of every result.
    DEFAULT_TRANSFORMER.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
  }

  public static final
  Transformer newTransformer(TransformerFactory factory) {
	synchronized(factory)
	{
	  try {
		return factory.newTransformer();
	  } catch (TransformerConfigurationException e) {
		throw new JAXPUtilException(
			"Unable to create Transformer from factory "+factory+".",
			e
		);
	  }
	}
  }

  public static final
  Templates newTemplates(TransformerFactory factory,Source source)
  {
	synchronized(factory)
	{
	  try {
		return factory.newTemplates(source);
	  } catch (TransformerConfigurationException e) {
		throw new JAXPUtilException(
			"Unable to create Templates from source "+source+".",
			e
		);
	  }
	}
  }
  

  /**
   * Transforms the contents of the Source document, and places the output 
   * into maybe new document.  In the case of the DOM Result, part or all of 
   * the result document may already exist, as implied by the attached node.
   * 
   * @param transformer
   * @param source
   * @param result
   */

  public static final// Public
  void transform(Transformer transformer, Source source, Result result) {
      try
      {
		// Transformer instances are not thread-safe, and the shared DEFAULT_TRANSFORMER relies on
		// this lock.
		synchronized(transformer)
		{
			transformer.transform(source, result);
		}
      } 
      catch(TransformerException e) 
      {
          throw new JAXPUtilException("Unable to transform XML.", e);
      }
  }
  
  /**
   * Returns the string value of running "source" throught "transformer".
   * 
   * @param transformer
   * @param source
   * @return the string value of running "source" throught "transformer".
   */
  public static final // Public
  String toString(Transformer transformer, Source source) {
		final StringWriter out = new StringWriter();
		final StreamResult result = new StreamResult(out);
		transform(transformer,source,result);
		return out.toString();
  }
  /**
   * Returns the string value of <tt>source</tt>.
   * 
   * @param source
   * @return the string value of <tt>source</tt>.
   */
  public static final // Public
  String toString(Source source) {
		// The output has no XML declaration; see the static block.
		return toString(DEFAULT_TRANSFORMER,source);
  }

  public static final // Public
  String toString(Node node) {
	  return toString(new DOMSource(node));
  }
    
  
  /**
   * Escape <tt>s</tt> using xml entities.
   */
  
  public static final String escape(String xml)
  {
      // Serializing a lone text node lets the transformer do the escaping, so "a<b&c" becomes
      // "a&lt;b&amp;c".
      final Document helper = newDefaultDocument();
      final Text text = helper.createTextNode(xml);
      
      return toString(text);
  }
     
  /**
   * Unescape <tt>xml</tt> using xml entities.
   */
  public static String unescape(String escaped)
  {
      // Wrapping the text in a root element makes it parseable, and the entities are resolved
      // while the DOM is built.
      final String xml = "<payload>" + escaped + "</payload>";
      final Document helper = newDefaultDocument();
      final Source source = new StreamSource(
          new StringReader(xml)
      );             
      
      final Result result = new DOMResult(helper);
      transform(DEFAULT_TRANSFORMER,source,result);
      
      final Element element = helper.getDocumentElement();
      // The decoded text is the payload element's first child; empty text leaves it none.
      final Text text = (Text)element.getChildNodes().item(0);
      return text == null ? "" : text.getData();
  }
}
