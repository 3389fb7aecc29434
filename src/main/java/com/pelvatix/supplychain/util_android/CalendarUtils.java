package com.pelvatix.supplychain.util_android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. The default pattern is yyyyMMdd, the form the server exchanges.
 * Parsing returns null for null or unparsable text.
 */
public class CalendarUtils {
    public static final String DEFAULT_PATTERN = "yyyyMMdd";
    public static final String DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";

    private CalendarUtils() {
    }

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String getFormatTime(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDefault(Date date) {
        return format(date);
    }

    public static String toDateString(Date date) {
        return format(date);
    }

    /**
     * Date and time for record lists, e.g. "2019.05.06 14:03:09".
     */
    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date parseDate(String text) {
        return parse(text, DEFAULT_PATTERN);
    }

    /**
     * The same time of day, days later (negative days go back).
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date addDay(Date date, int days) {
        return addDays(date, days);
    }

    /**
     * The same time of day, days earlier: 30 days before 2019-05-31 is 2019-05-01.
     */
    public static Date subtractDays(Date date, int days) {
        return addDays(date, -days);
    }
}
