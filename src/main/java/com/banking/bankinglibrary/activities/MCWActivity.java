/*
 * Hosts the mobile cash screen and routes back-key, refresh, timeout and event-bus actions to its
 * MCWFragment. onAttachFragment keeps the fragment once it attaches; the other methods read its
 * state, amount and accountId with no null check, so they assume it is attached. When the state is
 * 1, a refresh or session timeout stages the transaction first. The bus is registered in onResume
 * and unregistered in onPause, with a flag that prevents a second registration. The subscribed
 * events either close the screen or move on to the QR setup screen.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import events.AccountsRefreshEvent;
import events.ContinueEvent;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWFragment;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import org.greenrobot.eventbus.Subscribe;
import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.PreferenceStore;
import tracking.AnalyticsTracker;

/**
 * Notice the custom event bus registrations in onPause/onResume.
 */

@Deprecated
public class MCWActivity extends IFSActivityController {

    /**
     * Guards against registering or unregistering the bus twice across repeated resume and pause
     * calls.
     */
    public boolean isBusRegistered;
    /**
     * Set only in onAttachFragment, and only for the fragment in the mobile cash container.
     */
    public MCWFragment fragment;
    /**
     * Supplies the preference store that onStart clears of the scan-timeout flag.
     */
    public final AccountBalanceHelper scanHelper = new AccountBalanceHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bottom-navigation extra hides the back button and, in onExit, keeps the screen open
        // on an accounts refresh.
        dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.showBackButton(!dialogDismissed);
        actionBarWrapper.setVisibility(View.VISIBLE);
        setLogoutVisibility(View.VISIBLE);

        setContentWithFragments(R.layout.mcw_activity, new int[]{R.id.fragment_mobile_cash_account}, false);

        // Marks mcw_feature as the current feature for code that reads it through Utils.
        Utils.setCurrentFeature("mcw_feature");

        AnalyticsTracker.attach(this);
    }

    @Override
    public final void notifyFragmentsRefresh() {
        // A state of 1 stages the fragment's amount and account before the refresh goes on; the
        // saved state is tracked only when staging returns true.
        if(fragment.state == 1) {
            boolean result = fragment.mobileCashManager.stageTransaction(fragment.amount, fragment.accountId);
            if(result) {
                AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_SAVED);
            }
        }
        super.notifyFragmentsRefresh();
    }

    @Override
    public final void handleSessionTimeout(int reason) {
        // Same staging as on refresh, done before the superclass handles the timeout.
        if(fragment.state == 1) {
            boolean result = fragment.mobileCashManager.stageTransaction(fragment.amount, fragment.accountId);
            if(result) {
                AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_SAVED);
            }
        }
        super.handleSessionTimeout(reason);
    }

    @Override
    public final void onStart() {
        super.onStart();
        PreferenceStore store = scanHelper.getMcwStore();
        if (store != null) {
            // commit writes the removal synchronously each time the screen starts, so an earlier
            // scan timeout is not seen again.
            store.prefs.edit().remove("KEY_MCW_SCAN_TIMED_OUT").commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isBusRegistered) {
            Utils.getBus().register(this);
            isBusRegistered = true;
        }
        AnalyticsTracker.trackSection(IfsAppSection.MCW);
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Other fragments are passed to the superclass but not kept.
        if (R.id.fragment_mobile_cash_account == fragment.getId()) {
            this.fragment = (MCWFragment)fragment;
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.MOBILE_CASH;
    }

    @Subscribe
    public void onExit(AccountsRefreshEvent event) {
        // Opened from bottom navigation, the screen stays; otherwise an accounts refresh closes
        // it.
        if (!dialogDismissed) {
            finish();
        }
    }

    @Subscribe
    public void onProceed(ContinueEvent event) {
        // Opens the QR setup screen and closes this one, so back does not return here.
        startActivity(new Intent(this, MCWQRSetupActivity.class));
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back: state 0 with an amount above 0 sets state 99 and cancels, state 1 saves, and
        // anything else finishes the fragment. Returning false leaves the event unconsumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(fragment.state == 0 && 0 < fragment.amount) {
                fragment.state = 99;
                fragment.onMCWCancel(null);
            } else if(fragment.state == 1) {
                fragment.onMCWSave(null);
            } else {
                fragment.finish();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        // Detaching and unregistering happen before super.onPause, so no bus events reach the
        // screen once it starts pausing.
        AnalyticsTracker.detach();

        if (isBusRegistered) {
            isBusRegistered = false;
            Utils.getBus().unregister(this);
        }

        super.onPause();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A touch-down outside the focused text field clears its focus and hides the keyboard.
        // Touches inside the field, or with no EditText focused, pass through unchanged.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && null != fragment.getActivity() && null != fragment.getActivity().getCurrentFocus() && fragment.getActivity().getCurrentFocus() instanceof EditText) {
            View v = fragment.getActivity().getCurrentFocus();
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            // The field's on-screen rectangle is compared with raw screen coordinates so both use
            // the same frame.
            if (!outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                v.clearFocus();
                InputMethodManager inputMgr = (InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        return super.dispatchTouchEvent(motionEvent);
    }
}
