/*
 * Drives the user-identification screen by asking UserIdentificationInteractor for candidate
 * names, submitting the chosen one, and turning each reply into calls on a ListCallback view. Both
 * requests first attach the activity held by BaseController2 to the view, and pass this object as
 * the UserIdentityCallback, so the replies come back into the four methods below. A success needs
 * a success check, a non-empty data list and a usable first element; otherwise any user message
 * pulled from the response is shown.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import androidx.activity.o_2;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserIdentificationInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.UserIdentityCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ListCallback;

public class UserIdentificationPresenter extends BaseController2 implements UserIdentityCallback {
    /**
     * Set once in the constructor; every result, message and error from both requests is routed to
     * it.
     */
    private ListCallback view;
    private UserIdentificationInteractor interactor;

    public UserIdentificationPresenter(Activity acty, ListCallback view) {
        super(acty);
        this.view = view;
        interactor = new UserIdentificationInteractor();
    }

    public void startUserIdentification() {
        view.attachActivity(activity);
        interactor.identifyUser(activity, DcsRequestBuilder.buildLocationParams(activity), this);
    }

    /**
     * The name string is packed with the token parameters by DcsRequestBuilder, and the reply
     * arrives in onUserIdentitySubmitted or onUserIdentitySubmitError.
     */
    public void submitUserIdentity(String userInTitleFirstMiddleLastFormat) {
        view.attachActivity(activity);
        interactor.submitUserIdentification(activity,
                DcsRequestBuilder.buildTokenParams(activity, userInTitleFirstMiddleLastFormat), this);
    }

    @Override
    public void onUserIdentificationLoaded(UserIdentificationResponse response) {
        view.hideLoading();

        // Only the first entry of the data list is read. A success response with an empty list
        // falls to the message branch, and if no message is found the view is left with loading
        // hidden and nothing shown.
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            view.onListLoaded(response.getResponseDataList().get(0).getUserFullNames());
        } else {
            String message = DcsResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showMessage(message);
            }
        }
    }

    @Override
    public void onUserIdentificationError(ErrorType errorType, String serverMessage) {
        try {
            view.hideLoading();
            view.showError(activity, errorType, serverMessage, false);
        } catch (UserIdentificationViewController$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onUserIdentitySubmitted(UserIdentitySubmitResponse response) {
        // Loading stays visible only when the submission is accepted and onListEmpty is called, so
        // the view keeps it up for whatever follows; every other outcome hides it at the end.
        boolean hideLoading = true;
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getIdentificationStatus() != null
                && o_2.p(315, 91, "PQFEB[Z", response.getResponseDataList().get(0).getIdentificationStatus())) {
            view.onListEmpty();
            hideLoading = false;
        } else {
            String message = DcsResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showMessage(message);
            }
        }
        if (hideLoading) {
            view.hideLoading();
        }
    }

    @Override
    public void onUserIdentitySubmitError(ErrorType errorType, String serverMessage) {
        try {
            view.hideLoading();
            view.showError(activity, errorType, serverMessage, false);
        } catch (UserIdentificationViewController$ArrayOutOfBoundsException e) {
        }
    }
}
