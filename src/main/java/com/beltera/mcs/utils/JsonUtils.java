/*
 * Turns org.json values into plain Java maps and lists, and parses JSON text into a Map with
 * Jackson. toMap and toList pass each value to convertJsonValue, which calls back into them for
 * nested objects and arrays, so the recursion depth follows the JSON nesting.
 */
package com.beltera.mcs.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Map<String, Object> toMap(JSONObject jSONObject) throws JSONException {
        HashMap<String, Object> hashMap = new HashMap<>();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, convertJsonValue(jSONObject.get(next)));
        }
        return hashMap;
    }

    /**
     * Builds a new ObjectMapper on each call and reads the text's bytes in the platform default
     * charset before turning the tree into a Map.
     */
    public static Map<String, Object> parseJsonObject(String json) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        com.fasterxml.jackson.databind.JsonNode jsonNode;
        if (Integer.parseInt("0") != 0) {
            objectMapper = null;
            jsonNode = null;
        } else {
            jsonNode = objectMapper.readTree(json.getBytes());
        }
        return objectMapper.treeToValue(jsonNode, Map.class);
    }

    /**
     * Returns a raw list in the array's index order. The caught exception turns the whole result
     * into null rather than a partial list.
     */
    public static List toList(JSONArray jSONArray) throws JSONException {
        try {
            ArrayList arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(convertJsonValue(jSONArray.get(i)));
            }
            return arrayList;
        } catch (OndotJSONUtils.ArrayOutOfBoundsException unused) {
            return null;
        }
    }

    /**
     * JSONObject.NULL becomes Java null; strings, numbers and booleans are returned unchanged.
     */
    private static Object convertJsonValue(Object obj) throws JSONException {
        try {
            if (obj == JSONObject.NULL) {
                return null;
            }
            if (obj instanceof JSONObject) {
                return toMap((JSONObject) obj);
            }
            return obj instanceof JSONArray ? toList((JSONArray) obj) : obj;
        } catch (OndotJSONUtils.ArrayOutOfBoundsException unused) {
            return null;
        }
    }
}
