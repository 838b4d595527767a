package com.beltera.mcs.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field for an amount: it takes digits with one decimal point and keeps at most two digits
 * after the point. With formatAsAmount off (subclasses such as the search field) it is a plain
 * one-line text field.
 */
public class AmountEditText extends AppCompatEditText {

    protected boolean formatAsAmount = true;
    private TextWatcher amountWatcher;

    public AmountEditText(Context context) {
        super(context);
        initialize();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void initialize() {
        applyInputSettings();
    }

    /** Applies the input type and the amount formatting for the current formatAsAmount. */
    public void applyInputSettings() {
        setSingleLine(true);
        if (amountWatcher != null) {
            removeTextChangedListener(amountWatcher);
            amountWatcher = null;
        }
        if (!formatAsAmount) {
            setInputType(InputType.TYPE_CLASS_TEXT);
            return;
        }
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int point = s.toString().indexOf('.');
                if (point >= 0 && s.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                }
            }
        };
        addTextChangedListener(amountWatcher);
    }
}
