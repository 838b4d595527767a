package com.banking.accounts.controllers;

import com.banking.core.models.response.ErrorResponse;

import app.ui.model.AccountsResponse;

/**
 * Callbacks for one accounts load; fetched, refreshed, cached and updated results each arrive
 * separately.
 */
public interface AccountsResultListener {

     void onAccountsLoading();

     void onAccountsHidden();

     void onAccountsError(ErrorResponse errorResponse);

     void onAccountsFetched(AccountsResponse response);

     void onAccountsRefreshed(AccountsResponse response);

     void onAccountsCached(AccountsResponse response);

     void onAccountsUpdated(AccountsResponse response);

}
