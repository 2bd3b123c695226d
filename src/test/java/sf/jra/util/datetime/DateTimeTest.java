/*
 * Checks TimeZoneDateFormat as handed out by DateFormatCache. One formatter takes the time zone on
 * each call, and formatting and parsing shift by that zone. Null or empty input gives null,
 * parsing is strict, and the cache returns one formatter per pattern.
 */
package sf.jra.util.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateTimeTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final TimeZone CHICAGO = TimeZone.getTimeZone("America/Chicago");

    @Test
    public void formatsAndParsesInTheGivenTimeZone() throws Exception {
        TimeZoneDateFormat format = new DateFormatCache().getFormatter("yyyy-MM-dd HH:mm");
        Date epoch = new Date(0);
        assertEquals("1970-01-01 00:00", format.format(epoch, UTC));
        // Chicago is six hours behind UTC in winter, so the epoch shows as 18:00 on the day
        // before.
        assertEquals("1969-12-31 18:00", format.format(epoch, CHICAGO));
        assertEquals("x 1970-01-01 00:00", format.format(epoch, new StringBuffer("x "), UTC).toString());
        assertEquals(epoch, format.parse("1969-12-31 18:00", CHICAGO));
        assertNull(format.format(null, UTC));
        assertNull(format.parse("", UTC));
    }

    @Test
    public void parsingIsStrictAndFormattersAreCachedPerPattern() {
        DateFormatCache cache = new DateFormatCache();
        assertSame(cache.getFormatter("yyyy-MM-dd"), cache.getFormatter("yyyy-MM-dd"));
        try {
            // February 30 does not exist, so strict parsing throws instead of rolling over into
            // March.
            cache.getFormatter("yyyy-MM-dd").parse("2020-02-30", UTC);
            fail();
        } catch (ParseException expected) {
        }
    }
}
