package com.beltera.mcs.controller;

/**
 * The transaction details' controller: the unchecked failure that their code catches.
 */
public final class TransactionDetailsViewController {

    private TransactionDetailsViewController() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class Exception extends RuntimeException {
    }
}
