package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;

/**
 * The screen that a card issuance journey runs over: it shows the journey's loading view, its
 * errors and its short messages.
 */
public interface CardIssuanceListener {

    void showDcsLoadingView(Activity activity);

    void dismissDcsLoadingView();

    void showDcsError(Activity activity, ErrorType errorType, String message, boolean showRetry);

    void showDcsToast(Activity activity, String message, boolean longDuration);
}
