package util;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Null-safe checks and small builders for text.
 */
public final class StringUtils {

    private static final Pattern DATE_FIELD = Pattern.compile("\\$\\{([^}]*)\\}");

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the text holds a character other than whitespace. */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /** True when every text is non-empty; also true for none. */
    public static boolean allNonEmpty(CharSequence... texts) {
        if (texts != null) {
            for (CharSequence text : texts) {
                if (isEmpty(text)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The values, comma separated: [1, 2, 3] gives "1,2,3". Null gives "". */
    public static String join(Collection<?> values) {
        StringBuilder joined = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(value);
            }
        }
        return joined.toString();
    }

    /**
     * The template with each ${pattern} replaced by the time in that date pattern, in the zone:
     * "${HH:mm}" gives "14:05".
     */
    public static String format(Date time, String template, TimeZone zone) {
        Matcher matcher = DATE_FIELD.matcher(template);
        StringBuffer formatted = new StringBuffer();
        while (matcher.find()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(matcher.group(1), Locale.US);
            if (zone != null) {
                dateFormat.setTimeZone(zone);
            }
            matcher.appendReplacement(formatted, Matcher.quoteReplacement(dateFormat.format(time)));
        }
        matcher.appendTail(formatted);
        return formatted.toString();
    }
}
