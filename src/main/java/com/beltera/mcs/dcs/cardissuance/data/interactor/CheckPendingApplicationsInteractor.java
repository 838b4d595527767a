/*
 * Forwards a pending-applications lookup to CardIssuanceApi and relays the outcome to a
 * CheckPendingApplicationsCallback. The request parameter string is passed through untouched. A
 * response is cast to CheckPendingApplicationsResponse and handed to
 * onCheckPendingApplicationsLoaded, and an error goes to the callback with its type and title.
 * Each step is wrapped so that an exception of the caught type is dropped without reaching the
 * caller.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CheckPendingApplicationsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public class CheckPendingApplicationsInteractor
{
    public void fetchPendingApplications(final Context context, final String requestParam, final CheckPendingApplicationsCallback callback) {
        try
        {
        	CardIssuanceApi.getInstance(context).fetchPendingApplications(requestParam, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        // The cast assumes the API answers this request with a
                        // CheckPendingApplicationsResponse.
                        onCheckPendingApplicationsLoaded((CheckPendingApplicationsResponse) object);
                    }
                    catch(DcsServicesUtilsInteractor$NullPointerException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        // Errors use the callback's generic onError rather than a method named for
                        // this request.
                        callback.onError(errorType, errorTitle);
                    }
                    catch(DcsServicesUtilsInteractor$NullPointerException e)
                    {}
				}

				public void onCheckPendingApplicationsLoaded(CheckPendingApplicationsResponse response)
                {
                    try
                    {
                        callback.onCheckPendingApplicationsLoaded(response);
                    }
                    catch(DcsServicesUtilsInteractor$NullPointerException e)
                    {}
                }
			});
        }
        catch(DcsServicesUtilsInteractor$NullPointerException e)
        {}
    }
}
