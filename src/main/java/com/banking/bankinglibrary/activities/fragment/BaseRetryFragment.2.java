package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import hiltcontext.HiltContextChecker;

public abstract class BaseRetryFragment extends BaseBankingFragment {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Ensures injection runs once, though both onAttach overloads call inject.
     */
    public boolean injected8 = false;

    public boolean contextWrapperReady;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper2();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to the same activity, or checkState fails.
        boolean notSameContextWrapper = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(notSameContextWrapper, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper2();
        inject();
    }

    private void initContextWrapper2() {
        // The wrapper is created once and reused on later calls.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            contextWrapperReady = HiltContextChecker.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, null is returned unless the checker marked the context ready.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper2();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so inflated views get the Hilt-aware wrapper context.
        return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void inject() {
        // This fragment must be a SettingsFragment and its component a SettingsFragmentCallback,
        // or the casts throw.
        if (!injected8) {
            injected8 = true;
            ((SettingsFragmentCallback) getComponent()).applySettings((SettingsFragment) this);
        }
    }
}
