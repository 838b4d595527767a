/*
 * Hosts the biometric settings fragment, titled with the device's biometric unlock label when one
 * exists, and shows an up arrow. It builds its own options menu with logout visibility taken from
 * the session, and tracks analytics only between resume and pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;

import events.AppSession;
import tracking.AnalyticsTracker;

public class FingerPrintSettingsActivity extends IFSActivityController{

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentWithFragments(R.layout.fingerprint_settings_activity, new int[] { R.id.fragment_fingerprint_settings }, false);

        // Sets the title to the biometric unlock label, if there is one
        String unlockLabel = BiometricUtils.getUnlockLabel(getApplicationContext());
        // A null or empty label keeps whatever title the base controller set.
        if(!TextUtils.isEmpty(unlockLabel)) {
            titleBarHelper.setTitle(unlockLabel);
        }

        titleBarHelper.setDisplayHomeAsUp(true);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(titleBarHelper.menuResId, menu);
		
		boolean showLogout = AppSession.getInstance().logoutEnabled;
		if(!showLogout){
			// INVISIBLE hides the logout control but keeps its space. The flag is read each time
			// the menu is created, so a changed session value takes effect on the next menu
			// creation.
			setLogoutVisibility(View.INVISIBLE);
		}
		else{
			setLogoutVisibility(View.VISIBLE);
		}
		// Returning true lets the inflated menu be shown.
		return true;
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
	}
}
