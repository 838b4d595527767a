package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects dependencies into a DispAttributionFragment instance.
 */
public interface DispAttributionFragmentInjector {
    void injectDispAttributionFragment(DispAttributionFragment fragment);
}
