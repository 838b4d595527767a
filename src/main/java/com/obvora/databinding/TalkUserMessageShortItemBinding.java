/*
 * Gives typed access to the children of the talk_user_message_short_item layout, so callers use
 * fields instead of repeated lookups. inflate inflates the layout and passes the root to bind;
 * bind can also be called directly on a root that is already inflated. bind looks up every
 * required child by ID. It either builds the binding in one step or throws with the first ID it
 * could not find, so a returned binding never holds a null view.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class TalkUserMessageShortItemBinding implements ViewBinding {
  public final RelativeLayout bubbleLayout;

  public final ImageView imageAvatar;

  public final ImageView imageView3;

  public final ImageView imageView4;

  /**
   * Same object as mainLayout, since both come from the root passed to bind; getRoot returns this
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to RelativeLayout.
   */
  public final RelativeLayout mainLayout;

  public final TextView textAvatar;

  public final TextView textDate;

  public final TextView textMessage;

  private TalkUserMessageShortItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayout, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull RelativeLayout mainLayout, @NonNull TextView textAvatar, @NonNull TextView textDate,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkUserMessageShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkUserMessageShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.talk_user_message_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkUserMessageShortItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on any break it still holds the ID that failed. If
    // image_avatar is missing, lookup stops there and the message names image_avatar, even when
    // later views are missing too.
    missingId: {
      id = R.id.bubble_layout;
      RelativeLayout bubbleLayout = ViewFinder.findView(id, rootView);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewFinder.findView(id, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewFinder.findView(id, rootView);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewFinder.findView(id, rootView);
      if (imageView4 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, not with the
      // missing-view message.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.text_avatar;
      TextView textAvatar = ViewFinder.findView(id, rootView);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewFinder.findView(id, rootView);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewFinder.findView(id, rootView);
      if (textMessage == null) {
        break missingId;
      }

      return new TalkUserMessageShortItemBinding((RelativeLayout) rootView, bubbleLayout, imageAvatar,
          imageView3, imageView4, mainLayout, textAvatar, textDate, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
