/*
 * Reacts to the user picking a PR account on the offer list. The index is kept in static state on
 * PRListFragment, the account id is saved in the user's preferences and the PR account id is set
 * on BaseOfferFragment. The adapter highlight, the offer list and the sort order are then
 * refreshed in that order.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.banking.bankinglibrary.adapters.AccountOfferRedemptionAdapter;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.PrefsStore;
import listeners.OnAccountSelectedListener;

/**
 * Account selection listener of PRListFragment: stores the chosen PR account
 * and refreshes the offer list.
 */
public final class PRAccountSelectListener implements OnAccountSelectedListener {

    public final PRListFragment fragment;
    public final AccountOfferRedemptionAdapter adapter;

    public PRAccountSelectListener(PRListFragment fragment, AccountOfferRedemptionAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onAccountSelected(int index) {
        PRListFragment f = fragment;
        AccountOfferRedemptionAdapter listAdapter = adapter;

        // The field is static, so every PRListFragment shares this index; it is read back below
        // for the adapter.
        PRListFragment.selectedAccountIndex = index;

        // Save to SharedPreferences
        String userId = androidx.core.view.x0_2.t();
        String prefsName = Utils.getPrefsName(userId);
        // Preferences are kept per user id.
        SharedPreferences prefs = Utils.appContext
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // index must be a valid position in accountRedemptions, or this throws after the static
        // index is already set but before anything is saved.
        String accountId = ((AccountOfferRedemption) f.accountRedemptions.get(index)).getAccountId();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_PR_SELECTED_ACC_ID", accountId);
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        editor.commit();

        // Set BaseOfferFragment static field
        BaseOfferFragment.prAccountId = ((AccountOfferRedemption) f.accountRedemptions.get(index)).getPRAccountId();

        // Update adapter's selectedIndex field
        int selIdx = PRListFragment.selectedAccountIndex;
        listAdapter.selectedPosition = selIdx;

        f.refreshOfferList(true);

        // Re-applies the stored sort choice, with no adapter, once the list has been reloaded.
        f.applySortOption(null, PrefsStore.getInt("LIST_SELECTED_INDEX"));
    }
}
