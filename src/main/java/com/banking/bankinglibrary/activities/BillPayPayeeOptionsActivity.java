/*
 * Hosts the payee options fragment under the payee details title, with the logout control shown.
 * The up arrow keeps the state the base controller gives it.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeOptionsActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarHelper.setTitleRes(R.string.bill_pay_payee_details_screen_title);
        setContentWithFragments(R.layout.bill_pay_payee_options_activity, new int[]{R.id.bill_pay_payee_options_fragment}, false);
        setLogoutVisibility(View.VISIBLE);
	}
}
