package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card app's switches that the user can turn off (such as being asked for an app rating),
 * kept in the app's preferences. A switch is on until it is turned off.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "card_app_preferences";
    private static AppPreferences instance;

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /** Whether the switch of the given name is on (true until it is set). */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }
}
