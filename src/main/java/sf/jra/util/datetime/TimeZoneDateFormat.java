package sf.jra.util.datetime;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneDateFormat {

    private final SimpleDateFormat formatter;

    /**
     * Constructs a new TimeZoneDateFormat using the specific format string
     */
    public TimeZoneDateFormat(String pattern){
        this.formatter = new SimpleDateFormat(pattern);
        formatter.setLenient(false);
    }

    public TimeZoneDateFormat(SimpleDateFormat formatter){
        this.formatter = formatter;
    }

    public String format(Date date, TimeZone targetTimeZone){
        String result = null;
        if (date!=null){
            //only allow one thread to format a date
            synchronized(formatter){
                formatter.setTimeZone(targetTimeZone);
                result = formatter.format(date);
            }
        }
        return result;
    }

    public StringBuffer format(Date date, StringBuffer toAppendTo, TimeZone targetTimeZone){
        //only allow one thread to format a date
        synchronized(formatter){
            formatter.setTimeZone(targetTimeZone);
            FieldPosition pos = new FieldPosition(0);
            return formatter.format(date, toAppendTo, pos);
        }
    }

    public Date parse(String source, TimeZone sourceTimeZone) throws ParseException{
        Date result = null;
        if(source!=null && source.length()>0){
            //only allow one thread to parse a date
            synchronized(formatter){
                formatter.setTimeZone(sourceTimeZone);
                result = formatter.parse(source);
            }
        }
        return result;
    }
}
