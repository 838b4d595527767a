package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a screen of the card app by its page reference: the name of the screen's class, in full
 * or within the card screens' package. A reference to no screen opens nothing.
 */
public class PageNavigator {

    private static final String SCREENS_PACKAGE = "com.beltera.mcs.views.";

    private final Activity activity;

    public PageNavigator(Activity activity) {
        this.activity = activity;
    }

    /** Opens the page; true when a screen was found for it. */
    public boolean openPage(String pageReference) {
        Class<?> screen = resolve(pageReference);
        if (screen == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, screen));
        return true;
    }

    private static Class<?> resolve(String pageReference) {
        if (TextUtils.isEmpty(pageReference)) {
            return null;
        }
        for (String name : new String[]{pageReference, SCREENS_PACKAGE + pageReference}) {
            try {
                Class<?> type = Class.forName(name);
                if (Activity.class.isAssignableFrom(type)) {
                    return type;
                }
            } catch (ClassNotFoundException ignored) {
                // not this name
            }
        }
        return null;
    }
}
