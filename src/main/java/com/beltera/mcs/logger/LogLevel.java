package com.beltera.mcs.logger;

/** How much the card app's log lines tell: with the calling method and line, or under a plain tag. */
public enum LogLevel {
    DEV_ENVIRONMENT,
    PROD_ENVIRONMENT
}
