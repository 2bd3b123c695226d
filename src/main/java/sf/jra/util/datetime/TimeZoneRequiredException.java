package sf.jra.util.datetime;

/**
 * RuntimeException thrown when a method or class requires a non
 * null TimeZone to operate.
 */
public class TimeZoneRequiredException extends RuntimeException{

    public TimeZoneRequiredException(String message){
        super(message);
    }
}
