/*
 * Declares a single hook that receives a P2PActivitiesErrorFragment to inject into.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface ErrorFragmentInjector {
    void inject(P2PActivitiesErrorFragment fragment);
}
