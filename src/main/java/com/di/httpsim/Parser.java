package com.di.httpsim;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the demo responses that the app answers with in demo mode. The text holds one entry a
 * line, {@code request = response}; blank lines and lines that start with '#' are skipped.
 */
public final class Parser {

    private static final Parser INSTANCE = new Parser();

    private final Map<String, String> responses = new LinkedHashMap<>();

    private Parser() {
    }

    public static Parser getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the responses with those of the text; true when it held at least one.
     */
    public synchronized boolean parse(String text) {
        responses.clear();
        if (text == null) {
            return false;
        }
        for (String line : text.split("\r?\n")) {
            String entry = line.trim();
            int separator = entry.indexOf('=');
            if (entry.isEmpty() || entry.startsWith("#") || separator <= 0) {
                continue;
            }
            responses.put(entry.substring(0, separator).trim(), entry.substring(separator + 1).trim());
        }
        return !responses.isEmpty();
    }
}
