package sf.jra.util.lang;

/**
 * RuntimeException thrown when an error occurs in a ClassUtil method.
 *
 */
public class ClassUtilException extends RuntimeException{

    ClassUtilException(String msg, Throwable cause){
        super(msg, cause);
    }
}
