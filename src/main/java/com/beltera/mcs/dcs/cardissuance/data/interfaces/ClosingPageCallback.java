/*
 * Delivers a loaded ClosingPageResponse, or on failure an ErrorType with an error string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageCallback {

    void onClosingPageLoaded(ClosingPageResponse closingPageResponse);
    
    void onClosingPageError(ErrorType errorType, String errorResponse);

}
