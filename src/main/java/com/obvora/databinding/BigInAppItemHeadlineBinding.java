/*
 * Binds the big_in_app_item_headline layout by inflating it and then checking for its single
 * required child, the header text. The root ConstraintLayout is returned by getRoot and is also
 * exposed as mainLayout, so both point to one view.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppItemHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child that is looked up; the other fields come from the root.
   */
  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final ConstraintLayout mainLayout;

  private BigInAppItemHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTextHeader, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the resulting tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; when asked, it is then added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.big_in_app_item_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppItemHeadlineBinding bind(@NonNull View rootView) {
    // With only one lookup, a plain if-and-throw takes the place of a labeled block.
    int id = R.id.item_text_header;
    TextView itemTextHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
    if (itemTextHeader == null) {
        // The error names the looked-up id by its full resource name, for example one ending in
        // id/item_text_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A cast rather than a lookup; a root of any other type throws a ClassCastException here.
    ConstraintLayout mainLayout = (ConstraintLayout) rootView;

    // rootView and mainLayout are given the same object.
    return new BigInAppItemHeadlineBinding((ConstraintLayout) rootView, itemTextHeader, mainLayout);
  }
}
