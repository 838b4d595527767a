/*
 * Supplies a separator entry for SummaryListAdapter that is neither clickable nor expandable; the
 * adapter recognises it through isSeparator and casts it to this class to call createView.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;

public class SeparatorListItem implements SummaryListAdapter.SummaryItem {
	
	private Context context;

	public SeparatorListItem(Context ctx) {
		this.context = ctx;
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public boolean isSeparator() {
		return true;
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	public View createView()
	{
		// A fresh separator view is inflated on each call, with no parent attached.
		View separatorUponView = ((LayoutInflater)context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(87, "")))
		        .inflate(R.layout.separator_list_views, null);
		
		return separatorUponView;
	}
}
