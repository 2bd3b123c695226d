package sf.jra.util.conversion;

/**
 * Convert To Integer
 *
 * This class contains typesafe conversions which calls to
 * a Integer object shall be converted to int (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToInteger {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToInteger() {
    }
    /**
     * Converts a <code>Integer</code> object to a <code>
     * int</code> primitive type.
     * @param inputObj <code>Integer</code> object to be converted.
     * @return <code>int</code> primitive type.
     */
    public static final int convert(Integer inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.intValue();
    }
    /**
     * Converts a <code>int</code> primitive type to a <code>
     * Integer</code> object.
     * @param inputPrimitive <code>int</code> primitive type to be converted.
     * @return <code>Integer</code> object.
     */
    public static final Integer convert(int inputPrimitive) {
        // A new Integer is built on each call, so results must be compared with equals, not ==.
        return new Integer(inputPrimitive);
    }
}
