package sf.jra.util.conversion;

import java.sql.Time;
import java.util.Date;

/**
 * Convert To Time
 *
 * This class contains typesafe conversions which calls to
 * a <code>java.util.Date</code> object shall be converted to a
 * <code>java.sql.Time</code> object.
 *
 * Null type conversions are supported and will return a null value.
 * <table border="1" width="90%">
 *  <tr>
 *   <td><b>From Object Type</b></td>
 *   <td><b>To Object Type</b></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.util.Date</code></td>
 *   <td><code>java.sql.Time</code></td>
 *  </tr>
 * </table>
 */
public final class ConvertToTime {

    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToTime() {
    }
    /**
     * Converts a <code>java.util.Date</code> object into
     * a <code>java.sql.Time</code> object.
     * @param date <code>java.util.Date</code> value to be converted.
     * @return <code>java.sql.Time</code> object.  Null references
     * will return null.
     */
    public static final Time convert(Date date) {
        // The date part stays in the millisecond value, though the string form of Time shows only
        // the time of day.
        return (date == null) ? null : new Time(date.getTime());
    }
}
