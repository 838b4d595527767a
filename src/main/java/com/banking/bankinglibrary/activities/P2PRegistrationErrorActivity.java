/*
 * Hosts the pay-people registration failure fragment, loaded from its layout, under the pay-people
 * title; onCreate is its only override.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class P2PRegistrationErrorActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.navigation_paypeople);
        
        setContentWithFragments(R.layout.p2p_registration_error_activity_layout, new int[]{R.id.fragment_p2p_registration_fail}, false);
    }
}
