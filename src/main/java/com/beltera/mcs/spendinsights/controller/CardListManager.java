package com.beltera.mcs.spendinsights.controller;

/**
 * The loading of the cards, accounts and click-to-call entries of the spend screens: the unchecked failure that their code catches.
 */
public final class CardListManager {

    private CardListManager() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
