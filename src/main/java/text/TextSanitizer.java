package text;

import android.text.Html;

/**
 * Cleans server text for display: HTML entities and tags are resolved to plain text, runs of
 * whitespace become one space and the ends are trimmed. "Joe&#39;s  Cafe " gives "Joe's Cafe".
 */
public final class TextSanitizer {

    private TextSanitizer() {
    }

    /** The plain text, or "" for null. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        String plain = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        return plain.replaceAll("\\s+", " ").trim();
    }
}
