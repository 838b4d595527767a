/*
 * Hosts the quick balance on/off switch and turns each tap into a PrefsStore change, a dialog or a
 * sign-in step. The click listener reads the switch's already toggled state and tests the
 * preconditions in a fixed order; only when all pass does it write is_quickbalance_on and refresh
 * the widget. When sign-in is needed, QuickBalanceManager answers through the TokenCallback this
 * fragment registers in onActivityCreated and clears in onDestroyView, and onResult then finishes
 * the enable. updateSwitchState redraws the switch from is_quickbalance_on, so the stored flag,
 * not the tap, decides what the switch ends up showing.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.widget.QuickBalanceWidgetProvider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import app.banking.helpers.PrefsStore;
import tracking.AnalyticsTracker;

public class QuickBalanceSettingsFragment extends BaseBankingFragment implements QuickBalanceManager.TokenCallback {

    public static final int NO_REQUEST = 0;
    /** The switch state a dialog starts from before the user chooses. */
    public static final int DEFAULT_VALUE = 0;
    /**
     * The same view as btn_qb_switch, assigned in onActivityCreated; updateSwitchState and the
     * click listener read it, so neither may run before that.
     */
    public SwitchMaterial switchQuickBalance;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupMenu(0);
        final View toggleButton = findViewById(R.id.btn_qb_switch);
        toggleButton.setOnClickListener(switchClickListener);
        // Registers this fragment so onResult can receive the manager's token result;
        // onDestroyView removes it only if it is still this instance.
        QuickBalanceManager.getInstance().tokenCallback = this;

        switchQuickBalance = (SwitchMaterial) toggleButton;
        // The switch is drawn from the stored flag at once, before any tap.
        updateSwitchState();
        final FISpecificConfiguration fiSpecificConfig = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        if (fiSpecificConfig != null) {
            final String quickBalanceDisclaimDesc = fiSpecificConfig.getQuickBalance().getQuickBalanceDisclaimer().getQBDisclaimerLabel().getString();

            // The configured disclaimer replaces the layout's text only when it is non-empty; with
            // no configuration or an empty label the layout's own text stays.
            if (!TextUtils.isEmpty(quickBalanceDisclaimDesc)) {
                final TextView quickBalanceDesc = (TextView) findViewById(R.id.qb_disclaimer);
                quickBalanceDesc.setText(quickBalanceDisclaimDesc);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's XML layout parameters are not resolved
        // against a container.
        return rootView = wrapInflater(inflater).inflate(R.layout.qb_settings_layout, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        // Drop the token callback registered in onActivityCreated so the manager holds no dead view
        if (QuickBalanceManager.getInstance().tokenCallback == this) {
            QuickBalanceManager.getInstance().tokenCallback = null;
        }
        super.onDestroyView();
    }

    public final View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Outside an active session nothing is stored: if the tap turned the switch on, dialog
            // 8001 shows; if it turned it off, dialog 8002 shows. Both are built in
            // onCreateDialog.
            if (!isSessionActive()) {
                // if not in active session
                if (switchQuickBalance.isChecked()) {
                    showDialog(8001);
                    return;
                }
                Utils.logDebug();
                showDialog(8002);
                return;
            }
            // isChecked already reflects the tap, so checked means turning on. The first failing
            // check picks the outcome: feature off in settings gives dialog 8004, no qb_enabled_id
            // starts sign-in, user not enabled gives dialog 8005, no qb_oauth_token starts
            // sign-in.
            if (switchQuickBalance.isChecked()) {
                if (!QuickBalanceManager.getInstance().isQuickBalanceEnabledInSettings()) {
                    showDialog(8004);
                } else if (!PrefsStore.containsKey("qb_enabled_id")) {
                    requestSignIn(QuickBalanceSettingsFragment.this);
                } else if (!QuickBalanceManager.getInstance().isQuickBalanceUserEnabled()) {
                    showDialog(8005);
                } else if (!PrefsStore.containsKey("qb_oauth_token")) {
                    requestSignIn(QuickBalanceSettingsFragment.this);
                } else {
                    // All preconditions hold: enable directly without sign-in, then redraw the
                    // switch from the flag just written.
                    sendWidgetUpdate();
                    QuickBalanceManager.getInstance().saveRegDDState();
                    // track qb enable
                    AnalyticsTracker.trackEvent(IfsAppEvent.QUICK_BALANCE_ENABLE_SUCCESS);
                    PrefsStore.putBoolean("is_quickbalance_on", true);
                    updateSwitchState();
                }
            } else {
                // quickbalance is being turned off
                if (!QuickBalanceManager.getInstance().isQuickBalanceUserEnabled()) {
                    // Turning off for a user who is not enabled only asks through dialog 8002 and
                    // changes nothing here.
                    showDialog(8002);
                } else {
                    // The stored id and token are removed only when wear permission is absent or
                    // false, so wear keeps them while it is enabled.
                    if (!PrefsStore.containsKey("isWearPermissionEnabled") || !PrefsStore.getBoolean("isWearPermissionEnabled")) {
                        PrefsStore.removeKey("qb_enabled_id");
                        PrefsStore.removeKey("qb_oauth_token");
                    }
                    PrefsStore.putBoolean("is_quickbalance_on", false);
                    updateSwitchState();
                    sendWidgetUpdate();
                }
            }
        }
    };



    /**
     * Shows dialog 102, which no case in onCreateDialog handles so the superclass builds it, then
     * resets and starts the manager's sign-in; the outcome arrives in onResult.
     */
    public static void requestSignIn(QuickBalanceSettingsFragment fragment) {
        fragment.showDialog(102);
        QuickBalanceManager.getInstance().resetSignInState();
        QuickBalanceManager.getInstance().startSignIn();
    }

    // Update to widget
    public final void sendWidgetUpdate() {
        // Sends an explicit broadcast with the UPDATE action to QuickBalanceWidgetProvider;
        // getActivity must be non-null, so call this only while attached.
        final Context ctx = getActivity();
        final Intent intent = new Intent(ctx, QuickBalanceWidgetProvider.class);
        intent.setAction("com.banking.bankinglibrary.widget.action.UPDATE");
        ctx.sendBroadcast(intent);
    }

    @Override
    public final Dialog onCreateDialog(int reqCode) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        // Every handled code builds an AlertDialog that neither back nor an outside touch can
        // cancel, so the user must press a button; any other code, such as 102, goes to the
        // superclass.
        switch (reqCode) {
            case 8001:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.keyword_sorry)
                        .setMessage(Utils.getString(R.string.login_to_enable_qb_message))
                        .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceLogoutClickListener(this));
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;

            case 8002:
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(Utils.getString(R.string.disable_qb_message))
                        .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceResetListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new QuickBalanceDismissListener(this));
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8004:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.AlertTitle_Sorry));
                builder.setMessage(Utils.getString(R.string.qb_feature_disabled_message)).setPositiveButton(R.string.AlertButton_OK, new DialogDismissListener2());
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
              break;
            case 8005:
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(Utils.getString(R.string.disable_qb_for_others_message)).setPositiveButton(R.string.AlertButton_OK, new DisableWearPermissionClickListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new DismissDialogClickListener());
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            default:
                dialog = super.onCreateDialog(reqCode);
                break;
        }
        return dialog;
    }

    @Override
    public final void onResult(int caller) {
        // Closes the dialog requestSignIn showed before the switch is redrawn.
        dismissDialog();
        QuickBalanceManager.getInstance().saveRegDDState();
        AnalyticsTracker.trackEvent(IfsAppEvent.QUICK_BALANCE_ENABLE_SUCCESS);
        PrefsStore.putBoolean("is_quickbalance_on", true);
        updateSwitchState();
        if (caller == 0) {
            Utils.logDebug();
            sendWidgetUpdate();
        }
        if (caller == 1) {
            Utils.logDebug();
        }

    }

    public final void updateSwitchState() {
        // A missing key counts as off through the false default.
        if (PrefsStore.getBooleanOr("is_quickbalance_on" , false)) {
            switchQuickBalance.setChecked(true);
        } else {
            switchQuickBalance.setChecked(false);
        }
    }
}
