/*
 * Adds Hilt field injection to a P2PBaseFragment: on attach it wraps the host context in a
 * fragment-bound wrapper and then injects once through the generated component cast to
 * ErrorFragmentInjector. Both onAttach overloads run these two steps in that order, getContext
 * hands out the wrapper instead of the raw host context, and onGetLayoutInflater clones the
 * inflater onto a wrapper so inflated views resolve through this fragment. The contextWrapper and
 * injected fields are shared by all of these paths, so wrapper creation and injection each happen
 * once per instance.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.P2PBaseActivity;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class P2PErrorHiltFragment extends P2PBaseFragment
{
    /**
     * Created lazily by ensureContextWrapper and reused afterwards; onAttach(Activity) checks its
     * activity against any new one.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean hasParentContext;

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
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // such as a retained fragment reattached to a recreated activity; a repeat attach to the
        // same activity passes.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt"
                        + " Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        // Returns null only when there is no host context and hasParentContext is false; otherwise
        // the wrapper is returned, created on first use.
        if (super.getContext() == null && !hasParentContext)
        {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    // Injects this fragment only once through the generated component.
    @Override
    public final void inject()
    {
        // The flag is set before the component call, so a second attach, or a retry after a
        // throwing inject, never injects again; only a P2PActivitiesErrorFragment passes the cast.
        if (!injected)
        {
            injected = true;
            ((ErrorFragmentInjector) generatedComponent()).inject((P2PActivitiesErrorFragment) this);
        }
    }
}
