/*
 * Hosts the edit payment fragment, setting the localized title before the content is laid out. The
 * up arrow and logout control are left at the settings the base controller gives them.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayEditPaymentActivity extends IFSActivityController {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        titleBarHelper.setTitle(Utils.getString(R.string.bill_pay_edit_payment_title));
		setContentWithFragments(R.layout.bill_pay_edit_payment, new int[] { R.id.bill_pay_edit_payment_fragment }, false);
	}
}
