/*
 * Binds the activity_campaign_response_fragment layout, a CoordinatorLayout screen with an app bar
 * and toolbar, to typed fields. inflate builds the tree and hands its root to bind. bind resolves
 * the included content section through ActivityCampaignResponseContentBinding.bind, then looks up
 * the toolbar views one by one. Any required view that is missing ends in a NullPointerException
 * naming its id, and the content layout's own bind can throw the same way for views deeper in the
 * tree.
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

public final class ActivityCampaignResponseFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included content section. The recycler view, progress bar and refresh
   * layout are reached through it.
   */
  @NonNull
  public final ActivityCampaignResponseContentBinding activityCampaignResponseContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Refers to the same view as rootView, because it is filled by casting the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCampaignResponseFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCampaignResponseContentBinding activityCampaignResponseContent,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackButton,
      @NonNull ConstraintLayout toolbarConstraint, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityCampaignResponseContent = activityCampaignResponseContent;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignResponseFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignResponseFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params. The manual
    // addView below attaches the view, which keeps the returned root equal to the layout's root. A
    // true attachToParent with a null parent cannot reach addView.
    View root = inflater.inflate(R.layout.activity_campaign_response_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignResponseFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // A null from any lookup breaks to the end of this labeled block, leaving id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.activity_campaign_response_content;
      View activityCampaignResponseContent = ViewFinder.findChildView(id, rootView);
      if (activityCampaignResponseContent == null) {
        break missingId;
      }
      // This nested bind throws by itself if the content layout lacks any of its required
      // children. In that case the reported id belongs to the inner layout, not to an id checked
      // in this method.
      ActivityCampaignResponseContentBinding binding_activityCampaignResponseContent = ActivityCampaignResponseContentBinding.bind(activityCampaignResponseContent);

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildView(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root doubles as coordinatorLayout, so the layout's root must be a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = (ImageView) ViewFinder.findChildView(id, rootView);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_constraint;
      // The toolbar's views are all looked up from rootView, not from toolbar, so they only need
      // to lie somewhere below the root.
      ConstraintLayout toolbarConstraint = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (toolbarConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityCampaignResponseFragmentBinding((CoordinatorLayout) rootView,
          binding_activityCampaignResponseContent, appBarLayout, coordinatorLayout, toolbar,
          toolbarBackButton, toolbarConstraint, toolbarTitle);
    }
    // Only a break lands here. If toolbar_title is missing, id is R.id.toolbar_title and its full
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
