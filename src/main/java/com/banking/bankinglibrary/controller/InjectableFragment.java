/*
 * Base fragment for Hilt injection. On attach, it wraps the base context in a
 * FragmentContextWrapper and then injects itself once through the lazily built
 * FragmentComponentManager, cast to FragmentInjector. getContext hands out the wrapper, and the
 * layout inflater is cloned onto a wrapped context, so code that uses either one sees the
 * fragment's component context. The injected and wrapper fields make repeated attach calls no-ops.
 * The older Activity overload also refuses to reattach to a different activity.
 */
package com.banking.bankinglibrary.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import helpers.EntryPointLookup;
import viewmodels.FragmentViewModelEntryPoint;
import viewmodels.InjectingViewModelFactory;
import viewmodels.ViewModelInfo;

/**
 * Base fragment that wraps its context, lazily creates its component and injects itself once.
 */
public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Lock used only for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before injecting, so the second onAttach overload or a later attach does not inject
     * again.
     */
    public boolean injected = false;

    /**
     * Volatile so the unlocked check in generatedComponent sees either null or a complete manager.
     */
    @Nullable
    public volatile FragmentComponentManager componentManager;

    /**
     * Created once by initContextWrapper and kept afterwards; null before the first attach or
     * getContext call.
     */
    @Nullable
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;

    /**
     * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled: when true, getContext
     * keeps returning the wrapper after the base context is gone; when false, it returns null
     * then.
     */
    public boolean hasContextWrapper;

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The wrapper is created before injection, and both attach overloads follow this same
        // order.
        initContextWrapper();
        inject();
     }

    /**
     * A fragment that is attached again must attach to the same activity its wrapper was built
     * for; a different one fails checkState with the message below.
     */
    @SuppressWarnings("deprecation")
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        boolean result =
                fragmentContextWrapper == null
                        || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity;
        Preconditions.checkState(
                result,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // Double-checked locking, as in the activity: only the first caller inside the lock
        // creates the manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // For example, after detach super.getContext() is null; with hasContextWrapper false this
        // returns null, and with it true it returns the old wrapper.
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }

        // Creates the wrapper on first use when getContext is called before attach has done so.
        initContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelInfo info = ((FragmentViewModelEntryPoint)
                        EntryPointLookup.getEntryPoint(FragmentViewModelEntryPoint.class, this))
                .getInfo();
        getArguments();
        return new InjectingViewModelFactory(info.viewModelNames, defaultFactory, info.viewModelKeys);
    }
    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped for this fragment instead of the plain activity
        // context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both.
        if (fragmentContextWrapper ==  null) {
            // Uses super.getContext() because this class's getContext calls initContextWrapper and
            // would recurse before the wrapper is assigned.
            Context superContext = super.getContext();
            fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(superContext, this);
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component must implement FragmentInjector and this must be a
            // BaseBankingFragment, or the casts throw ClassCastException.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectFragment((BaseBankingFragment) this);
        }
    }
}
