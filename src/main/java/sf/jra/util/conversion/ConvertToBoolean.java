package sf.jra.util.conversion;

/**
 * Convert To Boolean
 *
 * This class contains typesafe conversions which calls to
 * a Boolean object shall be converted to boolean (primitive
 * type) data.
 *
 * Null type conversions are not handled and will throw
 * null pointer exceptions.
 */
public final class ConvertToBoolean {

    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToBoolean() {
    }

    /**
     * Converts a <code> Boolean</code> object to a <code>
     * boolean</code> primitive type.
     * @param object <code>Boolean</code> object to be converted.
     * @return <code>boolean</code> primitive type.
     */
    public static final boolean convert(Boolean object) {
        // A null argument throws NullPointerException.
        return object.booleanValue();
    }

    /**
     * Converts a <code>boolean</code> primitive type to a <code>
     * Boolean</code> object.
     * @param primitive <code>boolean</code> primitive type to be converted.
     * @return <code>Boolean</code> object.  Note, this method returns
     * one of two static constants, <code>Boolean.TRUE</code> or <code>
     * Boolean.FALSE</code>.
     */
    public static final Boolean convert(boolean primitive) {
        // This returns only the shared constants, never a new instance, so comparing with
        // Boolean.TRUE by == holds.
        return (primitive) ? Boolean.TRUE : Boolean.FALSE;
    }
}
