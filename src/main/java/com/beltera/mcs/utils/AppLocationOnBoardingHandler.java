package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the progress of the location onboarding: how often the card services were opened, how
 * many days since the first time, and how the user answered the onboarding. The screens decide
 * from these counts when to offer it.
 */
public final class AppLocationOnBoardingHandler {

    /** What happened that matters for the onboarding. */
    public enum AppOnBoardingEvents {
        APP_LAUNCH,
        LOGIN,
        LOGIN_COMPLETED,
        CONNECTED,
        LATER,
        SKIPPED,
        ONBOARDING_COMPLETED
    }

    private static final String PREFS = "location_onboarding";
    private static final String KEY_VISITS = "visit_count";
    private static final String KEY_FIRST_VISIT = "first_visit";
    private static final String KEY_STATE = "state";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static AppLocationOnBoardingHandler instance;

    private final SharedPreferences preferences;

    private AppLocationOnBoardingHandler(Context context) {
        preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppLocationOnBoardingHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppLocationOnBoardingHandler(context);
        }
        return instance;
    }

    /** Starts counting afresh, from now. */
    public void initialize() {
        preferences.edit().putInt(KEY_VISITS, 0).putLong(KEY_FIRST_VISIT, System.currentTimeMillis())
                .remove(KEY_STATE).apply();
    }

    /**
     * Opening the app or signing in counts a visit; the user's answers to the onboarding are
     * kept as its state.
     */
    public void onEvent(AppOnBoardingEvents event) {
        if (event == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(KEY_FIRST_VISIT)) {
            editor.putLong(KEY_FIRST_VISIT, System.currentTimeMillis());
        }
        switch (event) {
            case APP_LAUNCH:
            case LOGIN:
                editor.putInt(KEY_VISITS, getVisitCount() + 1);
                break;
            case LOGIN_COMPLETED:
                break;
            default:
                editor.putString(KEY_STATE, event.name());
                break;
        }
        editor.apply();
    }

    public void handleEvent(AppOnBoardingEvents event) {
        onEvent(event);
    }

    /** The onboarding is being shown. */
    public void startOnBoarding() {
        preferences.edit().putString(KEY_STATE, "STARTED").apply();
    }

    public int getVisitCount() {
        return preferences.getInt(KEY_VISITS, 0);
    }

    /** Whole days since the first visit. */
    public int getDayCount() {
        long first = preferences.getLong(KEY_FIRST_VISIT, System.currentTimeMillis());
        return (int) ((System.currentTimeMillis() - first) / DAY);
    }
}
