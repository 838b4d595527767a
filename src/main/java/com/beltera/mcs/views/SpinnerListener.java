package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;

class SpinnerListener implements AdapterView.OnItemSelectedListener {
    final TransactionSearchActivity this$0;

    public SpinnerListener(TransactionSearchActivity transactionSearchActivity) {
        this$0 = transactionSearchActivity;
    }

    /**
     * Position 1 shows the option one view and position 2 shows both option two views. Any other
     * position, including 0, hides all three.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this$0.toggleView(i == 1, TransactionSearchActivity.getOptionOneView(this$0));
        this$0.toggleView(i == 2, TransactionSearchActivity.getOptionTwoView(this$0));
        this$0.toggleView(i == 2, TransactionSearchActivity.getOptionTwoSecondView(this$0));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With no selection, all three option views are hidden.
        this$0.toggleView(false, TransactionSearchActivity.getOptionOneView(this$0));
        this$0.toggleView(false, TransactionSearchActivity.getOptionTwoView(this$0));
        this$0.toggleView(false, TransactionSearchActivity.getOptionTwoSecondView(this$0));
    }
}
