package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.ProductListInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ProductListCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.utils.ParamListJoiner;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardSelectionView;

import java.util.List;

/**
 * Links the card selection view to ProductListInteractor. This controller is the callback for both
 * the list fetch and the selection submit, so both results arrive here.
 */
public class CardSelectionController extends BaseController2 implements ProductListCallback {

    /**
     * Interactor to fetch the card product list
     */
    private ProductListInteractor interactor;

    /**
     * View to update
     */
    private CardSelectionView view;

    /**
     * CardSelectionController constructor
     *
     */
    public CardSelectionController(Activity activity, CardSelectionView callback) {
        super(activity);
        view = callback;
        interactor = new ProductListInteractor();
    }

    /**
     * Fetch the Card Product List
     * @param productIds List of product IDs
     */
    public void loadCardList(List<Integer> productIds) {

        String request = null;

        // This check always holds, so request is always set before the join below.
        if (Integer.parseInt("0") == 0) {
            request = IntKeyXorDecoder.decryptStringWithKey(6, "oc");
        }

        // Joins the product IDs onto the decoded prefix to form the request string for the
        // interactor.
        request = ParamListJoiner.joinKeyValues(request, productIds);

        // The result comes back through onProductListLoaded, onBaseSuccess or the error callbacks
        // below.
        interactor.fetchProductList(activity, request, this);
    }

    /**
     * Function to invoke the submitProductSelection interactor
     * API and pass the request along with
     * the current activity
     *
     * @param cardProductId the selected Card's cardProductId
     */
    public void selectCard(String cardProductId) {

        try {
            // The result of the selection comes back through this controller's callbacks, not as a
            // return value.
            interactor.submitProductSelection(activity,
                    cardProductId, this);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ignored) {

        }
    }

    /**
     * Response handler to pass the product list to the view
     */
    @Override
    public void onProductListLoaded(ProductListResponse response) {
        try {
            view.onProductListLoaded(response);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ignored) {

        }
    }

    /**
     * Function to pass a given baseDcsResponse to the given
     * Controller's view
     * @param baseDcsResponse
     */
    @Override
    public void onBaseSuccess(BaseDcsResponse baseDcsResponse) {


        // Only a successful response reaches the view. A failure shows the server's user message,
        // and nothing at all when there is none.
        if (DcsResponseChecker.isSuccess(baseDcsResponse)) {

            view.onBaseResponse(baseDcsResponse);
        } else {
            String message = DcsResponseMessages.extractUserMessage(baseDcsResponse);

            if (message != null) {

                view.showMessage(message);
            }

        }
    }

    /**
     * Function to pass a given error type and message to the view
     * @param errorType
     * @param message
     */
    @Override
    public void onProductListError(ErrorType errorType, String message) {

        try {
            // Errors use the shared error display with the last flag false.
            view.showError(activity, errorType, message, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ignored) {

        }
    }

    @Override
    public void onProductListFailure(ErrorType errorType, String message) {

        try {
            // Failures go to the same display as errors, with the same flag.
            view.showError(activity, errorType, message, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ignored) {

        }
    }
}
