package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field. With formatting required (a number of the default country) the digits
 * show grouped as 555-123-4567; {@link #getOriginalString()} gives the digits alone.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    private boolean formattingRequired;
    private boolean formatting;

    public PhoneNumberEditText(Context context) {
        this(context, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterNumberChanged(s);
            }
        });
    }

    /** Called after each change of the text; groups the digits when formatting is required. */
    protected void afterNumberChanged(Editable s) {
        if (formattingRequired && !formatting) {
            applyFormat();
        }
    }

    /** Whether the number shows grouped; turning it on groups what the field holds. */
    public void setFormattingRequired(boolean formattingRequired) {
        this.formattingRequired = formattingRequired;
        if (formattingRequired) {
            applyFormat();
        } else {
            replaceText(getOriginalString());
        }
    }

    /** The number without its grouping: the digits the user typed. */
    public String getOriginalString() {
        Editable text = getText();
        return text == null ? "" : text.toString().replaceAll("[^0-9]", "");
    }

    private void applyFormat() {
        String digits = getOriginalString();
        StringBuilder builder = new StringBuilder(digits);
        if (digits.length() > 6) {
            builder.insert(6, '-');
        }
        if (digits.length() > 3) {
            builder.insert(3, '-');
        }
        String formatted = builder.toString();
        Editable text = getText();
        if (text == null || !formatted.equals(text.toString())) {
            replaceText(formatted);
        }
    }

    private void replaceText(String text) {
        formatting = true;
        try {
            setText(text);
            setSelection(text.length());
        } finally {
            formatting = false;
        }
    }
}
