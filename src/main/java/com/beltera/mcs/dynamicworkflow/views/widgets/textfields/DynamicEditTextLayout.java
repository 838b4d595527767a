/*
 * Wraps one CustomTextInputEditText in a floating-label layout and passes value, validation, text
 * and keyboard-option calls on to it, with each call guarded against a null field. The
 * StateParameterModel in the layout's tag is mapped to a StateParameterName, which tells whether
 * the field is an autofill name field or a one-time-passcode field. With no field, the layout
 * reads as valid, not read-only, and with a null value.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A floating-label layout around one workflow text field. Value, validation and keyboard calls go
 * to the wrapped field; the layout's tag holds the parameter it shows (set by its creator).
 */
public class DynamicEditTextLayout extends TextInputLayout implements ValidatableWidget {

    private final CustomTextInputEditText editText;

    public DynamicEditTextLayout(Context context, CustomTextInputEditText editText) {
        super(context);
        this.editText = editText;
        if (editText != null) {
            // A view can have only one parent, and addView throws if the child already has one, so
            // the field is first taken out of any earlier container.
            if (editText.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) editText.getParent()).removeView(editText);
            }
            addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The field may be filled in for the user: the full name or name-on-account fields. */
    public boolean isAutoFillEnabled() {
        StateParameterName name = paramName();
        return name == StateParameterName.FULL_NAME || name == StateParameterName.NAME_ON_ACCOUNT;
    }

    /** The field takes a one-time passcode. */
    public boolean isOtpInput() {
        // The field's own OTP flag is checked first; the tag's parameter name is read only when
        // that flag is off.
        if (editText != null && editText.isOTPView()) {
            return true;
        }
        StateParameterName name = paramName();
        return name == StateParameterName.OTP || name == StateParameterName.DIGIT_MFA_OTP
                || name == StateParameterName.RESET_OTP || name == StateParameterName.FORGOT_PASSD_OTP;
    }

    private StateParameterName paramName() {
        Object tag = getTag();
        // Any tag other than a StateParameterModel, including no tag, gives null. Null matches
        // none of the names, so both checks above return false.
        if (tag instanceof StateParameterModel) {
            return StateParameterName.get(((StateParameterModel) tag).getStateParamKey());
        }
        return null;
    }

    public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setImeOptions(int imeOptions) {
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    @Override
    public boolean isValid() {
        // A missing field counts as valid.
        return editText == null || editText.isValid();
    }

    @Override
    public boolean isReadOnly() {
        return editText != null && editText.isReadOnly();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        if (editText != null) {
            editText.setSoftKeyboardImeOptions(imeOptions);
        }
    }

    @Override
    public Object getValue() {
        return editText != null ? editText.getValue() : null;
    }

    @Override
    public void setValue(Object value) {
        if (editText != null) {
            editText.setValue(value);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
