/*
 * Wraps an inflated inbox-content layout and holds typed references to its views, including a
 * nested binding for the empty-inbox section. inflate builds the tree from
 * R.layout.activity_inbox_content and hands it to bind. bind looks up each required child by ID
 * and passes them all to the private constructor. getRoot returns the same RelativeLayout object
 * that aicLayout holds, and every reference is set once and never changes.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class ActivityInboxContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding built by ActivityInboxEmptyBinding.bind over the child with ID activity_inbox_empty,
   * so its own fields are looked up inside that child.
   */
  @NonNull
  public final ActivityInboxEmptyBinding activityInboxEmpty;

  @NonNull
  public final ImageView aicImageArrowUp;

  @NonNull
  public final RelativeLayout aicLayout;

  @NonNull
  public final CardView aicNewCardView;

  @NonNull
  public final ProgressBar aicProgressBar;

  @NonNull
  public final RecyclerView aicRecyclerView;

  @NonNull
  public final SwipeRefreshLayout aicSwipeRefreshLayout;

  @NonNull
  public final TextView aicTextNewCards;

  /**
   * Only bind calls this, so once a binding exists every field has passed its null check.
   */
  private ActivityInboxContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityInboxEmptyBinding activityInboxEmpty,
      @NonNull ImageView aicImageArrowUp, @NonNull RelativeLayout aicLayout,
      @NonNull CardView aicNewCardView, @NonNull ProgressBar aicProgressBar,
      @NonNull RecyclerView aicRecyclerView, @NonNull SwipeRefreshLayout aicSwipeRefreshLayout,
      @NonNull TextView aicTextNewCards) {
    this.rootView = rootView;
    this.activityInboxEmpty = activityInboxEmpty;
    this.aicImageArrowUp = aicImageArrowUp;
    this.aicLayout = aicLayout;
    this.aicNewCardView = aicNewCardView;
    this.aicProgressBar = aicProgressBar;
    this.aicRecyclerView = aicRecyclerView;
    this.aicSwipeRefreshLayout = aicSwipeRefreshLayout;
    this.aicTextNewCards = aicTextNewCards;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately by addView, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_inbox_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxContentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing ID is reported by name.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.activity_inbox_empty;
      View activityInboxEmpty = ViewFinder.findChildViewById(id, rootView);
      if (activityInboxEmpty == null) {
        break missingId;
      }
      // A view missing inside the nested layout makes this call throw its own exception, which
      // names the inner ID rather than activity_inbox_empty.
      ActivityInboxEmptyBinding binding_activityInboxEmpty = ActivityInboxEmptyBinding.bind(activityInboxEmpty);

      id = R.id.aic_image_arrow_up;
      ImageView aicImageArrowUp = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (aicImageArrowUp == null) {
        break missingId;
      }

      // The root itself serves as aicLayout, and the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout aicLayout = (RelativeLayout) rootView;

      id = R.id.aic_new_card_view;
      CardView aicNewCardView = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (aicNewCardView == null) {
        break missingId;
      }

      id = R.id.aic_progressBar;
      ProgressBar aicProgressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (aicProgressBar == null) {
        break missingId;
      }

      id = R.id.aic_recycler_view;
      RecyclerView aicRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (aicRecyclerView == null) {
        break missingId;
      }

      id = R.id.aic_swipe_refresh_layout;
      SwipeRefreshLayout aicSwipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (aicSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.aic_text_new_cards;
      TextView aicTextNewCards = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aicTextNewCards == null) {
        break missingId;
      }

      return new ActivityInboxContentBinding((RelativeLayout) rootView, binding_activityInboxEmpty,
          aicImageArrowUp, aicLayout, aicNewCardView, aicProgressBar, aicRecyclerView,
          aicSwipeRefreshLayout, aicTextNewCards);
    }
    // Reached only through a break. For example, if aic_progressBar is absent, id still holds
    // R.id.aic_progressBar and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
