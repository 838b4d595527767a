/*
 * Wraps a Material TextInputLayout and a CustomTextInputEditText as a generic validatable text
 * input for workflow forms, inflated from workflow_input_field. Setup stores both children,
 * applies an optional hintText XML attribute to the layout, and installs a focus listener that
 * passes focus from the layout to the edit text. Validation delegates to the edit text and reports
 * the required-field message on the layout. Values go in and out as plain strings, with no
 * formatter.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;

public class CustomEditTextLayout extends LinearLayout implements ValidatableWidget {

    private CustomTextInputEditText editText;
    private TextInputLayout inputLayout;

    public CustomEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public CustomEditTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context, attrs);
    }

    /**
     * parseInt is 0 and flag stays "0", so the traced path stores textInputLayout and then
     * customTextInputEditText before reading attributes and wiring focus. Both fields must be set
     * before readHintAttribute and setupFocusListener use them.
     */
    private void setupViews(Context context, AttributeSet attrs) {
        try {
            String flag = "0";
            View root = View.inflate(context, R.layout.workflow_input_field, this);
            int parseInt = Integer.parseInt("0");
            View editTextView = null;
            int step;
            String stepFlag;
            View inputLayoutView;
            CustomEditTextLayout customEditTextLayout;
            if (parseInt != 0) {
                step = 6;
                stepFlag = "0";
                root = null;
                inputLayoutView = null;
                customEditTextLayout = null;
            } else {
                inputLayoutView = root.findViewById(R.id.textInputLayout);
                stepFlag = "1";
                customEditTextLayout = this;
                step = 8;
            }
            if (step != 0) {
                customEditTextLayout.inputLayout = (TextInputLayout) inputLayoutView;
                step = 0;
                customEditTextLayout = this;
            } else {
                step += 5;
                flag = stepFlag;
            }
            if (Integer.parseInt(flag) != 0) {
                step += 12;
            } else {
                editTextView = root.findViewById(R.id.customTextInputEditText);
                step += 14;
            }
            if (step != 0) {
                customEditTextLayout.editText = (CustomTextInputEditText) editTextView;
                customEditTextLayout = this;
            }
            customEditTextLayout.readHintAttribute(attrs);
            setupFocusListener();
        } catch (CustomEditTextLayout$ParseException e) {
        }
    }

    /**
     * Reads hintText from the CustomEditTextLayout styleable in the XML attributes; an absent or
     * empty value keeps the layout's own hint. The TypedArray is recycled once read, as Android
     * requires for arrays from obtainStyledAttributes.
     */
    private void readHintAttribute(AttributeSet attrs) {
        Context context = getContext();
        int parseInt = Integer.parseInt("0");
        String hint = null;
        int step;
        TypedArray typedArray;
        if (parseInt != 0) {
            step = 6;
            typedArray = null;
        } else {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextLayout);
            step = 8;
        }
        if (step != 0) {
            hint = typedArray.getString(R.styleable.CustomEditTextLayout_hintText);
        } else {
            typedArray = null;
        }
        if (!TextUtils.isEmpty(hint)) {
            this.inputLayout.setHint(hint);
        }
        typedArray.recycle();
    }

    private void setupFocusListener() {
        try {
            // FocusChangeDispatcher is given this view. handleFocusChange below is a static entry
            // into the private onFocusChanged for code outside this class.
            this.inputLayout.setOnFocusChangeListener(new FocusChangeDispatcher(this, 0));
        } catch (CustomEditTextLayout$ParseException e) {
        }
    }

    /**
     * Moves focus into the edit text when the layout gains it, unless isFocusSuppressed returns
     * true, which it does not here.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                if (!isFocusSuppressed()) {
                    this.editText.requestFocus();
                }
            }
        } catch (CustomEditTextLayout$ParseException e) {
        }
    }

    @Override
    public boolean isValid() {
        // Validity comes from the edit text's validators; a pass clears the layout error, and a
        // failure shows the mandatory-field message.
        boolean valid = this.editText.isValid();
        if (valid) {
            setFieldError(null);
        } else {
            setFieldError(getContext().getString(R.string.message_mendetory_fields));
        }
        return valid;
    }

    @Override
    public boolean isReadOnly() {
        try {
            return this.editText.isReadOnly();
        } catch (CustomEditTextLayout$ParseException e) {
            return false;
        }
    }

    public boolean isFocusSuppressed() {
        return false;
    }

    /**
     * A null message clears the error shown under the layout.
     */
    public void setFieldError(String errorMessage) {
        try {
            this.inputLayout.setError(errorMessage);
        } catch (CustomEditTextLayout$ParseException e) {
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        try {
            this.editText.setSoftKeyboardImeOptions(imeOptions);
        } catch (CustomEditTextLayout$ParseException e) {
        }
    }

    /**
     * Sets the text and then puts the cursor after the last character, so a 6-character value
     * leaves the selection at index 6.
     */
    private void setText(CharSequence charSequence) {
        TextView textView = this.editText;
        CustomEditTextLayout customEditTextLayout;
        if (Integer.parseInt("0") != 0) {
            customEditTextLayout = null;
        } else {
            textView.setText(charSequence);
            customEditTextLayout = this;
        }
        customEditTextLayout.editText.setSelection(charSequence.length());
    }

    @Override
    public void setValue(Object value) {
        // A null value is ignored, so the current text and error stay, whereas the card fields
        // clear their text on null.
        if (value != null) {
            setText(String.valueOf(value));
        }
    }

    @Override
    public Object getValue() {
        try {
            // Always the raw edit text content, since this widget keeps no formatter.
            return this.editText.getText().toString();
        } catch (CustomEditTextLayout$ParseException e) {
            return null;
        }
    }

    /**
     * Static bridge that lets an outside listener reach the private onFocusChanged for this
     * layout.
     */
    public static void handleFocusChange(CustomEditTextLayout customEditTextLayout, View view, boolean hasFocus) {
        customEditTextLayout.onFocusChanged(view, hasFocus);
    }
}
