/*
 * Checks US bank routing numbers: the inherited pattern requires exactly nine digits, then a
 * weighted checksum must be a nonzero multiple of ten.
 */
package sf.jra.util.validation;

/**
 * Instance of ExpressionValidator that tests whether an US Bank Routing Number is valid.
 *
 */
public class BankRoutingNumberValidator extends ExpressionValidator {
    public static final BankRoutingNumberValidator DEFAULT = new BankRoutingNumberValidator();
    
    private BankRoutingNumberValidator() {
        super( "^\\d{9}$" );      
    }
    
    public boolean isValid( final String input ) {
        boolean result = false;

        if ( super.isValid( input ) ) {
            int sum = 0;
            // Weights 3, 7, 1 repeat per triple; nine digits keep i + 2 in range.
            for ( int i = 0; i < input.length(); i += 3 ) {
                sum += (charToDigit( input.charAt( i ) ) * 3)
                      + (charToDigit( input.charAt( i + 1 ) ) * 7)
                      + (charToDigit( input.charAt( i + 2 ) ));
            }
            // For 011000015 the sum is 8 + 0 + 12 = 20, so it passes; all zeros fail.
            result = ( sum != 0 && sum % 10 == 0 );
        }

        return result;
    }
    
    protected static int charToDigit( char c ) {
        return c - '0';
    }
}
