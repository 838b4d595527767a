/*
 * Shows bill pay registration. It hides the up arrow when opened as a bottom navigation item,
 * hosts the registration fragment, closes the keyboard on up navigation and picks its navigation
 * entry from the session.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import events.AppSession;

public class BillPayRegistrationActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		titleBarHelper.setDisplayHomeAsUp(!dialogDismissed);
        setContentWithFragments(R.layout.billpay_registration_activity_layout, new int[]{R.id.fragment_billpay_registration}, false);
	}

	@Override
	public final boolean onActionItemSelected(int menuID) {
        // Only the home item closes the keyboard first. Every item, home included, is still passed
        // to the base handler, whose result is returned.
        if (android.R.id.home == menuID) {
			hideKeyboard();
		}
		return super.onActionItemSelected(menuID);
	}

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // The session's bma flag chooses which of the two bill pay entries is reported as current.
        return AppSession.getInstance().bma ? StaticNavigationItem.BMA_BILL_PAY : StaticNavigationItem.BILLPAY;
    }

}
