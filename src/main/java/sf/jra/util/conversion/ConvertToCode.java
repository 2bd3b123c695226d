package sf.jra.util.conversion;

import sf.jra.util.StringEnum;

/**
 * Convert To Code
 *
 * This class provides methods to convert StringEnum data into
 * String data.
 *
 * The underlying <code>String</code> data may be required for
 * DAO transfer.
 */
public final class ConvertToCode {

    /**
     * Converts the specified string enum to the corresponding String code.
     * @param value String enum value to be converted into String code.
     * @return Converted String equivalent.
     * @see StringEnum#getCode
     */
    public static final String convert(StringEnum value) {
        // A null value throws NullPointerException; unlike the date conversions, null is not
        // passed through.
        return value.getCode();
    }
}
