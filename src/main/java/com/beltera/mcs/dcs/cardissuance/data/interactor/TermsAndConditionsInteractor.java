/*
 * Loads the terms and conditions and records their update. Both methods pass an integer argument
 * straight to the CardIssuanceApi singleton and relay each asynchronous outcome to a
 * TermsCallback. No state is kept between calls.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public class TermsAndConditionsInteractor {

    /**
     * Fetch the Terms and Conditions.
     *
     * @param context              The application context.
     * @param userMobileNumberHash The payload.
     * @param callback             The callback invoked upon success or error.
     */
    public void fetchTermsAndConditions(Context context, int userMobileNumberHash, final TermsCallback callback) {
        // This uses the same API fetchTerms call as the signature flow, but it reports through
        // TermsCallback, so the two flows can be wired separately.
        CardIssuanceApi.getInstance(context).fetchTerms(userMobileNumberHash, new DcsCallback<TermsResponse>() {
            @Override
            public void onResponse(TermsResponse response) {
                callback.onTermsLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onError(error, errorMessage);
            }
        });
    }

    /**
     * Update results come back on onTermsUpdated and onTermsUpdateError, which are separate from
     * the load callbacks, so a listener can handle an update failure differently from a load
     * failure.
     */
    public void updateTermsAndConditions(Context context, int userMobileNumberHash, final TermsCallback callback) {
        CardIssuanceApi.getInstance(context).updateTerms(userMobileNumberHash, new DcsCallback<TermsUpdateResponse>() {
            @Override
            public void onResponse(TermsUpdateResponse response) {
                callback.onTermsUpdated(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onTermsUpdateError(error, errorMessage);
            }
        });
    }
}
