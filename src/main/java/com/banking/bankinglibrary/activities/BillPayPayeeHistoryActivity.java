/*
 * Hosts the payee history fragment under a resource title, with the up arrow and the title bar
 * made visible before the content is set.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeHistoryActivity extends IFSActivityController {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.bill_pay_payee_history_title);
        titleBarHelper.setDisplayHomeAsUp(true);
        titleBarHelper.setTitleBarVisibility(View.VISIBLE);
        setContentWithFragments(R.layout.bill_pay_payee_history_activity, new int[] { R.id.fragment_payee_history }, false);
	}
}
