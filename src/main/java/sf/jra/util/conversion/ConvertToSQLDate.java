package sf.jra.util.conversion;

import java.sql.Date;

/**
 * Convert To SQL Date
 *
 * This class contains typesafe conversions which calls to
 * a <code>java.util.Date</code> object shall be converted to a
 * <code>java.sql.Date</code> object.
 *
 * Null type conversions are supported and will return a null value.
 *
 * <table border="1" width="90%">
 *  <tr>
 *   <td><b>From Object Type</b></td>
 *   <td><b>To Object Type</b></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.util.Date</code></td>
 *   <td><code>java.sql.Date</code></td>
 *  </tr>
 * </table>
 */
public final class ConvertToSQLDate {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToSQLDate() {}

    /**
     * Converts a <code>java.util.Date</code> object into
     * a <code>java.sql.Date</code> object.
     * @param date <code>java.util.Date</code> value to be converted.
     * @return <code>java.sql.Date</code> object.  Null references
     * will return null.
     */
    public static final Date convert(java.util.Date date) {
        // The full millisecond value is copied with the time of day included; nothing here
        // truncates it to midnight.
        return (date == null) ? null : new Date(date.getTime());
    }
}
