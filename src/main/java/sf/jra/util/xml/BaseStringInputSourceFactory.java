package sf.jra.util.xml;

import java.io.StringReader;

import org.xml.sax.InputSource;

/**
 * @see sf.jra.util.xml.IInputSourceFactory
 */


public abstract class BaseStringInputSourceFactory implements IInputSourceFactory {

	/**
	 * Create an <tt>InputSource</tt> from <tt>xml</tt>.
	 * @return an <tt>InputSource</tt> from <tt>xml</tt>.
	 */
	
	public // Public

	InputSource createInputSource() {
	  // getXml is called on every request, so each InputSource gets its own single-use reader over
	  // the current text.
	  String xml = getXml();

      StringReader reader = new StringReader(xml);
      return new InputSource(reader);
	}



	protected // Protected

	abstract String getXml();

}
