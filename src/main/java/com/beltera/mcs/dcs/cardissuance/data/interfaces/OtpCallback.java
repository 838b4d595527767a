/*
 * Callback for OTP steps: a ResendOtpResponse when a code is resent, a VerifyUserResponse when the
 * user is verified, and an error method for each, carrying an ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

public interface OtpCallback {

    void onOtpResent(ResendOtpResponse resendOtpResponse);

    void onUserVerified(VerifyUserResponse verifyUserResponse);

    void onResendOtpError(ErrorType errorType, String errorResponse);
    
    void onVerifyUserError(ErrorType errorType, String errorResponse);
}
