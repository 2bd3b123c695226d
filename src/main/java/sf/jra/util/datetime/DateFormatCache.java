/*
 * Keeps one TimeZoneDateFormat per pattern string, built on first request and shared afterwards.
 */
package sf.jra.util.datetime;

import java.util.HashMap;
import java.util.Map;

public class DateFormatCache {

    private Map formatters;

    public DateFormatCache(){
        this.formatters = new HashMap();
    }

    public TimeZoneDateFormat getFormatter(String format){
        // Locking around both lookup and put stops two threads creating separate formatters for
        // one pattern.
        synchronized(formatters){
            TimeZoneDateFormat fmt = (TimeZoneDateFormat)formatters.get(format);
            if (fmt==null){
                fmt = new TimeZoneDateFormat(format);
                formatters.put(format, fmt);
            }
            return fmt;
        }
    }
}
