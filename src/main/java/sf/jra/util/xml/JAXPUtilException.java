package sf.jra.util.xml;

import org.xml.sax.SAXException;

/**
 * Signals an error when using any of the Java API for XML Processing
 * functionality.
 * 
 */

public class JAXPUtilException extends RuntimeException {

  
  /**
   * SAXException keeps a wrapped exception in getException. This also links it as the standard
   * cause so stack traces show it.
   */
  public static final
  SAXException verifyCause(SAXException ex)
  {
      if(ex.getCause()==null&&ex.getException()!=null)
      {
          // Guarded because initCause may only succeed once.
          ex.initCause(ex.getException());
      }
      return ex;
  }

  JAXPUtilException(String message, SAXException context) {
    super(message,verifyCause(context));
  }

  /**
   * Constructs a JAXPUtilException with the specified detail message and
   * underlying exception.
   * 
   * @param message
   *            the detail message.
   * @param context
   *            The underlying exception
   */

  JAXPUtilException(String message, Exception context) {
    super(message, context);
  }
}
