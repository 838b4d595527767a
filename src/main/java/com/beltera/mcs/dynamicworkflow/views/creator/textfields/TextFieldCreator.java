/*
 * Builds the text input field for a state parameter, shaped by the StateParameterName its key
 * resolves to. create first sets up a common base: hint, tag, optional flag, a non-empty
 * validator, a Next action and the stored value. It then either returns that base for unknown
 * keys, adjusts it in place for some names, or hands it to a private configure helper that adds
 * length, pattern or ZIP validators, filters and input types. Date parameters skip the base and
 * are built by DatePickerFieldCreator. A static focus helper trims entered text when a field loses
 * focus, then forwards the event to another listener.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datepcikers.DatePickerFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.DashSeparatedTextWatcher;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.NonEmptyTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.PatternTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.ZipCodeValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.utils.OnDotAppUtils;

public class TextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public TextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {

        StateParameterName stateParameterName = StateParameterName.get(stateParameterModel.getStateParamKey());
        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(stateParameterModel.getDisplayLabel());
        customTextInputEditText.setTag(stateParameterModel);
        customTextInputEditText.setOptional(stateParameterModel.isOptionalField());
        // Every field this method returns, except the date ones, carries this non-empty validator;
        // later branches call addValidators again for extra checks.
        Validator[] validators = new Validator[1];
        validators[0] = new NonEmptyTextValidator(customTextInputEditText);
        customTextInputEditText.addValidators(validators);
        customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        customTextInputEditText.setValue(stateParameterModel.getValue());
        // Keys that match no StateParameterName keep just the base setup.
        if (stateParameterName == null)
            return customTextInputEditText;
        switch (stateParameterName) {
            case OTP:
            case DIGIT_MFA_OTP:
            case RESET_OTP:
            case FORGOT_PASSD_OTP:
                return configureOtp(stateParameterModel, customTextInputEditText);
            case EMAIL:
                return configureEmail(stateParameterModel, customTextInputEditText);
            case PHONE_NUMBER:
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case DATE_PICKER:
            case DOB:
            case PLAN_START_DATE:
            case PLAN_END_DATE:
            case AUTO_PAY_START_DATE:
            case DATE_OF_MAKE_PAYMENT:
                // Date parameters are built from scratch by DatePickerFieldCreator, so the base
                // field prepared above is discarded.
                return new DatePickerFieldCreator(context)
                        .create(stateParameterModel);
            case USER_NAME:
            case LAST_NAME:
            case MIDDLE_NAME:
            case FIRST_NAME:
            case STATE:
            case CITY:
            case ADDRESS_LINE1:
            case ADDRESS_LINE2:
            case FORGOT_USERNAME_INPUT:
                // Name and address fields capitalise each word. The length validator and filter
                // are added only when the model asks for length checks; otherwise the non-empty
                // check from the base setup is the only validator.
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                if (stateParameterModel.shouldValidateLength()) {
                    Validator[] lengthValidators= new Validator[1];
                    lengthValidators[0]=new LengthTextValidator(customTextInputEditText,
                            stateParameterModel.getMinLength(), stateParameterModel.getMaxLength());
                    customTextInputEditText.addValidators(lengthValidators);
                    InputFilter filters[] = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
                    customTextInputEditText.setFilters(filters);
                }
                return customTextInputEditText;
            case ZIP:
                return configureZip(stateParameterModel, customTextInputEditText);
            case FULL_SSN:
             return configureFullSsn(customTextInputEditText);
            case SSN:
            case ADD_BANK_ROUTING_NUMBER:
                return configureNumberField(stateParameterModel, customTextInputEditText);
            case AMOUNT:
                // Amount uses a text class with the visible-password variation rather than a
                // number class.
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                );
                break;

            case BANK_ACCOUNT_NUMBER:
            case BANK_ACCOUNT_CONFIRMATION:
            case PAYMENT_MEMO:
            case BANK_NAME:
            case ACCOUNT_NICK_NAME:
            case NAME_ON_ACCOUNT:
                // Bank and memo fields always get the model's min/max length check and a maximum
                // length filter, and are kept on one line.
                InputFilter inputFilters[]=new InputFilter[1];
                inputFilters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
                customTextInputEditText.setFilters(inputFilters);
                customTextInputEditText.setSingleLine(true);
                customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                customTextInputEditText.addValidators(new Validator[]{new LengthTextValidator(customTextInputEditText,
                        stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())});
                break;
            case FULL_NAME:
            case CARD_LOST_REASONS:
            case LOGIN_NAME:
                customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }
        // PHONE_NUMBER, AMOUNT, the bank group, the full-name group and names with no case here
        // all return the base field with any adjustments made above.
        return customTextInputEditText;
    }

    /**
     * Marks the field as an OTP view with a number keypad. The length validator and filter are
     * added only when the model requests length validation.
     */
    private CustomTextInputEditText configureOtp(StateParameterModel stateParameterModel, CustomTextInputEditText editText) {
        if (stateParameterModel.shouldValidateLength()) {
            editText.addValidators(new Validator[]{new LengthTextValidator(editText,
                    stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())});
            InputFilter filters[] = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
            editText.setFilters(filters);
        }
        editText.setOTPView(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;

    }

    /**
     * Adds a pattern check built from the text of the platform's EMAIL_ADDRESS regex, an email
     * keyboard and optional length limits. Returns null if
     * DynamicTextFieldsCreator.ArrayOutOfBoundsException is raised, and create passes that null
     * straight back to its caller.
     */
    private CustomTextInputEditText configureEmail(StateParameterModel stateParameterModel, CustomTextInputEditText customTextInputEditText) {
        try {
            customTextInputEditText.addValidators(new Validator[]{new PatternTextValidator(customTextInputEditText, Patterns.EMAIL_ADDRESS.toString())});
            customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (stateParameterModel.shouldValidateLength()) {
                customTextInputEditText.addValidators(new Validator[]{new LengthTextValidator(customTextInputEditText,
                        stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())});
                InputFilter filters[] = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
                customTextInputEditText.setFilters(filters);
            }
            return customTextInputEditText;
        } catch (DynamicTextFieldsCreator.ArrayOutOfBoundsException exp) {
            return null;
        }
    }

    /**
     * Adds optional length limits and a ZIP validator, then wraps any focus listener already on
     * the field so that leaving the field reports validity.
     */
    private CustomTextInputEditText configureZip(StateParameterModel stateParameterModel, CustomTextInputEditText customTextInputEditText) {
        if (stateParameterModel.shouldValidateLength()) {
            customTextInputEditText.addValidators(new Validator[]{new LengthTextValidator(customTextInputEditText,
                    stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())});
            InputFilter filters[] = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
            customTextInputEditText.setFilters(filters);
        }

        customTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        customTextInputEditText.addValidators(new Validator[]{new ZipCodeValidator(customTextInputEditText)});

        // The existing listener is captured before replacement and called first, so earlier focus
        // behaviour keeps running.
        View.OnFocusChangeListener currentListener = customTextInputEditText.getOnFocusChangeListener();
        customTextInputEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (currentListener != null) {
                currentListener.onFocusChange(view, hasFocus);
            }
            // Leaving the field shows whether the ZIP code is valid.
            if (!hasFocus) {
                // A valid ZIP clears the error with null; an invalid one shows the
                // mandatory-fields message.
                customTextInputEditText.setFieldError(customTextInputEditText.isValid()
                        ? null : context.getString(com.beltera.mcs.R.string.message_mendetory_fields));
            }
        });
        return customTextInputEditText;

    }

    /**
     * On focus loss, replaces the text with its OnDotAppUtils.trimText form only when that form
     * differs, which avoids a needless setText. The passed listener is then called on both gain
     * and loss. The view must be an EditText, or the cast throws ClassCastException.
     */
    private static void trimOnFocusLost(View.OnFocusChangeListener listener, View view, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) view;
            String enteredValue = editText.getText().toString();
            String trimmedValue = OnDotAppUtils.trimText(enteredValue);
            if (!enteredValue.equals(trimmedValue)) {
                editText.setText(trimmedValue);
            }
        }
        if (listener != null) {
            listener.onFocusChange(view, hasFocus);
        }
    }
    /**
     * Gives code outside this class access to the trim-then-forward focus handling.
     */
    public static void handleFocusChange(View.OnFocusChangeListener onFocusChangeListener, View view, boolean hasFocus) {
        trimOnFocusLost(onFocusChangeListener, view, hasFocus);
    }
    /**
     * Used for SSN and bank routing numbers: min/max length validation from the model, a matching
     * length filter and a number keypad. The stored value is written again as text here, after the
     * base setup has already passed it to setValue.
     */
    private CustomTextInputEditText configureNumberField(StateParameterModel stateParameterModel, CustomTextInputEditText customTextInputEditText) {
        Validator[] validators = new Validator[1];
        validators[0] = new LengthTextValidator(customTextInputEditText,
                stateParameterModel.getMinLength(), stateParameterModel.getMaxLength());
        customTextInputEditText.addValidators(validators);
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
        customTextInputEditText.setFilters(filters);
        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (stateParameterModel.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(stateParameterModel.getValue()));
        }
        return customTextInputEditText;
    }
    /**
     * Full SSN ignores the model's lengths and fixes both bounds and the filter at 11 characters.
     * The same DashSeparatedTextWatcher is registered as a text listener and also set as the
     * formatter. Null is returned if DynamicTextFieldsCreator.ArrayOutOfBoundsException is raised.
     */
    private CustomTextInputEditText configureFullSsn(CustomTextInputEditText customTextInputEditText) {
        try {
            customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            Validator[] validators = new Validator[1];
            validators[0] = new LengthTextValidator(customTextInputEditText,
                    11, 11);
            customTextInputEditText.addValidators(validators);
            InputFilter filters[] = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(11);
            customTextInputEditText.setFilters(filters);
            DashSeparatedTextWatcher textWatcher = new DashSeparatedTextWatcher(customTextInputEditText);
            customTextInputEditText.addTextChangedListener(textWatcher);
            customTextInputEditText.setFormatter(textWatcher);
            return customTextInputEditText;
        } catch (DynamicTextFieldsCreator.ArrayOutOfBoundsException exp) {
            return null;
        }
    }
}
