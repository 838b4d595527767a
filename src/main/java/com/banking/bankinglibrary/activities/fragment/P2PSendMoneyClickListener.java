/*
 * Submits P2PSendMoneyFragment's payment on click, but only when P2PSendMoneyFragment.isValid
 * passes for that fragment; otherwise the click does nothing here.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;
import tracking.AnalyticsTracker;

public final class P2PSendMoneyClickListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyClickListener(P2PSendMoneyFragment p2PSendMoneyFragment) {
        this.fragment = p2PSendMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        P2PSendMoneyFragment p2PSendMoneyFragment = this.fragment;
        if (P2PSendMoneyFragment.isValid(p2PSendMoneyFragment)) {
            // The initiation event is tracked before submitPayment runs, so it is recorded
            // whatever the submission's outcome.
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_INITIATED);
            p2PSendMoneyFragment.submitPayment();
        }
    }
}
