/*
 * Wraps the empty-inbox layout, holding an image, six text views and the root RelativeLayout,
 * which is also exposed as aieLayout. inflate builds the tree from R.layout.activity_inbox_empty
 * and passes it to bind. bind checks each child by ID in a fixed order and either constructs the
 * binding or throws. ActivityInboxContentBinding also calls bind directly on a child of its own
 * layout.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class ActivityInboxEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aieImageEmptyFeed;

  @NonNull
  public final RelativeLayout aieLayout;

  @NonNull
  public final TextView aieTextEmptyFeed1;

  @NonNull
  public final TextView aieTextEmptyFeed2;

  @NonNull
  public final TextView aieTextEmptyFeed3;

  @NonNull
  public final TextView aieTextEmptyFeed4;

  @NonNull
  public final TextView aieTextEmptyFeed5;

  @NonNull
  public final TextView aieTextView2;

  /**
   * Private, so bind is the single way to get an instance, and every field has passed its null
   * check.
   */
  private ActivityInboxEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aieImageEmptyFeed, @NonNull RelativeLayout aieLayout,
      @NonNull TextView aieTextEmptyFeed1, @NonNull TextView aieTextEmptyFeed2,
      @NonNull TextView aieTextEmptyFeed3, @NonNull TextView aieTextEmptyFeed4,
      @NonNull TextView aieTextEmptyFeed5, @NonNull TextView aieTextView2) {
    this.rootView = rootView;
    this.aieImageEmptyFeed = aieImageEmptyFeed;
    this.aieLayout = aieLayout;
    this.aieTextEmptyFeed1 = aieTextEmptyFeed1;
    this.aieTextEmptyFeed2 = aieTextEmptyFeed2;
    this.aieTextEmptyFeed3 = aieTextEmptyFeed3;
    this.aieTextEmptyFeed4 = aieTextEmptyFeed4;
    this.aieTextEmptyFeed5 = aieTextEmptyFeed5;
    this.aieTextView2 = aieTextView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the view is added by addView
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inbox_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxEmptyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing ID is reported by name.
    int id;
    // The block is left early on the first null lookup, and id then holds that lookup's resource
    // ID for the error message below.
    missingId: {
      id = R.id.aie_image_empty_feed;
      ImageView aieImageEmptyFeed = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (aieImageEmptyFeed == null) {
        break missingId;
      }

      // No lookup is needed because aieLayout is the root; a root of another type fails here with
      // ClassCastException, after aie_image_empty_feed has already been found.
      RelativeLayout aieLayout = (RelativeLayout) rootView;

      id = R.id.aie_text_empty_feed_1;
      TextView aieTextEmptyFeed1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextEmptyFeed1 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_2;
      TextView aieTextEmptyFeed2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextEmptyFeed2 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_3;
      TextView aieTextEmptyFeed3 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextEmptyFeed3 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_4;
      TextView aieTextEmptyFeed4 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextEmptyFeed4 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_5;
      TextView aieTextEmptyFeed5 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextEmptyFeed5 == null) {
        break missingId;
      }

      // Checked last, so if this view and an earlier one are both absent, the message names only
      // the earlier one.
      id = R.id.aie_textView2;
      TextView aieTextView2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aieTextView2 == null) {
        break missingId;
      }

      return new ActivityInboxEmptyBinding((RelativeLayout) rootView, aieImageEmptyFeed, aieLayout,
          aieTextEmptyFeed1, aieTextEmptyFeed2, aieTextEmptyFeed3, aieTextEmptyFeed4,
          aieTextEmptyFeed5, aieTextView2);
    }
    // For example, a missing aie_text_empty_feed_3 leaves id at R.id.aie_text_empty_feed_3, and
    // getResourceName turns it into the package-qualified name shown in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
