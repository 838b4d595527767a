/*
 * Keeps the closed spinner's visible label in step with the selection: it looks up the selected
 * position's display name in the activity's timeZones list and writes it, with an accessibility
 * description, into the spinner's first child.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

/**
 * Listens when the Time zone list changes its selection.
 */
class TimeZoneSelectionListener implements AdapterView.OnItemSelectedListener {

	final DonotDisturbActivity donotDisturbActivity;
	
	public TimeZoneSelectionListener(DonotDisturbActivity donotDisturbActivity) {
		this.donotDisturbActivity = donotDisturbActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long arg3) {
		// The first child is the view the closed spinner displays; it is null before layout, and
		// then the label update is skipped.
		View firstChild = adapterView.getChildAt(0);
		TextView tv = null;

		if(firstChild != null) {
			tv = (TextView) firstChild;
		}

		// The position indexes timeZones directly, which works because the adapter was built from
		// this list in the same order.
		String timeZone = donotDisturbActivity.timeZones.get(position).zoneId;

		if(tv != null) {
			donotDisturbActivity.timeZoneSpinner.setArrowDown(tv);
			tv.setText(timeZone);
			tv.setContentDescription(donotDisturbActivity.getString(R.string.app_dnd_timeZone_text) + XorStringDecoder.decryptString("/\"", -95) + timeZone);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
}
