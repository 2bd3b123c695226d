/*
 * Checks the ConvertTo helpers. They box and unbox numbers and booleans, and carry a millisecond
 * value between java.util.Date and the java.sql types. They also trim text, read a StringEnum's
 * code, and map booleans to Y and N and back. The tests pin how null is handled for dates, text
 * and indicators.
 */
package sf.jra.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;

import sf.jra.util.StringEnum;

public class ConversionTest {

    @Test
    public void convertsBetweenWrappersPrimitivesDatesAndCodes() {
        assertEquals(Integer.valueOf(5), ConvertToInteger.convert(5));
        assertEquals(7L, ConvertToLong.convert(Long.valueOf(7)));
        assertEquals(1.5d, ConvertToDouble.convert(Double.valueOf(1.5)), 0);
        assertSame(Boolean.TRUE, ConvertToBoolean.convert(true));

        Date date = new Date(1234567L);
        // Each java.sql type keeps the exact millisecond count 1234567.
        assertEquals(1234567L, ConvertToSQLDate.convert(date).getTime());
        assertEquals(1234567L, ConvertToTimestamp.convert(date).getTime());
        assertEquals(1234567L, ConvertToTime.convert(date).getTime());
        assertEquals(date, ConvertToDate.convert(new Timestamp(1234567L)));
        // A Time converts to a plain java.util.Date, not a subclass.
        assertEquals(Date.class, ConvertToDate.convert(new Time(1234567L)).getClass());
        assertNull(ConvertToDate.convert((java.sql.Date) null));
        assertNull(ConvertToSQLDate.convert(null));

        // Leading and trailing whitespace, tab and newline included, is removed, while the inner
        // space stays.
        assertEquals("a b", ConvertToVarChar.convert("\t a b \n"));
        assertNull(ConvertToVarChar.convert(null));
        assertEquals("CA", ConvertToCode.convert(new StringEnum() {
            public String getCode() {
                return "CA";
            }
        }));
    }

    @Test
    public void indicatorsAreYAndN() {
        assertEquals("Y", ConvertToIndicator.convert(true));
        assertEquals("N", ConvertToIndicator.convert(false));
        // Lower-case y is read as true.
        assertTrue(ConvertToIndicator.convert("y"));
        assertFalse(ConvertToIndicator.convert("N"));
        // A null indicator reads as false.
        assertFalse(ConvertToIndicator.convert((String) null));
    }
}
