package com.beltera.mcs.model.paymentpayoff;

import java.util.List;

/**
 * The automatic payment setup of a card account: whether it is on, its setup id, the amount type and frequency options, the next payment, and how many funding accounts it allows.
 */
public class AutoPayConfiguration extends PaymentConfiguration {

    private boolean autoPayOn;
    private String autoPaySetupId;
    private String currentPaymentAmountType;
    private List frequencyList;
    private AutoPayPaymentDetails autoPayPaymentDetails;

    public boolean isAutoPayOn() {
        return autoPayOn;
    }

    public void setAutoPayOn(boolean autoPayOn) {
        this.autoPayOn = autoPayOn;
    }

    public String getAutoPaySetupId() {
        return autoPaySetupId;
    }

    public void setAutoPaySetupId(String autoPaySetupId) {
        this.autoPaySetupId = autoPaySetupId;
    }

    public String getCurrentPaymentAmountType() {
        return currentPaymentAmountType;
    }

    public void setCurrentPaymentAmountType(String currentPaymentAmountType) {
        this.currentPaymentAmountType = currentPaymentAmountType;
    }

    public List getFrequencyList() {
        return frequencyList;
    }

    public void setFrequencyList(List frequencyList) {
        this.frequencyList = frequencyList;
    }

    public AutoPayPaymentDetails getAutoPayPaymentDetails() {
        return autoPayPaymentDetails;
    }

    public void setAutoPayPaymentDetails(AutoPayPaymentDetails autoPayPaymentDetails) {
        this.autoPayPaymentDetails = autoPayPaymentDetails;
    }
}
