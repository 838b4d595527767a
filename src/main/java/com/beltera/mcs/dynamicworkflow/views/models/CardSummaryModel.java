package com.beltera.mcs.dynamicworkflow.views.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The card that a workflow is about, as its summary header shows it: the card type with its ending
 * digits (in the two forms that the pages use), the card holder's user name and the card's currency.
 */
public class CardSummaryModel implements Serializable {

    private String crdTypeWithNo;
    private String crdTypeWithNo1;
    private String username;
    private String currencySymbol;

    public String getCrdTypeWithNo() {
        return crdTypeWithNo;
    }

    public void setCardTypeWithNumber(String cardTypeWithNumber) {
        this.crdTypeWithNo = cardTypeWithNumber;
    }

    public String getCrdTypeWithNo1() {
        return crdTypeWithNo1;
    }

    public void setCardTypeWithNumber1(String cardTypeWithNumber) {
        this.crdTypeWithNo1 = cardTypeWithNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsrName(String username) {
        this.username = username;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /** Whether the card is known: the summary has the card type with its number. */
    public boolean validateCardInfo() {
        return !TextUtils.isEmpty(crdTypeWithNo);
    }
}
