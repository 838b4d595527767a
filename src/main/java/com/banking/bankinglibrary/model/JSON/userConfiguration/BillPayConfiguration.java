package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The user's bill pay configuration from the secured configuration: the payment date model,
 * the registration page, the success message of a scheduled payment, whether added payees need a
 * phone number, and the shut-off switch that closes bill pay.
 */
public class BillPayConfiguration {

    /**
     * Whether the date of a payment is the day it is sent or the day it is delivered.
     */
    public enum BillPayPaymentModel {
        SEND_ON, DELIVER_BY
    }

    /**
     * The page on which a user enrols in bill pay.
     */
    public static class BillPayRegistrationConfig {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    private boolean shutOffSwitch;
    private String paymentDateModel;
    private BillPayRegistrationConfig registration;
    private LocalizationLabel successMessage;
    private Boolean requiresPayeePhoneNumber;

    public boolean isShutOffSwitch() {
        return shutOffSwitch;
    }

    public String getPaymentDateModel() {
        return paymentDateModel;
    }

    public BillPayRegistrationConfig getRegistration() {
        return registration;
    }

    public LocalizationLabel getSuccessMessage() {
        return successMessage == null ? new LocalizationLabel() : successMessage;
    }

    /** Whether a payee added by hand needs a phone number; null when the configuration is silent. */
    public Boolean requiresPayeePhoneNumber() {
        return requiresPayeePhoneNumber;
    }

    /**
     * True once the secured configuration held the bill pay part, which names the payment date
     * model; bill pay can't date payments without it.
     */
    public boolean isCompleteConfigurationReceived() {
        return paymentDateModel != null;
    }

    private Boolean supportsFixedNumberOfPayments;
    private Boolean supportsPaymentEndDate;

    /** Whether an automatic payment may end after a number of payments; null when silent. */
    public Boolean supportsFixedNumberOfPayments() {
        return supportsFixedNumberOfPayments;
    }

    /** Whether an automatic payment may end on a date; null when silent. */
    public Boolean supportsPaymentEndDate() {
        return supportsPaymentEndDate;
    }
}
