/*
 * Callback with one method, which receives the selected P2PFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface P2PSelectionCallback {
    void onP2PSelected(P2PFragment p2PFragment);
}
