/*
 * Binds the card_item_headline layout: a RelativeLayout root holding a TextView with id
 * item_text_header. inflate creates the tree and passes its root to bind. bind returns a binding
 * with the root reused as mainLayout, or throws naming the missing id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.banking.helpers.ViewFinder;

import com.obvora.R;

public final class CardItemHeadlineBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextHeader;

  /**
   * Same object as the root: bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemHeadlineBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTextHeader, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflate return the layout root, which bind needs; a given parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.card_item_headline, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHeadlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_text_header;
      // Null means the view is missing. A view with this id but not a TextView makes the cast
      // throw ClassCastException.
      TextView itemTextHeader = (TextView) ViewFinder.find(id, rootView);
      if (itemTextHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException once the text
      // lookup has passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemHeadlineBinding((RelativeLayout) rootView, itemTextHeader, mainLayout);
    }
    // Only item_text_header can be missing here, since it is the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
