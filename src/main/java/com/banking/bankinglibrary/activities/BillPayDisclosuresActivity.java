/*
 * Shows the bill pay disclosures screen. It sets up the title bar and inflates the layout with no
 * fragment ids. It then builds a BillPayDisclosuresFragment in code and places it in the layout's
 * container, passing the activity title as its SCREEN_TITLE argument.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import events.AppSession;

public class BillPayDisclosuresActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The up arrow is hidden when the screen is opened as a bottom navigation item. A missing
		// extra defaults to false, so the arrow is then shown.
		dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		titleBarHelper.setDisplayHomeAsUp(!dialogDismissed);
		titleBarHelper.setTitleBarVisibility(View.VISIBLE);
		setContentWithFragments(R.layout.bill_pay_disclosures_activity, null, false);
        BillPayDisclosuresFragment fragment = new BillPayDisclosuresFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_TITLE", getActivityTitle());
        fragment.setArguments(bundle);
		addFragmentToStack(fragment, R.id.bill_pay_disclosures_fragment);
	}

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        return AppSession.getInstance().bma ? StaticNavigationItem.BMA_BILL_PAY : StaticNavigationItem.BILLPAY;
    }

}
