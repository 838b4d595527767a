/*
 * Callback for an error display that can be dismissed or retried, showing a title resource and a
 * message.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface ErrorDisplayCallback extends BaseDcsView {
    void onErrorDismissed();
    void showErrorMessage(int titleRes, String message);

    void onErrorRetry();
}
