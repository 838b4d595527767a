/*
 * Both onAttach overloads go through ensureContextWrapper before inject, so the wrapper exists by
 * the time injection runs, whichever overload the framework calls. After that, getContext and
 * onGetLayoutInflater give callers and inflated views the wrapped context instead of the host's.
 * Because every entry point shares the injected flag, the selection callback runs at most once per
 * instance.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BaseBankingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

/**
 * Responsibility:
 * Encapsulates the Hilt fragment-injection lifecycle. Maintains a context wrapper around the parent context and
 * injects the fragment once through {@link P2PSelectionCallback}.
 */
public abstract class P2PHiltFragment extends P2PBaseFragment

{
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * Set from Hilt's FragmentGetContextFix flag when the wrapper is created; while it is false,
     * getContext reports null whenever the base context is null.
     */
    public boolean hasParentContext;



    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }


    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if an existing wrapper belongs to a different activity; a
        // second attach to the same activity passes and reuses the wrapper.
        Preconditions.checkState(this.contextWrapper == null
                        || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Mirrors the base fragment's null when it has no host, unless hasParentContext is set;
        // otherwise the wrapper is returned, created on first use.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries a context wrapped around this fragment, leaving the base inflater
        // itself unchanged.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Injects this fragment only once through the generated component.
    @Override
    public final void inject() {
        // The flag is set before the callback, so a repeat attach or a throwing callback never
        // triggers onP2PSelected twice; only a P2PFragment passes the cast.
        if (!this.injected) {
            this.injected = true;
            ((P2PSelectionCallback) this.generatedComponent()).onP2PSelected((P2PFragment) this);
        }
    }
}
