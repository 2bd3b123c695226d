package sf.jra.util.validation;

/**
 * <p>Used for fast static phone number validations of hyphen separated numbers,
 * with a required, optional or no three digit area code.</p>
 */
public class PhoneNumberValidator extends ExpressionValidator {
		
	public static final PhoneNumberValidator WITH_REQUIRED_AREA_CODE = new PhoneNumberValidator( "^[2-9]\\d{2}-[2-9]\\d{2}-\\d{4}$" );

	public static final PhoneNumberValidator WITH_OPTIONAL_AREA_CODE = new PhoneNumberValidator( "^([2-9]\\d{2}-)?[2-9]\\d{2}-\\d{4}$" );

	public static final PhoneNumberValidator WITH_NO_AREA_CODE = new PhoneNumberValidator( "^[2-9]\\d{2}-\\d{4}$" );

	/**
	 * Builds a phone number validator from the provided expression.
	 * @param expression
	 */
	protected PhoneNumberValidator(String expression) {
		super( expression );	
	}
}
