package com.beltera.mcs.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceChecker {

    /**
     * Checks if a resource id can be resolved by the given context.
     *
     * @param context  context used to look up the resource
     * @param resource resource id
     * @return true if the resource is found else false.
     */
    public static boolean hasResource(Context context, int resource) {
        // A null context returns false without a lookup; an unknown id makes getResourceName throw
        // NotFoundException, which also yields false.
        boolean hasResource = false;
        if (context != null) {
            try {
                if (context.getResources().getResourceName(resource) != null) {
                    hasResource = true;
                }
            } catch (Resources.NotFoundException e) {
                hasResource = false;
            }
        }
        return hasResource;
    }
}
