package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.CheckPendingApplicationsInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CheckPendingApplicationsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsCallback;

/**
 * Controller for the load of pending applications
 */
public class PendingApplicationsController implements CheckPendingApplicationsCallback {

    /**
     * Interactor to call the checkPendingApplications Api
     */
    private CheckPendingApplicationsInteractor interactor;

    /**
     * Callback to update the view
     */
    private PendingApplicationsCallback view;
    /**
     * Current UI context
     */
    private Activity activity;

    /**
     * PendingApplicationsController View Constructor
     *
     * @param activity   current UI context
     * @param viewobject pendingApplicationsViews
     */
    public PendingApplicationsController(Activity activity, PendingApplicationsCallback viewobject) {
        // This class does not extend BaseController2, so it keeps the activity in its own field.
        this.activity = activity;
        view = viewobject;
        interactor = new CheckPendingApplicationsInteractor();
    }

    /**
     * Function to fetch the pending applications
     */
    public void loadPendingApplications() {
        // The request is the hash string built from the activity. The response comes back through
        // onCheckPendingApplicationsLoaded or onError.
        interactor.fetchPendingApplications(activity, DcsRequestBuilder.buildHashString(activity), this);
    }

    /**
     * Response handler to pass the successful pending
     * application response to the given view
     *
     * @param response CheckPendingApplicationsResponse
     */
    @Override
    public void onCheckPendingApplicationsLoaded(CheckPendingApplicationsResponse response) {
        // Only the first pending application is used. A null response, a null list and an empty
        // list all map to null.
        CheckPendingApplicationsResponse.PendingApplicationInfo
                applicationInfo = (response != null &&
                response.getResponseDataList() != null &&
                !response.getResponseDataList().isEmpty()) ?
                response.getResponseDataList().get(0) : null;

        //Save app info in the manager
        DcsManager.getInstance().setPendingApplicationInfo(applicationInfo);
        // The view gets the same value stored in the manager, and null is passed on too.
        view.onPendingApplicationLoaded(applicationInfo);
    }


    /**
     * Response handler for the failed pending
     * applications response; tells the view that
     * there are no pending applications
     *
     * @param errorType   the response error type
     * @param userMessage the error's message
     */
    @Override
    public void onError(ErrorType errorType, String userMessage) {
        try {
            // Every error is treated as no pending applications. errorType and userMessage are not
            // shown.
            view.onNoPendingApplications();
        } catch (DcsServicesUtilsController$NullPointerException ignored) {

        }
    }
}
