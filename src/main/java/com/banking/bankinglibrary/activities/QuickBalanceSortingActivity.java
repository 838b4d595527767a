package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Orders the accounts that quick balance shows.
 */
public class QuickBalanceSortingActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.quick_balance_sorting_activity, new int[]{R.id.fragment_quick_balance_sorting}, false);
    }
}
