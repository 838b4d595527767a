package com.banking.bankinglibrary.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app's activities once registered (by the accounts screen after login, and by the
 * marketing messages' manager when the messaging SDK starts): when the
 * last of them stops, the app went to the background, so the next screen to resume tells its
 * fragments that the app came back ({@link IFSActivityController#inForeground}).
 */
public final class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    private Application registeredWith;
    private int startedActivities;

    /** Registers once per application; later calls do nothing. */
    public void register(Application application) {
        if (application != null && registeredWith != application) {
            registeredWith = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            IFSActivityController.inForeground = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
