package contacts;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the payee search field, where a name, phone number or email address is typed:
 * keeps letters, digits, spaces and the marks those use ({@code @ . - _ + ( ) ' & ,}) and drops
 * every other character, such as the {@code %} that the search uses as its wildcard.
 */
public final class ContactInputFilter implements InputFilter {

    private static final String ALLOWED_MARKS = "@.-_+()'&,";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed = Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || ALLOWED_MARKS.indexOf(c) >= 0;
            if (!allowed && kept == null) {
                kept = new StringBuilder(end - start);
                kept.append(source, start, i);
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the typed text as it is
        return kept;
    }
}
