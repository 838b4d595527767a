package com.beltera.mcs.database;

/** Holds the unchecked exception that the building of the store's statements is guarded against. */
public final class DatabaseQueryConstants {

    private DatabaseQueryConstants() {
    }

    public static class ParseException extends RuntimeException {
    }
}
