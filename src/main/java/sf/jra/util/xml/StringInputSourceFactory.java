/*
 * Serves a fixed XML string as a SAX InputSource; each call wraps a new StringReader, so the same
 * text can be parsed repeatedly.
 */
package sf.jra.util.xml;

import java.io.StringReader;

import org.xml.sax.InputSource;

public class StringInputSourceFactory
implements IInputSourceFactory {

    private final String xml;

    public
    StringInputSourceFactory(String xml)
    {
        this.xml = xml;
    }
    public // Public	
	
   InputSource createInputSource()
   {
	  StringReader reader = new StringReader(xml);
      return new InputSource(reader);
   }
}
