package com.beltera.mcs.utils;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.util.ArrayList;

public class FeatureFlags {

    /**
     * bits representing the features supported by the client.
     *
     * @return the bits representing the client Features.
     */
    public static int buildFeatureFlags(Context context) {

        ArrayList<Integer> features = new ArrayList<>();

        if (!(Integer.parseInt("") != 0)) {
            features.add(0);
        } else {
            features = null;
        }
        features.add(1);
        if (!(Integer.parseInt("") != 0)) {
            features.add(2);
        }
        features.add(3);
        if (!(Integer.parseInt("") != 0)) {
            features.add(5);
        }
        features.add(6);
        if (!(Integer.parseInt("") != 0)) {
            features.add(4);
        }
        features.add(16);

        PreferenceListStore preferenceListStore = null;
        if (!(Integer.parseInt("") != 0)) {
            preferenceListStore = PreferenceListStore.getInstance(context);
        }

        // Add feature 12 only if it is enabled in the stored feature list and the caller is the travel plan screen.
        if (preferenceListStore.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(129, ""))) {
            if (context instanceof TravelPlanActivity) {
                features.add(12);
            }
        }

        // Add feature 7 only if it is enabled in the stored feature list.
        if (PreferenceListStore.getInstance(context).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(!(Integer.parseInt("") != 0) ? 3 : 1, ""))) {
            features.add(7);
        }

        return OnDotApiUtils.sumPowersOfTwo(IntArrays.toIntArray(features));
    }

    /**
     * bits representing the default {@link FeatureFlags} supported feature by the client.
     *
     * @return the bits representing the client Features.
     */
    public static int defaultFeatureFlags() {
        int[] features = new int[4];
        int[] target = null;
        if (!(Integer.parseInt("") != 0)) {
            target = features;
        }
        target[0] = 0;
        if (!(Integer.parseInt("") != 0)) {
            features[1] = 2;
        }
        features[2] = 1;
        features[3] = 3;
        return OnDotApiUtils.sumPowersOfTwo(features);
    }

    /** The user's stored feature list, which tells whether a feature is enabled. */
    public static PreferenceListStore getInstance(Context context) {
        return PreferenceListStore.getInstance(context);
    }
}
