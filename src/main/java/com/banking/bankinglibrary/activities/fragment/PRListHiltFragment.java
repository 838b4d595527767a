/*
 * Gives a BaseOfferFragment Hilt-style setup: each onAttach overload makes sure a fragment-bound
 * context wrapper exists, then injects by handing this fragment to the generated component's
 * PRListCallback. getContext returns that wrapper, and onGetLayoutInflater clones the inflater
 * around one, so callers and inflated views see the fragment-scoped context. The contextWrapper,
 * injected and hasParentContext fields are shared across these paths and keep wrapper creation and
 * injection to once per instance.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class PRListHiltFragment extends BaseOfferFragment
{
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected;
    public boolean hasParentContext;

    public PRListHiltFragment()
    {
        super();
        // Starts uninjected so the first onAttach performs injection.
        injected = false;
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A wrapper bound to another activity fails this check with IllegalStateException;
        // reattaching to the same activity passes and keeps the existing wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built; getContext uses it to decide whether a
            // null base context still yields the wrapper.
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        // With no host and the flag false, callers get null, as from a detached fragment.
        if (super.getContext() == null && !hasParentContext) return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState)
    {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through the clone uses a context wrapped around this fragment; the base
        // inflater is not altered.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    // Injects this fragment only once through the generated component.
    @Override
    public final void inject()
    {
        if (!this.injected)
        {
            // Set before the callback, so even a throwing onPRListAvailable is not retried; only a
            // PRListFragment passes the cast.
            this.injected = true;
            ((PRListCallback) this.generatedComponent()).onPRListAvailable((PRListFragment) this);
        }
    }
}
