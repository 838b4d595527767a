package com.beltera.mcs.logger;

/** Holds the unchecked exception that the log file's set-up is guarded against. */
public final class MCSLogger {

    private MCSLogger() {
    }

    public static class ParseException extends RuntimeException {
    }
}
