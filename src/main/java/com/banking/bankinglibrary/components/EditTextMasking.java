package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The user id field of the login screen. A saved user id shows masked (all but its last four
 * characters hidden) while the field keeps the real text; once the user edits a masked id, the
 * mask goes and the field holds what the user types.
 */
public class EditTextMasking extends AppCompatEditText {

    private static final int VISIBLE_CHARACTERS = 4;

    private String unmaskedText;
    private boolean masked;
    private boolean settingText;

    public EditTextMasking(Context context) {
        this(context, null);
    }

    public EditTextMasking(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }

    /** Shows the text masked and keeps it as the field's value. */
    public void setMaskedText(String text) {
        unmaskedText = text;
        masked = text != null && !text.isEmpty();
        replaceText(masked ? mask(text) : "");
    }

    /** Shows the text as it is. */
    public void setUnmaskedText(String text) {
        unmaskedText = text;
        masked = false;
        replaceText(text == null ? "" : text);
    }

    /** The real text: the saved id while it shows masked, else what the field holds. */
    public String getUnmaskedText() {
        if (masked) {
            return unmaskedText;
        }
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (masked && !settingText) {
            // An edit of the masked id starts a new one from the characters typed.
            masked = false;
            unmaskedText = null;
            String typed = text.subSequence(start, start + lengthAfter).toString();
            replaceText(typed);
            setSelection(typed.length());
        }
    }

    private void replaceText(String text) {
        settingText = true;
        try {
            setText(text);
        } finally {
            settingText = false;
        }
    }

    private static String mask(String text) {
        int hidden = Math.max(text.length() - VISIBLE_CHARACTERS, 0);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < hidden; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(hidden)).toString();
    }
}
