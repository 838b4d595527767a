package com.beltera.mcs.views.creditwellness;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.Map;

/**
 * Opens the credit wellness program from a screen: it tells whether the program is on for the
 * user, asks the card server for the user's credit score and hands it to the screen's
 * {@link CreditWellnessListener}.
 */
public class CreditWellnessHelper implements CreditWellnessView {

    /** The name of the program in the user's feature list. */
    private static final String FEATURE_CREDIT_WELLNESS = "creditWellness";

    private final Activity activity;
    private final CreditWellnessListener listener;
    private CreditScorePresenter presenter;

    public CreditWellnessHelper(Activity activity, CreditWellnessListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Whether the credit wellness program is on in the user's feature list. */
    public static boolean isEnabled(Context context) {
        return PreferenceListStore.getInstance(context).hasEnabledFeature(FEATURE_CREDIT_WELLNESS);
    }

    /** Asks for the user's credit score; the listener opens it once it arrives. */
    public void launch() {
        if (presenter == null) {
            presenter = new CreditScorePresenter(activity, this);
        }
        presenter.fetchCreditScore();
    }

    @Override
    public void showStatus(CreditScoreStatus status) {
        listener.openCreditScore(status);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
        // The presenter has already reported the failure; the screen stays as it is.
    }

    @Override
    public void onNetworkError(String info) {
        showError();
    }

    @Override
    public void onError() {
        showError();
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onUpdateComplete(String message) {
    }

    @Override
    public void onData(Map<String, Object> data) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onQuit() {
    }

    @Override
    public void updateApplicationInfo() {
    }
}
