/*
 * Value type for one card row, built from id, type, holder name and primary flag.
 */
package com.beltera.mcs.views.travelplan;

public class CardRecord {
    public CardRecord(String recordId, String cardType, String cardHolderName, boolean isPrimary) {
    }
}
