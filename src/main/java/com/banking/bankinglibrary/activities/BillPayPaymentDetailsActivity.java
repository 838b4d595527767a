/*
 * Hosts the payment details fragment under a resource title, showing the up arrow and the title
 * bar before laying out its content.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPaymentDetailsActivity extends IFSActivityController {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.bill_pay_payment_details_title);
        titleBarHelper.setDisplayHomeAsUp(true);
        titleBarHelper.setTitleBarVisibility(View.VISIBLE);
        setContentWithFragments(R.layout.bill_pay_payment_details_activity, new int[] { R.id.fragment_payment_details }, false);
	}
}
