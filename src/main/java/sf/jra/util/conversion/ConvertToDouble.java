package sf.jra.util.conversion;

/**
 * Convert To Double
 *
 * This class contains typesafe conversions which calls to
 * a Double object shall be converted to double (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToDouble {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToDouble() {
    }
    /**
     * Converts a <code>Double</code> object to a <code>
     * double</code> primitive type.
     * @param inputObj <code>Double</code> object to be converted.
     * @return <code>double</code> primitive type.
     */
    public static final double convert(Double inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.doubleValue();
    }
    
    /**
     * Converts a <code>double</code> primitive type to a <code>
     * Double</code> object.
     * @param inputPrimitive <code>double</code> primitive type to be converted.
     * @return <code>Double</code> object.
     */
    public static final Double convert(double inputPrimitive) {
        // A new Double is built on each call, so results must be compared with equals, not ==.
        return new Double(inputPrimitive);
    }
}
