/*
 * Base fragment that supplies a wrapped context and layout inflater and runs a one-time injection.
 * Both onAttach overloads create the FragmentContextWrapper on first use and then call inject.
 * getContext and onGetLayoutInflater hand out contexts wrapped around this fragment. inject casts
 * the generated component to SRTSelectionCallback and passes itself as an SRTViewFragment, so
 * subclasses must be SRTViewFragment instances.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class InjectableBaseFragment extends BaseBankingFragment {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean componentReady;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        this.inject();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A repeated attach is allowed only to the activity the existing wrapper was built from. A
        // different activity fails this check and throws.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || (dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the wrapped context once attached
    @Override
    public final Context getContext() {
        // componentReady is assigned together with the wrapper. When it is true, the existing
        // wrapper is returned even after the base context is gone; otherwise a detached fragment
        // gets null.
        if (super.getContext() == null && !this.componentReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    // Injects dependencies only once
    @Override
    public final void inject() {
        // Both onAttach overloads call this, so the flag limits the component callback to one run
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((SRTSelectionCallback) this.generatedComponent()).onSrtSelected((SRTViewFragment)this);
        }

    }
}
