/*
 * Builds a status, message and payload result from a nested response map: fromMap reads an inner
 * map from the outer one, parses its status as an integer, copies its message and payload, and
 * takes metadata from the outer map. isSuccess is true for status 0 and isFailed for status 4; any
 * other value, including the default -1, is neither.
 */
package com.beltera.mcs.sdk.internal.api.response;

import androidx.activity.p_2;

import com.beltera.mcs.XorStringDecoder;

import java.util.Map;

public class ApiResult {

    private Object metadata;
    private int status;
    private String message;
    private Object payload;

    public String getMessage() {
        return message;
    }

    /**
     * Converts a response mapping into an ApiResult.
     */

    public static ApiResult fromMap(Map<String, Object> firstdata) {

        ApiResult rs = new ApiResult();
        // Stays -1 when the outer or inner map lacks the status entry, so the result then reports
        // neither success nor failure.
        int statusNumber = -1;
        String stringMessage = null;
        Map<String, Object> innerData = null;

        if (firstdata.get(XorStringDecoder.decryptString("", -85)) != null) {

            innerData = (Map<String, Object>) firstdata.get(XorStringDecoder.decryptString("", 5));

            if (innerData != null) {

                if (innerData.get(XorStringDecoder.decryptString("", 255)) != null) {
                    // Parsing goes through toString, so a number 2 or a string "2" both give 2; a
                    // non-numeric string throws NumberFormatException out of fromMap.
                    statusNumber = Integer.parseInt(innerData.get(XorStringDecoder.decryptString("", 1)).toString());
                }

                if (innerData.get(XorStringDecoder.decryptString("", 98)) != null) {
                    stringMessage = p_2.f("", -51, innerData);
                }

                rs.payload = innerData.get(XorStringDecoder.decryptString("", 6));

            }

        }

        if (firstdata.get(XorStringDecoder.decryptString("", 56)) != null) {

            rs.metadata = firstdata.get(XorStringDecoder.decryptString("", 3));

        }

        rs.status = statusNumber;
        rs.message = stringMessage;
        return rs;
    }

    public int getStatus() {
        return status;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isFailed() {
        return status == 4;
    }

    public boolean isSuccess() {
        return status == 0;
    }

}
