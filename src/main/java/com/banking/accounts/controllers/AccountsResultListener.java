/*
 * Declares the callbacks an accounts load reports through: a loading notice, a hidden notice, an
 * error with its ErrorResponse, and fetched, refreshed, cached or updated results, each carrying
 * an AccountsResponseModel.
 */
package com.banking.accounts.controllers;

import com.banking.core.models.response.ErrorResponse;

import com.banking.core.models.response.AccountsResponseModel;

public interface AccountsResultListener {

     void onAccountsLoading();

     void onAccountsHidden();

     void onAccountsError(ErrorResponse errorResponse);

     void onAccountsFetched(AccountsResponseModel response);

     void onAccountsRefreshed(AccountsResponseModel response);

     void onAccountsCached(AccountsResponseModel response);

     void onAccountsUpdated(AccountsResponseModel response);

}
