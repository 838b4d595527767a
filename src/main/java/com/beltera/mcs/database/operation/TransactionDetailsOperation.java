package com.beltera.mcs.database.operation;

/**
 * The storing of transaction details: the unchecked failure that their code catches.
 */
public final class TransactionDetailsOperation {

    private TransactionDetailsOperation() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
