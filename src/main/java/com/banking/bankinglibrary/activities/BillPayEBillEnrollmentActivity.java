/*
 * Hosts the e-bill enrollment fragment in its own layout, titled with the e-bill label, with an up
 * arrow and a visible logout control.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayEBillEnrollmentActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.ebill_enrollment_acitivity_layout, new int[]{R.id.ebill_enrollment_fragment}, false);
        titleBarHelper.setTitleRes(R.string.bill_pay_ebill_label);
        titleBarHelper.setDisplayHomeAsUp(true);
        setLogoutVisibility(View.VISIBLE);
	}
}
