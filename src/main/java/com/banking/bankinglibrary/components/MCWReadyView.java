package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.banking.helpers.CurrencyFormatter;

/**
 * The amount waiting at the ATM once a withdrawal is ready, shown as money.
 */
public class MCWReadyView extends AppCompatTextView {

    /** The amount shown, as money. */
    public String amount = "";

    public MCWReadyView(Context context) {
        super(context);
    }

    public MCWReadyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAmountText(float value) {
        amount = CurrencyFormatter.formatCurrency(value);
        setText(amount);
    }
}
