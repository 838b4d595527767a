/*
 * Shows or hides the search option views of TransactionSearchActivity to match the spinner
 * selection.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;

class SpinnerListener implements AdapterView.OnItemSelectedListener {
    final TransactionSearchActivity activity;

    public SpinnerListener(TransactionSearchActivity transactionSearchActivity) {
        activity = transactionSearchActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 1 shows only the first option view, and position 2 shows both second-option
        // views. Position 0 or any other position hides all three.
        activity.toggleView(position == 1, TransactionSearchActivity.getOptionOneView(activity));
        activity.toggleView(position == 2, TransactionSearchActivity.getOptionTwoView(activity));
        activity.toggleView(position == 2, TransactionSearchActivity.getOptionTwoSecondView(activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With no selection every option view is hidden, the same result as an unmatched position.
        activity.toggleView(false, TransactionSearchActivity.getOptionOneView(activity));
        activity.toggleView(false, TransactionSearchActivity.getOptionTwoView(activity));
        activity.toggleView(false, TransactionSearchActivity.getOptionTwoSecondView(activity));
    }
}
