package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.ApplicationReferenceInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.AppReferenceIdCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

/**
 * Controller for the resume menu
 */
public class ResumeMenuController extends BaseController2 implements AppReferenceIdCallback {

    /**
     * View to update
     */
    private com.beltera.mcs.dcs.cardissuance.views.interfaces.AppReferenceIdCallback view;

    /**
     * Interactor to fetch the application reference id
     */
    private ApplicationReferenceInteractor interactor;

    /**
     * ResumeMenuController
     */
    public ResumeMenuController(Activity activity, com.beltera.mcs.dcs.cardissuance.views.interfaces.AppReferenceIdCallback viewObject) {
        super(activity);
        this.view = viewObject;
        this.interactor = new ApplicationReferenceInteractor();
    }

    /**
     * Fetch the application reference id
     */
    public void loadResumeMenu() {
        // The view is given the activity before the request.
        view.attachActivity(activity);

        // The result arrives in onAppReferenceIdLoaded or onAppReferenceIdError.
        interactor.fetchApplicationReferenceId(activity, this);
    }

    /**
     * onAppReferenceIdLoaded success response handler passes the
     * AppReferenceIdResponse object to the view when it has data,
     * otherwise hides the loading state
     *
     * @param appReferenceIdResponse AppReferenceIdResponse object
     */
    @Override
    public void onAppReferenceIdLoaded(AppReferenceIdResponse appReferenceIdResponse) {

        try {
            // A null response, a null list or an empty list only hides loading, and no message is
            // shown.
            if(appReferenceIdResponse != null && appReferenceIdResponse.getResponseDataList() != null &&
                    !appReferenceIdResponse.getResponseDataList().isEmpty()) {

                view.onAppReferenceIdLoaded(appReferenceIdResponse);
            } else {

                view.hideLoading();
            }
        } catch (ResumeMenuViewController$IOException ignored) {

        }
    }

    /**
     * onAppReferenceIdError error response handler
     *
     * @param errorType   the error type
     * @param userMessage user message
     */
    @Override
    public void onAppReferenceIdError(ErrorType errorType, String userMessage) {

        // Not wrapped in a try, so exceptions from the view reach the caller. Loading is hidden
        // before the error is shown.
        view.hideLoading();

        view.showError(activity, errorType,
                userMessage, false);
    }
}
