/*
 * A text field for a workflow page that holds a list of validators, an optional flag, a
 * one-time-passcode flag and an optional formatter. getValue returns the formatter's value when a
 * formatter is set, and the text otherwise. isValid checks that value: it passes an optional empty
 * field without running any validator, and otherwise stops at the first validator that rejects it.
 * setFieldError walks up the parents to the nearest floating-label layout so the message shows
 * there. The nested callback refuses every text action mode.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DWF Framework - the text field of a workflow page. Its value is its text (as the formatter gives
 * it, when it has one); it is valid when it is optional and empty, or when each of its validators
 * accepts its value.
 */
public class CustomTextInputEditText extends TextInputEditText implements ValidatableWidget {

    /**
     * Validators run in the order they were added, and the same validator added twice runs twice.
     */
    private final List<Validator> validators = new ArrayList<>();
    private boolean optional;
    private boolean otpView;
    private TextFormatWatcher formatter;

    public CustomTextInputEditText(Context context) {
        super(context);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends after the validators already held; a null array adds nothing.
     */
    public void addValidators(Validator[] newValidators) {
        if (newValidators != null) {
            validators.addAll(Arrays.asList(newValidators));
        }
    }

    public void setValidators(Validator[] newValidators) {
        // Clearing first makes this a replace: after setValidators(null) the field has no
        // validators, and isValid then returns true for any value.
        validators.clear();
        addValidators(newValidators);
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isOptional() {
        return optional;
    }

    /** Marks the field as one that takes a one-time passcode. */
    public void setOTPView(boolean otpView) {
        this.otpView = otpView;
    }

    public boolean isOTPView() {
        return otpView;
    }

    public void setFormatter(TextFormatWatcher formatter) {
        this.formatter = formatter;
    }

    @Override
    public boolean isValid() {
        // The value checked is the formatted one when a formatter is set, so validators see what
        // getFormattedValue returns rather than the raw text.
        Object value = getValue();
        // An optional field whose value is null or empty is valid without asking any validator;
        // for example, optional with text "" gives true even when a length validator is present.
        if (optional && (value == null || TextUtils.isEmpty(value.toString()))) {
            return true;
        }
        // Returns at the first rejection, so later validators are not called.
        for (Validator validator : validators) {
            if (!validator.validate(value)) {
                return false;
            }
        }
        return true;
    }

    /** Shows the message (null clears it) on the surrounding floating-label layout, or on the field. */
    public void setFieldError(String message) {
        android.view.ViewParent parent = getParent();
        // The floating-label layout need not be the direct parent, so the walk goes up until it
        // finds a TextInputLayout or runs out of parents.
        while (parent != null && !(parent instanceof com.google.android.material.textfield.TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((com.google.android.material.textfield.TextInputLayout) parent).setError(message);
        } else {
            // With no such ancestor, the message shows in the field's own error popup.
            setError(message);
        }
    }

    @Override
    public boolean isReadOnly() {
        // Read-only here means disabled only; an enabled field always counts as editable.
        return !isEnabled();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        setImeOptions(imeOptions);
    }

    @Override
    public Object getValue() {
        // The formatter's value takes precedence; the text is read only when no formatter is set.
        if (formatter != null) {
            return formatter.getFormattedValue();
        }
        return getText() == null ? null : getText().toString();
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the current text as it is rather than clearing it; any other value
        // is shown through String.valueOf, so 42 becomes "42".
        if (value != null) {
            setText(String.valueOf(value));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /** Offers no text selection actions (copy, paste ...) on the field. */
    public static class EmptyActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false from the create step cancels the action mode, so no copy or paste
            // bar appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
