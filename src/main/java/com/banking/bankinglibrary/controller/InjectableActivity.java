/*
 * Base activity for Hilt injection. The constructor registers a listener that runs once a context
 * is available. generatedComponent builds one ActivityComponentManager lazily under a lock. inject
 * casts that component to ActivityInjector and injects this activity as an IFSActivityController
 * at most once. The default ViewModel factory wraps the platform default with an
 * InjectingViewModelFactory fed by the names and keys from the ViewModelEntryPoint.
 */
package com.banking.bankinglibrary.controller;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import helpers.EntryPointLookup;
import keys.ViewModelKeys;
import viewmodels.InjectingViewModelFactory;
import viewmodels.ViewModelEntryPoint;
import viewmodels.ViewModelInfo;

import java.util.Set;

/**
 * Base activity that lazily creates its component and injects itself once.
 */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Lock used only for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before injecting, so later inject calls return without touching the component.
     */
    public boolean injected = false;
    
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager or
     * null, never a partly built one.
     */
    @Nullable
    public volatile ActivityComponentManager componentManager;

    public InjectableActivity() {
        addOnContextAvailableListener(new LinkReferenceUtils(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** The same component, under the name some screens use. */
    public final Object getInjectionComponent() {
        return generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelEntryPoint entryPoint = (ViewModelEntryPoint) EntryPointLookup.getEntryPoint(ViewModelEntryPoint.class, this);
        ViewModelInfo info = entryPoint.getInfo();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        ViewModelKeys viewModelKeys = info.viewModelKeys;
        Set<String> viewModelNames = info.viewModelNames;
        // The platform default factory is passed in, together with the view model names and keys
        // read from the entry point's info.
        return new InjectingViewModelFactory(viewModelNames, defaultFactory, viewModelKeys);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement ActivityInjector and this activity must be an
            // IFSActivityController; otherwise these casts throw ClassCastException.
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            injector.injectActivity((IFSActivityController)this);
        }
    }
}
