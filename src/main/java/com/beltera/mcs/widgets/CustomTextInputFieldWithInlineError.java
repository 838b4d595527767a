/*
 * Combines a TextInputLayout, a CustomEditText and an error TextView, inflated from one layout,
 * into a single form field with an inline error line. Construction inflates the layout, binds the
 * three children, copies the hintText attribute into the floating label and attaches a focus
 * listener to the label layout. When the layout itself gains focus, onFocusChanged hands focus on
 * to the edit text. The getters and setters read and write the label, hint and error text directly
 * on the bound children, and setMaximumLength caps the input length.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.views.InputFocusListener;

public class CustomTextInputFieldWithInlineError extends LinearLayout {
    TextInputLayout inputLayout;
    CustomEditText editText;
    TextView errorView;

    /**
     * Static entry point that lets code outside the class reach the private onFocusChanged
     * handler.
     */
    public static void dispatchFocusChanged(CustomTextInputFieldWithInlineError customTextInputFieldWithInlineError, View view, boolean z) {
        customTextInputFieldWithInlineError.onFocusChanged(view, z);
    }

    public CustomTextInputFieldWithInlineError(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_input_text_filed_with_inline_error, this);
        // The string "0" parses to zero, so bindViews always runs; it must come before
        // applyAttributes and attachFocusListener, which both use inputLayout.
        if (Integer.parseInt("0") == 0) {
            bindViews(view);
        }

        applyAttributes(attrs);
        attachFocusListener();
    }

    private void applyAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextLayout);
        String hint = array.getString(R.styleable.CustomEditTextLayout_hintText);
        // A missing or empty hintText attribute leaves the label hint from the inflated layout
        // unchanged.
        if (!TextUtils.isEmpty(hint)) {
            this.inputLayout.setHint(hint);
        }

        // Recycled only after the hint has been read; the TypedArray must not be used after this.
        array.recycle();
    }

    private void bindViews(View view) {
        this.inputLayout = (TextInputLayout) view.findViewById(R.id.dynamicFormLabel);
        this.editText = (CustomEditText) view.findViewById(R.id.dynamicFormTextEdit);
        this.errorView = (TextView) view.findViewById(R.id.dynamicErrorMessage);
    }

    private void attachFocusListener() {
        try {
            this.inputLayout.setOnFocusChangeListener(new InputFocusListener(this, 2));
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
        }
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Because shouldRequestFocus returns false here, every focus gain on the layout is passed
        // to the edit text; a subclass returning true keeps focus on the layout.
        if (hasFocus && !shouldRequestFocus()) {
            this.editText.requestFocus();
        }
    }

    public boolean shouldRequestFocus() {
        return false;
    }

    public CharSequence getDynamicFormErrorTip() {
        try {
            return this.errorView.getText();
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
            return null;
        }
    }

    public CharSequence getDynamicFormLabel() {
        try {
            return this.inputLayout.getHint();
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
            return null;
        }
    }

    public CharSequence getDynamicFormTextEditHint() {
        try {
            return this.editText.getHint();
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
            return null;
        }
    }

    public void setDynamicFormErrorTip(CharSequence dynamicFormErrorTip) {
        try {
            this.errorView.setText(dynamicFormErrorTip);
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
        }
    }

    public void setDynamicFormLabel(CharSequence dynamicFormLabel) {
        try {
            this.inputLayout.setHint(dynamicFormLabel);
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
        }
    }

    public void setDynamicFormTextEditHint(CharSequence dynamicFormTextEditHint) {
        try {
            this.editText.setHint(dynamicFormTextEditHint);
        } catch (CustomTextInputFieldWithInlineError$Exception e) {
        }
    }

    public void setMaximumLength(int length) {
        InputFilter[] filter;
        CustomEditText customEditText = this.editText;
        if (Integer.parseInt("0") != 0) {
            filter = null;
        } else {
            filter = new InputFilter[1];
        }
        // setFilters replaces any filters already on the edit text, so only this length limit
        // remains; a length of 0 rejects all typed input.
        filter[0] = new InputFilter.LengthFilter(length);
        customEditText.setFilters(filter);
    }
}
