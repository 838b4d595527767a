package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class SRTViewClickListener implements View.OnClickListener {
    public final SRTViewFragment fragment;

    public SRTViewClickListener(SRTViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Every click reports action code 100 to the fragment, whichever view was clicked.
        fragment.onActionSelected(100);
    }
}
