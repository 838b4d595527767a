package com.beltera.mcs.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

/**
 * JSON text of the card services' server as maps: objects become maps, arrays lists.
 */
public final class JsonParser {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonParser() {
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> parse(String json) throws IOException {
        return MAPPER.readValue(json, HashMap.class);
    }

    public static HashMap<String, Object> toMap(Object json) throws IOException {
        return parse(String.valueOf(json));
    }
}
