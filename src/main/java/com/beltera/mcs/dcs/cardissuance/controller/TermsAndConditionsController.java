/*
 * Loads a terms document and sends the accept or decline choice through
 * TermsAndConditionsInteractor, receiving both answers through this object as a TermsCallback.
 * Neither request starts a loading view; both only attach the activity, and each answer and error
 * hides the loading. A refusal shows the server's user message when there is one. Transport errors
 * show the DCS error, with true as the last flag for a failed load and false for a failed update.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TermsAndConditionsInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TextInputCallback;

/**
 * The terms and conditions step of a card issuance: loads a terms document for the screen (its
 * HTML text goes to onTextEntered) and sends the user's answer; an accepted answer ends the step
 * (onTextCleared, where the screen moves the journey on).
 */
public class TermsAndConditionsController extends BaseController2 implements TermsCallback {

    private final TextInputCallback view;
    private final TermsAndConditionsInteractor interactor = new TermsAndConditionsInteractor();

    public TermsAndConditionsController(Activity activity, TextInputCallback view) {
        super(activity);
        this.view = view;
    }

    public void loadContent(int termsId) {
        // Attaches the activity so that hideLoading, showMessage and showError reach a screen when
        // the answer comes back.
        view.attachActivity(activity);
        interactor.fetchTermsAndConditions(activity, termsId, this);
    }

    /** The user's answer: the choice code of the button pressed (accept or decline). */
    public void submitResponse(int choice) {
        view.attachActivity(activity);
        // The choice is passed on as given; the result arrives in onTermsUpdated or
        // onTermsUpdateError.
        interactor.updateTermsAndConditions(activity, choice, this);
    }

    @Override
    public void onTermsLoaded(TermsResponse response) {
        view.hideLoading();
        // Success alone is not enough: the list must be non-empty with a non-null first entry, and
        // otherwise the answer goes to showMessage.
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            view.onTextEntered(response.getResponseDataList().get(0).getContent());
        } else {
            showMessage(response);
        }
    }

    @Override
    public void onTermsUpdated(TermsUpdateResponse response) {
        view.hideLoading();
        if (DcsResponseChecker.isSuccess(response)) {
            // Called only for a successful update; a refused one leaves the screen on the terms
            // with the server's message.
            view.onTextCleared();
        } else {
            showMessage(response);
        }
    }

    /**
     * Load failures pass true as the last showError flag, while update failures pass false.
     */
    @Override
    public void onError(ErrorType errorType, String errorResponse) {
        view.hideLoading();
        view.showError(activity, errorType, errorResponse, true);
    }

    @Override
    public void onTermsUpdateError(ErrorType errorType, String errorResponse) {
        view.hideLoading();
        view.showError(activity, errorType, errorResponse, false);
    }

    /**
     * A refusal with no user message shows nothing beyond the hidden loading.
     */
    private void showMessage(BaseDcsResponse response) {
        String message = DcsResponseMessages.extractUserMessage(response);
        if (message != null) {
            view.showMessage(message);
        }
    }
}
