package sf.jra.util.conversion;

/**
 * Convert To Byte
 *
 * This class contains typesafe conversions which calls to
 * a Byte object shall be converted to byte (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToByte {

    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToByte() {
    }

    /**
     * Converts a <code>Byte</code> object to a <code>
     * byte</code> primitive type.
     * @param inputObj <code>Byte</code> object to be converted.
     * @return <code>byte</code> primitive type.
     */
    public static final byte convert(Byte inputObj) {
        // A null argument throws NullPointerException.
        return inputObj.byteValue();
    }

    /**
     * Converts a <code>byte</code> primitive type to a <code>
     * Byte</code> object.
     * @param inputPrimitive <code>byte</code> primitive type to be converted.
     * @return <code>Byte</code> object.
     */
    public static final Byte convert(byte inputPrimitive) {
        // A new Byte is built on each call, so results must be compared with equals, not ==.
        return new Byte(inputPrimitive);
    }
}
