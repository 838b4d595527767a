/*
 * Lets the user turn quick balance on the paired Wear device on or off with one switch, and keeps
 * that choice in the "isWearPermissionEnabled" preference. A click on the switch is routed by
 * login state, by the switch's new checked state and by QuickBalanceManager and PrefsStore flags.
 * The outcome is a blocking dialog, a direct write of the preference followed by a notice to the
 * wear module, or a token fetch through resetQuickBalance that finishes in onResult. The switch is
 * never left to hold its own state. updateSwitchState re-reads the preference after setup, after
 * each change and whenever the "com.banking.peer_enable" broadcast arrives. The receiver is
 * registered only between onResume and onPause, and the token callback only between
 * onActivityCreated and onDestroyView.
 */
package com.banking.bankinglibrary.wearplugin.activities;

import app.banking.helpers.PrefsStore;
import app.wear.sync.WearDataSender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import dialogs.FeatureDisabledCancelListener;
import dialogs.LoginRequiredClickListener;

import tracking.AnalyticsTracker;

/**
 * Manages QuickBalance for Android Wear
 */
public class AndroidWearSettingsFragment extends BaseBankingFragment implements QuickBalanceManager.TokenCallback {

    /**
     * Bound in onActivityCreated. The click listener reads isChecked after the click has already
     * flipped it, so unchecked means the user just switched it off.
     */
    public SwitchMaterial quickBalanceSwitch;

    /**
     * Built in onCreateView together with peerReceiver and registered with it in onResume.
     */
    public IntentFilter peerFilter = null;

    public PeerBroadcastReceiver peerReceiver;

    ////region constant
    public static final int DEFAULT_CODE = 0;
    /*
     * Constants for showing the different types of dialogue.
     */
    final static int QB_YES_NO_DIALOG = 8001;
    /**
     * These ids go to showDialog and are resolved in createDialog. Id 102, used by
     * resetQuickBalance, is not among them and falls through to the base class.
     */
    final static int QB_WEAR_DISABLE_MESSAGE = 8002;
    final static int QB_WEAR_NOT_ENABLED_MESSAGE = 8004;
    final static int QB_FEATURE_DISABLED_MESSAGE = 8005;
    ////endregion

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        quickBalanceSwitch = (SwitchMaterial) findViewById(R.id.btn_qb_switch);
        quickBalanceSwitch.setOnClickListener(switchListener);
        AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_QUICK_BALANCE_SETTINGS);

        //Register call back for the token result
        QuickBalanceManager.getInstance().tokenCallback = this;
        // Run after the switch is bound so its first state matches the stored preference instead
        // of the layout default.
        updateSwitchState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root attributes are not resolved against
        // the container.
        rootView = wrapInflater(inflater).inflate(R.layout.android_wear_settings_fragment_layout, null);
        peerReceiver = new PeerBroadcastReceiver();
        peerFilter = new IntentFilter("com.banking.peer_enable");
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so it only receives broadcasts while
        // the fragment is in the foreground.
        getActivity().unregisterReceiver(peerReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; registering in onCreateView instead would not
        // line up with that unregister.
        getActivity().registerReceiver(peerReceiver, peerFilter);
    }

    @Override
    public final void onDestroyView() {
        // Drop the token callback registered in onActivityCreated so the manager holds no dead view
        if (QuickBalanceManager.getInstance().tokenCallback == this) {
            // Cleared only if this instance is still the registered callback, so a newer fragment
            // that registered after this one is not detached.
            QuickBalanceManager.getInstance().tokenCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final Dialog createDialog(int id) {
        // Every dialog built here is non-cancelable, even by touching outside, so the user must
        // press one of its buttons. QB_YES_NO_DIALOG has only an OK button despite its name.
        switch (id) {
            //Yes No dialog
            case QB_YES_NO_DIALOG: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.keyword_sorry)
                        .setMessage(Utils.getString(R.string.login_to_enable_qb_wear_message))
                        .setPositiveButton(R.string.AlertButton_OK, new LoginRequiredClickListener(this));
                final Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
            // disable Qb feature dialog
            case QB_WEAR_DISABLE_MESSAGE: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(Utils.getString(R.string.disable_qb_wear_message))
                        .setPositiveButton(R.string.AlertButton_OK, new LoginRequiredClickListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new FeatureDisabledCancelListener());
                final Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
            case QB_WEAR_NOT_ENABLED_MESSAGE: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.AlertTitle_Sorry));
                // Unlike the other cases, OK here is wired to FeatureDisabledCancelListener
                // instead of the login listener.
                builder.setMessage(Utils.getString(R.string.qb_feature_disabled_message)).setPositiveButton(R.string.AlertButton_OK, new FeatureDisabledCancelListener());
                final Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
            // feature not enabled for others
            case QB_FEATURE_DISABLED_MESSAGE: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(Utils.getString(R.string.disable_qb_for_others_message))
                        .setPositiveButton(R.string.AlertButton_OK, new LoginRequiredClickListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new FeatureDisabledCancelListener());
                final Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
            default:
                // Any other id, including the 102 shown by resetQuickBalance, is built by the base
                // fragment.
                return super.createDialog(id);
        }
    }

    /**
     * Sets the state of Wear toggle switch based on whether quick balance is enabled or not
     */
    public final void updateSwitchState() {
        // A missing preference counts as false, so the switch starts off until enabling has
        // succeeded once.
        if (PrefsStore.getBooleanOr("isWearPermissionEnabled", false)) {
            quickBalanceSwitch.setChecked(true);
        } else {
            quickBalanceSwitch.setChecked(false);
        }
    }

    public final View.OnClickListener switchListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Show if user not login
            if (!isSessionActive()) {
                // With no active session nothing is changed. Switching off shows the disable
                // message and switching on asks the user to log in.
                if (!quickBalanceSwitch.isChecked()) {
                    showDialog(QB_WEAR_DISABLE_MESSAGE);
                } else {
                    showDialog(QB_YES_NO_DIALOG);
                }
            }
            // User login
            else {
                if (!quickBalanceSwitch.isChecked()) {
                    // Switching off is applied at once only when the user has quick balance
                    // enabled. Otherwise the disable message is shown.
                    if (QuickBalanceManager.getInstance().isQuickBalanceUserEnabled()) {
                        // If quick balance is not turned on, clear its stored ids
                        if (!PrefsStore.containsKey("is_quickbalance_on") || !PrefsStore.getBoolean("is_quickbalance_on")) {
                            QuickBalanceManager.getInstance();
                            PrefsStore.removeKey("qb_enabled_id");
                            PrefsStore.removeKey("qb_oauth_token");
                        }
                        //store boolean value accordingly
                        PrefsStore.putBoolean("isWearPermissionEnabled", false);
                        //send message to update listener in wear module
                        WearDataSender.WearMessenger.sendPermissionStatus();
                        // The preference is written before the wear module is notified, and the
                        // switch is then refreshed from that preference.
                        AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_QUICK_BALANCE_DISABLED);
                        updateSwitchState();
                    } else {
                        showDialog(QB_WEAR_DISABLE_MESSAGE);
                    }
                } else {
                    // Switching on requires quick balance to be enabled in the app's settings
                    // first.
                    if (!QuickBalanceManager.getInstance().isQuickBalanceEnabledInSettings()) {
                        showDialog(QB_WEAR_NOT_ENABLED_MESSAGE);
                    } else {
                        // With a stored id and a stored token, the permission is enabled directly.
                        // A stored id without a token, or no stored id, starts a token fetch
                        // through resetQuickBalance. A stored id for a user whose quick balance is
                        // off shows the feature-disabled dialog.
                        if (PrefsStore.containsKey("qb_enabled_id")) {
                            if (QuickBalanceManager.getInstance().isQuickBalanceUserEnabled()) {
                                // OauthToken doesn't exist
                                if (!PrefsStore.containsKey("qb_oauth_token")) {
                                    AndroidWearSettingsFragment.resetQuickBalance(AndroidWearSettingsFragment.this);
                                } else {
                                    // Same steps as onResult, for the case where a token is
                                    // already stored and no fetch is needed.
                                    QuickBalanceManager.getInstance().saveRegDDState();
                                    //store boolean value accordingly
                                    PrefsStore.putBoolean("isWearPermissionEnabled", true);
                                    //send message to update listener in wear module
                                    WearDataSender.WearMessenger.sendPermissionStatus();
                                    AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_QUICK_BALANCE_ENABLED);
                                    updateSwitchState();
                                }
                            }
                            // If feature is not enabled for user
                            // Request user to disable quickbalance first
                            else {
                                showDialog(QB_FEATURE_DISABLED_MESSAGE);
                            }
                        } else {
                            // No enabled id stored yet, so the same fetch flow as the
                            // missing-token case runs.
                            resetQuickBalance(AndroidWearSettingsFragment.this);
                        }
                    }
                }
            }
        }
    };

    /**
     * Call back on successfully updated quickbalance
     *
     * @param status Status of quickbalance updated
     */
    @Override
    public final void onResult(final int status) {
        // Closes the open dialog, then applies the same enable steps as the token-present branch
        // of the click listener. The status argument is not inspected, so every call enables the
        // permission.
        dismissDialog();
        QuickBalanceManager.getInstance().saveRegDDState();
        //store boolean value accordingly
        PrefsStore.putBoolean("isWearPermissionEnabled", true);
        //send message to update listener in wear module
        WearDataSender.WearMessenger.sendPermissionStatus();
        AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_QUICK_BALANCE_ENABLED);
        updateSwitchState();
    }

    //region static methods
    /* Shows quickbalance auth dialog */
    public static void resetQuickBalance(final AndroidWearSettingsFragment activity) {
        {
            // Shows dialog 102 and then starts the fetch. The fragment registered itself as
            // QuickBalanceManager's TokenCallback, so onResult is where the flow finishes.
            activity.showDialog(102);
            QuickBalanceManager.getInstance().saveQuickBalanceGuid();
            QuickBalanceManager.getInstance().fetchQuickBalances();
        }
    }
    //endregion

    //region inner classes
    public final class PeerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast carries nothing this code reads; it only makes the switch re-read the
            // stored preference.
            updateSwitchState();
        }
    }
    //endregion

}
