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
 * Base fragment that wraps its context for Hilt and injects the {@link TransferDetailFragment}
 * once it is attached.
 */
public abstract class HiltInjectableFragment extends BaseBankingFragment
{

  public ViewComponentManager.FragmentContextWrapper componentContextWrapper;

  public boolean hasHiltContext;

  /**
   * Set once, so the two onAttach overloads together inject only a single time.
   */
  public boolean injected = false;

  @Override
  public final void inject()
  {
    if (!injected)
    {
      // The flag is set before the call, so a nested or repeated inject() never injects twice.
      injected = true;
      ((TransferDetailCallback) generatedComponent()).onTransferDetail((TransferDetailFragment) this);

    }
  }

  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);

    // Create the component context wrapper if needed, then inject
    ensureComponentContext();

    this.inject();
  }

  @Override
  public final void onAttach(Activity activity)
  {

    super.onAttach(activity);

    // A retained fragment must not be attached to a different activity
    Preconditions.checkState(componentContextWrapper == null
                    || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();

    this.inject();

  }

  /**
   * Builds the wrapper only once, from the base context. Whether that context has a Hilt context
   * is recorded at the same moment.
   */
  private void ensureComponentContext()
  {
    if (componentContextWrapper == null)
    {
      componentContextWrapper =
              (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the Hilt wrapper, not the base context. Returns null only while detached and when no
   * Hilt context was recorded.
   */
  @Override
  public final Context getContext()
  {
    // No context is available while detached unless the Hilt context check allows it
    if (super.getContext() == null && !hasHiltContext)
    {
      return null;
    }
    ensureComponentContext();
    return componentContextWrapper;
  }


  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater fragmentLoadViewInflater = super.onGetLayoutInflater(savedInstanceState);

    // Each call makes a new wrapper, so views inflated through the clone see a context tied to
    // this fragment.
    return fragmentLoadViewInflater.cloneInContext(FragmentComponentManager.createContextWrapper(fragmentLoadViewInflater, this));
  }
}
