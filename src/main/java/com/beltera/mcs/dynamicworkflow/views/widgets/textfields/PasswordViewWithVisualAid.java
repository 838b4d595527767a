/*
 * Builds a password entry widget from an inflated layout: a text field inside a floating-label
 * layout, a show/hide label, and a non-scrolling list of password guidelines. isValid checks the
 * text against the app's password pattern and reports the message on the outer layout rather than
 * on the field. Guidelines passed to setPwdGuideLines are one list shared by the adapter and a
 * text watcher; the watcher re-marks them on each edit and asks the adapter to redraw. Most
 * setters and getters forward to the inner edit text, which every constructor sets up through
 * initViews.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.usermgmt.GuideLine;
import com.beltera.mcs.views.usermgmt.PwdGuideLinesAdapter;

import java.util.List;

public class PasswordViewWithVisualAid extends RelativeLayout implements ValidatableWidget {

    /**
     * Outer floating-label layout; it receives focus events and shows the validation errors for
     * the field.
     */
    private TextInputLayout inputLayout;

    /**
     * The edit text.
     */
    private CustomTextInputEditText editText;

    /**
     * Created in initViews with no items, so it shows nothing until setPwdGuideLines supplies a
     * list.
     */
    private PwdGuideLinesAdapter guidelinesAdapter;

    /**
     * Instantiates a new password view.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public PasswordViewWithVisualAid(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PasswordViewWithVisualAid(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Instantiates a new password view.
     *
     * @param context the context
     */
    public PasswordViewWithVisualAid(final Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, so the later findViewById calls resolve its
     * children. The field starts masked: text class with password variation plus a
     * PasswordTransformationMethod, and the IME action moves on to the next field.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.password_with_visual_aid, this);

        inputLayout = findViewById(R.id.text_input_password);
        editText = findViewById(R.id.text_password);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        TextView pwdShowTextView = findViewById(R.id.pwd_show_text);

        editText.addTextChangedListener(new OnDotAppUtils.TextChangeWatcher(context, editText));
        // Tapping the show/hide label flips masking through togglePasswordVisibility.
        pwdShowTextView.setOnClickListener(view -> PasswordViewWithVisualAid.this.togglePasswordVisibility(context, pwdShowTextView, view));

        inputLayout.setHintTextAppearance(R.style.style_text_input);

        setFocusListener();

        RecyclerView recyclerView = findViewById(R.id.pwd_guidelines_recyclerView);
        guidelinesAdapter = new PwdGuideLinesAdapter(context);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(guidelinesAdapter);
    }

    /**
     * Reads the current state from the label: if it equals the show string, ignoring case, the
     * password is revealed and the label becomes hide; otherwise masking is restored and the label
     * becomes show. Either way the soft keyboard is hidden first and the cursor is placed after
     * the last character.
     */
    private void togglePasswordVisibility(Context context, TextView show, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(3, "jjussWdo\u007fdbj"));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (show.getText().toString().equalsIgnoreCase(context.getString(R.string.show))) {
            show.setText(R.string.hide);
            show.setContentDescription(context.getString(R.string.hide_button));
            // A null transformation method shows the characters as typed.
            this.editText.setTransformationMethod(null);
            if (editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
        } else {
            show.setText(R.string.show);
            show.setContentDescription(context.getString(R.string.show_button));
            this.editText.setTransformationMethod(new PasswordTransformationMethod());
            if (editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Focus landing on the outer layout is forwarded to the inner field; loss of focus is ignored.
     */
    private void onEditFocusChange(View widget, boolean hasFocus){
        if (hasFocus && !isFocusSuppressed()) {
            editText.requestFocus();
        }
    }

    @Override
    public boolean isReadOnly() {
        // Reports false when the field throws PasswordViewWithVisualAid$ParseException.
        try { return editText.isReadOnly(); } catch (PasswordViewWithVisualAid$ParseException e) { return false; }
    }

    /**
     * Adds the length validator.
     *
     * @param minimumLength the minimum length
     * @param maximumLength the maximum length
     */
    public void addLengthValidator(final int minimumLength, final int maximumLength) {
        // Wraps a LengthTextValidator bound to the field in a one-element array and adds it to the
        // field's validators, with the bounds passed as given.
        editText.addValidators(new Validator[]{new LengthTextValidator(editText, minimumLength, maximumLength)});
    }

    @Override
    public boolean isValid() {
        // Fails on null text, empty text, or text that does not fully match the pattern from
        // ViewConstants.getPasswordPattern(). The message is shown on the layout.
        if (editText.getText() == null || (editText.getText() != null && editText.getText().toString().isEmpty())
                || (editText.getText() != null && editText.getText().toString().length() > 0
                && !editText.getText().toString().matches(ViewConstants.getPasswordPattern()))) {
            setFieldError(getContext().getString(R.string.message_enter_valid_pwd));
            return false;
        }
        // A passing check clears any error left by an earlier failed one.
        setFieldError(null);
        return true;
    }

    private void setFocusListener() {
        // The listener goes on the outer layout, not on the edit text; onEditFocusChange then
        // passes focus inward.
        try { inputLayout.setOnFocusChangeListener(this::onEditFocusChange); } catch (PasswordViewWithVisualAid$ParseException ignored) { }
    }

    /**
     * Checks if is focus suppressed.
     *
     * @return true, if is focus suppressed
     */
    public boolean isFocusSuppressed() {
        // Fixed at false, so onEditFocusChange forwards focus on every gain.
        return false;
    }

    /**
     * Gets the edit text.
     *
     * @return the edit text
     */
    public CustomTextInputEditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return this.inputLayout;
    }

    @Override
    public Object getValue() {
        try {
            // Returns the current text as a String, or null when the editable is null or the field
            // throws PasswordViewWithVisualAid$ParseException.
            return editText.getText() != null? editText.getText().toString() : null;
        } catch (PasswordViewWithVisualAid$ParseException e) {
            return null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Sets the field error.
     *
     * @param errorMsg the new field error
     */
    public void setFieldError(final String errorMsg) {
        // The field's own error is cleared so the message appears only once, on the outer layout;
        // passing null clears the layout's error too. With no field, only the layout is updated.
        if (editText != null) {
            editText.setError(null);
            inputLayout.setError(errorMsg);
        } else {
            inputLayout.setError(errorMsg);
        }
    }

    /**
     * Sets the filters.
     *
     * @param filters the new filters
     */
    public void setFilters(final InputFilter[] filters) {
        try { editText.setFilters(filters); } catch (PasswordViewWithVisualAid$ParseException e) { return; }
    }

    /**
     * Sets the hint text.
     *
     * @param hint the new hint text
     */
    public void setHintText(final String hint) {
        // The hint appearance is reapplied on every call. A non-null hint goes to the layout's
        // floating label and the field's own hint is emptied so the two don't overlap; null leaves
        // both hints unchanged.
        inputLayout.setHintTextAppearance(R.style.style_text_input);
        if (hint != null) {
            inputLayout.setHint(hint);
            editText.setHint("");
        }
    }

    /**
     * Sets the optional.
     *
     * @param optional the new optional
     */
    public void setOptional(final boolean optional) {
        try { editText.setOptional(optional); } catch (PasswordViewWithVisualAid$ParseException e) { return; }
    }

    /**
     * The adapter and the new watcher hold the same list, so the valid flags the watcher sets are
     * what the adapter redraws. Each call adds another watcher to the field.
     */
    public void setPwdGuideLines(List<GuideLine> pwdGuideLines) {
        guidelinesAdapter.setItems(pwdGuideLines);
        guidelinesAdapter.notifyDataSetChanged();
        editText.addTextChangedListener(
                new PasswordGuidelinesWatcher(editText, pwdGuideLines, guidelinesAdapter));
    }

    public void setPwdText(String text) {
        try { editText.setText(text); } catch (PasswordViewWithVisualAid$ParseException e) { return; }
    }

    @Override
    public void setSoftKeyboardImeOptions(final int keyboardVisibility) {
        try { editText.setSoftKeyboardImeOptions(keyboardVisibility); } catch (PasswordViewWithVisualAid$ParseException e) { return; }
    }

    @Override
    public void setValue(Object value) {
        // Null empties the field and clears the error; any other value is shown via
        // String.valueOf, e.g. Integer 1234 becomes "1234", and the current error is left as it
        // is.
        if (value == null) {
            editText.setText("");
            setFieldError(null);
        } else {
            editText.setText(String.valueOf(value));
        }
    }

    /**
     * Layout manager for the guideline list that reports no vertical scrolling, so the list itself
     * never scrolls.
     */
    public static class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false; // disable vertical scrolling
        }
    }

    /**
     * Keeps the guideline list in step with the typed text: onTextChanged sets each guideline's
     * valid flag and afterTextChanged redraws the adapter.
     */
    public static class PasswordGuidelinesWatcher implements TextWatcher {

        CustomTextInputEditText editText;
        List<GuideLine> guidelines;

        PwdGuideLinesAdapter adapter;

        public PasswordGuidelinesWatcher(CustomTextInputEditText editText, List<GuideLine> pwdGuideLines,
                                         PwdGuideLinesAdapter adapter) {
            this.editText = editText;
            this.guidelines = pwdGuideLines;
            this.adapter = adapter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            try {
                // Makes the cursor visible whenever an edit is about to be applied.
                editText.setCursorVisible(true);
            } catch (PasswordViewWithVisualAid$ParseException e) {
                //do nothing
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only guidelines whose isMet() is true are re-checked; the others keep their current
            // flag. getHint() is used as a regular expression that must match the whole text: with
            // a hint of .*[0-9].*, "abc1" sets the flag and "abc" clears it.
            if (s != null && s.length() > 0) {
                for (GuideLine guideline : guidelines) {
                    if (guideline.isMet()) {
                        try {
                            if (s.toString().matches(guideline.getHint())) {
                                guideline.setValid(true);
                            } else {
                                guideline.setValid(false);
                            }
                        } catch (Exception e) {
                            // A hint that is not a valid pattern throws, and that guideline is
                            // marked invalid.
                            guideline.setValid(false);
                        }
                    }
                }
            } else {
                for (GuideLine guideline : guidelines) {
                    // Incase of empty text, all the guidelines are reset to invalid
                    guideline.setValid(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keep the cursor at the end of the text
            editText.setSelection(editText.getText().length());
            // The same list is handed back before notifyDataSetChanged so every row reflects the
            // flags just set.
            adapter.setItems(guidelines);
            adapter.notifyDataSetChanged();
        }
    }

}
