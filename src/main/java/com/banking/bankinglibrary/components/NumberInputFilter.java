package com.banking.bankinglibrary.components;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field take digits only, as for a count of transfers: any other character typed or pasted
 * is dropped.
 */
public class NumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else {
                changed = true;
            }
        }
        return changed ? digits : null;
    }
}
