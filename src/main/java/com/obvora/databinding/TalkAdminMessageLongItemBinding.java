/*
 * Binds the long admin chat message item: a RelativeLayout root, which also serves as mainLayout,
 * holding a bubble layout, two image views and three texts. inflate builds the tree, and bind
 * finds the six children by id in order and returns a binding or throws naming the first one
 * missing. Because the root doubles as mainLayout, getRootView and mainLayout return the same
 * view.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvora.R;

public final class TalkAdminMessageLongItemBinding {

  private final RelativeLayout rootView;

  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView2;

  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  public static TalkAdminMessageLongItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static TalkAdminMessageLongItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Inflated with parent only for layout params; addView below attaches it on request and so
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.talk_admin_message_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private TalkAdminMessageLongItemBinding(RelativeLayout rootView, RelativeLayout bubbleLayout,
      ImageView imageAvatar, ImageView imageView2, RelativeLayout mainLayout, TextView textAvatar,
      TextView textDate, TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView2 = imageView2;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  public static TalkAdminMessageLongItemBinding bind(View rootView) {
    int viewId;
    // viewId is updated before every lookup, so a layout with bubble, avatar and imageView2 but no
    // text_avatar reports text_avatar.
    missingId: {
      viewId = R.id.bubble_layout;
      RelativeLayout bubbleLayout = (RelativeLayout) ViewFinder.findView(viewId, rootView);
      if (bubbleLayout == null) {
        break missingId;
      }

      viewId = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      viewId = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageView2 == null) {
        break missingId;
      }

      // mainLayout is the root itself, not a child, so it needs no lookup and cannot be missing;
      // the cast throws ClassCastException if the root is another type.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      viewId = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewFinder.findView(viewId, rootView);
      if (textAvatar == null) {
        break missingId;
      }

      viewId = R.id.text_date;
      TextView textDate = (TextView) ViewFinder.findView(viewId, rootView);
      if (textDate == null) {
        break missingId;
      }

      viewId = R.id.text_message;
      TextView textMessage = (TextView) ViewFinder.findView(viewId, rootView);
      if (textMessage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout, so both fields hold one view.
      return new TalkAdminMessageLongItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView2, mainLayout, textAvatar, textDate, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
