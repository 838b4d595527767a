/*
 * Binds the test-mode activity layout, whose root is a ConstraintLayout holding a single
 * FragmentContainerView; inflate creates the tree and bind checks that the container exists before
 * wrapping both views.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.obvora.R;

public final class PulsateTestModeActivityBinding {

  private final ConstraintLayout rootView;

  public final FragmentContainerView pulsateNavHostFragment;

  public static PulsateTestModeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static PulsateTestModeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // The parent supplies layout params only; the root is attached by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pulsate_test_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  private PulsateTestModeActivityBinding(ConstraintLayout rootView,
      FragmentContainerView pulsateNavHostFragment) {
    this.rootView = rootView;
    this.pulsateNavHostFragment = pulsateNavHostFragment;
  }

  public static PulsateTestModeActivityBinding bind(View rootView) {
    int viewId = R.id.pulsate_nav_host_fragment;
    FragmentContainerView pulsateNavHostFragment =
        (FragmentContainerView) ViewFinder.findView(viewId, rootView);
    // A missing container is reported by its full resource name rather than returned as null, so a
    // built binding always has it.
    if (pulsateNavHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new PulsateTestModeActivityBinding((ConstraintLayout) rootView, pulsateNavHostFragment);
  }
}
