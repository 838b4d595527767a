/*
 * Shows the pay-people registration fragment from its layout. When the activity is launched from
 * the bottom navigation, it hides the up arrow and copies that flag into dialogDismissed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class P2PRegistrationActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        dialogDismissed = isBottomNavigationMenuItem;
        actionBarWrapper.setDisplayHomeAsUpEnabled(!isBottomNavigationMenuItem);
        actionBarWrapper.setTitle(R.string.navigation_paypeople);
        
        setContentWithFragments(R.layout.p2p_registration_activity_layout, new int[]{R.id.fragment_p2p_registration}, false);
    }
    
    @Override
    public final boolean onActionItemSelected(final int itemId)
    {
        if (android.R.id.home == itemId)
        {
            // Hides the keyboard before super handles home; every item id still reaches super.
            hideKeyboard();
        }
        return super.onActionItemSelected(itemId);
    }
}
