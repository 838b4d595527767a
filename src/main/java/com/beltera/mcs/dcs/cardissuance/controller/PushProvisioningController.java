package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.PushProvisioningInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DcsResponseCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ValidationCallback;

/**
 * Controller for the Push Provisioning flow
 */
public class PushProvisioningController extends BaseController2 implements DcsResponseCallback{


    /**
     * Interactor to call the pushProvisioning Api
     */
    private PushProvisioningInteractor interactor;

    /**
     * Callback to update the view
     */
    private ValidationCallback view;

    /**
     * Push Provisioning Controller
     *
     * @param activity current UI context
     */
    public PushProvisioningController(Activity activity, ValidationCallback callback) {
        super(activity);
        this.view = callback;
        this.interactor = new PushProvisioningInteractor();
    }

    /**
     * Function to call the pushProvisioning interactor  to
     * obtain a cardRefId
     *
     * @param cardProductId
     */
    public void requestPushProvisioning(String cardProductId) {

        try {
            // The view is given the activity before the request.
            view.attachActivity(activity);
            // The interactor receives this controller as its callback for the result.
            interactor.fetchCardRefId(activity
                    , cardProductId,  this);
        } catch (PushProvisioningViewController$Exception ignored) {

        }
    }

    /**
     * Function to call the pushProvisioning interactor to send
     * the provisioning result
     *
     * @param resultCode         result code
     * @param results            results
     * @param userWalletId       user wallet id
     * @param walletType         wallet type
     * @param provisioningToken  provisioning token, set only when not null
     * @param paymentNetworkType payment network type
     */
    public void sendProvisioningResult(String resultCode, String results, String userWalletId,
                                       String walletType, String provisioningToken,String paymentNetworkType) {

        view.attachActivity(activity);

        // Fields are copied one-to-one from the arguments, and only provisioningToken is
        // conditional.
        PushProvisioningSendResultRequest request = new PushProvisioningSendResultRequest();

        request.setPaymentNetworkType(paymentNetworkType);
        request.setWalletType(walletType);
        request.setUserWalletId(userWalletId);
        request.setResults(results);

        request.setResultCode(resultCode);

        // A null token is left unset on the request rather than set to null.
        if(provisioningToken != null) {

            request.setProvisioningToken(provisioningToken);
        }


        // The result comes back through onDcsSuccess or onDcsError.
        interactor.sendProvisioningResult(activity, request, this);
    }

    /**
     * Response handler to pass the successful provisioning
     * result response
     */
    @Override
    public void onDcsSuccess(DcsResponse dcsResponse) {

        try {
            // Loading is hidden before the view is notified.
            view.hideLoading();
            view.onValidationPassed();
        } catch (PushProvisioningViewController$Exception ignored) {

        }
    }

    /**
     * Response handler for the failed provisioning result
     * response
     */
    @Override
    public void onDcsError(ErrorType error, String message) {

        try {
            // The error path notifies the view the same way as success. The error type and message
            // are not shown.
            view.hideLoading();
            view.onValidationPassed();
        } catch (PushProvisioningViewController$Exception ignored) {

        }
    }

    /**
     * Response handler to pass the cardRefId response
     * to the given view's logic, or null if it can't be read
     *
     * @param response GetCardRefIdResponse
     */
    public void onCardRefIdResponse(GetCardRefIdResponse response) {

        try {
            view.hideLoading();
            // Takes the first entry's card reference id. A null response, a null list or an empty
            // list throws and is caught below.
            view.onValidationFailed(response
                    .getResponseDataList().get(0).getCardReferenceId());
        } catch (Exception ignored) {

            // Any exception in the try, including one from the view calls, ends here, so the view
            // then gets null.
            view.onValidationFailed(null);
        }
    }

    /**
     * Response handler to pass the failed card ref ID
     * response to the given view's logic
     *
     * @param errorType   the response error type
     * @param userMessage the error's message
     */
    public void onFailure(ErrorType errorType, String userMessage) {

        try {
            // Loading is hidden before the error is shown with the last flag false.
            view.hideLoading();

            view.showError(activity, errorType, userMessage, false);
        } catch (PushProvisioningViewController$Exception ignored) {

        }
    }
}
