/*
 * Binds the card_item_image layout: a RelativeLayout root holding an ImageView with id item_image
 * and a ProgressBar with id item_progress. inflate builds the tree and passes it to bind. bind
 * checks the two ids in that order and returns a binding that reuses the root as mainLayout, or
 * throws naming the first id it could not find.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.banking.helpers.ViewFinder;

import com.obvora.R;

public final class CardItemImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ProgressBar itemProgress;

  /**
   * Taken from the root by bind without a lookup, so it is always getRoot().
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImage,
      @NonNull ProgressBar itemProgress, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemProgress = itemProgress;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than the parent; a
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.card_item_image, parent, false);
    if (attachToParent) {
      // Attach happens here by hand; with attachToParent true a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_image;
      // Looked up first, so when both views are absent the error names item_image.
      ImageView itemImage = (ImageView) ViewFinder.find(id, rootView);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_progress;
      // Reached only if item_image was found. A view of another class under this id throws
      // ClassCastException at the cast rather than the missing-view exception.
      ProgressBar itemProgress = (ProgressBar) ViewFinder.find(id, rootView);
      if (itemProgress == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemImageBinding((RelativeLayout) rootView, itemImage, itemProgress,
          mainLayout);
    }
    // id is whichever of item_image or item_progress was set just before the failing lookup,
    // resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
