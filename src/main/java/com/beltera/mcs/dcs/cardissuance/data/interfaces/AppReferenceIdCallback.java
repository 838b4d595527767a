/*
 * Callback pair for one result: a loaded AppReferenceIdResponse, or an ErrorType with an error
 * string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface AppReferenceIdCallback {
    
    void onAppReferenceIdLoaded(AppReferenceIdResponse appReferenceIdResponse);
    
    void onAppReferenceIdError(ErrorType errorType, String errorResponse);

}
