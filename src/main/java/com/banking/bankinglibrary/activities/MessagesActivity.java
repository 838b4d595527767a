/*
 * Hosts the messages fragment and acts as its dialog host, so alerts requested by the fragment
 * pass through one flag that lets only one alert be shown at a time. The flag is set when an alert
 * is shown, cleared when a DialogConfirmationEvent reaches this activity over the event bus, and
 * kept across recreation through the saved instance state. The activity is registered on the event
 * bus, and the analytics tracker is attached, only between onResume and onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import callbacks.DialogHost;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import cache.DataCache;
import org.greenrobot.eventbus.Subscribe;
import tracking.AnalyticsTracker;

/**
 * Handle the Messages fragment
 *
 * @see MessagesFragment
 */
public class MessagesActivity extends IFSActivityController implements DialogHost {
	/**
	 * True while an alert shown by this activity is waiting for confirmation; showAlertDialog
	 * skips any request while it is set.
	 */
	public boolean localDialogOpen;

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Only the fragment in the notification-center container gets this activity as its dialog
		// host; the cast relies on that container holding a MessagesFragment.
		if ( R.id.fragment_notification_center == fragment.getId() ) {
			final MessagesFragment messagesFragment = (MessagesFragment) fragment;
			messagesFragment.setDialogHost(this);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// determine if this activity is displayed as part of the bottom navigation menu flow
		isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		//if opened from banner extend to the full screen
		toolbarController.setBackEnabled(!isBottomNavigationMenuItem);

		setWallpaperVisibility(View.VISIBLE);
        initLayout(R.layout.messages_activity, new int[] { R.id.fragment_notification_center });

		// Starts cleared on a fresh launch, then takes the saved value after recreation so that a
		// dialog still on screen keeps blocking duplicates.
		localDialogOpen = false;

		if (savedInstanceState != null) {
			localDialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("LOCAL_DIALOG_OPEN", localDialogOpen);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Perform dialog handling
		Utils.getEventBus().register(this);
		AnalyticsTracker.attach(this);
		AnalyticsTracker.trackState( IfsAppState.TRACK_PUSHNOTIFICATION_MESSAGES_SELECTED );
	}

	@Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent ev) {
		// A confirmation clears the flag, so the next showAlertDialog call can show a new alert.
		localDialogOpen = false;
	}

	@Override
	public void showAlertDialog(final String title, final String message) {
		// Requests made while the flag is set are dropped, not queued; for example, two calls in a
		// row show only the first title and message.
		if (!localDialogOpen) {
			localDialogOpen = true;

			// Prompt dialog
			final AlertDialogFragment fragment = AlertDialogFragment.newInstance(title, message, new DialogConfirmationEvent());
			// The class name is used as the fragment manager tag for the dialog.
			fragment.show(getSupportFragmentManager(), getClass().getName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Handle dialogs
		Utils.getEventBus().unregister(this);
		AnalyticsTracker.detach();
	}

	@Override
	public void onMessageCountChanged() {
		updateNavigationBadge(2);
	}

	@Override
	public StaticNavigationItem getNavigationItem() {
		// The cached BMA setting chooses which navigation item this screen is tied to.
		return DataCache.getInstance().isBmaEnabled() ? StaticNavigationItem.BMA_MESSAGES : StaticNavigationItem.MESSAGES;
	}

	@Override
	public String getScreenTitle() {
		return super.getScreenTitle();
	}

}
