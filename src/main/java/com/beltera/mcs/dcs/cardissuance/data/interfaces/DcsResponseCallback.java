/*
 * Success or failure pair for a DcsResponse, the failure carrying an ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;

public interface DcsResponseCallback {
    
    void onDcsSuccess(DcsResponse dcsResponse);
    
    void onDcsError(ErrorType errorType, String errorResponse);
}
