package com.beltera.mcs.spendinsights.utils;

/**
 * The columns the spend screens read from the cards provider. The card rows are read column by
 * column by name (id, number, holder, type, status, monthly spend, recurring and deposit totals,
 * country and group), so the query asks for the whole row.
 */
public final class CardsProjection {

    private CardsProjection() {
    }

    /** The projection for a cards query: null, every column of the cards table. */
    public static String[] getColumns() {
        return null;
    }
}
