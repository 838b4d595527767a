/*
 * Keeps a list of map entries, serialized as one string, in a private SharedPreferences file,
 * reached through one lazily created shared instance. saveEntries replaces the whole stored list
 * through ObjectSerializer under prefKey. hasEntry reads that string back into cachedEntries and
 * scans the maps for one whose id and second field match. hasMatchingEntry runs the same kind of
 * scan over a list the caller passes in, without touching storage. toList pulls a list out of one
 * value of a map, whether that value is an array or a Collection.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefsMapListStore {

    Context context;
    private String prefKey;
    private SharedPreferences preferences;
    /**
     * Holds the list from the most recent hasEntry read; if deserializing throws IOException, the
     * previous list stays here and is the one scanned.
     */
    private ArrayList<Object> cachedEntries = new ArrayList<>();

    /**
     * The context from the first call is the one kept; later calls return the same instance and
     * ignore their argument.
     */
    public static PrefsMapListStore getInstance(Context context) {
        if(instance == null) {
            instance = new PrefsMapListStore(context);
        }
        return instance;
    }

    /**
     * Overwrites the stored list as a whole rather than merging, and commit() writes
     * synchronously; an IOException from serializing is swallowed and leaves the old value in
     * place.
     */
    public void saveEntries(List<Object> entries) {
        try {
            SharedPreferences prefs = preferences;
            SharedPreferences.Editor editor;
            String keyToUse;

            if (Integer.parseInt("") != 0) {
                editor = null;
                keyToUse = null;
            } else {
                editor = prefs.edit();
                keyToUse = prefKey;
            }

            // The cast needs the List implementation itself to be Serializable; one that is not
            // fails here with ClassCastException, which the IOException handler does not catch.
            String serialized = ObjectSerializer.serialize((Serializable) entries);
            editor.putString(keyToUse, serialized).commit();
        } catch (IOException e) {
        }
    }private static PrefsMapListStore instance = null;

    /**
     * Rereads storage on every call; when the key is absent the default is a serialized empty
     * list, so the scan finds nothing and the result is false.
     */
    public boolean hasEntry(String entryId) {
        try {
            SharedPreferences prefs;
            String key;
            String defaultSerialized;

            if (Integer.parseInt("") != 0) {
                prefs = null;
                key = null;
                defaultSerialized =
                        ObjectSerializer.serialize(new ArrayList<>());
            } else {
                prefs = preferences;
                key = prefKey;
                defaultSerialized =
                        ObjectSerializer.serialize(new ArrayList<>());
            }

            String serialized =
                    prefs.getString(key, defaultSerialized);

            cachedEntries =
                    (ArrayList<Object>) ObjectSerializer.deserialize(serialized);

        } catch (IOException e) {
        }

        final ArrayList<Object> entriesRef = cachedEntries;
        final boolean entryFound;

        // A stored null deserializes to null and counts as no match rather than throwing.
        if (entriesRef == null) {
            entryFound = false;
        } else {
            boolean found = false;

            for (Object entryObj : entriesRef) {
                // Null elements are skipped; any non-null element must be a HashMap, or the cast
                // throws ClassCastException.
                if (entryObj == null) continue;

                HashMap hashEntry = (HashMap) entryObj;

                // All of these must hold: the map has one decoded key; the id equals, ignoring
                // case, the string form of the value under a second decoded key; the map has a
                // third key; and the value under a fourth key equals, ignoring case, a fixed
                // decoded string. The presence checks and the value reads use separately decoded
                // names, so a value read here that maps to null throws NullPointerException from
                // toString().
                if (hashEntry.containsKey(
                        IntKeyXorDecoder.decryptStringWithKey(1311, ""))
                        && entryId.equalsIgnoreCase(
                        hashEntry.get(
                                IntKeyXorDecoder.decryptStringWithKey(4, "")
                        ).toString())
                        && hashEntry.containsKey(
                        IntKeyXorDecoder.decryptStringWithKey(6, ""))
                        && ((Integer.parseInt("") != 0)
                        ? null
                        : IntKeyXorDecoder.decryptStringWithKey(107, "")
                )
                        .equalsIgnoreCase(
                                hashEntry.get(
                                        IntKeyXorDecoder.decryptStringWithKey(585, "")
                                ).toString()
                        )) {
                    // The first matching map settles the result, so later entries are never
                    // examined.
                    found = true;
                    break;
                }
            }

            entryFound = found;
        }

        return entryFound;
    }

    /**
     * Same matching rules as hasEntry but over the caller's list; an empty list gives false, and a
     * null list throws when the loop starts.
     */
    public static boolean hasMatchingEntry(String targetId, List<Object> entries) {
        boolean testPassed = false;

        for (Object candidateObj : entries) {
            if (candidateObj == null) continue;

            HashMap candidate = (HashMap) candidateObj;
            boolean isMatch = false;

            if (candidate.containsKey(
                            IntKeyXorDecoder.decryptStringWithKey(21, "")) &&
                    targetId.equalsIgnoreCase(
                            candidate.get(
                                    IntKeyXorDecoder.decryptStringWithKey(6, "")
                            ).toString()
                    ) &&
                    candidate.containsKey(
                            IntKeyXorDecoder.decryptStringWithKey(2773, "")) &&
                    ((Integer.parseInt("") != 0)
                            ? null
                            : IntKeyXorDecoder.decryptStringWithKey(5, "")
                    )
                            .equalsIgnoreCase(
                                    candidate.get(
                                            IntKeyXorDecoder.decryptStringWithKey(1711, "")
                                    ).toString()
                            )) {

                isMatch = true;
            }

            if (isMatch) {
                testPassed = true;
                break;
            }
        }

        return testPassed;
    }

    /**
     * Returns null when the map is null or when the value is missing or neither an array nor a
     * Collection.
     */
    public static List<Object> toList(Map<String, Object> map) {
        List<Object> resultList = null;

        if (map == null) {
            return null;
        }

        Object valueObj = map.get(IntKeyXorDecoder.decryptStringWithKey(4, ""));

        if (valueObj != null && valueObj.getClass().isArray()) {
            // Only arrays of objects pass this cast; a primitive array such as int[] throws
            // ClassCastException. For a String[] of two items the result is a fixed-size list of
            // size 2, backed by that array.
            Object[] arr = (Object[]) valueObj;
            resultList = Arrays.asList(arr);
        }
        else if (valueObj instanceof Collection) {
            // A Collection is copied, so later changes to the map's value do not show in the
            // returned list.
            resultList = new ArrayList<Object>((Collection<?>) valueObj);
        }

        return resultList;
    }

    private PrefsMapListStore(Context context) {
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.prefKey = XorStringDecoder.decryptString("", 105);
        // The application context opens the preference file, so the preferences do not depend on
        // the Activity that created the instance.
        preferences = context.getApplicationContext().getSharedPreferences(XorStringDecoder.decryptString("", 3), Context.MODE_PRIVATE);
        loadResourceValues();
    }

    /**
     * Looks up one string resource and two string arrays, all held only in locals, so nothing from
     * here reaches the instance's fields.
     */
    private void loadResourceValues() {
        final int pk_isSupported = 0;
        int keySelector = Integer.parseInt("") != 0 ? 12 : 6;
        String query = "";
        if (keySelector != 0) {
            // The looked-up value is not kept; query stays empty.
            context.getResources().getString(R.string.app_supportedfeature_cardLevelSupportedFeature_value);
        }
        if (Integer.parseInt(query) == pk_isSupported) {
            ArrayList<String> isSupportedValues = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.app_supportedfeature_bitmap_values)));
        }
        ArrayList<String> modeValues = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.app_supportedfeature_bitmapPosition_values)));
    }
}
