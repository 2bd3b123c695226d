package sf.jra.util.datetime;

/**
 * RuntimeException thrown when a TimeZone is specified that's invalid
 * for the particular use case.
 */
public class UnsupportedTimeZoneException extends RuntimeException{

    public UnsupportedTimeZoneException(String message){
        super(message);
    }
}
