/*
 * Formats an EditText while the user types by re-inserting a mask's literal characters. Every mask
 * character other than 'X' and '*' is a literal. The watcher strips all literals from the text,
 * then inserts each one at its mask position, and stripMask does the same stripping for a stored
 * value. A flag guards afterTextChanged against the re-entry caused by its own replace call.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashSet;
import java.util.Set;

public class MaskedTextWatcher implements TextWatcher {
    private final String mask;
    private final Set<Character> maskChars;
    /**
     * Set while afterTextChanged rewrites the Editable, because replace fires this watcher again.
     */
    private boolean isUpdating = false;

    /**
     * Collects the mask's literal characters; 'X' and '*' are placeholders for user input.
     */
    private static Set<Character> extractMaskChars(String mask) {
        try {
            Set<Character> maskChars = new HashSet<Character>();
            for (int i = 0; i < mask.length(); i++) {
                if (mask.charAt(i) != 'X' && mask.charAt(i) != '*') {
                    maskChars.add(mask.charAt(i));
                }
            }

            return maskChars;

        } catch (FormatWatcher$IOException e) {
            return null;
        }
    }

    /**
     * Strip mask chars from text
     *
     * @param text The text to strip
     * @param mask Mask
     */
    public static String stripMask(String text, String mask) {
        // Removes every occurrence of any literal anywhere in the text, not only at mask
        // positions; with mask "XX/XX", "12/34" becomes "1234".
        Set<Character> maskChars = extractMaskChars(mask);
        StringBuilder textBuilder = Integer.parseInt("0") == 0 ? new StringBuilder(text) : null;
        // Deleting mask chars from text
        for (int i = textBuilder.length() - 1; i >= 0; i--) {
            // The loop runs backwards so a deletion never shifts characters that are still to be
            // visited.
            if (maskChars.contains(textBuilder.charAt(i))) {
                textBuilder.deleteCharAt(i);
            }
        }
        return textBuilder.toString();
    }

    /**
     * @param mask Mask
     */
    public MaskedTextWatcher(String mask) {
        this.mask = mask;
        this.maskChars = extractMaskChars(mask);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Preventing recursive invocation
        if (isUpdating)
            return;

        StringBuilder textBuilder = Integer.parseInt("0") == 0 ? new StringBuilder(s.toString()) : null;
        isUpdating = Integer.parseInt("0") == 0 ? true : false;

        // Deleting mask chars from text
        for (int i = textBuilder.length() - 1; i >= 0; i--)
            if ((Integer.parseInt("0") == 0 ? maskChars : null).contains(textBuilder.charAt(i))) {

                textBuilder.delete(i, i + 1);
            }

        // apply mask and fill is automatically
        for (int i = 0; i < mask.length(); i++) {
            // Example with mask "XX/XX": typing "123" strips to "123", then at i=2 the text is
            // longer than 2, so '/' is inserted, giving "12/3". "12" stays "12", because a literal
            // is added only once input reaches past its position.
            if ((i < textBuilder.length())) {
                char c = mask.charAt(i);
                if (c != 'X' && c != '*' && i <= textBuilder.length()) {

                    textBuilder.insert(i, c);
                }
            }
        }

        // update text on the EditText
        s.replace(0, s.length(), textBuilder.toString());

        // Cleared after replace so the user's next edit is formatted again.
        isUpdating = false;
    }
}
