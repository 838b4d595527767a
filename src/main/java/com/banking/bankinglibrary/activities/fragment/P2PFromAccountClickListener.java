/*
 * Handles a tap on the From field of the send-money screen. The analytics event is logged first,
 * and then the static showSendMoneyDialog is given the fragment and the dialog type to open.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;

import tracking.AnalyticsTracker;

/** Tracks analytics and opens the FROM_ACCOUNT dialog. */
public final class P2PFromAccountClickListener implements View.OnClickListener {

    public final P2PSendMoneyFragment fragment;

    public P2PFromAccountClickListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackEvent(
                IfsAppState.TRACK_POPMONEY_SEND_MONEY_FROM_FIELD_UPDATED);

        // The enum value selects which send-money dialog variant opens.
        P2PSendMoneyFragment.SendMoneyDialogType type = P2PSendMoneyFragment.SendMoneyDialogType.FROM_ACCOUNT;
        P2PSendMoneyFragment.showSendMoneyDialog(fragment, type);
    }
}
