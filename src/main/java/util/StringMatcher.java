package util;

/**
 * Compares a value with a text that the code keeps in hidden form. The text is used as given:
 * nothing here decodes it.
 */
public final class StringMatcher {

    private StringMatcher() {
    }

    /**
     * True when the value equals the text. The two keys that would select the text's encoding
     * are not used.
     */
    public static boolean matches(int key, int shift, String text, String value) {
        return text != null && text.equals(value);
    }
}
