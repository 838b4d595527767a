/*
 * Callback that takes a String result through onResult, with a separate onDone signal.
 */
package com.banking.bankinglibrary.activities;

public interface ResultCallback {
    void onResult(String result);

    void onDone();
}
