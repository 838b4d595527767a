/*
 * Issues the journey's background requests: location validation, risk assessment, credit check and
 * decisioning, adding a card, a duplicate-card check, product details and verification methods.
 * Each method sends one call through the CardIssuanceApi instance for the given context. It turns
 * its DcsCallback into the matching pair of methods on the shared CardIssuanceCallback, casting
 * the Object response to that request's model type. Nothing is stored between calls, so the order
 * of steps is set entirely by the caller. An exception of the caught type at any stage is
 * swallowed, and no callback follows.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardIssuanceCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;

import java.util.Map;

public class DcsJourneyNoUiInteractor
{
    /**
     * Sends the request body object as given. A reply is treated as a generic DcsResponse and goes
     * to onDcsSuccess, and failures go to onDcsError; within this class that pair serves location
     * validation alone.
     */
    public void validateLocation(final Context context, final ValidateLocationRequest requestBody, final CardIssuanceCallback callback) {
        // Each callback method has its own try block; if the API invokes them after this method
        // has returned, only those inner blocks apply, not this outer one.
        try {
            CardIssuanceApi.getInstance(context).validateLocation(requestBody, new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        // The cast expects the API to answer validateLocation with a DcsResponse.
                        onDcsSuccess((DcsResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onDcsError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                public void onDcsSuccess(DcsResponse response)
                {
                    // The try around the callback keeps an exception of the caught type thrown by
                    // the callback from leaving onResponse.
                    try
                    {
                        callback.onDcsSuccess(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
            });

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * The string map is passed straight to assessRisk, and its keys are not checked here. Results
     * go to onRiskAssessmentLoaded and failures to onRiskAssessmentError.
     */
    public void assessRisk(final Context context, final Map<String, String> parameters, final CardIssuanceCallback callback) {

        try
        {
            // Here parameters is a typed Map<String, String>, whereas
            // DcsFlowInitializerInteractor.createAppReference takes a raw Map.
            CardIssuanceApi.getInstance(context).assessRisk(parameters, new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onRiskAssessmentLoaded((RiskAssessmentResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onRiskAssessmentError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                public void onRiskAssessmentLoaded(RiskAssessmentResponse response)
                {
                    try
                    {
                        callback.onRiskAssessmentLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
            });

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * Takes no request data, so the request carries only what the CardIssuanceApi instance
     * supplies itself; the reply is cast to CreditCheckResponse.
     */
    public void checkCredit(final Context context, final CardIssuanceCallback callback) {

        try
        {
            CardIssuanceApi.getInstance(context).fetchCreditCheck(new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onCreditCheckLoaded((CreditCheckResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onCreditCheckError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                public void onCreditCheckLoaded(CreditCheckResponse response)
                {
                    try
                    {
                        // The response goes to the callback without any success check, so
                        // interpreting its status is the callback's job; every request in this
                        // class works this way.
                        callback.onCreditCheckLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
            });

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * Like checkCredit, this sends no caller data, and its reply is read as
     * CreditDecisioningResponse. Nothing here ties it to checkCredit, so any sequencing between
     * the two is up to the caller.
     */
    public void decideCredit(final Context context, final CardIssuanceCallback callback) {
        
        try
        {
            CardIssuanceApi.getInstance(context).requestCreditDecisioning(new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onCreditDecisioningLoaded((CreditDecisioningResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onCreditDecisioningError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                public void onCreditDecisioningLoaded(CreditDecisioningResponse response)
                {
                    try
                    {
                        callback.onCreditDecisioningLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}

                }
            });
        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * Errors from addCard reach the callback's generic onError rather than a method named for this
     * request, unlike every other request in this class.
     */
    public void addCard(final Context context, final Map<String, String> parameters, final CardIssuanceCallback callback) {
        
        try
        {
            CardIssuanceApi.getInstance(context).addCard(parameters, new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onAddCardLoaded((AddCardResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                public void onAddCardLoaded(AddCardResponse response)
                {
                    try
                    {
                        callback.onAddCardLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
            });

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * The map is sent to checkDuplicateCard unchanged. The DuplicateCardCheckResponse is passed on
     * as it is, so deciding whether a duplicate exists is left to the callback.
     */
    public void checkDuplicateCard(final Context context, final Map<String, String> parameters, final CardIssuanceCallback callback) {

        try
        {
            CardIssuanceApi.getInstance(context).checkDuplicateCard(parameters, new DcsCallback() {
                @Override
                public void onResponse(Object object) {
                    try
                    {
                        onDuplicateCardCheckLoaded((DuplicateCardCheckResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onDuplicateCardCheckError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }

                // Named after the response it relays; the anonymous class defines it so that
                // onResponse stays a single cast and call.
                public void onDuplicateCardCheckLoaded(DuplicateCardCheckResponse response)
                {
                    try
                    {
                        callback.onDuplicateCardCheckLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
            });

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * Fetches product details for the given parameter map; the response is forwarded to
     * onProductDetailsLoaded without inspection.
     */
    public void fetchProductDetails(final Context context, final Map<String, String> parameters, final CardIssuanceCallback callback) {

        try
        {
        	CardIssuanceApi.getInstance(context).fetchProductDetails(parameters, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        onProductDetailsLoaded((ProductDetailsResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onProductDetailsError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
				}

				public void onProductDetailsLoaded(ProductDetailsResponse response)
                {
                    try
                    {
                        callback.onProductDetailsLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
			});

        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

    /**
     * The API method called is fetchVerificationMethods. Its reply is cast to
     * VerificationMethodTypeResponse, and errors go to onVerificationMethodTypeError.
     */
    public void fetchVerificationMethod(final Context context, final Map<String, String> parameters, final CardIssuanceCallback callback) {

        try
        {
        	CardIssuanceApi.getInstance(context).fetchVerificationMethods(parameters, new DcsCallback() {
				@Override
				public void onResponse(Object object) {
                    try
                    {
                        onVerificationMethodTypeLoaded((VerificationMethodTypeResponse) object);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
				}

				@Override
				public void onError(ErrorType errorType, String errorTitle) {

                    try
                    {
                        callback.onVerificationMethodTypeError(errorType, errorTitle);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
				}

				public void onVerificationMethodTypeLoaded(VerificationMethodTypeResponse response)
                {
                    try
                    {
                        callback.onVerificationMethodTypeLoaded(response);
                    }
                    catch(DcsJourneyNoUiInteractor$IOException e)
                    {}
                }
			});
        }
        catch(DcsJourneyNoUiInteractor$IOException e)
        {}
    }

}
