/*
 * Converts between JSON text, generic maps and typed response objects with Jackson, creating a new
 * ObjectMapper for each call so no mapper state is shared between calls. Each public method
 * returns null for the Jackson exceptions it catches instead of throwing them. parseResponse takes
 * a map, writes it back to JSON and binds that JSON to a generic response type, using the mapper
 * configured in newMapper.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.io.IOException;
import java.util.Map;

public class JsonConverter {

    /** Returns Json string as a Map.
     *
     * @return Map<String, Object> or null if parsing error occurs
     */
    public static Map<String, Object> parseJsonMap(final String jsonRespStr) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // Malformed JSON raises an IOException and yields null, but a null jsonRespStr throws
            // NullPointerException from getBytes, which the catch does not cover.
            return (Map) objectMapper.readValue(jsonRespStr.getBytes(), Map.class);
        } catch (IOException| IllegalArgumentException ex) {
            return null;
        }
    }

    public static String toJson(Object objectToSerialize) {
        try {
            // A serialization failure is swallowed here and falls through to the null return
            // below.
            return new ObjectMapper().writeValueAsString(objectToSerialize );
        } catch (JsonProcessingException e) {
        }

        return null;
    }

    /**
     * Binds contentMap to responseClass parameterized by contentObjectClass by round-tripping it
     * through a JSON string; for example McsApiResponse with Foo gives the type
     * McsApiResponse<Foo>. Returns null for a null map or for any failure in writing or binding.
     */
    public static McsApiResponse<?> parseResponse(final Map<String, Object> contentMap, final Class<? extends McsApiResponse> responseClass,
                                                  final Class<?> contentObjectClass ) {
        String contentJson = null;
        if ( contentMap != null ) {
            ObjectMapper objectMapper = newMapper();
            try {
                contentJson = objectMapper.writeValueAsString(contentMap);
            } catch (JsonProcessingException e) {
            }

            if ( contentJson != null) {
                JavaType javaType = objectMapper.getTypeFactory().constructParametricType(responseClass, contentObjectClass);
                try {
                    return (McsApiResponse) objectMapper.readValue(contentJson, javaType);
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Builds the mapper for parseResponse, which tolerates JSON fields that the target classes do
     * not declare.
     */
    private static ObjectMapper newMapper() {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            return objectMapper;
        } catch ( IllegalArgumentException pe ) {

        }
        return null;
    }

    /**
     * Returns Json string as a Map.
     *
     * @return Map<String, String> or null if parsing error occurs
     */
    public static Map<String, String> parseStringMap(final String jsonRespStr) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            return (Map) objectMapper.readValue(jsonRespStr.getBytes(), Map.class);
        } catch (IOException | IllegalArgumentException ex) {
            return null;
        }
    }

}
