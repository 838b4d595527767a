/*
 * Single-method callback that is given a TransferDetailFragment instance.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface TransferDetailCallback {
    void onTransferDetail(TransferDetailFragment fragment);
}
