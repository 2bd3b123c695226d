package sf.jra.util.conversion;

/**
 * Convert To Short
 *
 * This class contains typesafe conversions which calls to
 * a Short object shall be converted to short (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToShort {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToShort() {
    }
    /**
     * Converts a <code>Short</code> object to a <code>
     * short</code> primitive type.
     * @param inputObj <code>Short</code> object to be converted.
     * @return <code>short</code> primitive type.
     */
    public static final short convert(Short inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.shortValue();
    }
    
    /**
     * Converts a <code>short</code> primitive type to a <code>
     * Short</code> object.
     * @param inputPrimitive <code>short</code> primitive type to be converted.
     * @return <code>Short</code> object.
     */
    public static final Short convert(short inputPrimitive) {
        // A new Short is built on each call, so results must be compared with equals, not ==.
        return new Short(inputPrimitive);
    }
}
