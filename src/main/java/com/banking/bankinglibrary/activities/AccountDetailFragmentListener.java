package com.banking.bankinglibrary.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AccountsFragment;
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment;

/**
 * Fragment Attach Listener used by {@link AccountDetailActivity}
 */
public final class AccountDetailFragmentListener implements FragmentOnAttachListener {
    public final AccountDetailActivity activity;

    public AccountDetailFragmentListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Wires the attached fragment to the {@link AccountDetailActivity}.
     *
     * @param fragmentManager The {@link androidx.fragment.app.FragmentManager}
     *                        that the fragment is being added to.
     * @param fragment        the fragment being attached
     */
    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        // An AccountsFragment gets the activity as host and is registered in prime_frame. A
        // TransactionHistoryFragment only gets the activity as its account selection listener.
        // Other fragments are left untouched. This runs on every attach, including fragments
        // restored after recreation.
        if (fragment instanceof AccountsFragment) {
            AccountsFragment accounts = (AccountsFragment) fragment;
            accounts.host = activity;
            activity.addFragment(accounts,
                    R.id.prime_frame);
        } else if (fragment instanceof TransactionHistoryFragment) {
            TransactionHistoryFragment txnHistFrag = (TransactionHistoryFragment) fragment;
            txnHistFrag.accountSelectionListener = activity;
        }
    }
}
