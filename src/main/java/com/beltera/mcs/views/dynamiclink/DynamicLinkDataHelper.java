/*
 * Holds two pieces of shared static state, a JSON text built from a map and a list of cards, and
 * answers lookups against them. cacheMap must run before findPageJson or findPageJsonText can find
 * anything, and setCards must run before findCardById; until then those lookups return null.
 * findPageJson parses the cached text again on every call and scans one array in it for an entry
 * whose field equals a name. isValueAllowed uses a key to pick one of several fixed exclusion
 * lists and reports whether a value is absent from that list.
 */
package com.beltera.mcs.views.dynamiclink;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLinkDataHelper {

    private static AppLogger logger;
    /**
     * Null until cacheMap receives a non-null map; a later call replaces it, and a null map leaves
     * the previous text in place.
     */
    private static String cachedJson;

    /**
     * Set only through setCards, which stores the caller's list reference, so later changes to
     * that list show up in findCardById.
     */
    private static ArrayList<OndotCard> cards;

    static {
        // Runs once at class load; if the constructor throws the caught exception, logger stays
        // null.
        try {
            logger = new AppLogger();
        } catch (DynamicLinkPageDataUtils$IOException exception) {
        }
    }

    /**
     * Copies the map, serializes it to JSON and caches the result
     * @param map
     */
    public static void cacheMap(Map map) {
        try {
            if (map != null) {
                // Precondition: the map must be a HashMap, otherwise this cast throws
                // ClassCastException, which is not caught here.
                HashMap tempMap = (HashMap) map;
                // Copies the entries into a new map, a shallow snapshot whose values are still
                // shared with the caller's map.
                HashMap customMap = new HashMap<>();
                customMap.putAll(tempMap);
                // Gson turns the snapshot into JSON object text, for example a map holding a=1
                // becomes {"a":1}, which findPageJson later parses back.
                cachedJson = new Gson().toJson(customMap);
            }
        }catch(DynamicLinkPageDataUtils$IOException exception) {
        }
    }

    /**
     * @return the cached JSON text
     */
    public static String getCachedJson() {
        return cachedJson;
    }

    /**
     * Find card by id in the stored cards
     * @param id
     * @return the matching card, or null
     */
    public static OndotCard findCardById(String id) {
        // An empty or null id, a null list and an empty list all yield null without scanning.
        if (!TextUtils.isEmpty(id) && cards != null && !cards.isEmpty()) {
            for (OndotCard card : cards) {
                // Comparison ignores case, so an id "ab12" matches a card whose id is "AB12"; null
                // entries and cards without an id are skipped, and the first match in list order
                // wins.
                if (card != null && card.getcardId() != null && card.getcardId().equalsIgnoreCase(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * @param name
     * @return the entry of the cached JSON array that matches the name, or null
     */
    public static JSONObject findPageJson(String name) {
        if (cachedJson != null) {
            try {
                // Parses the cached text anew on each call, so the result always reflects the
                // latest cacheMap.
                JSONObject jsonObject = new JSONObject(cachedJson);
                // getJSONArray throws JSONException when the key is absent or not an array, so
                // that case ends in the catch block and the method returns null.
                if (jsonObject.getJSONArray(XorStringDecoder.decryptString("", 119)) != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray(XorStringDecoder.decryptString("", 2021));
                    for (int temp = 0; temp < jsonArray.length(); temp++) {
                        JSONObject nestedJson = (JSONObject) jsonArray.get(temp);
                        if (nestedJson != null) {
                            // JSONObject.get also throws JSONException for a missing key, so one
                            // entry lacking the field stops the whole scan and null is returned
                            // instead of checking later entries.
                            if (nestedJson.get(XorStringDecoder.decryptString("", 5)) != null) {
                                // The field value is converted to a string and compared exactly
                                // with name, case included; a null name never matches.
                                if (nestedJson.get(XorStringDecoder.decryptString("", 4)).toString().equals(name)) {
                                    return nestedJson;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse and lookup failures are logged and swallowed, so callers get the same null
                // as for no match.
                logger.logDebug(XorStringDecoder.decryptString("", 245), XorStringDecoder.decryptString("", 106) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Each call builds a new list, so changing a returned list does not affect later checks.
     */
    private static ArrayList<String> getExcludedNamesC() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(XorStringDecoder.decryptString("", 87));
        excludedNames.add(XorStringDecoder.decryptString("", 399));
        excludedNames.add(XorStringDecoder.decryptString("", 158));
        excludedNames.add(XorStringDecoder.decryptString("", 114));
        excludedNames.add(XorStringDecoder.decryptString("", 3));
        excludedNames.add(XorStringDecoder.decryptString("", 49));
        excludedNames.add(XorStringDecoder.decryptString("", 54));
        excludedNames.add(XorStringDecoder.decryptString("", 14));
        excludedNames.add(XorStringDecoder.decryptString("", 32));
        excludedNames.add(XorStringDecoder.decryptString("", 107));
        return excludedNames;
    }

    public static void setCards(ArrayList<OndotCard> cards) {
        DynamicLinkDataHelper.cards = cards;
    }

    /**
     * Same lookup as findPageJson, serialized back to text; null when nothing is cached or no
     * entry matches.
     */
    public static String findPageJsonText(String name) {
        JSONObject jsonObject = findPageJson(name);
        String jsonString = null;
        if (jsonObject != null) {
            jsonString = jsonObject.toString();
        }
        return jsonString;
    }

    /**
     * Return array of excluded names
     */
    public static ArrayList<String> getExcludedNamesA() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(IntKeyXorDecoder.decryptStringWithKey(74, ""));
        excludedNames.add(IntKeyXorDecoder.decryptStringWithKey(165, ""));
        return excludedNames;
    }

    /**
     * Checks the value against the exclusion list chosen by the key
     * @param param
     * @param url
     * @return true if the value is not excluded; false for an unknown key
     */
    public static boolean isValueAllowed(String param, String url) {
        // Stays false when no key below matches, so an unrecognized key rejects every value.
        boolean result = false;
        // Keys are compared ignoring case and tested in order, and the first matching branch
        // decides the result; a null param throws NullPointerException. The value check uses
        // List.contains, which is exact and case-sensitive, so a value that differs from an
        // excluded entry only in case is allowed.
        if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(2401, ""))) {
            result = !getExcludedNamesC().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(49, ""))) {
            result = !getExcludedNamesD().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            result = !getExcludedNamesH().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            result = !getExcludedNamesG().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1155, ""))) {
            result = !getExcludedNamesA().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(151, ""))) {
            result = !getExcludedNamesE().contains(url);
        } else if (param.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(26, ""))) {
            result = !getExcludedNamesF().contains(url);
        }
        return result;
    }

    private static ArrayList<String> getExcludedNamesD() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(XorStringDecoder.decryptString("", 1505));
        excludedNames.add(XorStringDecoder.decryptString("", 2193));
        excludedNames.add(XorStringDecoder.decryptString("", 4));
        excludedNames.add(XorStringDecoder.decryptString("", -40));
        excludedNames.add(XorStringDecoder.decryptString("", 31));
        excludedNames.add(XorStringDecoder.decryptString("", 3));
        excludedNames.add(XorStringDecoder.decryptString("", 55));
        return excludedNames;
    }

    public static ArrayList<String> getExcludedNamesE() {
        try {
            ArrayList<String> excludedNames = new ArrayList<>();
            excludedNames.add(IntKeyXorDecoder.decryptStringWithKey(93, ""));
            return excludedNames;
        } catch (DynamicLinkPageDataUtils$IOException exception) {
            // On this path the caller receives null instead of a list.
            return null;
        }
    }

    public static ArrayList<String> getExcludedNamesF() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(XorStringDecoder.decryptString("", 176));
        excludedNames.add(XorStringDecoder.decryptString("", -24));
        return excludedNames;
    }

    private static ArrayList<String> getExcludedNamesG() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(XorStringDecoder.decryptString("", -45));
        excludedNames.add(XorStringDecoder.decryptString("", 4));
        return excludedNames;
    }

    private static ArrayList<String> getExcludedNamesH() {
        ArrayList<String> excludedNames = new ArrayList<>();
        excludedNames.add(XorStringDecoder.decryptString("", 1593));
        excludedNames.add(XorStringDecoder.decryptString("", 6));
        excludedNames.add(XorStringDecoder.decryptString("", 45));
        excludedNames.add(XorStringDecoder.decryptString("", 5));
        excludedNames.add(XorStringDecoder.decryptString("", 5));
        excludedNames.add(XorStringDecoder.decryptString("", 1225));
        excludedNames.add(XorStringDecoder.decryptString("", 1525));
        return excludedNames;
    }

}
