package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * This class handle process of click in quick balance.
 *
 */
public final class QuickBalanceLogoutClickListener implements DialogInterface.OnClickListener
{
    /**
     * Instance of {@link QuickBalanceSettingsFragment}.
     */
    public final QuickBalanceSettingsFragment fragment;

    /**
     * Creates a new {@link QuickBalanceLogoutClickListener} for a {@link QuickBalanceSettingsFragment}.
     *
     * @param qbFrag {@link QuickBalanceSettingsFragment} to attach to the {@link QuickBalanceLogoutClickListener}.
     */
    public QuickBalanceLogoutClickListener(final QuickBalanceSettingsFragment qbFrag)
    {
        fragment = qbFrag;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Uncheck the quick balance toggle
        fragment.switchQuickBalance.setChecked(false);
        dialog.dismiss();

        // Forward the user to login activity
        final Intent intent = new Intent(fragment.appContext, LoginActivity.class);
        // The login screen is started before this screen finishes.
        fragment.startActivity(intent);
        fragment.finish();
    }

}
