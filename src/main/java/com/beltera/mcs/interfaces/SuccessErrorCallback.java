/*
 * Callback with separate no-argument notifications for success and error.
 */
package com.beltera.mcs.interfaces;

public interface SuccessErrorCallback {
    void onSuccess();
    void onError();
}
