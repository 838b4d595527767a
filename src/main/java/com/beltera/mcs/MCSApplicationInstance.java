/*
 * Static holder shared by the whole process; the private constructor means nothing is ever
 * instantiated. Every context getter is derived from the stored Application and returns null until
 * setInstance has run. The current activity is held weakly and read again on each call, so
 * getCurrentFragment looks at whatever activity is stored at that moment. reset clears only the
 * session flags and the PayPal state, and leaves the application, the app state and the current
 * activity as they were.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Process-wide state of the card app: the application (set by MCSApplication), whether the app is in
 * the foreground, the activity that was created or resumed last (kept by
 * CardAppActivityLifeCycleCallback) and the PayPal provisioning screen's state.
 */
public final class MCSApplicationInstance {

    public enum AppState {
        FOREGROUND,
        BACKGROUND
    }

    public enum PayPalActivityState {
        CREATED,
        ACTIVE,
        DESTROYED
    }

    private static Application instance;
    /**
     * The weak reference does not keep an activity alive. It starts out empty, so
     * getCurrentActivity returns null until setCurrentActivity is called, and again once the
     * activity has been collected.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Until setAppState is called, isAppInBackground reports true.
     */
    private static AppState appState = AppState.BACKGROUND;
    private static PayPalActivityState payPalActivityState = PayPalActivityState.DESTROYED;
    private static boolean appRunning;
    private static boolean active;

    private MCSApplicationInstance() {
    }

    static synchronized void setInstance(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Returns null before setInstance has run, and callers must handle that.
     */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * This method and the three that follow are alternative names for getAppContext and return the
     * same value.
     */
    public static Context getContext() {
        return getAppContext();
    }

    public static Context getApplicationContext() {
        return getAppContext();
    }

    public static Context appContext() {
        return getAppContext();
    }

    public static Context applicationContext() {
        return getAppContext();
    }

    public static void setAppState(AppState state) {
        appState = state;
    }

    public static boolean isAppInBackground() {
        return appState == AppState.BACKGROUND;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The fragment shown on top in the current activity, or null. */
    public static Fragment getCurrentFragment() {
        Activity activity = getCurrentActivity();
        // The instanceof test also catches a null or collected activity, and it returns null for
        // an activity that has no support fragment manager.
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The list is walked from the end, so the last added fragment that is visible wins.
        // Example: with [A visible, B hidden, C visible], the method returns C; if none of them is
        // visible, it returns null.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void setPayPalActivityState(PayPalActivityState state) {
        payPalActivityState = state;
    }

    public static PayPalActivityState getPayPalActivityState() {
        return payPalActivityState;
    }

    public static void setAppRunning(boolean running) {
        appRunning = running;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** Forgets the signed-in session's state when the user logs out. */
    public static void reset() {
        // appState and currentActivity are left untouched, so after a logout foreground tracking
        // and fragment lookup work as before.
        appRunning = false;
        active = false;
        payPalActivityState = PayPalActivityState.DESTROYED;
    }
}
