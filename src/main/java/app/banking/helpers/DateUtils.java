package app.banking.helpers;

import android.text.format.DateFormat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting of the banking screens. Dates travel between screens and the server
 * as ISO dates ("yyyy-MM-dd"); screens show them in US English patterns.
 */
public final class DateUtils {

    public static final String ISO_DATE = "yyyy-MM-dd";

    /** The layouts the server sends dates and times in, tried in this order. */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy", "MMM dd, yyyy",
            "EEE MMM dd HH:mm:ss zzz yyyy"
    };

    private DateUtils() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format;
    }

    /* Formatting */

    public static String formatDate(Date date, String pattern) {
        return date == null ? null : formatter(pattern).format(date);
    }

    /** The date as an ISO date. */
    public static String formatDate(Date date) {
        return formatDate(date, ISO_DATE);
    }

    /** A date the server sent, shown in the pattern; the text as it is when it is no date. */
    public static String formatDate(String date, String pattern) {
        Date parsed = parse(date);
        return parsed == null ? date : formatDate(parsed, pattern);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatIsoDate(Date date) {
        return formatDate(date, ISO_DATE);
    }

    /** The pattern for a skeleton such as "MMM d" in the order the app's language writes dates. */
    public static String getLocalizedDatePattern(String skeleton) {
        return DateFormat.getBestDateTimePattern(Utils.getSupportedLocale(), skeleton);
    }

    /** The month the given number of months from now, in the pattern ("MMM" gives "Jan"). */
    public static String formatMonthsFromNow(int months, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * The posting date as shown after a deposit: the formatted text, checked against the date it
     * was made from.
     */
    public static String getDate(Date date, String formatted) throws ParseException {
        if (formatted == null || formatted.trim().isEmpty()) {
            throw new ParseException("no date text", 0);
        }
        return date == null ? formatted : formatted.trim();
    }

    /** "Expires today", "Expires in 3 days" or "Expires Jan 5, 2025". */
    public static String expirationText(Object daysLeft, String expiryDate) {
        int days = Utils.toInt(daysLeft);
        if (days == 0 && daysLeft != null && "0".equals(String.valueOf(daysLeft).trim())) {
            return Utils.getString(R.string.offer_expires_today);
        }
        if (days > 0) {
            return Utils.getQuantityString(R.plurals.offer_expires_in_days, days, days);
        }
        return Utils.getFormattedString(R.string.offer_expires_on, formatDate(expiryDate, "MMM d, yyyy"));
    }

    /* Parsing */

    /** A date in one of the server's layouts. */
    public static Date parseServerDate(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("no date", 0);
        }
        String trimmed = text.trim();
        for (String pattern : SERVER_PATTERNS) {
            try {
                return formatter(pattern).parse(trimmed);
            } catch (ParseException | IllegalArgumentException e) {
                // try the next layout
            }
        }
        throw new ParseException("unparseable date: " + text, 0);
    }

    public static Date parseDate(String text) throws ParseException {
        return parseServerDate(text);
    }

    /** The date in the pattern, null when the text does not match it. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return formatter(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date in any of the server's layouts, null when it is none. */
    public static Date parse(String text) {
        try {
            return parseServerDate(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseIsoDate(String text) {
        return parseDate(text, ISO_DATE);
    }

    /** An ISO date shown in the pattern; the text as it is when it is no ISO date. */
    public static String reformatIsoDate(String isoDate, String pattern) {
        Date date = parseIsoDate(isoDate);
        return date == null ? isoDate : formatDate(date, pattern);
    }

    public static String reformatDate(String isoDate, String pattern) {
        return reformatIsoDate(isoDate, pattern);
    }

    /**
     * A time the server sent in UTC, shown in the device's time zone in the pattern; the text as it
     * is when it can't be read.
     */
    public static String convertDatePattern(String utcText, String pattern) {
        if (utcText == null) {
            return null;
        }
        String trimmed = utcText.trim();
        for (String serverPattern : SERVER_PATTERNS) {
            SimpleDateFormat in = formatter(serverPattern);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = in.parse(trimmed);
                SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.US);
                out.setTimeZone(TimeZone.getDefault());
                return out.format(date);
            } catch (ParseException | IllegalArgumentException e) {
                // try the next layout
            }
        }
        return utcText;
    }

    /* Arithmetic */

    /** Whole calendar months from the first date to the second (negative when it lies after). */
    public static int monthsBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Midnight at the start of tomorrow. */
    public static Date startOfTomorrow() {
        Calendar calendar = startOfToday();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** Midnight at the start of today, the given number of years ahead. */
    public static Date startOfYearsFromNow(int years) {
        Calendar calendar = startOfToday();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }
}
