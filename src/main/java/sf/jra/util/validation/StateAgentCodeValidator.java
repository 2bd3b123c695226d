/*
 * Accepts a listed two-digit prefix, a hyphen and four uppercase hex digits, such as 13-0A9F.
 */
package sf.jra.util.validation;

public class StateAgentCodeValidator extends ExpressionValidator {	
	public static final StateAgentCodeValidator DEFAULT = new StateAgentCodeValidator();
	
	private StateAgentCodeValidator() {
		super( "^([01][1-9]|[234][0-9]|[5][012359]|[6][01234]|[7][25])-([0-9A-F]{4})$" );
	}
}
