/*
 * Keeps one static stack of Intents shared by every screen of this type, so going back can
 * relaunch the previous screen. Before each outgoing navigation, shouldBlockIntent pushes this
 * screen's own intent. The back key pops the top intent, starts it and finishes this screen.
 * popOrLoginIntent falls back to the login screen when nothing is stacked. The stack is created
 * lazily in onCreate and restoreFromIntent, and handleBackPress relies on that having happened.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.PrefsStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;

import java.util.Stack;

public class BackStackActivity extends BaseBankingFragment {

	/**
	 * When false, the back key shows the keep-going alert and this screen stays; when true, it
	 * navigates back.
	 */
	public boolean isBackConfirmationEnabled = true;
	
	/* Intents of the screens to return to on back */
	public static Stack<Intent> backStack;

	/**
	 * Returns the top stacked intent, or a login intent when the stack is null or empty; CLEAR_TOP
	 * makes a running login screen come forward and closes the screens above it.
	 */
	public static Intent popOrLoginIntent(Context context) {
		Intent pop = null;
		if (backStack != null && !backStack.isEmpty()) {
			pop = backStack.pop();
		}
		if (pop == null) {
			pop = new Intent(context, LoginActivity.class);
			pop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return pop;
	}
	
	@Override
	public void restartApp() {
		super.restartApp();
		finish();
	}
	
	public void handleBackPress() {
		if (!isBackConfirmationEnabled) {
			showLocalizedError(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
		}
		else {
			// Needs backStack to be non-null, which onCreate guarantees; with an empty stack
			// nothing is started.
			if (!backStack.isEmpty()) {
				startActivity(backStack.pop());
			}
			// Finishes even when nothing was popped, so back on the first screen simply closes it.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so super.onKeyDown never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void restoreFromIntent(Intent intent) {
		if (backStack == null) {
			backStack = new Stack<Intent>();
		}
	}

	@Override
	public final boolean shouldBlockIntent(Intent intent) {
		if (backStack != null) {
			// Pushes the intent that opened this screen, not the outgoing one, so a later back
			// returns here.
			backStack.push(getIntent());
		}
		return super.shouldBlockIntent(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* The application context is cached here */
		appContext = getApplicationContext();
		
		if (backStack == null) {
			backStack = new Stack<Intent>();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
        // Each resume stores R.drawable.icon_log under the "currentSelectedMenuId" preference key.
        PrefsStore.putInt(R.drawable.icon_log, "currentSelectedMenuId");
	}

}
