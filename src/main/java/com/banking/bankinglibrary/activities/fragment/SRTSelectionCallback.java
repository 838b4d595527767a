/*
 * Callback with one method, which receives the selected SRTViewFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface SRTSelectionCallback {
    void onSrtSelected(SRTViewFragment sRTViewFragment);
}
