package dateutil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats dates with a given pattern.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** The date the whole text gives in the pattern, or null when it does not fit the pattern. */
    public static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (position.getIndex() != text.length()) {
                throw new ParseException(text, position.getIndex());
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date written in the pattern; "" for no date. */
    public static String dateDisplayFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
