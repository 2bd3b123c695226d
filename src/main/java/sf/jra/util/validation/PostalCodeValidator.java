package sf.jra.util.validation;

// TODO: should we only ever use this in an area code work flow? 
//		 if so we shouldn't use the term postal code, but instead
//		 area code.
// We should also added a format flexible version

/**
 * <p>ExpressionValidator subclass that verifies the US post code #####-#### or
 * #####, or the Canada code A1A 1A1</p>
 */
public class PostalCodeValidator extends ExpressionValidator {
	   
    // In support of Canadian postal codes [ letter ][ 0-9 ][ A-Z ][ ' ' ][ 0-9 ][ A-Z ][ 0-9 ]
    public static final PostalCodeValidator US_OR_CANADA = new PostalCodeValidator( "(^\\d{5}(-\\d{4})?$)|(^[ABCEGHJKLMNPRSTVXY]\\d[A-Z][ ]\\d[A-Z]\\d$)" );

	protected PostalCodeValidator(String expression) {
		super( expression );	
	}
}
