package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The phone number field of the banking screens. What the user types is kept in
 * {@link #savedNumber}, shared by every instance, so a recreated screen shows it again.
 */
public class PhoneTextView extends AppCompatEditText {

    /** The number typed last; a screen that starts afresh clears it. */
    public static String savedNumber = "";

    public PhoneTextView(Context context) {
        this(context, null);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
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
                savedNumber = s.toString();
            }
        });
    }

    /** Shows the saved number. */
    public void refreshNumber() {
        String number = savedNumber == null ? "" : savedNumber;
        setText(number);
        setSelection(number.length());
    }
}
