/*
 * Fetches and updates instant card information. Both methods forward a caller-built key-value body
 * to the CardIssuanceApi singleton and pass each asynchronous outcome to an
 * InstantCardInfoCallback. No state is kept between calls.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.InstantCardInfoCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

import java.util.Map;

public class InstantIssuanceInteractor {

    public void fetchInstantCardInfo(Context context, Map<String, String> body, InstantCardInfoCallback callback) {
        CardIssuanceApi.getInstance(context).fetchInstantCardInfo(body, new DcsCallback<InstantCardInfoResponse>() {
            @Override
            public void onResponse(InstantCardInfoResponse response) {
                callback.onInstantCardInfoLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onInstantCardInfoFailure(error, errorMessage);
            }
        });
    }
    /**
     * The update goes through the API's fetchInstantCardDetails call. Both methods receive an
     * InstantCardInfoResponse, but update results arrive on onInstantCardInfoUpdated and
     * onInstantCardInfoError, not on the Loaded and Failure methods that the fetch uses.
     */
    public void updateInstantCardInfo(Context context, Map<String, String> body, InstantCardInfoCallback callback) {
        CardIssuanceApi.getInstance(context).fetchInstantCardDetails(body, new DcsCallback<InstantCardInfoResponse>() {
            @Override
            public void onResponse(InstantCardInfoResponse response) {
                callback.onInstantCardInfoUpdated(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onInstantCardInfoError(error, errorMessage);
            }
        });
    }
}
