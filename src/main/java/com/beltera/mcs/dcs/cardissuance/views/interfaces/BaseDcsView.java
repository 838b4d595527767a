/*
 * Shared contract that many view callbacks here extend: attach the host Activity, show an error
 * with or without retry, show a message, and hide loading.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;

public interface BaseDcsView {

    void attachActivity(Activity activity);

    void showError(Activity activity, ErrorType errorType, String message, boolean showRetry);

    void showMessage(String message);

    void hideLoading();
}
