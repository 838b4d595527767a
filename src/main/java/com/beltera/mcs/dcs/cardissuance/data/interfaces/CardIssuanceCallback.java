/*
 * Callback for the card issuance steps, with one success method per response type and a matching
 * error method for each step. Every error method takes an ErrorType and a String. Add-card is the
 * one step with no dedicated error method. onError takes the same pair but names no step.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;

public interface CardIssuanceCallback {

    /**
     * Names no step, so an implementation cannot tell from this call alone which request failed.
     */
    void onError(ErrorType errorType, String errorResponse);

    /**
     * The only success method here without a matching step-specific error method.
     */
    void onAddCardLoaded(AddCardResponse addCardResponse);
    
    void onCreditCheckLoaded(CreditCheckResponse creditCheckResponse);
    
    void onCreditDecisioningLoaded(CreditDecisioningResponse creditDecisioningResponse);
    
    /**
     * Shares its signature with DcsResponseCallback.onDcsSuccess, so one class can implement both
     * with a single method.
     */
    void onDcsSuccess(DcsResponse dcsResponse);
    
    void onDuplicateCardCheckLoaded(DuplicateCardCheckResponse duplicateCardCheckResponse);
        
    void onProductDetailsLoaded(ProductDetailsResponse productDetailsResponse);
    
    void onRiskAssessmentLoaded(RiskAssessmentResponse riskAssessmentResponse);
    
    void onVerificationMethodTypeLoaded(VerificationMethodTypeResponse verificationMethodResponse);

    void onCreditCheckError(ErrorType errorType, String errorResponse);
    
    void onCreditDecisioningError(ErrorType errorType, String errorResponse);
    
    void onDcsError(ErrorType errorType, String errorResponse);
    
    void onDuplicateCardCheckError(ErrorType errorType, String errorResponse);
    
    void onProductDetailsError(ErrorType errorType, String errorResponse);
    
    void onRiskAssessmentError(ErrorType errorType, String errorResponse);
    
    void onVerificationMethodTypeError(ErrorType errorType, String errorResponse);
}
