package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.banking.bankinglibrary.components.PhoneNumberEditText;

/**
 * The phone number field of the banking screens. What the user types is kept in
 * {@link #savedNumber}, shared by every instance, so a recreated screen shows it again.
 */
public class PhoneTextView extends PhoneNumberEditText {

    /** The number typed last; a screen that starts afresh clears it. */
    public static String savedNumber = "";

    public PhoneTextView(Context context) {
        this(context, null);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void afterNumberChanged(Editable s) {
        savedNumber = s.toString();
    }

    /** Shows the saved number. */
    public void refreshNumber() {
        String number = savedNumber == null ? "" : savedNumber;
        setText(number);
        setSelection(number.length());
    }
}
