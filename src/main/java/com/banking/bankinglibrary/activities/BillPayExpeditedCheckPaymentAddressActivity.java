/*
 * Hosts the fragment for entering the address of an expedited overnight check payment, titled from
 * resources, with an up arrow and a visible logout control.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayExpeditedCheckPaymentAddressActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.bill_pay_expedited_check_payment_address_acitivity_layout, new int[]{R.id.bill_pay_expedited_check_payment_address_fragment}, false);
        titleBarHelper.setTitleRes(R.string.bill_pay_expedited_payments_overnight_check_address_title);
        titleBarHelper.setDisplayHomeAsUp(true);
        setLogoutVisibility(View.VISIBLE);
	}




}
