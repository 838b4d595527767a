/*
 * Array adapter for loan overpayment options that keeps the default ArrayAdapter row and sets each
 * row's content description to the option's toString text. Accessibility services then read the
 * same text the row displays.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.utils.TransferUtils;

import java.util.ArrayList;

public final class LoanOverpaymentOptionAdapter extends ArrayAdapter<TransferUtils.LoanOverpaymentDisplayOption> {

	public LoanOverpaymentOptionAdapter(FragmentActivity activity, int layoutId, ArrayList data) {
		super(activity, layoutId, data);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TransferUtils.LoanOverpaymentDisplayOption option = this.getItem(position);
		// For a null item the recycled view keeps whatever description it had before.
		if(null != option) {
			view.setContentDescription(option.toString());
		}
		return view;
	}
}
