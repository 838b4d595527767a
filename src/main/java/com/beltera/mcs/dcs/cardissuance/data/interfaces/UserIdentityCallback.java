/*
 * Callback for user identity with two steps, fetching identification data and submitting identity.
 * Each step has a success method taking its response type, and an error method taking an ErrorType
 * and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

public interface UserIdentityCallback {

    void onUserIdentificationLoaded(UserIdentificationResponse userIdentificationResponse);

    void onUserIdentitySubmitted(UserIdentitySubmitResponse userIdentitySubmitResponse);
    
    void onUserIdentificationError(ErrorType errorType, String errorResponse);
    
    void onUserIdentitySubmitError(ErrorType errorType, String errorResponse);

}
