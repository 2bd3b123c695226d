package sf.jra.util.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A no op implementation of org.xml.sax.EntityResolver.
 * 
 * @see org.xml.sax.EntityResolver
 */


public class NoOpEntityResolver implements EntityResolver {

	/**
	 * The singleton instance of this class.
	 */
	
	private static final
		NoOpEntityResolver INSTANCE = new NoOpEntityResolver();

	/**
	 * Byte array that represents nothingness.
	 */
	
	private static final
		byte[] EMPTY_BYTE_ARRAY = new byte[0];
  
  
	/**
	 * Returns the singleton instance of this class.
	 * @return the singleton instance of this class.
	 */

	
	public static final // Public Static Final

  EntityResolver getInstance() {
		return INSTANCE;
	}



	/**
   * The EntityResolver interface for customizing how external
	 * entities are handed.
	 * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
	 */
	
  public // Public
	
  InputSource resolveEntity(String publicName, String systemName)
		throws SAXException, IOException 
	{
		// Every external entity resolves to an empty stream, so the parser reads nothing instead
		// of fetching the system or public identifier.
		InputSource inputSource = new InputSource();
		// A fresh stream per call is needed because a ByteArrayInputStream is consumed by reading.
		// The empty array itself can be shared.
		ByteArrayInputStream inputStream  = new ByteArrayInputStream( EMPTY_BYTE_ARRAY );

		inputSource.setByteStream( inputStream );

		return inputSource;
	} 
}
