/*
 * Binds the item_inbox_end layout: a RelativeLayout root reused as mainLayout, plus one required
 * text_inbox_end TextView. bind throws naming text_inbox_end when that child is absent.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

public final class ItemInboxEndBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textInboxEnd;

  @NonNull
  public static ItemInboxEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated RelativeLayout itself; parent only lends layout
    // params, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.item_inbox_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still leaves the root attached to parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemInboxEndBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView textInboxEnd) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textInboxEnd = textInboxEnd;
  }

  @NonNull
  public static ItemInboxEndBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the throw below with its id.
    int id;
    missingId: {
      // A root of another class fails this cast before any lookup, so the missing-view message
      // below can only name text_inbox_end.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.text_inbox_end;
      TextView textInboxEnd = (TextView) ViewFinder.findChildView(id, rootView);
      if (textInboxEnd == null) {
        break missingId;
      }

      return new ItemInboxEndBinding((RelativeLayout) rootView, mainLayout, textInboxEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
