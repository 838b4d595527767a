package com.beltera.mcs.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the card services as text. Times travel as milliseconds since 1970; requests carry
 * dates as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateFormatter {

    public static final String REQUEST_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatter() {
    }

    /** The time in the pattern, in the named time zone (the device's when it is empty). */
    public static String format(long millis, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZoneId != null && !timeZoneId.isEmpty()) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(new Date(millis));
    }

    /** The time in the pattern, in the device's time zone when local is set, else in UTC. */
    public static String format(Context context, long millis, String pattern, boolean local) {
        return format(millis, pattern, local ? "" : "UTC");
    }

    /** A time sent as text (milliseconds); text that is no number comes back unchanged. */
    public static String format(Context context, String millis, String pattern, boolean local) {
        if (millis == null) {
            return "";
        }
        try {
            return format(context, Long.parseLong(millis.trim()), pattern, local);
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /** The time in the pattern, in the device's time zone. */
    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern, "");
    }

    public static String formatDate(Context context, Date date, String pattern, boolean local) {
        return date == null ? "" : format(context, date.getTime(), pattern, local);
    }

    public static String formatDate(Context context, long millis, String pattern, boolean local) {
        return format(context, millis, pattern, local);
    }

    public static String formatDate(Context context, String millis, String pattern, boolean local) {
        return format(context, millis, pattern, local);
    }

    /** The start of the day that many days ago, for the start of a requested period. */
    public static String format(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return new SimpleDateFormat(REQUEST_PATTERN, Locale.US).format(calendar.getTime());
    }

    public static String formatNow() {
        return new SimpleDateFormat(REQUEST_PATTERN, Locale.US).format(new Date());
    }
}
