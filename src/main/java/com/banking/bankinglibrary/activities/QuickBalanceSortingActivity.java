/*
 * Routes the sorting menu's Edit and Save items to the layout's one fragment. Save writes the
 * order only when the fragment reports a change: it builds a JSON body from the adapter's
 * balances, marks the fragment as waiting and sends the body with the stored token.
 * QuickBalanceManager holds the callback that receives the answer or an immediate failure.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.banking.helpers.PrefsStore;
import config.RequestParams;
import di.com.commonmodule.datacontainers.WearBalance;

/**
 * Orders the accounts that quick balance shows. Edit shows every account with its switch; Save
 * puts the shown accounts first and saves the order and the choice (the save's answer goes to the
 * fragment's SortingCallback).
 */
public class QuickBalanceSortingActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.menuResId = R.menu.quick_balance_sorting_menu;
        setContentWithFragments(R.layout.quick_balance_sorting_activity, new int[]{R.id.fragment_quick_balance_sorting}, false);
    }

    @Override
    public boolean onActionItemSelected(int id) {
        // Looked up on every click, and the cast requires the layout's fragment to be a
        // QuickBalanceSortingFragment.
        QuickBalanceSortingFragment fragment = (QuickBalanceSortingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_quick_balance_sorting);
        if (id == R.id.qb_sort_edit) {
            fragment.showSortingList();
            return true;
        }
        // Any other item is left to the base controller.
        if (id != R.id.qb_sort_save) {
            return super.onActionItemSelected(id);
        }
        fragment.sortAccounts();
        // Save with no adapter, or with neither the switches nor the order changed, ends here and
        // still reports the item as handled.
        if (fragment.sortingAdapter == null || !(fragment.dataChanged || fragment.sortingAdapter.orderChanged)) {
            return true;
        }
        // Example: balances A on and B off give
        // {"accounts":[{"id":"A","quickBalanceEnabled":true},{"id":"B","quickBalanceEnabled":false}]},
        // with the array in the adapter's order.
        JsonArray accounts = new JsonArray();
        for (WearBalance balance : fragment.sortingAdapter.allBalances) {
            JsonObject account = new JsonObject();
            account.addProperty("id", balance.getId());
            account.addProperty("quickBalanceEnabled", balance.isQuickBalanceEnabled());
            accounts.add(account);
        }
        JsonObject selection = new JsonObject();
        selection.add("accounts", accounts);
        // orderChanged is cleared now that the order is in the body, and waitingSave together with
        // the progress marks the save as in flight.
        fragment.dataChanged = true;
        fragment.sortingAdapter.orderChanged = false;
        fragment.waitingSave = true;
        fragment.showProgress();
        QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
        // Clears the manager's pendingError and sets the callback before sending, so the answer
        // can reach the callback.
        qbMgr.pendingError = null;
        qbMgr.saveCallback = new QuickBalanceSortingFragment.SortingCallback(fragment);
        String token = PrefsStore.getString("qb_oauth_token");
        // The address is built from the fiid and the stored qb_enabled_id, and the same stored
        // token fills both token arguments.
        String url = Utils.resolveUrl(Utils.formatString(R.string.get_complete_accounts_url,
                Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id")));
        ApigeeConnection connection = ApigeeConnectionFactory.createConnection(Utils.applicationContext,
                QuickBalanceManager.getServerUrl());
        ApigeeConnection.ReturnType result = connection.sendExtendedRequest(this,
                new RequestParams(Utils.getAppName(), Utils.getAppVersion()), Utils.getAppName(), token, token, url,
                Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id"),
                Utils.getAppTypeName(AppConstants.AppType.MOBILE), selection.toString(), qbMgr.new QuickBalanceErrorHandler());
        // On an immediate FAILURE the callback is called here with a generic error.
        if (result == ApigeeConnection.ReturnType.FAILURE) {
            qbMgr.saveCallback.onSaveResult(ApigeeConnection.ErrorType.GENERIC_ERROR);
        }
        return true;
    }
}
