/*
 * Builds a card-number field wrapped in a Material TextInputLayout, with an optional camera scan
 * button, used as a validatable widget in a dynamic workflow form. setupViews inflates the layout
 * and stores the input layout, inner edit text and scan layout. It shows or hides scanning
 * according to the OCR resource flag and forwards focus from the outer layout to the edit text.
 * setFilterAndFormatter always sets up numeric, space-grouped input and stores the grouping
 * watcher as the formatter that getValue prefers. Errors and hints appear on the TextInputLayout
 * rather than on the edit text.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.formatters.SpaceSeparatedTextWatcher;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.views.scancard.ScanCardController;

public class CardNumberView extends RelativeLayout implements ValidatableWidget {
    /**
     * Holds the floating hint and the error text; setFieldError and setHintText write here instead
     * of to the edit text.
     */
    private TextInputLayout inputLayout;
    private CustomTextInputEditText editText;
    private LinearLayout scanCardLayout;
    /**
     * Created only when the app_ocr_enabled flag is true; otherwise it stays null, and so does
     * getScanCardManager's result.
     */
    private ScanCardController scanCardManager;
    private TextFormatWatcher formatter;

    public CardNumberView(Context context) {
        super(context);
        setupViews(context);
    }

    public CardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CardNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * Integer.parseInt on "0", and on pending once it is set to "0", always gives 0. So the traced
     * path finds card_number, customTextInputEditText and scan_card_layout in that order and
     * stores each one. The nonzero step values only steer toward those branches.
     */
    private void setupViews(Context context) {
        View rootView = View.inflate(context, R.layout.card_number_with_scan_view, this);
        int parseInt = Integer.parseInt("0");
        String pending = "28";
        View view = null;
        String stepFlag;
        int step;
        View inputLayoutView;
        CardNumberView target;
        if (parseInt != 0) {
            stepFlag = "0";
            step = 6;
            rootView = null;
            inputLayoutView = null;
            target = null;
        } else {
            inputLayoutView = rootView.findViewById(R.id.card_number);
            target = this;
            stepFlag = "28";
            step = 8;
        }
        if (step != 0) {
            target.inputLayout = (TextInputLayout) inputLayoutView;
            target = this;
            stepFlag = "0";
            step = 0;
        } else {
            step += 15;
        }
        View editTextView;
        if (Integer.parseInt(stepFlag) != 0) {
            step += 5;
            editTextView = null;
            pending = stepFlag;
        } else {
            editTextView = rootView.findViewById(R.id.customTextInputEditText);
            step += 5;
        }
        if (step != 0) {
            target.editText = (CustomTextInputEditText) editTextView;
            target = this;
            pending = "0";
            step = 0;
        } else {
            step += 15;
        }
        int nextStep;
        View scanLayoutView;
        if (Integer.parseInt(pending) != 0) {
            nextStep = step + 6;
            scanLayoutView = null;
        } else {
            scanLayoutView = rootView.findViewById(R.id.scan_card_layout);
            nextStep = step + 6;
        }
        if (nextStep != 0) {
            target.scanCardLayout = (LinearLayout) scanLayoutView;
            target = this;
        }
        // Only with OCR on is a controller created, the scan layout shown and its click listener
        // attached; otherwise the layout is hidden and scanCardManager stays null.
        if (target.getResources().getBoolean(R.bool.app_ocr_enabled)) {
            ScanCardController scanCardController = new ScanCardController(context);
            if (Integer.parseInt("0") == 0) {
                this.scanCardManager = scanCardController;
                view = this.scanCardLayout;
            }
            view.setVisibility(View.VISIBLE);
            setupScanButton();
        } else {
            this.scanCardLayout.setVisibility(View.GONE);
        }
        // Applies the hint text style from the start; setHintText applies it again before changing
        // the hint.
        this.inputLayout.setHintTextAppearance(R.style.style_text_input);
        // Registered last, after inputLayout is stored, because the listener is set on that field.
        setupFocusListener();
    }

    /**
     * When the outer layout gains focus, this hands focus to the inner edit text so typing goes
     * there, unless isFocusSuppressed returns true. Losing focus does nothing.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!isFocusSuppressed()) {
                this.editText.requestFocus();
            }
        }
    }

    /**
     * Installs one LengthTextValidator whose maximum counts the separators, so maxDigits 16
     * permits 19 characters.
     */
    public void addValidation(int minLength, int maxDigits) {
        CustomTextInputEditText customTextInputEditText = this.editText;
        Validator[] validatorArr;
        if (Integer.parseInt("0") != 0) {
            validatorArr = null;
        } else {
            validatorArr = new Validator[1];
        }
        validatorArr[0] = new LengthTextValidator(this.editText, minLength, spacedLength(maxDigits));
        customTextInputEditText.setValidators(validatorArr);
    }

    // Number of digits plus one separator between each group of four digits.
    private int spacedLength(int digits) {
        // Uses the same grouped length as the entry field. Multiples of four use digits/4 - 1
        // separators, so 8 gives 2 - 1 + 8 = 9. Other counts use digits/4 separators, so 10 gives
        // 2 + 10 = 12 (groups of 4, 4 and 2 digits with two spaces).
        int remainder = digits % 4;
        int offset = 0;
        int length;
        if (remainder == 0) {
            int groups;
            if (Integer.parseInt("0") != 0) {
                groups = digits;
            } else {
                groups = digits / 4;
                offset = 1;
            }
            length = groups - offset + digits;
        } else {
            int groups;
            if (Integer.parseInt("0") != 0) {
                groups = digits;
            } else {
                groups = digits / 4;
                offset = 1;
            }
            length = groups - offset + digits + 1;
        }
        return length;
    }

    /**
     * Static bridge to the private startScan for code outside this class; the view argument is
     * ignored.
     */
    public static void handleScanClick(CardNumberView cardNumberView, View view) {
        cardNumberView.startScan(view);
    }

    private void setupScanButton() {
        try {
            this.scanCardLayout.setOnClickListener(new DispatchingClickListener(this, 14));
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The lambda routes the TextInputLayout's focus changes to onFocusChanged.
     */
    private void setupFocusListener() {
        try {
            this.inputLayout.setOnFocusChangeListener((focusedView, hasFocus) -> onFocusChanged(focusedView, hasFocus));
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * scanCardManager is set only on the OCR path, which is also the only path that attaches the
     * scan click listener.
     */
    private void startScan(View view) {
        try {
            this.scanCardManager.checkCameraPermission();
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public boolean isValid() {
        // Validity comes from the edit text's validators; a failure puts the mandatory-field
        // message on the layout, and a pass clears it.
        boolean valid = this.editText.isValid();
        if (!valid) {
            setFieldError(getContext().getString(R.string.message_mendetory_fields));
        } else {
            setFieldError(null);
        }
        return valid;
    }

    @Override
    public boolean isReadOnly() {
        try {
            return this.editText.isReadOnly();
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Returns false here, so onFocusChanged always forwards focus; a subclass can override it to
     * stop that.
     */
    public boolean isFocusSuppressed() {
        return false;
    }

    /**
     * Clears any error on the edit text first, so only the layout's error shows; a null message
     * clears the layout error as well.
     */
    public void setFieldError(String errorMessage) {
        TextView textView = this.editText;
        if (textView != null) {
            textView.setError(null);
        }
        this.inputLayout.setError(errorMessage);
    }

    @Override
    public View getView() {
        return this;
    }

    public ScanCardController getScanCardManager() {
        return this.scanCardManager;
    }

    /**
     * There is no mask option here. Input is numeric, capped at the grouped length of maxDigits by
     * a single LengthFilter, and grouped by a SpaceSeparatedTextWatcher that also becomes the
     * formatter.
     */
    public void setFilterAndFormatter(int maxDigits) {
        try {
            String flag = "0";
            TextView textView = this.editText;
            int parseInt = Integer.parseInt("0");
            int index = 1;
            String pending = "18";
            int formatStep = 0;
            int step;
            int filterCount;
            String stepFlag;
            // parseInt is 0, so stepFlag goes from "18" to "0", index becomes 0, and formatStep
            // ends at 6. Each nonzero check therefore takes the branch that fills the filter
            // array, sets it and attaches the watcher.
            if (parseInt != 0) {
                stepFlag = "0";
                step = 6;
                filterCount = 0;
            } else {
                textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                step = 14;
                filterCount = 1;
                stepFlag = "18";
            }
            SpaceSeparatedTextWatcher spaceSeparatedTextWatcher = null;
            InputFilter[] inputFilterArr;
            InputFilter[] filterSlots;
            if (step != 0) {
                inputFilterArr = new InputFilter[filterCount];
                stepFlag = "0";
                filterSlots = inputFilterArr;
                step = 0;
            } else {
                step += 13;
                inputFilterArr = null;
                filterSlots = null;
            }
            InputFilter.LengthFilter lengthFilter;
            if (Integer.parseInt(stepFlag) != 0) {
                step += 9;
                lengthFilter = null;
            } else {
                lengthFilter = new InputFilter.LengthFilter(spacedLength(maxDigits));
                step += 7;
                stepFlag = "18";
                index = 0;
            }
            CardNumberView cardNumberView;
            if (step != 0) {
                filterSlots[index] = lengthFilter;
                cardNumberView = this;
                stepFlag = "0";
            } else {
                formatStep = step + 10;
                cardNumberView = null;
                inputFilterArr = null;
            }
            if (Integer.parseInt(stepFlag) != 0) {
                formatStep += 13;
                pending = stepFlag;
            } else {
                cardNumberView.editText.setFilters(inputFilterArr);
                formatStep += 6;
            }
            SpaceSeparatedTextWatcher createdWatcher;
            if (formatStep != 0) {
                createdWatcher = new SpaceSeparatedTextWatcher(this.editText);
            } else {
                flag = pending;
                createdWatcher = null;
            }
            TextView listenerTarget;
            if (Integer.parseInt(flag) != 0) {
                listenerTarget = null;
            } else {
                listenerTarget = this.editText;
                spaceSeparatedTextWatcher = createdWatcher;
            }
            // One watcher instance serves as both the text listener and the stored formatter, so
            // getValue returns its formatted value.
            listenerTarget.addTextChangedListener(spaceSeparatedTextWatcher);
            setFormatter(spaceSeparatedTextWatcher);
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    public void setFormatter(TextFormatWatcher textFormatWatcher) {
        try {
            this.formatter = textFormatWatcher;
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The hint goes on the TextInputLayout, and the inner edit text's hint is set to the empty
     * string so only the floating label shows it. A null hint leaves both unchanged, though the
     * hint style is still applied.
     */
    public void setHintText(String hint) {
        this.inputLayout.setHintTextAppearance(R.style.style_text_input);
        if (hint != null) {
            TextInputLayout textInputLayout = this.inputLayout;
            CardNumberView cardNumberView;
            if (Integer.parseInt("0") != 0) {
                cardNumberView = null;
            } else {
                textInputLayout.setHint(hint);
                cardNumberView = this;
            }
            cardNumberView.editText.setHint("");
        }
    }

    public void setOptional(boolean optional) {
        try {
            this.editText.setOptional(optional);
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        try {
            this.editText.setSoftKeyboardImeOptions(imeOptions);
        } catch (CardNumberView$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void setValue(Object value) {
        // Null clears the text and the layout error; other values are shown via String.valueOf.
        if (value == null) {
            TextView textView = this.editText;
            if (Integer.parseInt("0") == 0) {
                textView.setText("");
            }
            setFieldError(null);
        } else {
            this.editText.setText(String.valueOf(value));
        }
    }

    @Override
    public Object getValue() {
        // The formatter's value wins when one is stored; otherwise this returns the raw edit text
        // as a String, or null if getText returns null.
        TextFormatWatcher textFormatWatcher = this.formatter;
        return textFormatWatcher != null ? textFormatWatcher.getFormattedValue() : this.editText.getText() != null ? this.editText.getText().toString() : null;
    }
}
