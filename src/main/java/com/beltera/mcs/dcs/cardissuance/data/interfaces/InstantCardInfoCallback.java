/*
 * Callback for instant card info with two success paths, load and update, both passing an
 * InstantCardInfoResponse. It also has two failure paths, error and failure, each with an
 * ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

public interface InstantCardInfoCallback {

    void onInstantCardInfoLoaded(InstantCardInfoResponse instantCardInfoResponse);

    void onInstantCardInfoUpdated(InstantCardInfoResponse instantCardInfoResponse);

    void onInstantCardInfoError(ErrorType errorType, String errorResponse);

    void onInstantCardInfoFailure(ErrorType errorType, String errorResponse);

}
