package com.banking.bankinglibrary.pushcampaign.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DeeplinkDialogEvent;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

import tasks.TaskQueue;

/**
 * Transparent activity that opens the standard link or the deep link carried by its launching intent.
 **/
public class DeepLinkActivity extends IFSActivityController {

	@Override public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(com.banking.bankinglibrary.R.layout.transparent_view);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// A "stdLink" extra takes precedence; only when it is absent is the intent's data URI
		// handed to the deep-link task queue.
		if (getIntent() != null && getIntent().getStringExtra("stdLink") != null) {
			Item item = NavigationManager.getItemForLink(getIntent().getStringExtra("stdLink"));
			//if an item is returned push the corresponding action else allow a small transparent screen to show
			if (item != null) {
				NavigationManager.navigate(this, item);
			}
		} else {
			// Deep link in the intent (not std link)
			Intent intent = getIntent();
			TaskQueue.handleDeepLink(this, intent.getData());
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Registered only while started, matching the unregister in onStop, so events reach this
		// activity only while it is visible.
		Utils.getEventBus().register(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		Utils.getEventBus().unregister(this);
		// This activity never outlives being hidden. Once the navigated screen covers it, it
		// closes itself.
		finish();
	}

	@Subscribe
	public void onSSOFailureEvent(DeeplinkDialogEvent event) {
		// Any DeeplinkDialogEvent closes this screen.
		finish();
	}
}
