package com.zenvitra.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Conversions between timestamps and the pickers' text forms. */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm";

    /** "yyyy-MM-dd HH:mm" when withTime, else "yyyy-MM-dd". */
    public static String long2Str(long timestamp, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_TIME_FORMAT_PATTERN : DATE_FORMAT_PATTERN, Locale.CHINA)
                .format(timestamp);
    }

    /** Parses "yyyy-MM-dd HH:mm" (withTime) or "yyyy-MM-dd"; 0 when the text does not parse. */
    public static long str2Long(String text, boolean withTime) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(withTime ? DATE_TIME_FORMAT_PATTERN : DATE_FORMAT_PATTERN, Locale.CHINA)
                    .parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
