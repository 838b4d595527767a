package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.banking.bankinglibrary.utils.Utils;

import events.AmountSelectedEvent;

/**
 * The amount field of a mobile cash withdrawal. Each amount the user types is told to the screen
 * as the text entered; an amount the screen sets is not.
 */
public class MCWAmountView extends AppCompatEditText implements TextWatcher {

    private boolean settingAmount;

    public MCWAmountView(Context context) {
        this(context, null);
    }

    public MCWAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(this);
    }

    /** Shows the amount; 0 leaves the field empty. */
    public void setAmount(float amount) {
        settingAmount = true;
        setText(amount == 0 ? "" : String.valueOf(amount));
        settingAmount = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!settingAmount) {
            Utils.getEventBus().post(new AmountSelectedEvent(s.toString()));
        }
    }
}
