/*
 * Verifies a user and asks for a one-time password to be sent again. Each call forwards a
 * caller-built map body to the CardIssuanceApi singleton and relays the response or error to an
 * OtpCallback. No state is kept, and the two calls do not depend on each other here.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.OtpCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

import java.util.Map;

public class UserVerificationInteractor {

    public void verifyUser(Context context, Map<String, String> body, final OtpCallback callback) {

        CardIssuanceApi.getInstance(context).verifyUser(body, new DcsCallback<VerifyUserResponse>() {
            @Override
            public void onResponse(VerifyUserResponse response) {
                callback.onUserVerified(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onVerifyUserError(error, errorMessage);
            }
        });
    }

    /**
     * Resend outcomes use onOtpResent and onResendOtpError, so a listener can keep a resend
     * failure apart from a failed verification.
     */
    public void resendOtp(Context context, Map<String, String> body, final OtpCallback callback) {
        CardIssuanceApi.getInstance(context).resendOtp(body, new DcsCallback<ResendOtpResponse>() {
            @Override
            public void onResponse(ResendOtpResponse response) {
                callback.onOtpResent(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onResendOtpError(error, errorMessage);
            }
        });
    }
}
