package com.beltera.mcs.logger;

/** Holds the unchecked exception that the log level's set-up is guarded against. */
final class BuildConfig {

    private BuildConfig() {
    }

    static class Exception extends RuntimeException {
    }
}
