package com.beltera.mcs.spendinsights.model;

import com.beltera.mcs.model.OndotCard;

import java.io.Serializable;

/**
 * A card row of the landing screen's digital wallet section: the card (id, number, type, group,
 * holder, expiry) with the "type ... last digits" line shown under it, and whether it can still be
 * added to the wallet (no active token yet).
 */
public class DigitalWalletModel extends OndotCard implements Serializable {

    private String cardId;
    private String cardNumber;
    private String cardTypeWithNumber;
    private String cardType;
    private String cardUserName;
    private String cardGroupId;
    private String pno;
    private boolean cardCanAddToPush = true;

    public String getcardId() {
        return cardId;
    }

    public void setcardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCrdNo() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCrdTypeWithNo() {
        return cardTypeWithNumber;
    }

    public void setCardTypeWithNumber(String cardTypeWithNumber) {
        this.cardTypeWithNumber = cardTypeWithNumber;
    }

    public String getcardType() {
        return cardType;
    }

    public void setcardType(String cardType) {
        this.cardType = cardType;
    }

    public String getcardUserName() {
        return cardUserName;
    }

    public void setcardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public void setCardGroupId(String cardGroupId) {
        this.cardGroupId = cardGroupId;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public boolean isCardCanAddToPush() {
        return cardCanAddToPush;
    }

    public void setCardCanAddToPush(boolean cardCanAddToPush) {
        this.cardCanAddToPush = cardCanAddToPush;
    }

    private String isCardOn;
    private String currencySymbol;
    private boolean digitalCard;
    private boolean refreshBalanceOn;

    /** The card's on/off state as the card list gives it. */
    public String getIsCardOn() {
        return isCardOn;
    }

    public void setIsCardOn(String isCardOn) {
        this.isCardOn = isCardOn;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /** Whether the card is a digital card, whether its balance may be refreshed, and its expiry. */
    public void setEligibleWithPno(boolean digitalCard, boolean refreshBalanceOn, String pno) {
        this.digitalCard = digitalCard;
        this.refreshBalanceOn = refreshBalanceOn;
        this.pno = pno;
    }

    public boolean isDigitalCard() {
        return digitalCard;
    }

    public boolean isRefreshBalanceOn() {
        return refreshBalanceOn;
    }
}
