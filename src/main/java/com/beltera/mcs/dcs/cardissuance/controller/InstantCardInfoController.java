/*
 * Builds request parameters from the current activity, sends them through an
 * InstantIssuanceInteractor with itself as the callback, and turns the replies into view updates.
 * A successful load passes the first data entry to the view. A successful update stores that entry
 * in DcsManager, maps its issuance policy, if recognised, to PRIMARY or SECONDARY, and starts
 * instant issuance. Rejected replies show an extracted user message when there is one.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.InstantIssuanceInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.InstantCardInfoCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants.CARD_ISSUANCE_POLICY;

/**
 * Controller layer for processing errors and views with an
 * instant Card Info API request.
 */
public class InstantCardInfoController extends BaseController2 implements InstantCardInfoCallback {

    /**
     * Interactor to call the InstantIssuance Api
     */
    private InstantIssuanceInteractor interactor;

    /**
     * View to update
     */
    private com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoCallback view;

    /**
     * InstantCardInfoController constructor
     *
     * @param activity The active UI context
     * @param callback The view to update
     */
    public InstantCardInfoController(Activity activity, com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoCallback callback) {
        super(activity);
        view = callback;
        interactor = new InstantIssuanceInteractor();
    }

    /**
     * Fetch the instant card information
     */
    public void loadInstantCardInfo(boolean isUpdate) {

        // isUpdate only shapes the request parameters here; the controller itself keeps no record
        // of it.
        interactor.fetchInstantCardInfo(activity, DcsRequestBuilder
                .buildFlaggedParams(activity, isUpdate), this);
    }

    /**
     * Replace the current activity and request the instant card info update for it
     */
    public void fetchInstantCardInfo(Activity activity){
        // The new activity is stored first, so the update request and any later error dialogs or
        // navigation use this context instead of the one given to the constructor.
        this.activity = activity;
        interactor.updateInstantCardInfo(this.activity, DcsRequestBuilder.buildUserParams(this.activity), this);
    }

    /**
     * Response handler which passes the successful InstantCardInfoResponse to the
     * view's logic
     *
     * @param response passed response object, InstantCardInfoResponse
     */
    @Override
    public void onInstantCardInfoLoaded(InstantCardInfoResponse response) {
        // Loading is hidden on every path except the one that hands data to the view.
        boolean hideLoading = true;
        // All four checks are needed before get(0). For example, a success response with an empty
        // list falls to the else branch instead of throwing.
        if (DcsResponseChecker.isSuccess(response) &&
                response.getResponseDataList() != null &&
                !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0) != null) {

            hideLoading = false;
            view.onInstantCardInfoLoaded(response.getResponseDataList().get(0));
        } else {

            String message = DcsResponseMessages.extractUserMessage(response);

            // A null message means nothing user-facing was found, so no message is shown, but
            // loading is still hidden below.
            if (message != null) {
                view.showMessage(message);
            }
        }

        if (hideLoading) {
            view.hideLoading();
        }
    }

    @Override
    public void onInstantCardInfoUpdated(InstantCardInfoResponse response) {
        boolean canLaunchInstantIssuance = false;
        CARD_ISSUANCE_POLICY cardIssuancePolicy = null;

        if (DcsResponseChecker.isSuccess(response) &&
                response.getResponseDataList() != null &&
                !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0) != null) {

            String policyString = response.getResponseDataList().get(0).getCardIssuancePolicy();

            // Without a policy string the flag stays false, yet the data is still stored and
            // navigation still runs below.
            if (policyString != null) {

                String currentPolicy = response.getResponseDataList().get(0).getCardIssuancePolicy();

                // Matching ignores case, and a value that matches neither constant leaves
                // cardIssuancePolicy null.
                if (IntKeyXorDecoder.decryptStringWithKey(-95, "Ewbh").equalsIgnoreCase(currentPolicy)) {
                    cardIssuancePolicy = CARD_ISSUANCE_POLICY.PRIMARY;
                } else if (IntKeyXorDecoder.decryptStringWithKey(-60, "\u0017,( $,").equalsIgnoreCase(currentPolicy)) {
                    cardIssuancePolicy = CARD_ISSUANCE_POLICY.SECONDARY;
                }

                canLaunchInstantIssuance = cardIssuancePolicy != null;
            }

            // The first data entry is stored in the DcsManager singleton on every successful
            // update, whatever the policy turned out to be.
            DcsManager.getInstance().setInstantCardInfo(response.getResponseDataList().get(0));

            // Launch instant issuance with the resolved policy (null when it is not recognised)
            JourneyScreenNavigator.startInstantIssuance(activity, cardIssuancePolicy);
        } else {

            String message = DcsResponseMessages.extractUserMessage(response);

            if (message != null) {
                view.showMessage(message);
            }
        }

        // This is reached on every path, so the view always gets the flag. It is true only when a
        // recognised policy was found, and false on rejected responses.
        view.showLoadingState(canLaunchInstantIssuance);
    }

    @Override
    public void onInstantCardInfoError(ErrorType error, String message) {

        try {
            view.showLoadingState(false);

            view.showError(activity, error, message, false);
        } catch (InstantIssuanceViewController$IOException ignored) {

        }
    }

    @Override
    public void onInstantCardInfoFailure(ErrorType errorType, String s) {

        // Unlike onInstantCardInfoError, a failure hides loading, notifies the view's own error
        // handler and then shows the error, in that order.
        view.hideLoading();

        view.onInstantCardInfoError(errorType, s);

        view.showError(activity, errorType, s, false);
    }
}
