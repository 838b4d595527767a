/*
 * Binds the big_in_app_message_location layout: a root ConstraintLayout with title, image, two
 * buttons, a card, a content parent and two body texts, body and bodyBig. The inflate overloads
 * create the tree and hand it to bind, which looks up the children in alphabetical field order and
 * builds the binding only once all of them have been found. mainLayout is the root itself, while
 * contentParent is found by its own id. If a child is absent, no binding is built and an exception
 * names the first missing id.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppMessageLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * A second body text with its own id; it is required, just like body.
   */
  @NonNull
  public final TextView bodyBig;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final Button btnOptIn;

  @NonNull
  public final CardView cardView;

  /**
   * Found by id lookup, so it is a descendant view distinct from the root.
   */
  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Set from the root by a cast in bind; getRoot returns this same view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once every one of the eight lookups has succeeded.
   */
  private BigInAppMessageLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextView bodyBig, @NonNull Button btnNotNow, @NonNull Button btnOptIn,
      @NonNull CardView cardView, @NonNull ConstraintLayout contentParent,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bodyBig = bodyBig;
    this.btnNotNow = btnNotNow;
    this.btnOptIn = btnOptIn;
    this.cardView = cardView;
    this.contentParent = contentParent;
    this.image = image;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppMessageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false; the parent, when present, still
    // provides LayoutParams, and addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.big_in_app_message_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order body, body_big, btn_not_now, btn_opt_in, card_view, content_parent,
   * image, title, with the root cast between image and title.
   */
  @NonNull
  public static BigInAppMessageLocationBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (body == null) {
        break missingId;
      }

      // Checked right after body, so when both are missing, only body is reported.
      id = R.id.body_big;
      TextView bodyBig = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bodyBig == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button btnNotNow = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_opt_in;
      Button btnOptIn = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnOptIn == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }

      // The root cast does not change id; a root of another type throws a ClassCastException here,
      // before the title lookup runs.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for rootView, so it and mainLayout are one object.
      return new BigInAppMessageLocationBinding((ConstraintLayout) rootView, body, bodyBig,
          btnNotNow, btnOptIn, cardView, contentParent, image, mainLayout, title);
    }
    // For example, a layout with no body_big fails on the second lookup: id is still
    // R.id.body_big, and that full resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
