package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects dependencies into a BaseLoginFragment instance.
 */
public interface BaseLoginFragmentInjector {
    void injectBaseLoginFragment(BaseLoginFragment fragment);
}
