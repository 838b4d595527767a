package com.banking.bankinglibrary.activities;

import android.view.View;

import com.beltera.mcs.views.clicktocall.ClickToCallInfoActivity;

/**
 * Click handler chosen by index; the target must be the type that the index's case casts it to.
 * Index 11: the click-to-call screen's call button.
 */
public class IndexedClickListener implements View.OnClickListener {

    private final Object target;
    private final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 11:
                ClickToCallInfoActivity.onConfirmClicked((ClickToCallInfoActivity) target, view);
                break;
            default:
                break;
        }
    }
}
