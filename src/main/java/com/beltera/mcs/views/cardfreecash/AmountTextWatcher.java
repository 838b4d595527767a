/*
 * Keeps the clear button and forward focus order of the other-amount field in step with its text.
 * On each text change it shows the owner's clear button only while the field holds text. It then
 * chains forward focus from the field through the clear button to layout_info when the button is
 * visible, or straight from the field to layout_info when it is not. It reads the owner's views
 * through its static getters.
 */
package com.beltera.mcs.views.cardfreecash;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltera.mcs.R;

class AmountTextWatcher implements TextWatcher {

    /**
     * Activity whose other-amount field and clear button this watcher adjusts; the watcher keeps
     * no other state.
     */
    final CFCSelectCashAmountActivity owner;

    public AmountTextWatcher(CFCSelectCashAmountActivity owner) {
        this.owner=owner;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Integer.parseInt("0") != 0 is always false, so each ternary here resolves to the owner's
        // getter result.
        boolean visible = !(Integer.parseInt("0")!= 0?null:
                CFCSelectCashAmountActivity.getCashOtherInput(owner)).
                getText().toString().isEmpty();
        owner.setViewVisible(Integer.parseInt("0")!= 0? false:visible,
                CFCSelectCashAmountActivity.getClearTextButton(owner));
        // Reads the visibility back instead of reusing the flag, so the focus chain follows
        // whatever setViewVisible actually applied.
        if ((Integer.parseInt("0")!= 0?null:CFCSelectCashAmountActivity.getClearTextButton(owner)).getVisibility()
                == View.VISIBLE) {
            (Integer.parseInt("0")!= 0?null:
                    CFCSelectCashAmountActivity.getCashOtherInput(owner)).setNextFocusForwardId((
                    Integer.parseInt("0")!= 0?
                            0:
                            CFCSelectCashAmountActivity.getClearTextButton(owner).getId()));
            (Integer.parseInt("0")!= 0?null:
                    CFCSelectCashAmountActivity.getClearTextButton(owner)).setNextFocusForwardId(R.id.layout_info);
        } else {
            (Integer.parseInt("0")!= 0?null:
                    CFCSelectCashAmountActivity.getCashOtherInput(owner)).setNextFocusForwardId(R.id.layout_info);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
