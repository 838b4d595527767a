/*
 * Hilt-style base fragment that builds a FragmentContextWrapper on attach, caches it, and then
 * injects the subclass once. getContext hands out the wrapper instead of the host context, and
 * onGetLayoutInflater clones the inflater around a wrapper so inflated views see the same
 * component. Both mode branches do the same steps, since the two ensure methods have identical
 * bodies. They differ only in the component interface used to inject. onAttach must run before
 * getContext returns anything other than null.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

// Hilt base for two fragments; mode 0 injects AccountsFragment, any other mode SsoBrowserFragment.
public abstract class HiltInjectedFragment extends BaseBankingFragment {
	/**
	 * Set on the first inject call, so a second onAttach, or both onAttach overloads running,
	 * injects only once.
	 */
	public boolean injected;
	/**
	 * Set from FragmentGetContextFix. When true, getContext keeps returning the wrapper even after
	 * the host context has gone.
	 */
	public boolean hasParentContext;
	/**
	 * Created lazily by the ensure methods and then reused for the fragment's lifetime.
	 */
	public ViewComponentManager.FragmentContextWrapper hiltContextWrapper;
	/**
	 * 0 selects the AccountsFragment injection path, and any other value the SsoBrowserFragment
	 * path.
	 */
	public final int mode;

	public HiltInjectedFragment(int id) {
		mode = id;
		injected = false;
	}

	private void ensureContextWrapperAlt() {
        if (hiltContextWrapper == null) {
            // super.getContext is required because this class's getContext returns the wrapper and
            // itself calls the ensure methods, which would recurse.
            hiltContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    	}
	}
	
	private void ensureContextWrapper() {
      if (hiltContextWrapper == null) {
          // Only the first call builds the wrapper. Later calls keep it, which is why
          // onAttach(Activity) checks that it still belongs to the same activity.
          hiltContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
          hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
  	  }
	}
	
	/**
	 * Casting generatedComponent and this to mode-specific types throws ClassCastException if a
	 * subclass is constructed with the wrong mode.
	 */
	@Override
	public final void inject() {
		switch (mode) {

		case 0:
	    if (!(injected )) {
	       injected = (true);
	       ((ResultCallback2) generatedComponent()).onResult((AccountsFragment)this);
	    }
	    return;

		default: 
			  if (!(injected)) {
			     injected = (true);
			       ((SsoBrowserFragmentInjector) generatedComponent()).injectSsoBrowserFragment((SsoBrowserFragment)this);
			    }
			  return;
		}
		}
		
		/**
		 * Returns null before attach and after detach unless hasParentContext is true.
		 */
		@Override
		public final Context getContext() {
			Context context = null;
			switch (mode) {

			case 0:
				if (super.getContext () != null || hasParentContext ) { ensureContextWrapper(); context 
						= hiltContextWrapper;
				} return context;

			default: 
				if (super.getContext () != null || hasParentContext ) { ensureContextWrapperAlt(); context 
						= hiltContextWrapper;
				} return context;
			}
			}
		
		@Override
		public final void onAttach(Context context) {
			switch (mode) {
			case 0: 
				super.onAttach(context); ensureContextWrapper(); inject();
				return;
		     default: 
		    	super.onAttach(context); ensureContextWrapperAlt(); inject();
		    	return;
		}
		}

		@Override
		public final void onAttach(Activity activity) {
			switch (mode) {
			case 0: {
				super.onAttach(activity);
				ViewComponentManager.FragmentContextWrapper wrapper = hiltContextWrapper;
				// Throws IllegalStateException when an existing wrapper belongs to a different
				// activity, for example if the fragment were retained across activity recreation.
				Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
						"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
				ensureContextWrapper();
				inject();
				return;
			}
			default: {
				super.onAttach(activity);
				ViewComponentManager.FragmentContextWrapper wrapper = hiltContextWrapper;
				Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
						"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
				ensureContextWrapperAlt();
				inject();
				return;
			}
			}
		}

		@Override
		public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		    switch (mode) {
		    case 0: {
		    LayoutInflater layoutInflater = super
		        .onGetLayoutInflater(savedInstanceState);
		    // A fresh wrapper is built from the parent inflater on each call rather than reusing
		    // hiltContextWrapper.
		    return layoutInflater
		    	.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
		      }
		    default: {
		    	LayoutInflater layoutInflater = super
				        .onGetLayoutInflater(savedInstanceState);
				    return layoutInflater
				    	.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
		    }
		    }
		}
	}
