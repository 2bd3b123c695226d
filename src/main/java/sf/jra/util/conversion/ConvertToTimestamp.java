package sf.jra.util.conversion;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Convert To Timestamp
 *
 * This class contains typesafe conversions which calls to
 * a <code>java.util.Date</code> object shall be converted to a
 * <code>java.sql.Timestamp</code> object.
 *
 * Null type conversions are supported and will return a null value.
 * <table border="1" width="90%">
 *  <tr>
 *   <td><b>From Object Type</b></td>
 *   <td><b>To Object Type</b></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.util.Date</code></td>
 *   <td><code>java.sql.Timestamp</code></td>
 *  </tr>
 * </table>
 */
public final class ConvertToTimestamp {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToTimestamp() {}

    /**
     * Converts a <code>java.util.Date</code> object into
     * a <code>java.sql.Timestamp</code> object.
     * @param date <code>java.util.Date</code> value to be converted.
     * @return <code>java.sql.Timestamp</code> object.  Null references
     * will return null.
     */
    public static final Timestamp convert(Date date) {
        // The nanoseconds come only from the Date's milliseconds, so any finer precision is zero.
        return (date == null) ? null : new Timestamp(date.getTime());
    }

}
