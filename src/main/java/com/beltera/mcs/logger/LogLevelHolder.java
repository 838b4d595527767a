/*
 * Holds the log level that AppLogger's callerTag reads, set to the dev environment level when the
 * class loads.
 */
package com.beltera.mcs.logger;

class LogLevelHolder {
    private static LogLevel level;
    static {
        try {
            level = LogLevel.DEV_ENVIRONMENT;
        } catch (BuildConfig.Exception ex) {
        }
    }

    public static LogLevel getLevel() {
        return level;
    }
}
