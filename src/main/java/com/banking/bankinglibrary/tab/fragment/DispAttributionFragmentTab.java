/*
 * Tablet variant of the attribution screen that changes only the inflated layout and otherwise
 * relies entirely on DispAttributionFragment.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragment;

/**
 * <b>Description</b>: This class is used for the Tab view of attribution.
 */

public class DispAttributionFragmentTab extends DispAttributionFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
    {
		// Inflating with a null parent means the root element's layout_ attributes are not
		// resolved against the container.
		return rootView = wrapInflater(inflater).inflate(R.layout.disp_attribution_common_tab, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
    }
}
