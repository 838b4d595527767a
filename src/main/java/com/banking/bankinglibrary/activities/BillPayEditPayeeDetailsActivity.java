/*
 * Hosts the payee editing fragment under a localized title with logout shown, and records a use of
 * the edit payee feature each time the screen is created.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayEditPayeeDetailsActivity extends IFSActivityController {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        titleBarHelper.setTitle(Utils.getString(R.string.bill_pay_edit_payee_screen_title));
		setContentWithFragments(R.layout.bill_pay_edit_payee_details_activity, new int[] { R.id.bill_pay_edit_payee_details_fragment }, false);
        setLogoutVisibility(View.VISIBLE);
        // Runs on every onCreate, including recreation after a configuration change, so each of
        // those is counted as a use.
        Utils.trackFeature("edit_payee_feature");
	}
}
