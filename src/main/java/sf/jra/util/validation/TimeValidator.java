package sf.jra.util.validation;

//TODO: this class needs unit tests!
//TODO: give the class access to an already built TimeZoneDateFormat and parsing context like DateValidator.

/**
 * <p>A thread-safe, easy-to-use format checker for textural UI validation.</p>
 * 
 */
public class TimeValidator extends ExpressionValidator {
	
	// 1:04 pm		("h:mm a")
	public static final TimeValidator DEFAULT_12HR_FORMAT = new TimeValidator( "h:mm a" );
	
	// 13:04		("HH:mm(:ss)?")
	public static final TimeValidator TECH_24HR_FORMAT = new TimeValidator( "HH:mm(:ss)?" );
	
	/**
	 * Builds a regular expression validator from the provided <b>timeMask</b>.
	 * @param timeMask Time format used for validations.
	 */
	public TimeValidator( final String timeMask ) {
		super( convertToRegEx( timeMask ) );
	}
	
	/**
	 * Converts the provided <b>timeMask</b> into a regular expression that handles time validation.
	 * @param timeMask Time format used for validations.
	 * @return Resulting regular expression.
	 */
    protected static String convertToRegEx(String timeMask) {
        final String regEx = timeMask.replaceFirst( "HH", "([0-1][0-9]|[2][0-3])" )
                .replaceFirst( "hh", "([0][1-9]|[1][0-2])" )
                .replaceFirst( "h", "([0]?[1-9]|[1][0-2])" )
                .replaceFirst( "mm", "([0-5][0-9])" )
                .replaceFirst( "ss", "([0-5][0-9])" )
                .replaceFirst( "a", "[ap]m" );                    

        //We're doing substring matching, so add starting and ending anchors
        return "^" + regEx + "$";
    }
}
