package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

import helpers.LongPressHandler;

import tracking.AnalyticsTracker;

/**
 * My Settings Activity class
 */
public class MySettingsActivity extends IFSActivityController {

     /**
      * Both long press and press on the settings layout route to this activity's handlers.
      */
     public LongPressHandler.Listener settingsListener = new LongPressHandler.Listener() {
          @Override
          public void onLongPress() {
               handleLongPress();
          }

          @Override
          public void onPress(int id) {
               handlePress();
          }
     };

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		initLayout(R.layout.activity_my_settings, new int[] { R.id.fragment_my_settings_id });

		// Attach, track and detach right away, so the launch is tracked once per onCreate, not per
		// resume.
		AnalyticsTracker.attach(this);
		AnalyticsTracker.trackState( IfsAppState.TRACK_MY_SETTINGS_LAUNCH );
		AnalyticsTracker.detach();
		// Requires the launching intent to carry extras. The toolbar title is replaced only by a
		// non-empty value.
		String title = getIntent().getExtras().getString("KEY_SSO_WEBVIEW_TITLE");
		if(!TextUtils.isEmpty(title))
			toolbarController.setTitle(title);

          View v = findViewById(R.id.my_settings_activity_layout_parent);
          // The long press handler is attached only when the parent view exists in the layout.
          if(v != null){
               LongPressHandler v_LongPressPiiLog = new LongPressHandler(v);
               v_LongPressPiiLog.setListener(settingsListener);
          }
	}

	/** A long press on the settings screen writes its place to the debug log, where logging is on. */
	public void handleLongPress() {
		Utils.logDebug();
	}

	/** A tap on the settings screen outside a field closes the keyboard. */
	public void handlePress() {
		hideKeyboard();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key closes this screen
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen and returns false, so the superclass key handling is
			// skipped.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
