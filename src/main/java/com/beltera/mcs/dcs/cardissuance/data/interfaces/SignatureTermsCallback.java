/*
 * Callback for signature and terms: a loaded SignatureResponse and TermsResponse, a plain
 * BaseDcsResponse success, a general onError, and an error method for each of signature and terms.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

public interface SignatureTermsCallback {

    void onError(ErrorType errorType, String errorResponse);
    
    void onBaseSuccess(BaseDcsResponse response);

    void onSignatureLoaded(SignatureResponse signatureResponse);

    void onTermsLoaded(TermsResponse termsResponse);
    
    void onSignatureError(ErrorType errorType, String errorResponse);
    
    void onTermsError(ErrorType errorType, String errorResponse);

    /** The signatures were accepted by the server (reported like any other accepted request). */
    default void onSignatureSubmitted(BaseDcsResponse response) {
        // By default a submission goes to onBaseSuccess; override onSignatureSubmitted only to
        // handle it apart from other base successes.
        onBaseSuccess(response);
    }
}
