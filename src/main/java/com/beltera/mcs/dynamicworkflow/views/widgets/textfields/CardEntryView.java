/*
 * Builds a card-number entry field with an optional camera scan button, used as a validatable
 * widget in a dynamic workflow form. The constructors inflate the layout and wire the child views;
 * callers then configure the field through setFilterAndFormatter, addValidation, setHintText and
 * setOptional. setFilterAndFormatter chooses between a space-grouped plain number and a masked,
 * password-style number. When it installs the grouping watcher, it also stores that watcher as the
 * formatter, which getValue then prefers over the raw text. isValid delegates to the inner edit
 * text's validators and shows or clears a required-field error on that edit text.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.ViewClickListener;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.formatters.SpaceSeparatedTextWatcher;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.views.scancard.ScanCardController;

public class CardEntryView extends RelativeLayout implements ValidatableWidget {
    private CustomTextInputEditText editText;
    private LinearLayout scanCardLayout;
    /**
     * Created only when the app_ocr_enabled resource flag is true; otherwise it stays null, and
     * getScanCardManager returns null.
     */
    private ScanCardController scanCardManager;
    /**
     * Set only through setFormatter. It stays null until the unmasked branch of
     * setFilterAndFormatter installs the grouping watcher, and while it is null, getValue returns
     * the raw edit text.
     */
    private TextFormatWatcher formatter;

    public CardEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CardEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    public CardEntryView(Context context) {
        super(context);
        setupViews(context);
    }


    /**
     * Each constructor calls this, so the children are looked up once, right after the layout is
     * inflated into this view. Integer.parseInt("0") is always 0, so each test on it takes the
     * branch that finds views and assigns fields. step becomes 13, and stepFlag becomes "0" before
     * the scan layout is stored.
     */
    private void setupViews(Context context) {
        View rootView = View.inflate(context, R.layout.card_entry_with_scan_view, this);
        int parseInt = Integer.parseInt("0");
        View view = null;
        View editTextView;
        CardEntryView target;
        if (parseInt != 0) {
            rootView = null;
            editTextView = null;
            target = null;
        } else {
            editTextView = rootView.findViewById(R.id.card_entry);
            target = this;
        }
        // Holds card_entry from the inflated layout; every later method reaches the typed text
        // through this field.
        target.editText = (CustomTextInputEditText) editTextView;
        int step;
        String stepFlag;
        if (Integer.parseInt("0") != 0) {
            step = 4;
            stepFlag = "0";
        } else {
            // Passing null clears the edit text's support background tint list.
            this.editText.setSupportBackgroundTintList(null);
            step = 13;
            stepFlag = "27";
        }
        View scanLayoutView;
        CardEntryView owner;
        if (step != 0) {
            scanLayoutView = rootView.findViewById(R.id.scan_card_layout);
            owner = this;
            stepFlag = "0";
        } else {
            scanLayoutView = null;
            owner = null;
        }
        if (Integer.parseInt(stepFlag) == 0) {
            owner.scanCardLayout = (LinearLayout) scanLayoutView;
            owner = this;
        }
        // The scan controller and button exist only when the OCR resource flag is on. The return
        // keeps the layout visible and skips the GONE call below.
        if (owner.getResources().getBoolean(R.bool.app_ocr_enabled)) {
            ScanCardController scanCardController = new ScanCardController(context);
            if (Integer.parseInt("0") == 0) {
                this.scanCardManager = scanCardController;
                view = this.scanCardLayout;
            }
            view.setVisibility(View.VISIBLE);
            setupScanButton();
            return;
        }
        this.scanCardLayout.setVisibility(View.GONE);
    }

    /**
     * Installs a single LengthTextValidator whose upper bound is the grouped length from
     * spacedLength, because the checked text includes separators; for example, maxDigits 16 allows
     * up to 19 characters.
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
        int length = 0;
        try {
            // Digits are counted in groups of four. A multiple of four has digits/4 - 1
            // separators, so 16 gives 4 - 1 + 16 = 19. Otherwise the trailing partial group adds
            // one more, giving digits/4 separators, so 19 gives 4 + 19 = 23. A value of 0 yields
            // -1.
            int remainder = digits % 4;
            int offset = 1;
            if (remainder == 0) {
                if (Integer.parseInt("0") != 0) {
                    offset = 0;
                    length = digits;
                } else {
                    length = digits / 4;
                }
                length = length - offset + digits;
            } else {
                int groupOffset;
                if (Integer.parseInt("0") != 0) {
                    groupOffset = 0;
                    length = digits;
                } else {
                    length = digits / 4;
                    groupOffset = 1;
                }
                length = length - groupOffset + digits + 1;
            }
        } catch (CardEntryView$NullPointerException e) {
        }
        return length;
    }

    /**
     * Static bridge to the private startScan, so a listener object outside this class can start a
     * scan; the view argument is not used.
     */
    public static void handleScanClick(CardEntryView cardEntryView, View view) {
        cardEntryView.startScan(view);
    }

    /**
     * Called from setupViews only on the OCR-enabled path, after scanCardLayout has been stored.
     */
    private void setupScanButton() {
        try {
            this.scanCardLayout.setOnClickListener(new ViewClickListener(this, 10));
        } catch (CardEntryView$NullPointerException e) {
        }
    }

    /**
     * Asks the scan controller to check camera permission. scanCardManager is non-null only when
     * setupViews saw the OCR flag on, which is also the only case where the click listener is
     * attached.
     */
    private void startScan(View view) {
        try {
            this.scanCardManager.checkCameraPermission();
        } catch (CardEntryView$NullPointerException e) {
        }
    }

    @Override
    public boolean isValid() {
        try {
            // The result also drives the visible error: a failure sets the mandatory-field message
            // on the edit text and a pass clears it with null, so each call refreshes the error
            // state.
            boolean valid = this.editText.isValid();
            if (!valid) {
                setFieldError(getContext().getString(R.string.message_mendetory_fields));
            } else {
                setFieldError(null);
            }
            return valid;
        } catch (CardEntryView$NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean isReadOnly() {
        try {
            return this.editText.isReadOnly();
        } catch (CardEntryView$NullPointerException e) {
            return false;
        }
    }

    /**
     * A null message clears the error; nothing happens when the edit text field is null.
     */
    public void setFieldError(String errorMessage) {
        TextView textView = this.editText;
        if (textView != null) {
            textView.setError(errorMessage);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public ScanCardController getScanCardManager() {
        return this.scanCardManager;
    }

    /**
     * Chooses the input mode from the cardNumberMask resource flag. With the mask off, the field
     * takes numbers only, gets one LengthFilter at the grouped length (16 digits gives 19
     * characters), and gets a SpaceSeparatedTextWatcher that is also stored as the formatter. With
     * the mask on, the field takes hidden numeric password input capped at maxDigits raw
     * characters, and the formatter field is left as it was.
     */
    public void setFilterAndFormatter(int maxDigits) {
        boolean maskDisabled = !getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled);
        if (maskDisabled) {
            int step = 11;
            int index = 1;
            String pending = "33";
            int formatStep = 0;
            String flag = "0";
            CustomTextInputEditText listenerTarget = null;
            TextView textView = this.editText;
            int filterCount;
            String stepFlag;
            // Integer.parseInt("0") is 0, so the else branches run. Traced through, filterCount is
            // 1, index ends at 0, stepFlag returns to "0" before setFilters, and formatStep
            // reaches 13, so the watcher is always created and attached on this path.
            if (Integer.parseInt("0") != 0) {
                filterCount = 0;
                stepFlag = "0";
            } else {
                textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                filterCount = 1;
                stepFlag = "33";
                step = 8;
            }
            InputFilter[] inputFilterArr;
            InputFilter[] appliedFilters;
            if (step != 0) {
                inputFilterArr = new InputFilter[filterCount];
                appliedFilters = inputFilterArr;
                step = 0;
                stepFlag = "0";
            } else {
                step += 14;
                inputFilterArr = null;
                appliedFilters = null;
            }
            InputFilter.LengthFilter lengthFilter;
            if (Integer.parseInt(stepFlag) != 0) {
                step += 15;
                lengthFilter = null;
            } else {
                lengthFilter = new InputFilter.LengthFilter(spacedLength(maxDigits));
                step += 4;
                stepFlag = "33";
                index = 0;
            }
            CardEntryView target;
            if (step != 0) {
                inputFilterArr[index] = lengthFilter;
                target = this;
                stepFlag = "0";
            } else {
                formatStep = step + 8;
                target = null;
                appliedFilters = null;
            }
            if (Integer.parseInt(stepFlag) != 0) {
                formatStep += 8;
                pending = stepFlag;
            } else {
                // appliedFilters is the same one-element array just filled with the grouped-length
                // filter, so it replaces the edit text's earlier filters.
                target.editText.setFilters(appliedFilters);
                formatStep += 13;
            }
            SpaceSeparatedTextWatcher spaceSeparatedTextWatcher;
            if (formatStep != 0) {
                spaceSeparatedTextWatcher = new SpaceSeparatedTextWatcher(this.editText);
            } else {
                flag = pending;
                spaceSeparatedTextWatcher = null;
            }
            if (Integer.parseInt(flag) != 0) {
                spaceSeparatedTextWatcher = null;
            } else {
                listenerTarget = this.editText;
            }
            // The same watcher instance is both the text listener and the formatter, so getValue
            // reads the watcher's formatted value rather than the spaced text.
            listenerTarget.addTextChangedListener(spaceSeparatedTextWatcher);
            setFormatter(spaceSeparatedTextWatcher);
            return;
        }
        // Masked entry: numeric password input limited to the raw digit count.
        int step = 15;
        String pending = "33";
        String flag = "0";
        InputFilter[] inputFilterArr = null;
        TextView textView = this.editText;
        String stepFlag;
        CardEntryView target;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            stepFlag = "0";
            target = null;
        } else {
            // Combines the number class with the password variation; the transformation method set
            // next is what draws the digits as dots.
            textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            target = this;
            stepFlag = "33";
        }
        if (step != 0) {
            target.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            step = 0;
            stepFlag = "0";
        } else {
            step += 12;
        }
        int nextStep;
        InputFilter.LengthFilter lengthFilter;
        if (Integer.parseInt(stepFlag) != 0) {
            nextStep = step + 11;
            lengthFilter = null;
            pending = stepFlag;
        } else {
            // No separators are inserted in this mode, so the cap is the raw digit count rather
            // than spacedLength.
            lengthFilter = new InputFilter.LengthFilter(maxDigits);
            nextStep = step + 8;
        }
        TextView filterTarget;
        if (nextStep != 0) {
            filterTarget = this.editText;
        } else {
            flag = pending;
            filterTarget = null;
            lengthFilter = null;
        }
        if (Integer.parseInt(flag) == 0) {
            inputFilterArr = new InputFilter[1];
        }
        // A one-element array holding only the length filter; setFilters replaces whatever filters
        // the edit text had.
        inputFilterArr[0] = lengthFilter;
        filterTarget.setFilters(inputFilterArr);
    }

    /**
     * Stores the reference only. Attaching the watcher as a text listener is the caller's job, as
     * setFilterAndFormatter does.
     */
    public void setFormatter(TextFormatWatcher textFormatWatcher) {
        try {
            this.formatter = textFormatWatcher;
        } catch (CardEntryView$NullPointerException e) {
        }
    }

    /**
     * A null hint is ignored, and the current hint stays.
     */
    public void setHintText(String hint) {
        if (hint != null) {
            this.editText.setHint(hint);
        }
    }

    public void setOptional(boolean optional) {
        try {
            this.editText.setOptional(optional);
        } catch (CardEntryView$NullPointerException e) {
        }
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        try {
            this.editText.setSoftKeyboardImeOptions(imeOptions);
        } catch (CardEntryView$NullPointerException e) {
        }
    }

    @Override
    public void setValue(Object value) {
        // Null clears both the text and any error. Other values are shown via String.valueOf, so a
        // Long 1234 becomes "1234".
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
        TextFormatWatcher textFormatWatcher = this.formatter;
        // Prefers the formatter's value when one is set; otherwise returns the edit text content
        // as a String, or null if getText returns null.
        return textFormatWatcher != null ? textFormatWatcher.getFormattedValue() : this.editText.getText() != null ? this.editText.getText().toString() : null;
    }
}
