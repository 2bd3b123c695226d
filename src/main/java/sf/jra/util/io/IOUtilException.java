package sf.jra.util.io;

/**
 * A RuntimeException that tends to wrap IOExceptions.
 *
 */
public class IOUtilException extends RuntimeException{

    IOUtilException(String msg){
        super(msg);
    }

    IOUtilException(String msg, Throwable cause){
        super(msg, cause);
    }
}
