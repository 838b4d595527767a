package com.beltera.mcs.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The features that the user's card supports, as the card list's "supported feature" object
 * names them: each name with a value that is on.
 */
public final class FeatureListUtils {

    private static FeatureListUtils instance;

    private final List<String> features = new ArrayList<>();

    private FeatureListUtils() {
    }

    public static synchronized FeatureListUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureListUtils();
        }
        return instance;
    }

    /** The names of the features that are on in the card's feature object; none for null. */
    public static List<Object> parseFeatures(Map<String, Object> featureMap) {
        List<Object> names = new ArrayList<>();
        if (featureMap == null) {
            return names;
        }
        for (Map.Entry<String, Object> entry : featureMap.entrySet()) {
            Object value = entry.getValue();
            boolean on = value instanceof Boolean ? (Boolean) value
                    : value instanceof Number ? ((Number) value).intValue() != 0
                    : value != null && (Boolean.parseBoolean(value.toString()) || "1".equals(value.toString()));
            if (on) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    public synchronized void setFeatures(List<Object> featureNames) {
        features.clear();
        if (featureNames != null) {
            for (Object name : featureNames) {
                if (name != null) {
                    features.add(name.toString());
                }
            }
        }
    }

    public synchronized boolean isFeatureSupported(String name) {
        for (String feature : features) {
            if (feature.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
