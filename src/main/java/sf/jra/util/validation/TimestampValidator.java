package sf.jra.util.validation;

import java.text.ParseException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sf.jra.util.datetime.TimeZoneDateFormat;

public class TimestampValidator extends ExpressionValidator {
    private final TimeZoneDateFormat tzdf;
    
    /*
     * The TimeZone against which the input string is compared. Currently the 
     * TimeZone is hard-coded to be UTC for all date validations.
     */
    private final TimeZone tz = TimeZone.getTimeZone("UTC");

    /**
     * Builds a TimestampValidator object for the given String date format.
     * @param timestampMask the String format against which validation is tested.
     */
    public TimestampValidator(String timestampMask) 
    {
            //Request a new ExpressionValidator built from the calculated RegEx expression.
            super(convertToRegEx(timestampMask));
            
            tzdf = new TimeZoneDateFormat(timestampMask);
    }

    /**
     * Helper method used to build the required regex expression from the given timestampMask parameters.
     * @param  timestampMask the string timestamp format used to validate inputs.
     * @return a regex expression that is able to validate the given format.
     */
    protected static String convertToRegEx(String timestampMask)
    {
            String regEx = timestampMask.replaceAll("\\.", "[.]")
                    .replaceFirst("yyyy", "([0-9]{4})")
                    .replaceFirst("MM", "([0][1-9]|[1][0-2])")
                    .replaceFirst("dd", "([0][1-9]|[1-2][0-9]|[3][0-1])")
                    .replaceFirst("HH", "([0-1][0-9]|[2][0-3])")
                    .replaceFirst("mm", "([0-5][0-9])")
                    .replaceFirst("ss", "([0-5][0-9])");

            // an unquoted Z anywhere in the mask stands for the time zone offset
            if (regEx.matches(".*[^\']Z.*")) {
                    regEx = regEx.replaceFirst("Z", "([-\\+]([0-1][0-9]|[2][0-3])[0-5][0-9])");   
            }
			//TODO: Check for another undetected SSS
            Pattern pattern = Pattern.compile("S{1,6}"); // SSSSSS => max precision level allowed (microsecond)
            Matcher match = pattern.matcher(regEx);
            
            if (match.find()) {
                    regEx = match.replaceFirst("([0-9]{" + match.group().length() + "})");
            }
            
            regEx = regEx.replaceAll("\'([A-Za-z]+)\'", "$1");

            //We're doing substring matching, so add starting and ending anchors
            return "^" + regEx + "$";
    }
    
    /**
     * Tests whether the given input argument actually represents a valid date.
     * @param input The input String to be evaluated.
     * @return true if the input string is not null, contains a format matching the timestampMask and is a valid date.
     * false otherwise.
     */
    public boolean isValid(String input)
    {
        boolean result = false;
        
        // first apply the isValid from the ExpressionValidator class,
        // ensuring the input is both not null and not empty & also matches the correct format.
        if (super.isValid(input))
        {
            try {
                // attempt to parse the date, assuming
				// the TimeZone is set to the given TimeZone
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
