/*
 * Builds a masked password field inside a floating-label layout that carries the Material
 * password-toggle icon, and stacks it in a vertical LinearLayout. The optional flag, the filters,
 * the length rule and every ValidatableWidget call except getView go to the inner
 * CustomTextInputEditText. Validity is therefore that field's: its validators run in order, and
 * they are skipped when the field is optional and empty.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A workflow password field: a masked text field in a floating-label layout with a show/hide
 * toggle. Its checks are the field's validators (a length rule from the parameter's limits, unless
 * the field is optional and empty).
 */
public class PasswordView extends LinearLayout implements ValidatableWidget {

    private final TextInputLayout inputLayout;
    private final CustomTextInputEditText editText;

    public PasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inputLayout = new TextInputLayout(context);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        inputLayout.setHintTextAppearance(R.style.style_text_input);
        editText = new CustomTextInputEditText(context);
        // The password input type together with the transformation method shows the text as dots;
        // the layout's end icon switches the transformation to reveal it.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        // The Next action moves focus to the following field; setSoftKeyboardImeOptions can
        // replace it later.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        inputLayout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(String hint) {
        // The hint is put on the layout so it floats above the text, and the field's own hint is
        // cleared so it does not show twice. A null hint leaves both unchanged.
        if (hint != null) {
            inputLayout.setHint(hint);
            editText.setHint("");
        }
    }

    public void setOptional(boolean optional) {
        editText.setOptional(optional);
    }

    public void addValidation(int minimumLength, int maximumLength) {
        // Each call adds another length validator rather than replacing one, so after two calls
        // both validators must accept the text.
        editText.addValidators(new Validator[]{new LengthTextValidator(editText, minimumLength, maximumLength)});
    }

    public void setFilters(InputFilter[] filters) {
        // Replaces the field's whole set of input filters.
        editText.setFilters(filters);
    }

    public CustomTextInputEditText getEditText() {
        return editText;
    }

    @Override
    public boolean isValid() {
        return editText.isValid();
    }

    @Override
    public boolean isReadOnly() {
        return editText.isReadOnly();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        editText.setSoftKeyboardImeOptions(imeOptions);
    }

    @Override
    public Object getValue() {
        return editText.getValue();
    }

    @Override
    public void setValue(Object value) {
        editText.setValue(value);
    }

    @Override
    public View getView() {
        return this;
    }
}
