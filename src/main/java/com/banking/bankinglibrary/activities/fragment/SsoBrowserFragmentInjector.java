package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects dependencies into a SsoBrowserFragment instance.
 */
public interface SsoBrowserFragmentInjector {
    void injectSsoBrowserFragment(SsoBrowserFragment fragment);
}
