package sf.jra.util.xml;

import org.xml.sax.InputSource;

/**
 * A functor which creates an org.xml.sax.InputSource from a data source.
 */


public interface IInputSourceFactory {

	/**
	 * Returns an org.xml.sax.InputSource from some data source.
	 * @return an org.xml.sax.InputSource from some data source.
	 */
	
	public // Public
  
	InputSource createInputSource();
}
