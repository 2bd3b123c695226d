package sf.jra.util.conversion;

/**
 * Convert To Float
 *
 * This class contains typesafe conversions which calls to
 * a Float object shall be converted to float (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToFloat {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToFloat() {
    }
    /**
     * Converts a <code>Float</code> object to a <code>
     * float</code> primitive type.
     * @param inputObj <code>Float</code> object to be converted.
     * @return <code>float</code> primitive type.
     */
    public static final float convert(Float inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.floatValue();
    }
    
    /**
     * Converts a <code>float</code> primitive type to a <code>
     * Float</code> object.
     * @param inputPrimitive <code>float</code> primitive type to be converted.
     * @return <code>Float</code> object.
     */
    public static final Float convert(float inputPrimitive) {
        // A new Float is built on each call, so results must be compared with equals, not ==.
        return new Float(inputPrimitive);
    }
}
