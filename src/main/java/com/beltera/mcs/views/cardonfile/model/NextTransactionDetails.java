package com.beltera.mcs.views.cardonfile.model;

import rb.Expose;
import rb.SerializedName;

public class NextTransactionDetails {

    @Expose
    @SerializedName("transactionDate")
    private Object transactionDate;
    @Expose
    @SerializedName("transactionAmount")
    private Object transactionAmount;

}
