/*
 * Displays a check image, choosing a tablet or phone layout that both host the same fragment id,
 * with the title bar shadow turned off. Analytics tracking runs only between resume and pause, and
 * the check image state is recorded on each resume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers.DeviceFeatures;
import tracking.AnalyticsTracker;

public class CheckImageDisplayActivity extends IFSActivityController {

    @Override
    public final int getNavigationIndex() {
        return 13;
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        titleBarHelper.setElevationEnabled(false);
        if(DeviceFeatures.isTablet()){
            setContentWithFragments(R.layout.check_display_activity_tab, new int[]{R.id.fragment_checkimagedisplay}, false);
        }
        else{
            setContentWithFragments(R.layout.check_display_activity, new int[]{R.id.fragment_checkimagedisplay}, false);
        }
	}

    @Override
    public final void onPause() {
        super.onPause();
		AnalyticsTracker.stopTracking();
    }

    @Override
    public final void onResume() {
        super.onResume();
		AnalyticsTracker.startTracking(this);
		// Recorded on every resume, so returning to this screen logs the state again.
		AnalyticsTracker.trackState(IfsAppState.CHECK_IMAGE);
    }
}
