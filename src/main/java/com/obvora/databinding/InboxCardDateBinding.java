/*
 * Binds the inbox_card_date layout, whose CardView root doubles as dateCardView, and requires one
 * text_date child. bind throws with that child's resource name when it is absent.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obvora.R;

public final class InboxCardDateBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final CardView dateCardView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public static InboxCardDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CardView root, and parent only lends
    // layout params. A true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.inbox_card_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private InboxCardDateBinding(@NonNull CardView rootView, @NonNull CardView dateCardView,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.dateCardView = dateCardView;
    this.textDate = textDate;
  }

  @NonNull
  public static InboxCardDateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the throw below with its id.
    int id;
    missingId: {
      // A root that is not a CardView fails on this cast before any lookup, so the message below
      // can only name text_date.
      CardView dateCardView = (CardView) rootView;

      id = R.id.text_date;
      TextView textDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (textDate == null) {
        break missingId;
      }

      return new InboxCardDateBinding((CardView) rootView, dateCardView, textDate);
    }
    // Turns the numeric id into a package:id/text_date style name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
