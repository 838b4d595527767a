/*
 * Hosts the cashback rewards fragment from its layout under the rewards title, with nothing added
 * beyond the base controller.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class PRCashBackActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.navigation_rewards);
        
        setContentWithFragments(R.layout.pr_cashback_activity, new int[]{R.id.fragment_PRCashBack}, false);
    }
}
