/*
 * Reports a pending-applications check: the CheckPendingApplicationsResponse on success, otherwise
 * an ErrorType and an error string through onError.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public interface CheckPendingApplicationsCallback {

    void onError(ErrorType errorType, String errorResponse);
    
    void onCheckPendingApplicationsLoaded(CheckPendingApplicationsResponse checkPendingApplicationsResponse);
}
