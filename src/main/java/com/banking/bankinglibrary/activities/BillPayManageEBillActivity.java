/*
 * Hosts the e-bill management fragment, setting a localized title before inflating the layout. Up
 * arrow and logout visibility are left as the base controller sets them.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayManageEBillActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		titleBarHelper.setTitle(Utils.getString(R.string.bill_pay_ebill_title));
        setContentWithFragments(R.layout.bill_pay_manage_ebill, new int[]{R.id.bill_pay_manage_ebill_fragment}, false);
		
	}

}
