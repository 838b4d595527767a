package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;

import app.banking.helpers.AccountNavigation;

/**
 * Click handler of a screen's button that leads back to the accounts, chosen by type. Type 3: the
 * summary button of the transfer confirmation, which shows the account detail screen (an open one
 * is brought forward) and closes the confirmation.
 */
public final class GotoSummaryClickListener implements View.OnClickListener {

    private final Object target;
    private final int type;

    public GotoSummaryClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 3) {
            TransferDetailFragment fragment = (TransferDetailFragment) target;
            Intent intent = new Intent(fragment.requireContext(), AccountDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            AccountNavigation.route(fragment.transferLauncher, fragment.getActivity(), intent);
            fragment.finish();
        }
    }
}
