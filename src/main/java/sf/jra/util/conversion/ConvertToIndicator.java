package sf.jra.util.conversion;

/**
 * Convert To Indicator
 *
 * This class provides methods to convert boolean data in either
 * primitive or object form into indicators (Y or N for VAR CHAR).
 */
public final class ConvertToIndicator {
    private static final String YES_INDICATOR = "Y";
    private static final String NO_INDICATOR = "N";

    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToIndicator() {}

    /**
     * Converts occurrences of "Y" into booleans, where "Y" returns true, otherwise false.
     * @param indicator String indicator ("Y" or "N") to be converted into Booleans.
     * @return Boolean equivalent to indicator.
     */
    public static final boolean convert(String indicator) {
        // The match ignores case, so "y" is true. Null and any other text, "N" included, give
        // false.
        return YES_INDICATOR.equalsIgnoreCase(indicator);
    }

    /**
     * Converts true booleans into "Y", otherwise "N".
     * @param value boolean value to be converted into indicator.
     * @return Y when true, otherwise N.
     */
    public static final String convert(boolean value) {
        // The output is only ever uppercase "Y" or "N".
        return value ? YES_INDICATOR : NO_INDICATOR;
    }
}
