package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The amount field of a money screen: a number field holding an amount with two decimals.
 * enteredText keeps what the user typed, amountText the amount as shown ("0.00" when empty).
 */
public class MoneyControl extends AppCompatEditText {

    public String enteredText = "";
    public String amountText = "0.00";

    public MoneyControl(Context context) {
        this(context, null);
    }

    public MoneyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Shows the amount with two decimals; a text that is no amount shows "0.00".
     */
    public void setAmount(String amount) {
        String text = amount == null ? "" : amount.replace(",", "").replace("$", "").trim();
        try {
            amountText = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP).toPlainString();
            enteredText = text;
        } catch (NumberFormatException e) {
            amountText = "0.00";
            enteredText = "";
        }
        setText(amountText);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
