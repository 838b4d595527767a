/*
 * Fetches a signature and terms content and uploads a captured signature. All three requests go
 * through the CardIssuanceApi singleton and report to a single SignatureTermsCallback. The class
 * holds no state, and every response or error is passed through without inspection. A caller that
 * shares one callback across the calls must rely on the distinct callback methods to know which
 * request finished.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.volley.DcsMultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.SignatureTermsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

import java.util.List;
import java.util.Map;

public class SignatureInteractor {
    /**
     * Fetch the signature for the specified user.
     *
     * @param context              The application context.
     * @param userMobileNumber The payload.
     * @param callback             The callback invoked upon success or error.
     */
    public void fetchSignature(Context context, int userMobileNumber, final SignatureTermsCallback callback) {
        CardIssuanceApi.getInstance(context).fetchSignature(userMobileNumber, new DcsCallback<SignatureResponse>() {
            @Override
            public void onResponse(SignatureResponse response) {
                callback.onSignatureLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onSignatureError(error, errorMessage);
            }
        });
    }

    /**
     * The integer argument is forwarded to the API's fetchTerms as it is, and failures are
     * reported through the general onError method.
     */
    public void fetchTerms(Context context, int userMobileNumber, final SignatureTermsCallback callback) {
        CardIssuanceApi.getInstance(context).fetchTerms(userMobileNumber, new DcsCallback<TermsResponse>() {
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
     * The multipart params list, where each map names its data parts, is passed through unchanged
     * together with the three identifiers.
     */
    public void submitSignature(Context context, String mobileNumber, String requestId, String mobileTransactionNumber, List<Map<String, DcsMultipartRequest.DataPart>> params, final SignatureTermsCallback callback) {
        CardIssuanceApi.getInstance(context).submitSignature(mobileNumber, requestId, mobileTransactionNumber, params, new DcsCallback<BaseDcsResponse>() {
            @Override
            public void onResponse(BaseDcsResponse response) {
                callback.onSignatureSubmitted(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                // Errors from the signature upload arrive on onTermsError, not onSignatureError,
                // so handling for upload failures belongs in that method.
                callback.onTermsError(error, errorMessage);
            }
        });
    }
}
