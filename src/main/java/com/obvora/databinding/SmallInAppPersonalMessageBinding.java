/*
 * Binds the small personal in-app message layout: a CardView root with a content layout, an avatar
 * image, two admin text views and a message text. inflate builds the tree and bind looks up the
 * five children by id in order, returning a complete binding or throwing for the first one absent.
 * Its fields are the corporate message binding's three children plus the two admin texts.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class SmallInAppPersonalMessageBinding {

  private final CardView rootView;

  public final ConstraintLayout contentParent;

  public final ImageView imageAvatar;

  public final TextView textAdminAvatar;

  public final TextView textAdminTitle;

  public final TextView textMessage;

  public static SmallInAppPersonalMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmallInAppPersonalMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Parent gives layout params only; attaching happens via addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.small_in_app_personal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public CardView getRootView() {
    return rootView;
  }

  private SmallInAppPersonalMessageBinding(CardView rootView, ConstraintLayout contentParent,
      ImageView imageAvatar, TextView textAdminAvatar, TextView textAdminTitle,
      TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textAdminAvatar = textAdminAvatar;
    this.textAdminTitle = textAdminTitle;
    this.textMessage = textMessage;
  }

  public static SmallInAppPersonalMessageBinding bind(View rootView) {
    int viewId;
    // Each id is stored in viewId before its lookup, so the thrown message names the first missing
    // view; a layout lacking text_admin_title but holding the three earlier views reports
    // text_admin_title.
    missingId: {
      viewId = R.id.content_parent;
      ConstraintLayout contentParent = (ConstraintLayout) ViewFinder.findView(viewId, rootView);
      if (contentParent == null) {
        break missingId;
      }

      viewId = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      viewId = R.id.text_admin_avatar;
      TextView textAdminAvatar = (TextView) ViewFinder.findView(viewId, rootView);
      if (textAdminAvatar == null) {
        break missingId;
      }

      viewId = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewFinder.findView(viewId, rootView);
      if (textAdminTitle == null) {
        break missingId;
      }

      viewId = R.id.text_message;
      TextView textMessage = (TextView) ViewFinder.findView(viewId, rootView);
      if (textMessage == null) {
        break missingId;
      }

      // All five lookups succeeded here, so every child field of the new binding is non-null; the
      // root cast still fails if the root is not a CardView.
      return new SmallInAppPersonalMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textAdminAvatar, textAdminTitle, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
