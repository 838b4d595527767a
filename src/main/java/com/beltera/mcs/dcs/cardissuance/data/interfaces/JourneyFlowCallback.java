/*
 * Callback for the journey flow: a start signal, a device Location, an application reference id, a
 * plain BaseDcsResponse success and a JourneyTypeResponse. It also has error methods for the
 * journey, the location and the journey type.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import android.location.Location;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface JourneyFlowCallback {

    void onStart();
    
    void onLocationReceived(Location location);

    void onJourneyError(ErrorType errorType, String errorResponse);
    
    /**
     * This method and onBaseSuccess share their signatures with AppReferenceIdCallback and
     * BaseResponseCallback, so one class implementing all three writes each only once.
     */
    void onAppReferenceIdLoaded(AppReferenceIdResponse appReferenceIdResponse);
    
    void onBaseSuccess(BaseDcsResponse baseDcsResponse);
    
    void onJourneyTypeLoaded(JourneyTypeResponse journeyTypeResponse);
    
    void onLocationError(ErrorType errorType, String errorResponse);
    
    void onJourneyTypeError(ErrorType errorType, String errorResponse);
}
