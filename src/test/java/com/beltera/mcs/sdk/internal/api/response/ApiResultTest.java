/*
 * Builds a two-level map shaped like a parsed answer, reads it with ApiResult.fromMap and expects
 * the inner map's value back as the payload; it runs on the plain JVM with no Android runner.
 */
package com.beltera.mcs.sdk.internal.api.response;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A server answer read into its status and payload. */
public class ApiResultTest {

    @Test
    public void parsedAnswerHandsOnItsPayload() {
        Map<String, Object> result = new HashMap<>();
        result.put("", "0");
        Map<String, Object> answer = new HashMap<>();
        answer.put("", result);

        ApiResult parsed = ApiResult.fromMap(answer);

        assertEquals("0", parsed.getPayload());
    }
}
