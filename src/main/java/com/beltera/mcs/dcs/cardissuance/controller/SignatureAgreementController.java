/*
 * Requests the agreement terms through SignatureInteractor and receives the answers through this
 * object as a SignatureTermsCallback. requestAgreementDetails only attaches the activity and
 * starts no loading view, yet each answer hides the loading. The terms answer, the signature
 * answer and all three error callbacks end with onLoadingFinished; onBaseSuccess does not.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.SignatureInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.SignatureTermsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SignatureCallback;

/**
 * The agreement screen before the e-signature: loads the agreement document (its HTML text is
 * handed to the screen through onSignatureCaptured) for the screen to show.
 */
public class SignatureAgreementController extends BaseController2 implements SignatureTermsCallback {

    private final SignatureCallback view;
    private final SignatureInteractor interactor = new SignatureInteractor();

    public SignatureAgreementController(Activity activity, SignatureCallback view) {
        super(activity);
        this.view = view;
    }

    public void requestAgreementDetails(int agreementId) {
        // Attaches the activity so that the later hide, message and error calls have a screen.
        view.attachActivity(activity);
        interactor.fetchTerms(activity, agreementId, this);
    }

    @Override
    public void onTermsLoaded(TermsResponse response) {
        view.hideLoading();
        // Needs a successful answer with a non-empty list and a non-null first entry, and shows
        // only that entry's content.
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            view.onSignatureCaptured(response.getResponseDataList().get(0).getContent());
        } else {
            showMessage(response);
        }
        // Runs after both branches, so a refusal also ends the loading state.
        view.onLoadingFinished();
    }

    @Override
    public void onSignatureLoaded(SignatureResponse response) {
        view.hideLoading();
        view.onLoadingFinished();
    }

    @Override
    public void onBaseSuccess(BaseDcsResponse response) {
        view.hideLoading();
        // A successful base answer does nothing beyond hiding the loading.
        if (!DcsResponseChecker.isSuccess(response)) {
            showMessage(response);
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    @Override
    public void onSignatureError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    @Override
    public void onTermsError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    /**
     * Passes true as the last showError flag, then ends the loading state.
     */
    private void showFailure(ErrorType errorType, String message) {
        view.hideLoading();
        view.showError(activity, errorType, message, true);
        view.onLoadingFinished();
    }

    /**
     * A refusal with no user message shows nothing.
     */
    private void showMessage(BaseDcsResponse response) {
        String message = DcsResponseMessages.extractUserMessage(response);
        if (message != null) {
            view.showMessage(message);
        }
    }
}
