/*
 * Fragment that shows the error-state layout and has no behaviour of its own beyond inflating it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;

public class ErrorStateFragment extends BaseBankingFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in the inherited rootView as well as returned.
		rootView = wrapInflater(inflater).inflate(R.layout.error_state_fragment_layout, container, false);

		return rootView;
	}

	
}
