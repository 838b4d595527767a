package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.ClosingPageInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ClosingPageCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

/**
 * Loads the closing page for a given index and passes the result or the error to the view.
 */
public class ClosingPageController extends BaseController2 implements ClosingPageCallback {

    /**
     * Interactor to call the closing page Api
     */
    private ClosingPageInteractor interactor;

    /**
     * View to update
     */
    private com.beltera.mcs.dcs.cardissuance.views.interfaces.ClosingPageCallback view;

    /**
     * ClosingPageController
     *
     * @param activity current UI context
     */
    public ClosingPageController(Activity activity, com.beltera.mcs.dcs.cardissuance.views.interfaces.ClosingPageCallback callback) {
        super(activity);
        view = callback;
        interactor = new ClosingPageInteractor();
    }

    /**
     * Function to call the closing page interactor
     */
    public void loadClosingPage(int i) {

        try {
            // i goes to the interactor unchanged; no range check is made here.
            interactor.fetchClosingPage(activity,i, this);
        } catch (ClosingPageViewController$Exception ignored) {

        }
    }

    /**
     * Response handler to pass the closing page response
     * to the given view
     *
     * @param response ClosingPageResponse
     */
    @Override
    public void onClosingPageLoaded(ClosingPageResponse response) {
        try {
            // The response is passed on as received, null included.
            view.onClosingPageLoaded(response);
        } catch (ClosingPageViewController$Exception ignored) {

        }
    }

    /**
     * Response handler to pass the failed closing page
     * response to the given view
     *
     */
    @Override
    public void onClosingPageError(ErrorType error, String message) {
        try {
            // Errors use the shared error display with the last flag false, as in the other
            // controllers.
            view.showError(activity, error, message, false);
        } catch (ClosingPageViewController$Exception ignored) {

        }
    }
}
