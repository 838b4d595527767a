/*
 * Builds the settings screen by showing or hiding each row based on the session, stored login
 * preferences, configuration and device type, and routes taps on visible rows to onClick.
 * updateSettingsRows runs once the activity exists and again on every resume, so changes made in
 * screens opened from here show up on return. The remember-device switch turns on at once, but
 * turning it off asks for confirmation first. The dialog's answer returns as bus events, received
 * only between onResume and onPause, which set the session flag and the switch. Back closes the
 * screen unless the session defers it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import com.banking.bankinglibrary.utils.AppContextProvider;
import app.banking.helpers.LoginPreferenceKeys;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity;
import com.banking.bankinglibrary.activities.MySettingsActivity;
import com.banking.bankinglibrary.activities.PushNotificationActivity;
import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountPreferencesConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SettingsConfiguration;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import events.AppSession;
import app.fingerprint.FingerPrintController;
import app.banking.helpers.DateUtils;
import app.banking.helpers.PreferenceStore;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import navigation.DefaultRouter;
import routing.RouterInterface;
import tracking.AnalyticsTracker;

public class SettingsFragment extends BaseRetryFragment
{

    /**
     * Assigned only when the remember-device row applies; the click listener and both dialog event
     * handlers rely on that.
     */
    public SwitchMaterial rememberDeviceSwitch;
    /**
     * Set only when my-settings is configured; onClick passes it and the URL as extras.
     */
    public String mySettingsTitle;
    public String mySettingsUrl;
    /**
     * Launches account preferences; it is public and assignable, and onClick checks it for null.
     */
    public RouterInterface accountPreferencesLauncher = new DefaultRouter();
    public final View.OnClickListener rememberDeviceClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(final View view)
        {
            // The switch has already toggled itself when this runs, so isChecked is the new state;
            // turning it on updates the session at once.
            if (rememberDeviceSwitch.isChecked())
            {
                rememberDeviceSwitch.setChecked(true);
                AppSession appSessionData = AppSession.getSessionData();
                appSessionData.setRememberDevice(true);
            }
            else
            {
                // Turning the switch off is not applied yet: the switch stays off while the dialog
                // is open, confirmation clears the session flag, and rejection turns the switch
                // back on.
                FragmentManager fm = getFragmentManager();
                ConfirmDialogFragment2 dialog = (ConfirmDialogFragment2) fm.findFragmentByTag("REMEMBER_DEVICE_DIALOG_TAG");

                // The tag lookup stops repeated taps from stacking a second dialog.
                if (dialog == null)
                {
                    ConfirmDialogFragment2.newInstance(Utils.getStringRes(R.string.AlertTitle_Confirmation),
                            Utils.getStringRes(R.string.remember_device_alert_message),
                            Utils.getStringRes(R.string.remember_device_alert_dialog_button_label),
                            new DialogConfirmationEvent(),
                            Utils.getStringRes(R.string.dialog_fragment_negative_button),
                            new DialogRejectionEvent()).show(fm, "REMEMBER_DEVICE_DIALOG_TAG");
                }
            }
        }
    };

    /**
     * Passed to the remember-device switch so drag movements are consumed before the switch sees
     * them; taps still reach it and fire the click listener.
     */
    public final MoveTouchListener moveTouchListener = new MoveTouchListener();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // super's view is discarded; this inflated layout becomes rootView.
        rootView = inflater.inflate(R.layout.settings_layout, container, false);
        return rootView;
    }

    public final void hideRememberDeviceRow()
    {
        // The row label and the switch are both hidden.
        findViewById(R.id.remember_device_row).setVisibility(View.GONE);
        findViewById(R.id.remember_device_switch).setVisibility(View.GONE);
    }

    public final void updateSettingsRows()
    {
        // Stays null without an active session; in that case the row is hidden anyway, and the
        // null check keeps the fingerprint test from reading it.
        PreferenceStore qbPrefStore = null;
        if (BaseBankingFragment.isSessionActive())
        {
            setViewState(0);
            qbPrefStore = new PreferenceStore(androidx.core.view.x0_2.t());
        }

        TextView pushNotificationsRow = (TextView) findViewById(R.id.push_notifications_row);
        if (null != pushNotificationsRow)
        {
            // Shown only with an active session on a phone, and only when push is unsupported or
            // already registered; a device that supports push but is not registered hides it.
            if (BaseBankingFragment.isSessionActive()
                    && !Utils.isTablet()
                    && (!Utils.isPushSupported() || Utils.isPushRegistered()))
            {
                pushNotificationsRow.setVisibility(View.VISIBLE);
                pushNotificationsRow.setClickable(true);
                pushNotificationsRow.setOnClickListener(this);
            }
            else
            {
                pushNotificationsRow.setVisibility(View.GONE);
                pushNotificationsRow.setClickable(false);
            }
        }

        boolean isRememberDeviceApplicable = true;
        // Hidden with no session, with username login when rememberDevice is not stored as true,
        // or with fingerprint login when FINGERPRINT_OOB is missing or false. Example:
        // username_login with rememberDevice true keeps the row; any other login mode keeps it
        // whenever a session is active.
        if (!BaseBankingFragment.isSessionActive() ||
                (PrefsStore.getString(LoginPreferenceKeys.getLoginModeKey()).equals("username_login")
                        && !PrefsStore.getBoolean("rememberDevice")) ||
                (PrefsStore.getString(LoginPreferenceKeys.getLoginModeKey()).equals("fingerprint_login")
                        && qbPrefStore != null && !qbPrefStore.getBoolean("FINGERPRINT_OOB", false)))
        {
            isRememberDeviceApplicable = false;
        }

        if (!isRememberDeviceApplicable)
        {
            hideRememberDeviceRow();
        }
        else
        {
            // Set switch state
            rememberDeviceSwitch = (SwitchMaterial) findViewById(R.id.remember_device_switch);
            AppSession appSessionData = AppSession.getSessionData();
            // The switch is reset from the session flag on each refresh, so it shows the latest
            // confirmed choice.
            rememberDeviceSwitch.setChecked(appSessionData.isRememberDevice());
            rememberDeviceSwitch.setOnClickListener(rememberDeviceClickListener);
            rememberDeviceSwitch.setOnTouchListener(moveTouchListener);
        }

        SettingsConfiguration settingsConfiguration = (SettingsConfiguration) ViewFinder.getConfiguration(SettingsConfiguration.class);
        SettingsConfiguration.MySettingsConfiguration mySettingsConfiguration = settingsConfiguration.getMySettingsConfiguration();
        TextView mySettingsTextView = (TextView) findViewById(R.id.my_settings_row);

        // An unconfigured my-settings entry hides the row, and the title and URL are left unset.
        if (Utils.isConfigured(mySettingsConfiguration))
        {
            mySettingsTitle = Utils.getMySettingsTitle();
            mySettingsTextView.setText(mySettingsTitle);
            mySettingsTextView.setContentDescription(mySettingsTitle);
            mySettingsTextView.setOnClickListener(this);
            // Stored for the click, which opens MySettingsActivity with it.
            mySettingsUrl = mySettingsConfiguration.getMySettingsURL().toString();
        }
        else
        {
            mySettingsTextView.setVisibility(View.GONE);
        }

        TextView biometricRow = (TextView) findViewById(R.id.biometric_settings_row);
        TextView biometricState = (TextView) findViewById(R.id.biometric_state);
        Group biometricUnlockGroup = (Group) findViewById(R.id.biometric_unlock_group);
        // Every view in the group gets the same handler, so both the label and the status open
        // fingerprint settings, matching the combined branch in onClick.
        for (int id : biometricUnlockGroup.getReferencedIds())
        {
            findViewById(id).setOnClickListener(this);
        }

        if(BiometricUtils.isBiometricLoginEligible(requireContext()))
        {
            biometricUnlockGroup.setVisibility(View.VISIBLE);
            biometricRow.setText(BiometricUtils.getUnlockLabel(getApplicationContext()));
            // The status line shows FingerPrintController's current message and is refreshed on
            // each resume.
            String status = FingerPrintController.getInstance().getStatusMessage();
            biometricState.setText(status);
            biometricState.setContentDescription(status);
        }
        else
        {
            biometricUnlockGroup.setVisibility(View.GONE);
        }

        TextView appMainVersion = (TextView) findViewById(R.id.app_version_value);
        String appVersion = Utils.getAppVersion();
        appMainVersion.setText(appVersion);
        appMainVersion.setContentDescription(appVersion);

        TextView lastLoginRow = (TextView) findViewById(R.id.user_last_login_row);
        TextView lastLoginText = (TextView) findViewById(R.id.user_last_login_value);
        String inputDateStringUTC = AppSession.getSessionData().lastLoginDate;
        String utcFormatEEEMMMdyyyy = Utils.getStringRes(R.string.utc_date_format_EEE_MMM_d_yyyy);
        // Falls back to a literal pattern when the string resource returns null.
        if (null == utcFormatEEEMMMdyyyy)
        {
            utcFormatEEEMMMdyyyy = "EEE, MMM d, yyyy";
        }
        // The stored login date is reformatted; an empty result hides the row below.
        String lastLoginDate = DateUtils.convertDatePattern(inputDateStringUTC, utcFormatEEEMMMdyyyy);

        // Label, value and separator are hidden or shown together, so no separator is left over
        // without a date.
        if (!BaseBankingFragment.isSessionActive() || TextUtils.isEmpty(lastLoginDate))
        {
            lastLoginRow.setVisibility(View.GONE);
            lastLoginText.setVisibility(View.GONE);
            findViewById(R.id.settings_separator).setVisibility(View.GONE);
        }
        else
        {
            lastLoginText.setText(lastLoginDate);
            lastLoginText.setContentDescription(lastLoginDate);
            lastLoginRow.setVisibility(View.VISIBLE);
            lastLoginText.setVisibility(View.VISIBLE);
            findViewById(R.id.settings_separator).setVisibility(View.VISIBLE);
        }

        TextView quickBalanceRow = (TextView) findViewById(R.id.quick_balance_row);

        // Show "Quick Balance Setup" only if it is applicable and tablet is disabled
        if (QuickBalanceManager.getInstance().isQuickBalanceConfigEnabled() && !(AppSession.getSessionData().isTablet))
        {
            quickBalanceRow.setVisibility(View.VISIBLE);
            quickBalanceRow.setOnClickListener(this);
        }
        else
        {
            quickBalanceRow.setVisibility(View.GONE);
        }

        TextView accountPreferencesRow = (TextView) findViewById(R.id.account_preferences_row);
        if (null != accountPreferencesRow)
        {
            // Needs an active session, a phone, and account preferences enabled in configuration.
            if (BaseBankingFragment.isSessionActive() && !(AppSession.getSessionData().isTablet) &&
                    ((AccountPreferencesConfiguration) ViewFinder.getConfiguration(AccountPreferencesConfiguration.class)).getEnabled())
            {
                accountPreferencesRow.setVisibility(View.VISIBLE);
                accountPreferencesRow.setClickable(true);
                accountPreferencesRow.setOnClickListener(this);
            }
            else
            {
                accountPreferencesRow.setVisibility(View.GONE);
                accountPreferencesRow.setClickable(false);
            }
        }
    }

    @Override
    public final void onResume()
    {
        Utils.getBus().register(this);
        super.onResume();
        updateSettingsRows();
    }

    @Override
    public final void onPause()
    {
        Utils.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // When the session defers back, the key goes to super instead of closing the screen.
            if (!AppSession.getSessionData().isBackKeyDeferred)
            {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // First fill of the rows; onResume fills them again afterwards.
        updateSettingsRows();
    }

    @Override
    public void onClick(final View view)
    {
        int id = view.getId();
        if (R.id.my_settings_row == id)
        {
            Utils.logFeatureUsage("my_settings_feature");

            Intent mySettingsIntent = new Intent(getApplicationContext(), MySettingsActivity.class);
            mySettingsIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", mySettingsTitle);
            mySettingsIntent.putExtra("KEY_SSO_REQUEST_URL", mySettingsUrl);
            startActivity(mySettingsIntent);
        }
        else if (R.id.push_notifications_row == id)
        {
            // Without POST_NOTIFICATIONS granted, this tap only asks for the permission, and a
            // later tap opens the notification screen.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                Utils.requestNotificationPermission(getActivity());
            }
            else
            {
                Utils.logFeatureUsage("push_notification_feature");
                Intent pushNotificationsIntent = new Intent(getApplicationContext(), PushNotificationActivity.class);
                startActivityForResult(pushNotificationsIntent, 1001);
            }
        }
        else if (R.id.biometric_settings_row == id || R.id.biometric_state == id)
        {
            // Usage is logged only with a session, but the fingerprint settings open either way.
            if (BaseBankingFragment.isSessionActive())
            {
                Utils.logFeatureUsage("fingerprint_feature");
            }
            Intent fpSettingsIntent = new Intent(getApplicationContext(), FingerPrintSettingsActivity.class);
            startActivity(fpSettingsIntent);
        }
        else if (R.id.quick_balance_row == id)
        {
            Intent qbSetupIntent = new Intent(getApplicationContext(), QuickAccessActivity.class);
            startActivity(qbSetupIntent);
        }
        else if (R.id.account_preferences_row == id)
        {
            // Does nothing if the router was cleared or the fragment is detached from its
            // activity.
            if (null != accountPreferencesLauncher && getActivity() != null)
            {
                accountPreferencesLauncher.navigateToAccountPreferences(getActivity());
                // Analytics tracking wraps a single state event for the launch.
                AnalyticsTracker.startTracking(getActivity());
                AnalyticsTracker.trackState(IfsAppState.TRACK_ACCOUNT_PREFERENCES_LAUNCH);
                AnalyticsTracker.stopTracking();
            }
        }
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent eventData)
    {
        AppSession appSessionData = AppSession.getSessionData();
        // Confirmed: remember-device is turned off in the session and on the switch.
        appSessionData.setRememberDevice(false);
        rememberDeviceSwitch.setChecked(false);
    }

    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent eventData)
    {
        // Rejected: the switch goes back on; the session flag was never cleared, so it needs no
        // change.
        rememberDeviceSwitch.setChecked(true);
    }
}
