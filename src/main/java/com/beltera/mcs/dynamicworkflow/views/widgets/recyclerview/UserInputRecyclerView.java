/*
 * A radio list in which the selected option either carries a fixed amount or lets the user type
 * one into its row. getValue finds the first selected option and returns its amount. As side
 * effects it records the option key on the tagged state model when the option has no value, and
 * flags row errors when typed input is empty, zero or invalid. isValid reruns getValue and reads
 * the inputValid flag it leaves behind. setValue and setFieldError do nothing, so content comes
 * only from the attached adapter.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.RadioListAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInputRecyclerView extends RecyclerView implements ValidatableWidget {


    /**
     * Reset to true at the start of each getValue call and cleared when the selected row's input
     * fails; isValid reads it right after.
     */
    private boolean inputValid = true;

    public UserInputRecyclerView(Context context) {
        super(context);
    }

    public UserInputRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UserInputRecyclerView(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
    }

    @Override
    public boolean isValid() {
        try {
            // Called only for its side effect: it resets and sets inputValid and marks item
            // errors. A NullPointerException, such as a missing tag or row view, or amount text
            // that does not parse as a number counts as invalid.
            getValue();
            if (inputValid) {
                setFieldError(null);
            } else {
                setFieldError(getContext().getString(R.string.message_mendetory_fields));
            }
            return inputValid;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public void setFieldError(String message) {
    }

    @Override
    public void setSoftKeyboardImeOptions(int options) {

    }

    @Override
    public void setValue(Object value) {

    }

    @Override
    public Object getValue() {
        int checkedItemIndex;
        ValueItem checkedItem;
        String amount = null;
        RadioListAdapter adapter;
        List<ValueItem> options = null;
        adapter = (RadioListAdapter) getAdapter();

        // Reset so a failure from an earlier call does not persist.
        inputValid = true;
        if (adapter != null) {
            options = adapter.getItems();
            // Only the first selected option is considered, because the loop breaks after it; with
            // none selected the result is null and inputValid stays true.
            for (int i = 0; i < options.size(); i++) {
                checkedItemIndex = i;
                if (options.get(i).isSelected()) {
                    // For an option without user input, the stored value is cleaned with a pattern
                    // from StringDecoder and returned.
                    if (!options.get(checkedItemIndex).isUserInputAllowed()) {
                        if (options.get(checkedItemIndex).getValue() != null) {
                            amount = options.get(checkedItemIndex).getValue();
                            amount = amount.replaceAll(StringDecoder.decryptStringWithKey(26, "AE1A0/1317131?1T"), "");
                        } else {
                            // With no stored value the key goes to the tagged state model and the
                            // amount stays null; a missing tag throws NullPointerException, which
                            // isValid treats as invalid.
                            saveOptionalValue(options.get(checkedItemIndex).getKey());
                        }
                    } else {
                        checkedItem = options.get(checkedItemIndex);
                        // The key is recorded when the value is null, but the typed amount is
                        // still read below.
                        if (checkedItem.getValue() == null) {
                            saveOptionalValue(options.get(checkedItemIndex).getKey());
                        }

                        // with a header row the child views are shifted by one
                        if ((getChildCount() - 1 > checkedItemIndex) && !TextUtils.isEmpty(adapter.getHeaderText())) {
                            checkedItemIndex++;
                        }
                        // getChildAt returns null for a row that is not attached, which leads to a
                        // NullPointerException caught by isValid.
                        CustomEditText amountInput = getChildAt(checkedItemIndex).findViewById(R.id.text_input1);
                        if (TextUtils.isEmpty(amountInput.getText().toString()) || !isValidAmount(amountInput)) {
                            // Text that parses to zero, such as "0.00", is kept and gets the
                            // valid-amount error. Empty text or other failures clear it and get
                            // the mandatory error. Non-numeric text throws NumberFormatException
                            // here.
                            if (!TextUtils.isEmpty(amountInput.getText()) && Double.parseDouble(amountInput.getText().toString()) == 0) {
                                checkedItem.setOptionalValue(amountInput.getText().toString());
                                checkedItem.setInputError(getContext().getString(R.string.app_text_valid_amount));
                            } else {
                                checkedItem.setOptionalValue(null);
                                checkedItem.setInputError(getContext().getString(R.string.message_mendetory_fields));
                            }
                            // The item is written back and the list refreshed so the row shows its
                            // error.
                            options.set(i, checkedItem);
                            adapter.setItems(options);
                            adapter.notifyDataSetChanged();

                            inputValid = false;
                        } else {
                            // Valid typed text is returned as entered.
                            amount = amountInput.getText().toString();
                        }
                    }
                    break;
                }

            }
        }
        return amount;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stores the key as the optional value on the state model held as this view's tag.
     */
    private void saveOptionalValue(String key) {
        StateParameterModel state = null;
        state = (StateParameterModel) getTag();
        state.setOptionalValue(key);
        setTag(state);
    }

    /**
     * The pattern test runs first, so text that fails it is never parsed; text that matches must
     * also parse to a float above zero, or Float.valueOf throws NumberFormatException.
     */
    public static boolean isValidAmount(CustomEditText amountField) {
        Pattern pattern = Pattern.compile(StringDecoder.decryptStringWithKey(-20, "\u0010)"));
        Matcher matcher = pattern.matcher(amountField.getText().toString());
        return matcher.find() && Float.valueOf(amountField.getText().toString()) > 0;
    }
}
