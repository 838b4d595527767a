/*
 * Gives a fragment Hilt field injection. On attach it builds one context wrapper for this
 * fragment, then injects itself as a DispAttributionFragment through the generated component.
 * getContext returns that wrapper in place of the raw host context. onGetLayoutInflater clones the
 * inflater into a wrapper, so anything reading either context sees this fragment's component. The
 * wrapper field and the two flags are state shared by the attach, getContext and inject paths.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

// Hilt base: wraps the fragment context and injects DispAttributionFragment on attach.
public abstract class BaseAttributionFragment extends BaseBankingFragment {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    /**
     * Set before the injector runs. A second attach, or both overloads running in one attach,
     * therefore never injects twice.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initAttributionContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity, because the
        // wrapper is never rebuilt. Attaching to a different activity fails the check with the
        // message shown.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initAttributionContextWrapper();
        inject();
    }

    private void initAttributionContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether Hilt's getContext fix is disabled for this context. When it is,
            // getContext keeps returning the wrapper even after the fragment's own context is
            // null.
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        initAttributionContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps a fresh clone, unlike getContext, which reuses one wrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DispAttributionFragmentInjector) generatedComponent()).injectDispAttributionFragment((DispAttributionFragment) this);
        }
    }
}
