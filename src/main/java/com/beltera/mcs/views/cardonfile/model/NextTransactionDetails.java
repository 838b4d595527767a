/*
 * Gson model of an upcoming transaction. Its date and amount are typed Object, so Gson fills each
 * with whatever JSON type arrives, and nothing here reads them.
 */
package com.beltera.mcs.views.cardonfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextTransactionDetails {

    @Expose
    @SerializedName("transactionDate")
    private Object transactionDate;
    @Expose
    @SerializedName("transactionAmount")
    private Object transactionAmount;

}
