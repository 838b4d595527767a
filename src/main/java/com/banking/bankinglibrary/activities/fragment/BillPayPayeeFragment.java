/*
 * Inflates one of two bill-pay payee layouts, depending on whether adding payees is disabled.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayPayeeFragment extends BaseBankingFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// When adding is disabled, a layout without the add-payee option is used. Either way the
		// inflated view is kept in rootView and returned.
		if (Utils.isAddPayeeDisabled()) {
			rootView = wrapInflater(inflater).inflate(R.layout.bill_pay_payee_no_add_layout, container, false);
		} else {
			rootView = wrapInflater(inflater).inflate(R.layout.bill_pay_payee_layout, container, false);
		}
		return rootView;
	}
}
