package a0;

/**
 * Shared string-taking helper of the card services code. It compares with the text as it
 * stands; the int arguments are not used.
 */
public final class b_2 {

    private b_2() {
    }

    /** Whether {@code value} equals {@code text}. */
    public static boolean l(int key, int mask, String text, Object value) {
        return text != null && text.equals(value);
    }
}
