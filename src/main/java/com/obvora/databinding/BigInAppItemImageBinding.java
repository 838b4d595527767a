/*
 * Binds the big_in_app_item_image layout, whose root ConstraintLayout holds three image views. The
 * inflate overloads build the tree and pass it to bind, which checks for the three images in order
 * before any binding object is made. The root is stored both as the private root and as
 * layoutImage, and the first image that is absent ends binding with an exception naming its id.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three image fields is filled from its own id lookup.
   */
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageBackground;

  @NonNull
  public final ImageView itemImageProgress;

  /**
   * Filled from the root by a cast, not looked up, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutImage;

  /**
   * Only bind calls this, and it does so after all three images have been found.
   */
  private BigInAppItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull ImageView itemImageBackground,
      @NonNull ImageView itemImageProgress, @NonNull ConstraintLayout layoutImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageBackground = itemImageBackground;
    this.itemImageProgress = itemImageProgress;
    this.layoutImage = layoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent together with false leaves the new tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; attaching, if requested,
    // happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.big_in_app_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is item_image, then background, then progress, and the first lookup that
   * yields null is the one reported.
   */
  @NonNull
  public static BigInAppItemImageBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_background;
      ImageView itemImageBackground = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemImageBackground == null) {
        break missingId;
      }

      id = R.id.item_image_progress;
      ImageView itemImageProgress = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemImageProgress == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only once all three images have been found.
      ConstraintLayout layoutImage = (ConstraintLayout) rootView;

      // The root is cast again for the private field, so rootView and layoutImage are one object.
      return new BigInAppItemImageBinding((ConstraintLayout) rootView, itemImage,
          itemImageBackground, itemImageProgress, layoutImage);
    }
    // For example, if only item_image_progress is absent, the first two lookups succeed, id is
    // left as R.id.item_image_progress, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
