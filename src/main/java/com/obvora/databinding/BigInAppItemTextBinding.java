/*
 * Binds the big_in_app_item_text layout by inflating it and then checking for its single required
 * TextView. The root ConstraintLayout is returned by getRoot and is also exposed as mainLayout, so
 * both refer to the same view.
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

public final class BigInAppItemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child found by an id lookup.
   */
  @NonNull
  public final TextView itemText;

  @NonNull
  public final ConstraintLayout mainLayout;

  private BigInAppItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemText,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what gets returned; if attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.big_in_app_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppItemTextBinding bind(@NonNull View rootView) {
    // A single lookup, so failure throws right away instead of leaving a labeled block.
    int id = R.id.item_text;
    TextView itemText = (TextView) ViewFinder.findChildViewById(id, rootView);
    if (itemText == null) {
        // The message ends with the full resource name of item_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A cast of the root; any other root type throws a ClassCastException here.
    ConstraintLayout mainLayout = (ConstraintLayout) rootView;

    // The same root object fills both rootView and mainLayout.
    return new BigInAppItemTextBinding((ConstraintLayout) rootView, itemText, mainLayout);
  }
}
