/*
 * A text field the user cannot type into. Its stored value is a JSON array string of selected
 * destinations, kept apart from the text it shows. The one-argument constructor sets it up as a
 * tap target with a chevron icon, and focus changes are routed to the click handler. isValid
 * counts the entries in the stored array. It sets a mandatory-field error when there are none or
 * the string cannot be parsed.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import util.StringUtils;

public class DestinationSelectField extends CustomTextInputEditText implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Raw selection string returned by getValue and counted by isValid; only setValue changes it,
     * so it stays null until a non-null value arrives.
     */
    String rawValue = null;

    public DestinationSelectField(Context context) {
        super(context);
        init(context);
    }

    public DestinationSelectField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DestinationSelectField(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
    }

    /**
     * Turns off focus in both touch and non-touch modes, so taps reach onClick instead of opening
     * the keyboard; the chevron drawable is placed at the end of the field.
     */
    private void init(Context context) {
        setSingleLine(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setOnEditorActionListener(null);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_gray), null);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any exception from onClick is swallowed, so a focus change never raises an error.
        try {
            onClick(v);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isValid() {
        // Stays 0 when the value is empty or is not a valid JSON array; for example
        // "[\"a\",\"b\"]" gives 2 and passes, while "[]" or "abc" gives 0 and fails.
        int selectedCount = 0;
        // Clears the previous error first, so a field that now passes shows no stale message.
        setFieldError(null);
        // the value is a JSON array of the selected destinations
        if (!StringUtils.isEmpty(rawValue)) {
            try {
                selectedCount = ((ArrayList) JsonUtils.toList(new JSONArray(rawValue))).size();
            } catch (Exception ignore) {
            }
        }
        if (selectedCount <= 0) {
            setFieldError(getContext().getString(R.string.message_mendetory_fields));
            return false;
        }

        return true;
    }

    @Override
    public Object getValue() {
        return rawValue;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        // A null value is ignored and the previous raw value is kept.
        if (value != null)
            rawValue = value.toString();
    }

    /**
     * Changes only the visible text; the value stored by setValue and checked by isValid is
     * unaffected.
     */
    public void setDisplayValue(String text) {
        try {
            setText(text);
        } catch (Exception e) {
        }
    }

    public void setHintText(String message) {
        try {
            setHint(message);
        } catch (Exception e) {
        }
    }
}
