/*
 * Gives a fragment Hilt injection. It wraps the host context once per fragment and exposes that
 * wrapper from getContext and through a cloned layout inflater. inject then runs a single time and
 * chooses its injector by the fragment's runtime type. The wrapper field and both flags are state
 * shared by the attach, getContext and inject paths.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import com.banking.bankinglibrary.controller.BackStackActivity;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

// Hilt base: wraps the fragment context and, on attach, injects the fragment it is: a
// BaseLoginFragment, or else a SettingsFragment whose settings are applied.
public abstract class BaseRetryFragment extends BackStackActivity {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    /**
     * Set before either injector call, so repeated attaches inject at most once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initRetryContextWrapper();
        inject();
    }

    /**
     * Unlike the context overload, this one is not final and may be overridden. The check that the
     * activity has not changed lives only here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must resolve to this activity; otherwise the state
        // check fails with the message shown.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initRetryContextWrapper();
        inject();
    }

    private void initRetryContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores whether Hilt's getContext fix is disabled. If so, getContext keeps returning
            // the wrapper even once the fragment's own context is null.
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach the flag is still false, so a null host context returns null here.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        initRetryContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            Object fragment = this;
            // BaseLoginFragment is tested first. A class that is also a SettingsFragment is
            // therefore only injected and never has its settings applied.
            if (fragment instanceof BaseLoginFragment) {
                ((BaseLoginFragmentInjector) generatedComponent()).injectBaseLoginFragment((BaseLoginFragment) fragment);
            } else {
                // Otherwise this fragment must be a SettingsFragment and its component a
                // SettingsFragmentCallback, or the casts throw.
                ((SettingsFragmentCallback) generatedComponent()).applySettings((SettingsFragment) fragment);
            }
        }
    }
}
