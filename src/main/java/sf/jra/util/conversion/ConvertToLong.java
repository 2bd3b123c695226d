package sf.jra.util.conversion;

/**
 * Convert To Long
 *
 * This class contains typesafe conversions which calls to
 * a Long object shall be converted to long (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToLong {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToLong() {
    }
    /**
     * Converts a <code>Long</code> object to a <code>
     * long</code> primitive type.
     * @param inputObj <code>Long</code> object to be converted.
     * @return <code>long</code> primitive type.
     */
    public static final long convert(Long inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.longValue();
    }
    /**
     * Converts a <code>long</code> primitive type to a <code>
     * Long</code> object.
     * @param inputPrimitive <code>long</code> primitive type to be converted.
     * @return <code>Long</code> object.
     */
    public static final Long convert(long inputPrimitive) {
        // A new Long is built on each call, so results must be compared with equals, not ==.
        return new Long(inputPrimitive);
    }
}
