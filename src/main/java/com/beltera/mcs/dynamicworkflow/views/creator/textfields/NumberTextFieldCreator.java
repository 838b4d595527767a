package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.SlashSeparatedTextWatcher;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

/**
 * This class extends from the " ViewCreator& lt; CustomTextInputEditText, StateParameterModel & gt; " and overrides the helper
 * method "create" so it can create numeric objects of type " CustomTextInputEditText " appropriately configured.
 */
public class NumberTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    /**
     * Public constructor of the class
     * @param context The base context of the application
     */
    public NumberTextFieldCreator(Context context) {
        this.context = context;
    }

    /**
     * This CustomTextInputEditText implementation of the helper method "create", create an object of the
     * type "CustomTextInputEditText" and will return it configured appropriately with the one coming
     * through the parameters.
     * @param stateParameterModel The model describing the field
     * @return The configured text field
     */
    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {
        // Stays null until created below; the same instance must be both the text listener and the
        // field's formatter.
        SlashSeparatedTextWatcher slashSeparatedTextWatcher = null;
        CustomTextInputEditText tfText = new CustomTextInputEditText(this.context);
        if (Integer.parseInt("0") == 0) {
            tfText.setHint(stateParameterModel.getDisplayLabel());
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setTag(stateParameterModel);
        }
        if (Integer.parseInt("0") == 0) {
            // Only flags the field as optional; the length validator below is still attached
            // either way.
            tfText.setOptional(stateParameterModel.isOptionalField());
        }
        if (Integer.parseInt("0") == 0) {
            // Validator bounds come from the model, but the input filter below still caps typed
            // text at 5 characters, so a model max above 5 cannot be reached.
            tfText.setValidators(new Validator[]{
                    new LengthTextValidator(tfText, stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())
            });
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // setFilters replaces any filters already on the field, so this length filter is the only
        // one applied.
        InputFilter[] filterArray = new InputFilter[1];
        if (Integer.parseInt("0") == 0) {
            // The limit applies to every edit, including characters the watcher inserts, so an
            // inserted slash counts toward the 5.
            filterArray[0] = new InputFilter.LengthFilter(5);
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setFilters(filterArray);
        }
        if (Integer.parseInt("0") == 0) {
            // Moves focus to the next field instead of closing the keyboard.
            tfText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        if (Integer.parseInt("0") == 0) {
            slashSeparatedTextWatcher = new SlashSeparatedTextWatcher(tfText);
        }
        if (Integer.parseInt("0") == 0) {
            tfText.addTextChangedListener(slashSeparatedTextWatcher);
        }
        // Receives the same watcher registered as a listener above.
        tfText.setFormatter(slashSeparatedTextWatcher);
        return tfText;
    }

}
