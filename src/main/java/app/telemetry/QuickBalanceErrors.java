package app.telemetry;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answers of the quick balance gateway: the kind of an error, and the list a JSON answer
 * holds (a bare array, or an array under the given key).
 */
public final class QuickBalanceErrors {

    private QuickBalanceErrors() {
    }

    /** 401 unauthorized, 403 forbidden, 404 no accounts, a timeout, a 5xx or a lost server. */
    public static ApigeeConnection.ErrorType errorTypeOf(VolleyError error) {
        if (error instanceof TimeoutError) {
            return ApigeeConnection.ErrorType.TIMEOUT_ERROR;
        }
        NetworkResponse response = error != null ? error.networkResponse : null;
        if (response == null) {
            return ApigeeConnection.ErrorType.SERVER_DOWN;
        }
        switch (response.statusCode) {
            case 401:
                return ApigeeConnection.ErrorType.UNAUTHORIZED_ACCESS;
            case 403:
                return ApigeeConnection.ErrorType.FORBIDDEN_ACCESS;
            case 404:
                return ApigeeConnection.ErrorType.NO_ACCOUNTS;
            case 408:
            case 504:
                return ApigeeConnection.ErrorType.DELAYED_RESPONSE;
            default:
                return response.statusCode >= 500 ? ApigeeConnection.ErrorType.SERVER_DOWN
                        : ApigeeConnection.ErrorType.GENERIC_ERROR;
        }
    }

    /** The items of the answer's list, read as the given type; empty when there is none. */
    public static <T> ArrayList<T> readList(String json, String key, Class<T> type) {
        ArrayList<T> items = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return items;
        }
        JsonElement root = JsonParser.parseString(json);
        JsonArray array = null;
        if (root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has(key) && object.get(key).isJsonArray()) {
                array = object.getAsJsonArray(key);
            }
        }
        if (array != null) {
            Gson gson = new Gson();
            for (JsonElement element : array) {
                items.add(gson.fromJson(element, type));
            }
        }
        return items;
    }

    /** The string of the key in a JSON object answer, or null. */
    public static String readString(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject() && root.getAsJsonObject().has(key)
                    && !root.getAsJsonObject().get(key).isJsonNull()) {
                return root.getAsJsonObject().get(key).getAsString();
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
