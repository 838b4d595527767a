/*
 * Adds Hilt-style injection to a BaseBankingFragment used for registration: each onAttach overload
 * first makes sure a fragment-bound context wrapper exists, then passes this fragment to the
 * generated component's RegistrationListener. getContext and onGetLayoutInflater then serve that
 * wrapped context to callers and inflated views. The injected flag and the lazily built wrapper
 * are shared across these entry points, so both the wrapper and the onRegistration call happen
 * once per instance.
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

public abstract class RegistrationHiltFragment extends BaseBankingFragment {

    /**
     * Built on first need and reused; also used to confirm that a later attach targets the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean hasParentContext;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException if the existing wrapper belongs to another activity; a
        // repeat attach to the same activity passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, when the wrapper is created; getContext uses it to choose between null
            // and the wrapper when the base context is null.
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // No host and a false flag yields null, matching a detached fragment; in every other case
        // the wrapper is returned.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, while the base inflater stays
        // unchanged.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    // Injects this fragment only once through the generated component.
    @Override
    public final void inject() {
        // Set before the callback, so a repeat attach or a throwing onRegistration never calls it
        // twice; only a P2PRegistrationFragment passes the cast.
        if (!injected) {
            injected = true;
            ((RegistrationListener) generatedComponent()).onRegistration((P2PRegistrationFragment) this);
        }
    }
}
