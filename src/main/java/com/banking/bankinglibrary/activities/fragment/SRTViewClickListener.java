package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class SRTViewClickListener implements View.OnClickListener {
    public final SRTViewFragment fragment;

    public SRTViewClickListener(SRTViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Every click opens the fragment's cancel or remove dialog (100), whichever view was clicked.
        fragment.showDialog(100);
    }
}
