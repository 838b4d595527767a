package inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only the digits of what is typed or pasted. */
public class NumericOnlyFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // null keeps the input as typed.
        return digits.length() == end - start ? null : digits;
    }
}
