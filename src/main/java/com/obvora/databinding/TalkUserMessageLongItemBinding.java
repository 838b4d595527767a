/*
 * Binds the long user chat message item: a RelativeLayout root that doubles as mainLayout, with a
 * bubble layout, two image views and three texts. inflate builds the tree, and bind finds the six
 * children by id in order and returns a binding only when all exist, otherwise throwing with the
 * first missing id. Its fields mirror the long admin item, with imageView in place of imageView2.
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

public final class TalkUserMessageLongItemBinding {

  private final RelativeLayout rootView;

  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView;

  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  public static TalkUserMessageLongItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static TalkUserMessageLongItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // The parent supplies layout params while the root stays unattached; addView below attaches it
    // only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.talk_user_message_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private TalkUserMessageLongItemBinding(RelativeLayout rootView, RelativeLayout bubbleLayout,
      ImageView imageAvatar, ImageView imageView, RelativeLayout mainLayout, TextView textAvatar,
      TextView textDate, TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  public static TalkUserMessageLongItemBinding bind(View rootView) {
    int viewId;
    // viewId holds the id of the current lookup, so a layout lacking text_date after the earlier
    // four views are found reports text_date.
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

      viewId = R.id.imageView;
      ImageView imageView = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageView == null) {
        break missingId;
      }

      // The root is taken as mainLayout without a lookup, so this field can never be the missing
      // one; it fails only by ClassCastException if the root is not a RelativeLayout.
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

      return new TalkUserMessageLongItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView, mainLayout, textAvatar, textDate, textMessage);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
