/*
 * Callback for terms: a loaded TermsResponse, a TermsUpdateResponse after an update, an
 * update-specific error, and a general onError, both errors taking an ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public interface TermsCallback {

    void onError(ErrorType errorType, String errorResponse);

    void onTermsLoaded(TermsResponse termsResponse);
    
    void onTermsUpdated(TermsUpdateResponse termsUpdateResponse);
    
    void onTermsUpdateError(ErrorType errorType, String errorResponse);
}
