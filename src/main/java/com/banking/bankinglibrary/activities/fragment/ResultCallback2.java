package com.banking.bankinglibrary.activities.fragment;

/** Callback that receives an AccountsFragment result. */
public interface ResultCallback2 {
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    void onResult(AccountsFragment newAccount);
}
