/*
 * Forwards focus changes on a transaction search field to the activity's static handler. It passes
 * the activity, the num-pad edit text and the text captured at construction, plus the view and its
 * new focus state.
 */
package com.beltera.mcs.views;

import android.text.Editable;
import android.view.View;

import com.beltera.mcs.widgets.CustomEditText;

public final class TransactionSearchFocusListener implements View.OnFocusChangeListener {
    public final TransactionSearchActivity activity;
    public final CustomEditText editText;
    public final CharSequence valueText;

    public TransactionSearchFocusListener(TransactionSearchActivity transactionSearchActivity, CustomEditText currentNumPadEditText, Editable valueText) {
        this.activity = transactionSearchActivity;
        this.editText = currentNumPadEditText;
        // The Editable given here is stored by reference and handed on unchanged at each focus
        // change.
        this.valueText = valueText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        CustomEditText editText = this.editText;
        CharSequence charSequence = this.valueText;
        TransactionSearchActivity.onSearchFieldFocusChanged(activity, editText, charSequence, view, z);
    }
}
