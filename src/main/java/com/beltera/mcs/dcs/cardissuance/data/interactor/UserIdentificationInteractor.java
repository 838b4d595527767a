/*
 * Identifies a user and submits identity details. Each call forwards a caller-built map body to
 * the CardIssuanceApi singleton and passes the response or error to a UserIdentityCallback. The
 * class is stateless and neither checks nor enforces an order between the two calls, so any
 * required sequence is up to the caller.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.UserIdentityCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

import java.util.Map;

public class UserIdentificationInteractor {
    /**
     * Identify the user
     *
     * @param context  The application context.
     * @param body     The payload.
     * @param callback The callback invoked upon success or error.
     */
    public void identifyUser(Context context, Map<String, String> body, final UserIdentityCallback callback) {
        // The body map is forwarded as the caller built it, and no keys are added here.
        CardIssuanceApi.getInstance(context).identifyUser(body, new DcsCallback<UserIdentificationResponse>() {
            @Override
            public void onResponse(UserIdentificationResponse response) {
                callback.onUserIdentificationLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onUserIdentificationError(error, errorMessage);
            }
        });

    }
    public void submitUserIdentification(Context context, Map<String, String> body, final UserIdentityCallback callback) {
        // Submission results use their own callback methods, onUserIdentitySubmitted and
        // onUserIdentitySubmitError, which are distinct from the identification ones.
        CardIssuanceApi.getInstance(context).submitUserIdentity(body, new DcsCallback<UserIdentitySubmitResponse>() {
            @Override
            public void onResponse(UserIdentitySubmitResponse response) {
                callback.onUserIdentitySubmitted(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onUserIdentitySubmitError(error, errorMessage);
            }
        });
    }
}
