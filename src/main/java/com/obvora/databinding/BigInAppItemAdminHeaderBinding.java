/*
 * Binds the big_in_app_item_admin_header layout by inflating it and then checking, in a fixed
 * order, that each required child view is present before any binding object is made. Callers go
 * through one of the inflate overloads or call bind directly on a view they already hold. The root
 * ConstraintLayout serves both as the binding root and as the contentParent field. The first child
 * that cannot be found ends binding with an exception naming that id.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class BigInAppItemAdminHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentParent refers to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Filled from the root view by a cast in bind, not from a separate lookup.
   */
  @NonNull
  public final ConstraintLayout contentParent;

  /**
   * Typed as a plain View, so bind stores the lookup result without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  /**
   * Reached only from bind, once all five lookups have returned non-null views.
   */
  private BigInAppItemAdminHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentParent, @NonNull View dividerView,
      @NonNull ImageView imageAvatar, @NonNull TextView textAdminTitle,
      @NonNull TextView textAvatar, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentParent = contentParent;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemAdminHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: there is no parent to attach to or to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemAdminHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method returns the layout root; when asked, the root is then
    // added to the parent by hand.
    View root = inflater.inflate(R.layout.big_in_app_item_admin_header, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are made in field order, and a ClassCastException from the root cast is possible if
   * the root is not a ConstraintLayout.
   */
  @NonNull
  public static BigInAppItemAdminHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier;
      // The first lookup; if it yields null, id is still R.id.barrier when the block is left.
      Barrier barrier = (Barrier) ViewFinder.findChildViewById(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      // This step runs between lookups without changing id, so a failure in a later lookup still
      // reports that lookup's own id.
      ConstraintLayout contentParent = (ConstraintLayout) rootView;

      id = R.id.divider_view;
      View dividerView = ViewFinder.findChildViewById(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textMessage == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and contentParent end up holding the same object.
      return new BigInAppItemAdminHeaderBinding((ConstraintLayout) rootView, barrier, contentParent,
          dividerView, imageAvatar, textAdminTitle, textAvatar, textMessage);
    }
    // For example, a missing text_message leaves id set to R.id.text_message, so its full resource
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
