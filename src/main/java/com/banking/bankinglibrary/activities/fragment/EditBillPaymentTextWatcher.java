/*
 * Watches an edit field and asks the bill payment edit fragment to recompute its button state
 * after each change.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditBillPaymentTextWatcher implements TextWatcher {

    public final EditBillPaymentFragment fragment;

    public EditBillPaymentTextWatcher(EditBillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This runs once the edit has been applied, so updateButtonState reads the new text.
        fragment.updateButtonState();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        text.toString();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
