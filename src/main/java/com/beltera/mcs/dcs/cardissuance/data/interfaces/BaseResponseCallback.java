/*
 * Reports either a plain BaseDcsResponse success, or an ErrorType with an error string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public interface BaseResponseCallback {

    void onBaseSuccess(BaseDcsResponse baseDcsResponse);

    void onBaseError(ErrorType errorType, String errorResponse);
}
