/*
 * Wraps one named SharedPreferences file that holds a serialized list of feature entry maps, plus
 * a product id set and an in-memory name list. hasEnabledFeature and containsEntry each reload the
 * list into the shared entries field on every call and scan it for a case-insensitive name match.
 * hasEnabledFeature also falls back to boolean resources for two feature names that have no stored
 * entry. The other public methods delegate to these or to saveEntries.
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
import java.util.HashMap;
import java.util.List;

public class PreferenceListStore {

    /**
     * This is the context from the first getInstance call, and it is used for resource lookups in
     * hasEnabledFeature.
     */
    Context context;

    private SharedPreferences preferences;
    /**
     * Overwritten by each lookup, so it always reflects the most recent read rather than a cache.
     */
    private List<Object> entries = new ArrayList<>();
    /**
     * Kept only in memory and never written to preferences.
     */
    private List<String> names = new ArrayList<>();
    private static PreferenceListStore instance;

    /**
     * The context passed on later calls is ignored once the instance exists.
     */
    public static PreferenceListStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceListStore(context);
        }
        return instance;
    }

    /**
     * Returns true at the first entry that matches the name and whose flag value equals a decoded
     * string ignoring case. A stored entry that does not match gives false. When no entry names
     * the feature, the result comes from resources.
     */
    public boolean hasEnabledFeature(String featureName) {
        boolean value = false;
        try {
            SharedPreferences prefs = Integer.parseInt("") != 0
                    ? null
                    : preferences;
            // When nothing is stored, the default is a serialized empty list. On IOException,
            // entries keeps its previous contents.
            entries = (ArrayList<Object>) ObjectSerializer.deserialize(
                    prefs.getString(
                            XorStringDecoder.decode("", 162),
                            ObjectSerializer.serialize(
                                    Integer.parseInt("") != 0
                                    ? null
                                            :new ArrayList<>())));
        } catch (IOException ignored) {
        }

        if (entries != null) {
            if (containsEntry(featureName)) {
                // Scanning goes on past an entry whose flag is off, so a later duplicate entry for
                // the same name can still return true.
                for (Object entry : entries) {
                    if (entry == null) {
                        continue;
                    }
                    HashMap<String, Object> entryMap = (HashMap<String, Object>) entry;
                    if (entryMap.containsKey(XorStringDecoder.decode("", 5)) &&
                        featureName.equalsIgnoreCase(entryMap.get(
                                        XorStringDecoder.decode("", 4)).toString()) &&
                        entryMap.containsKey(XorStringDecoder.decode("", 198))) {
                        value = ((Integer.parseInt("") != 0
                                ? "" : XorStringDecoder.decode("", 47))
                                .equalsIgnoreCase(entryMap.get(XorStringDecoder.decode("", 561)).toString()));

                        if (value) {
                            return true;
                        }
                    }
                }
            } else {
                // The resource fallback applies only when no stored entry names the feature at
                // all.
                if (featureName.equals(XorStringDecoder.decode("", 4))) {
                    return this.context.getResources().getBoolean(R.bool.account_low_balance_feature_supported);
                } else if (featureName.equals(XorStringDecoder.decode("", 779))) {
                    return this.context.getResources().getBoolean(R.bool.personal_info_feature_supported);
                }
            }
        }

        return value;
    }

    /**
     * Replaces the whole stored list. The list itself is cast to Serializable, and apply writes
     * the change asynchronously. A serialization IOException drops the save without reporting it.
     */
    public void saveEntries(List<?> theList)  {
        try {
            SharedPreferences.Editor editor = Integer.parseInt("") != 0
                    ? null
                    : preferences.edit();
            editor.putString(
                    XorStringDecoder.decode("", 6),
                    ObjectSerializer.serialize((Serializable) theList)).apply();
        } catch (IOException ignored) {
        }
    }

    public boolean containsEntry(String featureName) {
        try {
            SharedPreferences prefs = Integer.parseInt("") != 0
                    ? null
                    : preferences;
            entries = (ArrayList<Object>)ObjectSerializer.deserialize(
                            prefs.getString(IntKeyXorDecoder.decryptStringWithKey(50,""),
                                    ObjectSerializer.serialize(
                                            Integer.parseInt("") != 0
                                                    ? null
                                                    :new ArrayList<>())));
        } catch (IOException ignored) {
        }
        // The name comparison ignores case, so "Foo" and "foo" count as the same entry.
        if (entries != null) {
            for (Object entry : entries) {
                if (entry == null) {
                    continue;
                }
                HashMap<String, Object> entryMap = (HashMap<String, Object>) entry;
                if(entryMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(32,"")) &&
                            featureName.equalsIgnoreCase(entryMap.get(IntKeyXorDecoder.decryptStringWithKey(131,"")).toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        try {
            // Stores the caller's list reference, so later edits to that list show up through
            // getNames.
            this.names = names;
        } catch (SystemConfig$Exception ignored) {
        }
    }

    private PreferenceListStore(Context context) {
        this.context = context;
        // The application context keeps the preferences independent of any Activity, and mode 0 is
        // MODE_PRIVATE.
        this.preferences = context.getApplicationContext().getSharedPreferences(
                IntKeyXorDecoder.decryptStringWithKey(663,""), 0);
    }

    /** Whether the feature is enabled for the user (see {@link #hasEnabledFeature(String)}). */
    public boolean getBoolean(String featureName) {
        return hasEnabledFeature(featureName);
    }

    // The callers use these names too.

    public boolean isEnabled(String featureName) {
        // isEnabled, getValue and getBoolean all return the same result as hasEnabledFeature.
        return hasEnabledFeature(featureName);
    }

    public boolean getValue(String featureName) {
        return hasEnabledFeature(featureName);
    }

    public boolean contains(String featureName) {
        return containsEntry(featureName);
    }

    @SuppressWarnings("unchecked")
    public void save(List<?> theList) {
        // The unchecked cast changes only the static type, and the list is passed on unchanged.
        saveEntries((List<Object>) theList);
    }

    public void saveAll(List<?> theList) {
        save(theList);
    }

    /** Product ids the card list is restricted to (none stored: every product). */
    public List<String> getProductIds() {
        java.util.Set<String> ids = preferences.getStringSet("product_ids", null);
        // Returns a new list, so a caller's edits do not touch the stored set, and the order of
        // the ids is not kept.
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    public void setProductIds(List<String> productIds) {
        // Passing null removes the key, and duplicate ids collapse into one.
        preferences.edit().putStringSet("product_ids",
                productIds == null ? null : new java.util.HashSet<>(productIds)).apply();
    }
}
