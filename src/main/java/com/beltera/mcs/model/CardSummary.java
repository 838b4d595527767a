/*
 * Holds six strings that describe one card as a serializable bean, filled through setters, and
 * compares two summaries by value. equals and hashCode both read every one of the six fields, so
 * summaries with the same values (nulls included) are equal and hash alike.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The card that a controls or alerts screen is about, as its header shows it: the card's masked
 * number, its holder's name, its type and asset group, and its currency.
 */
public class CardSummary implements Serializable {

    private String cardReferenceId;
    private String cardNumberMask;
    private String cardHolderName;
    private String cardType;
    private String groupId;
    private String currencySymbol;

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    /**
     * Returns the masked number that setCardNumberMask stores; the getter and the setter name the
     * value differently.
     */
    public String getCrdNoMask() {
        return cardNumberMask;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance needs no field comparison.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument gives false; it also lets a subclass
        // instance compare equal by its fields.
        if (!(obj instanceof CardSummary)) {
            return false;
        }
        CardSummary other = (CardSummary) obj;
        // Objects.equals counts two nulls as equal, so unset fields match each other: two
        // summaries that set only cardReferenceId, both to the same value, are equal.
        return Objects.equals(cardReferenceId, other.cardReferenceId)
                && Objects.equals(cardNumberMask, other.cardNumberMask)
                && Objects.equals(cardHolderName, other.cardHolderName)
                && Objects.equals(cardType, other.cardType)
                && Objects.equals(groupId, other.groupId)
                && Objects.equals(currencySymbol, other.currencySymbol);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal summaries always hash alike; a
        // null field adds 0 to the hash.
        return Objects.hash(cardReferenceId, cardNumberMask, cardHolderName, cardType, groupId, currencySymbol);
    }
}
