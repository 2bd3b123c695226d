package sf.jra.util.validation;

import java.text.ParseException;
import java.util.TimeZone;

import sf.jra.util.datetime.TimeZoneDateFormat;

/**
 * An instance of one of the concrete classes of ExpressionValidator that tests whether a given string
 *  is formatted as a date in a given format.
 *
 */
public class DateValidator extends ExpressionValidator {

    public static final DateValidator ABBREV_FORMAT = new DateValidator("MMM dd, yyyy");
    public static final DateValidator MDY_FORMAT = new DateValidator("M-d-yyyy");
    public static final DateValidator YMD_FORMAT = new DateValidator("yyyy-M-d");

    //The TimeZoneDateFormat to be used to parse the input string. Built from the given dateMask argument.
    private final TimeZoneDateFormat tzdf;
	
	/* The TimeZone against which the input string is compared. Currently the 
	 * TimeZone is hard-coded to be UTC for all date validations.
	 */
	private final TimeZone tz = TimeZone.getTimeZone("UTC");

    /**
     * Builds a DateValidator object for the given String date format.
     * @param dateMask the String format against which validation is tested.
     */
    public DateValidator(String dateMask)
    {
            //Request a new ExpressionValidator built from the calculated RegEx expression.
            super(convertToRegEx(dateMask));
            
            tzdf = new TimeZoneDateFormat(dateMask);
    }

    /**
     * Helper method used to build the required regex expression from the given dateMask parameters.
     * @param  dateMask the string date format used to validate inputs.
     * @return a regex expression that is able to validate the given format.
     */
    protected static String convertToRegEx(String dateMask)
    {
            String regEx = dateMask.replaceFirst("MMM", "([a-zA-Z]{3})")
                    .replaceFirst("MM", "([0][1-9]|[1][0-2])")
                    .replaceFirst("M", "([0]?[1-9]|[1][0-2])")
                    .replaceFirst("dd", "([0][1-9]|[1-2][0-9]|[3][0-1])")
                    .replaceFirst("d", "([0]?[1-9]|[1-2][0-9]|[3][0-1])")
                    .replaceFirst("yyyy", "([0-9]{4})");

            //We're doing substring matching, so add starting and ending anchors
            return "^" + regEx + "$";
    }
    
    /**
     * Tests whether the given input argument actually represents a valid date.
     * @param input The input String to be evaluated.
     * @return true if the input string is not null, contains a format matching the dateMask formatString and is a valid date.
     * false otherwise.
     */
    public boolean isValid(String input)
    {
            boolean result = false;
            //First apply the isValid from the ExpressionValidator class,
            //ensuring the input is both not null and not empty & also matches the correct format.
            if (super.isValid(input))
            {
                    try {
//TODO: Consider having the TimeZone be configurable in the future.
                            //Then attempt to parse the date, assuming
							//the TimeZone is set to the given TimeZone
                            tzdf.parse(input, tz); 
                            result = true;
                    } catch (ParseException e) {
                            //Result stays false.
                            System.out.println(e);
                    }
                    
            }
            return result;
    }

}
