/*
 * Carries the filters of one fee search as strings, fixed in the constructor. Each is…Search
 * method reports whether its filter has the values it needs, so a caller applies only those
 * filters and reads their getters.
 */
package com.beltera.mcs.model;

import android.text.TextUtils;

/**
 * A search of a card's fee transactions (OffNetworksProvider.buildSearchSelection): by exact
 * amount, by an amount range, by a date range and by text, each applied when its values are given.
 */
public class FeesSearchModel {

    private final String cardReferenceId;
    private final String amount;
    private final String fromAmount;
    private final String toAmount;
    private final String startDate;
    private final String endDate;
    private final String searchText;

    public FeesSearchModel(String cardReferenceId, String amount, String fromAmount, String toAmount,
                           String startDate, String endDate, String searchText) {
        this.cardReferenceId = cardReferenceId;
        this.amount = amount;
        this.fromAmount = fromAmount;
        this.toAmount = toAmount;
        this.startDate = startDate;
        this.endDate = endDate;
        this.searchText = searchText;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    /**
     * A null or empty amount turns the exact-amount filter off.
     */
    public boolean isAmountSearch() {
        return !TextUtils.isEmpty(amount);
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Both bounds are needed: fromAmount 10 with toAmount empty gives false, so the range filter
     * is off rather than open-ended.
     */
    public boolean isAmountRangeSearch() {
        return !TextUtils.isEmpty(fromAmount) && !TextUtils.isEmpty(toAmount);
    }

    public String getFromAmount() {
        return fromAmount;
    }

    public String getToAmount() {
        return toAmount;
    }

    /**
     * Both dates are needed in the same way; nothing here parses the dates or checks their order.
     */
    public boolean isDateRangeSearch() {
        return !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate);
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isTextSearch() {
        return !TextUtils.isEmpty(searchText);
    }

    public String getSearchText() {
        return searchText;
    }
}
