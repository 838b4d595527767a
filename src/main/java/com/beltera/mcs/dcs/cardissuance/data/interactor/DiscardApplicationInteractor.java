/*
 * Discards the current application by sending a fixed parameter set through
 * CardIssuanceApi.submitFormData; DcsRequestBuilder.buildFixedParams builds that set from the
 * context. The caller supplies no application data, only the context and the callback. A reply is
 * cast to BaseDcsResponse and sent to BaseResponseCallback.onBaseSuccess without its status being
 * checked. A failure goes to onBaseError with its type and title, and exceptions of the caught
 * type are swallowed.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.BaseResponseCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;

public class DiscardApplicationInteractor
{
    public void discardApplication(final Context context, final BaseResponseCallback callback) {

        try
        {
            CardIssuanceApi.getInstance(context).submitFormData(DcsRequestBuilder.buildFixedParams(context), new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        // The cast assumes submitFormData answers with a BaseDcsResponse; any
                        // status check is left to the callback.
                        onBaseSuccess((BaseDcsResponse) object);
                    }
                    catch(DiscardApplicationInteractor$ParseException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onBaseError(errorType, errorTitle);
                    }
                    catch(DiscardApplicationInteractor$ParseException e)
                    {}
                }

                public void onBaseSuccess(BaseDcsResponse response) {
                    try
                    {
                        callback.onBaseSuccess(response);
                    }
                    catch(DiscardApplicationInteractor$ParseException e)
                    {}

                }
            });
        }
        catch(DiscardApplicationInteractor$ParseException e)
        {}
    }
}
