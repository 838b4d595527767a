/*
 * Binds the small corporate in-app message layout, whose root is a CardView holding a content
 * layout, an avatar image and a message text. bind finds the three children by id and either
 * returns a complete binding or throws naming the first absent one.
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

public final class SmallInAppCorporateMessageBinding {

  private final CardView rootView;

  public final ConstraintLayout contentParent;

  public final ImageView imageAvatar;

  public final TextView textMessage;

  public static SmallInAppCorporateMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmallInAppCorporateMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {

    // Inflated against parent for layout params but not attached; addView below attaches on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.small_in_app_corporate_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public CardView getRootView() {
    return rootView;
  }

  private SmallInAppCorporateMessageBinding(CardView rootView, ConstraintLayout contentParent,
      ImageView imageAvatar, TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textMessage = textMessage;
  }

  public static SmallInAppCorporateMessageBinding bind(View rootView) {
    int viewId;
    // viewId tracks the current lookup, so if content_parent and image_avatar are found but
    // text_message is not, the exception names text_message.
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

      viewId = R.id.text_message;
      TextView textMessage = (TextView) ViewFinder.findView(viewId, rootView);
      if (textMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a CardView.
      return new SmallInAppCorporateMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textMessage);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
