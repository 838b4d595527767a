/*
 * Requests the closing-page content for a numeric user id through CardIssuanceApi and passes the
 * result to a ClosingPageCallback. A response is cast to ClosingPageResponse and delivered through
 * onClosingPageLoaded, and an error goes through onClosingPageError. An exception of the caught
 * type at any step is swallowed, and the callback then hears nothing.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ClosingPageCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public class ClosingPageInteractor {

    public void fetchClosingPage(final Context context, final int userId, final ClosingPageCallback callback) {
        try
        {
        	CardIssuanceApi.getInstance(context).fetchClosingPage(userId, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        onClosingPageLoaded((ClosingPageResponse) object);
                    }
                    catch(ClosingPageInteractor$NullPointerException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {
                    try
                    {
                        callback.onClosingPageError(errorType, errorTitle);
                    }
                    catch(ClosingPageInteractor$NullPointerException e)
                    {}
				}

				// Local relay called by onResponse; it exists only inside this anonymous callback
				// and forwards the response unchanged.
				public void onClosingPageLoaded(ClosingPageResponse response)
                {
                    try
                    {
                        callback.onClosingPageLoaded(response);
                    }
                    catch(ClosingPageInteractor$NullPointerException e)
                    {}
                }
			});

        }
        catch (ClosingPageInteractor$NullPointerException e)
        {
        }
    }
}
