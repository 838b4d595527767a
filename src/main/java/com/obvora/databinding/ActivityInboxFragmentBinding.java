/*
 * Wraps an outer layout whose CoordinatorLayout root holds an app bar with toolbar controls, a
 * PulsateFloatingActionButton and the inbox content section. bind resolves the content section
 * through ActivityInboxContentBinding.bind, which in turn binds the empty-inbox section, so one
 * call here validates three layouts. inflate builds the tree from R.layout.activity_inbox_fragment
 * before calling bind. coordinatorLayout and getRoot return the same root object.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;
import com.obvora.internal.view.PulsateFloatingActionButton;

public final class ActivityInboxFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding whose views, and those of its own empty-inbox binding, are looked up inside the
   * child with ID activity_inbox_content.
   */
  @NonNull
  public final ActivityInboxContentBinding activityInboxContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PulsateFloatingActionButton createThreadButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final ImageView toolbarRightButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ActivityInboxFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityInboxContentBinding activityInboxContent,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PulsateFloatingActionButton createThreadButton, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackButton, @NonNull ConstraintLayout toolbarConstraint,
      @NonNull ImageView toolbarRightButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityInboxContent = activityInboxContent;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createThreadButton = createThreadButton;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarRightButton = toolbarRightButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent;
    // attaching is a separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inbox_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing ID is reported by name.
    int id;
    // Each id assignment comes before its lookup so that, after a break, id identifies the missing
    // view.
    missingId: {
      id = R.id.activity_inbox_content;
      View activityInboxContent = ViewFinder.findChildViewById(id, rootView);
      if (activityInboxContent == null) {
        break missingId;
      }
      // Failures inside the nested layouts surface here as their own NullPointerException naming
      // the inner ID, not activity_inbox_content.
      ActivityInboxContentBinding binding_activityInboxContent = ActivityInboxContentBinding.bind(activityInboxContent);

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root doubles as coordinatorLayout; a root that is not a CoordinatorLayout throws
      // ClassCastException here, after the content section and app bar have been bound.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.create_thread_button;
      // The cast assumes the view with ID create_thread_button is a PulsateFloatingActionButton; a
      // different type throws ClassCastException rather than the missing-view error.
      PulsateFloatingActionButton createThreadButton = (PulsateFloatingActionButton) ViewFinder.findChildViewById(id, rootView);
      if (createThreadButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_constraint;
      ConstraintLayout toolbarConstraint = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (toolbarConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar_right_button;
      ImageView toolbarRightButton = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (toolbarRightButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityInboxFragmentBinding((CoordinatorLayout) rootView,
          binding_activityInboxContent, appBarLayout, coordinatorLayout, createThreadButton,
          toolbar, toolbarBackButton, toolbarConstraint, toolbarRightButton, toolbarTitle);
    }
    // Reached only by a break. For example, an absent toolbar_title leaves id equal to
    // R.id.toolbar_title, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
