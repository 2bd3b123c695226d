package sf.jra.util.conversion;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Convert To Date
 *
 * This class contains typesafe conversions which calls to
 * a <code>java.sql.Date</code>, <code>java.sql.Time</code>,
 * or <code>java.sql.Timestamp</code> object shall be converted to a
 * <code>java.util.Date</code> object.
 *
 * Null type conversions are supported and will return a null value.
 *
 * <table border="1" width="90%">
 *  <tr>
 *   <td><b>From Object Type</b></td>
 *   <td><b>To Object Type</b></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.sql.Timestamp</code></td>
 *   <td><code>java.util.Date</code></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.sql.Date</code></td>
 *   <td><code>java.util.Date</code></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.sql.Time</code></td>
 *   <td><code>java.util.Date</code></td>
 *  </tr>
 * </table>
 */
public final class ConvertToDate {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToDate() {}

    /**
     * Converts a <code>java.sql.Timestamp</code> object into
     * a <code>java.util.Date</code> object.
     * @param timestamp <code>java.sql.Timestamp</code> value to be converted.
     * @return <code>java.util.Date</code> object.  Null references
     * will return null.
     */
    public static final Date convert(Timestamp timestamp) {
        // Only the millisecond value is carried over, so Timestamp nanoseconds finer than a
        // millisecond are dropped.
        return (timestamp == null) ? null : new Date(timestamp.getTime());
    }

    /**
     * Converts a <code>java.sql.Date</code> object into
     * a <code>java.util.Date</code> object.
     * @param date <code>java.sql.Date</code> value to be converted.
     * @return <code>java.util.Date</code> object.  Null references
     * will return null.
     */
    public static final Date convert(java.sql.Date date) {
        // The result is a plain java.util.Date with the same milliseconds, no longer a
        // java.sql.Date.
        return (date == null) ? null : new Date(date.getTime());
    }

    /**
     * Converts a <code>java.sql.Time</code> object into
     * a <code>java.util.Date</code> object.
     * @param time <code>java.sql.Time</code> value to be converted.
     * @return <code>java.util.Date</code> object.  Null references
     * will return null.
     */
    public static final Date convert(Time time) {
        // The full millisecond value of the Time is kept, including whatever date part it holds.
        return (time == null) ? null : new Date(time.getTime());
    }
}
