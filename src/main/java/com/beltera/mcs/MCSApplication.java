/*
 * Runs app start-up: at attach time it calls AppStartupHelper, and on create it publishes itself
 * through MCSApplicationInstance and registers a process lifecycle observer and an activity
 * lifecycle callback. It also acts as a Hilt GeneratedComponentManager whose component is one
 * AppComponent created with the application object.
 */
package com.beltera.mcs;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import startup.AppStartupHelper;

public class MCSApplication extends Application implements GeneratedComponentManager<Object> {
    private final AppComponent component = new AppComponent();

    public MCSApplication() {
    }

    private static synchronized void initAppInstance(MCSApplication context) {
        MCSApplicationInstance.setInstance(context);
    }

    @Override
    public void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
            // The helper runs after super.attachBaseContext, so the application it receives
            // already has its base context.
            AppStartupHelper.initialize(this);
        } catch (MCSApplication$NullPointerException e) {
        }

    }

    @Override
    public Object generatedComponent() {
        // The same component instance is returned for the life of the process.
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the observers are registered, so their callbacks can
        // already reach it.
        initAppInstance(this);
        androidx.lifecycle.LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        androidx.lifecycle.Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        CardAppLifeCycleOwner cardAppLifeCycleOwner = new CardAppLifeCycleOwner();
        lifecycle.addObserver(cardAppLifeCycleOwner);
        this.registerActivityLifecycleCallbacks(new CardAppActivityLifeCycleCallback());
    }
}
