package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects dependencies into a CheckDepositConfirmationFragment instance.
 */
public interface CheckDepositConfirmationFragmentInjector {
    void injectCheckDepositConfirmationFragment(CheckDepositConfirmationFragment fragment);
}
