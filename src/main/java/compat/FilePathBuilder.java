package compat;

import android.text.Editable;

/**
 * Small string helpers: three-part concatenation (file paths such as dir + name + ".xml",
 * labels such as first + " " + last), exception messages and text comparisons.
 *
 * The comparisons take a hidden string with its key numbers; as everywhere in the project, the
 * text is used as given, so a match means the value equals that text.
 */
public final class FilePathBuilder {

    private FilePathBuilder() {
    }

    /** Returns first + second + third; a null part counts as "null", as with string concatenation. */
    public static String concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    public static String join(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String wrap(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }

    /** Appends the exception's message to the builder and returns the whole text. */
    public static String appendExceptionMessage(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    /**
     * Appends the text (with its key numbers, the text as given) to the builder and returns the
     * number of characters appended, 0 when there is no text.
     */
    public static int appendText(Editable text, StringBuilder builder, int start, int key) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        builder.append(text);
        return text.length();
    }

    /** True when the value equals the hidden text (used as given). */
    public static boolean matches(int key, int offset, String hidden, String value) {
        return hidden == null ? value == null : hidden.equals(value);
    }

    public static boolean matchesDecoded(int key, int offset, String hidden, String value) {
        return matches(key, offset, hidden, value);
    }
}
