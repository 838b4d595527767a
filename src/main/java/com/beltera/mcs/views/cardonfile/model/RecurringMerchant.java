/*
 * Gson model of a recurring merchant, with its id, name, last transaction and next transaction.
 * getId, getName and getLastTransaction forward to the full getters under the same names
 * CardOnFile offers. nextTransactionDetails is stored but no getter returns it.
 */
package com.beltera.mcs.views.cardonfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecurringMerchant {

    @Expose
    @SerializedName("recurringMerchantId")
    private String recurringMerchantId;
    @Expose
    @SerializedName("recurringMerchantName")
    private String recurringMerchantName;
    @Expose
    @SerializedName("lastTransactionDetails")
    private LastTransactionDetails lastTransactionDetails;
    @Expose
    @SerializedName("nextTransactionDetails")
    private NextTransactionDetails nextTransactionDetails;

    public LastTransactionDetails getLastTransactionDetails() {
        return lastTransactionDetails;
    }

    public String getRecurringMerchantId() {
        return recurringMerchantId;
    }

    public String getRecurringMerchantName() {
        return recurringMerchantName;
    }

    // The names the merchant lists read the merchant by.

    public String getId() {
        // Forwards unchanged, so an absent "recurringMerchantId" yields null.
        return getRecurringMerchantId();
    }

    public String getName() {
        return getRecurringMerchantName();
    }

    /**
     * Null when the response has no "lastTransactionDetails" for this merchant.
     */
    public LastTransactionDetails getLastTransaction() {
        return getLastTransactionDetails();
    }
}
