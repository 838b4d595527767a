/*
 * Shows the adaptive conversion fragment under its own title with the drawer icon and no back
 * arrow, and tracks its analytics state while it is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

public class AdaptiveConversionActivity extends IFSActivityController {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithFragments(R.layout.adaptive_conversion_activity, new int[] { R.id.fragment_adaptive_conversion },
				false);
		titleBarHelper.setTitle(R.string.NavBarTitle_AdaptiveConversion);
		titleBarHelper.setBackVisible(false);
		titleBarHelper.setNavigationIcon(R.drawable.drawer_no_back_icon);
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back clears the tab selection and returns false without calling super, so this activity
		// does not run its default back handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.resetTabSelection();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		AnalyticsTracker.pause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.resume(this);
		AnalyticsTracker.trackState(IfsAppState.TRACK_ADAPTIVE_CONVERSION);

	}

	@Override
	public final boolean onActionItemSelected(int itemId) {
		if (android.R.id.home == itemId) {
			// Tapping home closes the keyboard first and still lets the base class handle the
			// item.
			hideKeyboard();
		}
		return super.onActionItemSelected(itemId);
	}
}
