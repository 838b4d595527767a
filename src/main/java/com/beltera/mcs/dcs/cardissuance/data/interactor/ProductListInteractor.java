/*
 * Loads the card products available for a journey type and submits the user's choice, both through
 * CardIssuanceApi, relaying the results to one ProductListCallback. fetchProductList reads its
 * reply as ProductListResponse. submitProductSelection posts a form-data string through
 * fetchBaseStatus and reads a BaseDcsResponse. The two report failures through different methods,
 * onProductListError and onProductListFailure, so a caller can tell a failed load from a failed
 * submission. Nothing is kept between calls, so loading before submitting is left to the caller.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ProductListCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public class ProductListInteractor
{
    /**
     * journeyType is passed through as a string without checks, so an empty or null value reaches
     * the API as it is.
     */
    public void fetchProductList(final Context context, final String journeyType, final ProductListCallback callback) {
        try
        {
        	CardIssuanceApi.getInstance(context).fetchProductList(journeyType, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
					    onProductListLoaded((ProductListResponse) object);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onProductListError(errorType, errorTitle);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
				}

				public void onProductListLoaded(ProductListResponse response)
                {
                    try
                    {
                        callback.onProductListLoaded(response);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
                }
			});

        }
        catch(CardSelectionInteractor$ParseException e)
        {}
    }

    /**
     * formData is sent as a single pre-built string that this class neither builds nor validates,
     * and the response is not inspected before onBaseSuccess.
     */
    public void submitProductSelection(final Context context, final String formData, final ProductListCallback callback) {

        try
        {
            CardIssuanceApi.getInstance(context).fetchBaseStatus(formData, new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onBaseSuccess((BaseDcsResponse) object);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onProductListFailure(errorType, errorTitle);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
                }

                public void onBaseSuccess(BaseDcsResponse response)
                {
                    try
                    {
                        callback.onBaseSuccess(response);
                    }
                    catch(CardSelectionInteractor$ParseException e)
                    {}
                }
            });

        }
        catch(CardSelectionInteractor$ParseException e)
        {}
        
    }
}
