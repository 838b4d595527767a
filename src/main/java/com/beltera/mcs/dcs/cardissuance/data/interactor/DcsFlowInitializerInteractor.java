/*
 * Starts a card-issuance journey: it looks up the journey type for a search key, gets the device
 * location, creates an application reference and fetches a device session. Every method except
 * startLocationTracking sends one request through the CardIssuanceApi instance for the context.
 * Each adapts its DcsCallback into methods on the shared JourneyFlowCallback and casts the
 * response to the type that request returns. The methods do not call one another, so the caller
 * sets any order between them. Exceptions of the caught type are swallowed at each step.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;
import android.location.Location;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.JourneyFlowCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.push.actions.LocationFetcher;

import java.util.Map;

public class DcsFlowInitializerInteractor
{
    public void fetchJourneyType(final Context context, final String searchKey, final JourneyFlowCallback callback) {
        try
        {
        	CardIssuanceApi.getInstance(context).fetchJourneyType(searchKey, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        onJourneyTypeLoaded((JourneyTypeResponse) object);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onJourneyTypeError(errorType, errorTitle);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
				}

				public void onJourneyTypeLoaded(JourneyTypeResponse response)
                {
                    try
                    {
                        callback.onJourneyTypeLoaded(response);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
                }
			});
        }
        catch(DcsFlowInitializerInteractor$ParseException e)
        {}
    }
    /**
     * Unlike the API methods here, this one tolerates a null callback, and location events are
     * then simply dropped. The LocationFetcher is started right away and no reference to it is
     * kept, so this class cannot stop or query it later.
     */
    public void startLocationTracking(final Context context, final JourneyFlowCallback callback) {

        try
        {
            new LocationFetcher(context, new LocationFetcher.LocationCallback2() {
                @Override
                public void onStart() {
                    if(callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onLocationReceived(Location mLastLocation) {
                    if(callback != null) {
                        callback.onLocationReceived(mLastLocation);
                    }
                }
            }).start();

        }
        catch(DcsFlowInitializerInteractor$ParseException e)
        {}
    }

    /**
     * The raw Map is passed to fetchAppReferenceId unchanged, so its key names and value types are
     * whatever the caller supplies.
     */
    public void createAppReference(final Context context, final Map parameters, final JourneyFlowCallback callback) {
        try
        {
        	CardIssuanceApi.getInstance(context).fetchAppReferenceId(parameters, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        // Success is delivered through onAppReferenceIdLoaded; the cast assumes
                        // fetchAppReferenceId answers with an AppReferenceIdResponse.
                        onAppReferenceIdLoaded((AppReferenceIdResponse) object);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        // Failures here reuse onJourneyTypeError, the same method fetchJourneyType
                        // uses, so the callback cannot tell from the method alone which of the two
                        // requests failed.
                        callback.onJourneyTypeError(errorType, errorTitle);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
				}

				public void onAppReferenceIdLoaded(AppReferenceIdResponse response)
                {
                    try
                    {
                        callback.onAppReferenceIdLoaded(response);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
                }
			});
        }
        catch(DcsFlowInitializerInteractor$ParseException e)
        {}
    }

    /**
     * The request body is built here from the context by DcsRequestBuilder.buildDeviceParams and
     * sent with submitMapRequest. A reply is read as BaseDcsResponse, and errors go to
     * onJourneyError, a third error method distinct from the two used above.
     */
    public void fetchDeviceSession(final Context context, final JourneyFlowCallback callback) {
        
        try
        {
            CardIssuanceApi.getInstance(context).submitMapRequest(DcsRequestBuilder.buildDeviceParams(context), new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onBaseSuccess((BaseDcsResponse) object);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onJourneyError(errorType, errorTitle);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}
                }

                public void onBaseSuccess(BaseDcsResponse response) {
                    try
                    {
                        callback.onBaseSuccess(response);
                    }
                    catch(DcsFlowInitializerInteractor$ParseException e)
                    {}

                }
            });
        }
        catch(DcsFlowInitializerInteractor$ParseException e)
        {}
    }
}
