/*
 * Dialog confirmation listener that turns Quick Balance off. It removes its stored id and token,
 * clears the on and wear-permission flags, then refreshes the settings switch and the widget.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.utils.QuickBalanceManager;

public final class QuickBalanceResetListener implements DialogInterface.OnClickListener {
    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceResetListener(QuickBalanceSettingsFragment quickBalanceSettingsFragment) {
        fragment = quickBalanceSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QuickBalanceManager.getInstance();
        PrefsStore.remove("qb_enabled_id");
        PrefsStore.remove("qb_oauth_token");
        PrefsStore.putBoolean("is_quickbalance_on", false);
        // Called after is_quickbalance_on is written false, so the switch reflects the reset.
        fragment.updateSwitchState();
        PrefsStore.putBoolean("isWearPermissionEnabled", false);
        // Sent last, once every preference change is stored.
        fragment.sendWidgetUpdate();
    }
}
