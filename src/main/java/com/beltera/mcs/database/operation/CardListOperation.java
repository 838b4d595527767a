package com.beltera.mcs.database.operation;

/**
 * The storing of the card list: the unchecked failure that their code catches.
 */
public final class CardListOperation {

    private CardListOperation() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
