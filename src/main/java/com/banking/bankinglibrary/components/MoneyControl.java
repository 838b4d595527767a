package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.banking.bankinglibrary.tab.components.MyEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The amount field of a money screen: a number field holding an amount with two decimals.
 * enteredText keeps what the user typed, amountText the amount as shown ("0.00" when empty).
 */
public class MoneyControl extends MyEditText {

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

    /**
     * Lets the field take only amounts up to max (plain decimal texts, such as "0" and
     * "99999999.99"); an edit that would leave a larger amount, or one below both min and zero,
     * is refused. Smaller partial entries are let through while the amount is typed.
     */
    public void setMinMaxFilter(final String min, final String max) {
        final BigDecimal low = new BigDecimal(min.trim());
        final BigDecimal high = new BigDecimal(max.trim());
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                String plain = result.replace(",", "").replace("$", "").trim();
                if (plain.isEmpty() || ".".equals(plain)) {
                    return null;
                }
                try {
                    BigDecimal value = new BigDecimal(plain);
                    return value.compareTo(low.min(BigDecimal.ZERO)) >= 0 && value.compareTo(high) <= 0 ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }});
    }
}
