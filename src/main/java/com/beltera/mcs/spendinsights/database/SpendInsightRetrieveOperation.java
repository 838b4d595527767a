package com.beltera.mcs.spendinsights.database;

/**
 * The reading of stored spend insights: the unchecked failure that their code catches.
 */
public final class SpendInsightRetrieveOperation {

    private SpendInsightRetrieveOperation() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class IOException extends RuntimeException {
    }
}
