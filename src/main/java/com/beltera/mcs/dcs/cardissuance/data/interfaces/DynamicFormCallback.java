/*
 * Callback for dynamic form requests: a DynamicFormResponse, a plain BaseDcsResponse success, and
 * two separate failure paths (error and failure), each given an ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface DynamicFormCallback {

    void onDynamicFormLoaded(DynamicFormResponse dynamicFormResponse);
    
    void onBaseSuccess(BaseDcsResponse baseDcsResponse);
    
    void onDynamicFormError(ErrorType errorType, String errorResponse);
    
    void onDynamicFormFailure(ErrorType errorType, String errorResponse);

}
