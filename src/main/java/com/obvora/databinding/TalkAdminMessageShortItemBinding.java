/*
 * Binds the short admin chat message item: a RelativeLayout root that is also mainLayout, holding
 * a bubble layout, three image views and three texts. inflate builds the tree and bind checks the
 * seven children in order, throwing for the first missing one. Its fields match the long admin
 * item except that imageView5 and imageView6 take the place of imageView2.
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

public final class TalkAdminMessageShortItemBinding {

  private final RelativeLayout rootView;

  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  public static TalkAdminMessageShortItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static TalkAdminMessageShortItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Parent provides layout params without attaching; addView below does the attaching on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.talk_admin_message_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private TalkAdminMessageShortItemBinding(RelativeLayout rootView, RelativeLayout bubbleLayout,
      ImageView imageAvatar, ImageView imageView5, ImageView imageView6, RelativeLayout mainLayout,
      TextView textAvatar, TextView textDate, TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  public static TalkAdminMessageShortItemBinding bind(View rootView) {
    int viewId;
    // Each id goes into viewId before its lookup, so the message names the first absent view; if
    // imageView5 is found but imageView6 is not, it reports imageView6 and the text lookups are
    // never reached.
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

      viewId = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageView5 == null) {
        break missingId;
      }

      viewId = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewFinder.findView(viewId, rootView);
      if (imageView6 == null) {
        break missingId;
      }

      // mainLayout is the root, so it needs no lookup and cannot fail as missing; a root of
      // another type raises ClassCastException.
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

      // Reached only after all seven lookups succeed; rootView and mainLayout get the same view.
      return new TalkAdminMessageShortItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView5, imageView6, mainLayout, textAvatar, textDate, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
