package com.banking.bankinglibrary.activities.fragment;

/**
 * Callback for {@link com.banking.bankinglibrary.activities.fragment.DispAttributionFragment}.
 */
public interface DispAttributionCallback {

    /**
     * @param view - the DispAttributionFragment to handle.
     */
    void bindAttribution(DispAttributionFragment view);
}
