/*
 * Hosts the cross-sell fragment without a title, and hides the soft keyboard when the home action
 * is chosen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Activity hosting the cross-sell fragment.
 */
public class XSellActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitleVisible(false);
        setContentWithFragments(R.layout.activity_xsell,
                new int[]{R.id.fragment_xsell}, true
        );
    }

    @Override
    public final boolean onActionItemSelected(int id) {
        if (android.R.id.home == id) {
            // The id is still passed to super afterwards, so home keeps its usual handling once
            // the keyboard is hidden.
            hideKeyboard();
        }
        return super.onActionItemSelected(id);
    }
}
