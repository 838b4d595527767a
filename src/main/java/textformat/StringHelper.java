package textformat;

/**
 * Text helpers for the messages the app fills in from its configuration.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The text with every occurrence of placeholder replaced by value, taken literally; a null
     * text stays null and a null value counts as "".
     */
    public static String replace(String text, String placeholder, String value) {
        if (text == null || placeholder == null || placeholder.isEmpty()) {
            return text;
        }
        return text.replace(placeholder, value == null ? "" : value);
    }
}
