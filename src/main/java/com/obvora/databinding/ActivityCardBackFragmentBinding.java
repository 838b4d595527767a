/*
 * Binds the activity_card_back_fragment layout to typed fields: a CoordinatorLayout root holding a
 * top action bar with avatar, reply and back views, plus an included content section. inflate
 * builds the tree and calls bind. bind binds the included content through
 * ActivityCardBackContentBinding.bind, then checks each remaining child by id. Any view that is
 * missing, here or inside the content layout, ends in a NullPointerException that names its id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class ActivityCardBackFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included back-card content. Its buttons and scroll view are reached
   * through this object.
   */
  @NonNull
  public final ActivityCardBackContentBinding activityCardBackContent;

  @NonNull
  public final ImageView imageAdminAvatar;

  @NonNull
  public final ImageView menuBackArrow;

  @NonNull
  public final ImageView menuImageReply;

  /**
   * Same object as rootView, because it is filled by casting the root.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final TextView textAdminAvatar;

  @NonNull
  public final TextView textPersonalMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topActionBar;

  private ActivityCardBackFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCardBackContentBinding activityCardBackContent,
      @NonNull ImageView imageAdminAvatar, @NonNull ImageView menuBackArrow,
      @NonNull ImageView menuImageReply, @NonNull CoordinatorLayout parentLayout,
      @NonNull TextView textAdminAvatar, @NonNull TextView textPersonalMessage,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topActionBar) {
    this.rootView = rootView;
    this.activityCardBackContent = activityCardBackContent;
    this.imageAdminAvatar = imageAdminAvatar;
    this.menuBackArrow = menuBackArrow;
    this.menuImageReply = menuImageReply;
    this.parentLayout = parentLayout;
    this.textAdminAvatar = textAdminAvatar;
    this.textPersonalMessage = textPersonalMessage;
    this.toolbar = toolbar;
    this.topActionBar = topActionBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so getRoot() must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately, so bind is
    // handed the layout root whether or not it is attached. attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_card_back_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBackFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Every lookup stores its id before searching, so a break out of this block always leaves id
    // naming the view that came back null.
    missingId: {
      id = R.id.activity_card_back_content;
      View activityCardBackContent = ViewFinder.findChildView(id, rootView);
      if (activityCardBackContent == null) {
        break missingId;
      }
      // This nested bind throws by itself if the content layout lacks a button, the scroll view or
      // the background. Such a failure surfaces from here with the inner layout's id.
      ActivityCardBackContentBinding binding_activityCardBackContent = ActivityCardBackContentBinding.bind(activityCardBackContent);

      id = R.id.image_admin_avatar;
      ImageView imageAdminAvatar = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imageAdminAvatar == null) {
        break missingId;
      }

      id = R.id.menu_back_arrow;
      ImageView menuBackArrow = (ImageView) ViewFinder.findChildView(id, rootView);
      if (menuBackArrow == null) {
        break missingId;
      }

      id = R.id.menu_image_reply;
      ImageView menuImageReply = (ImageView) ViewFinder.findChildView(id, rootView);
      if (menuImageReply == null) {
        break missingId;
      }

      // No lookup is made: the root doubles as parentLayout, so the layout must have a
      // CoordinatorLayout root.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.text_admin_avatar;
      TextView textAdminAvatar = (TextView) ViewFinder.findChildView(id, rootView);
      if (textAdminAvatar == null) {
        break missingId;
      }

      id = R.id.text_personal_message;
      TextView textPersonalMessage = (TextView) ViewFinder.findChildView(id, rootView);
      if (textPersonalMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar and the top action bar are both searched from rootView. This only needs them
      // to be somewhere beneath the root, not nested in each other.
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_action_bar;
      ConstraintLayout topActionBar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (topActionBar == null) {
        break missingId;
      }

      return new ActivityCardBackFragmentBinding((CoordinatorLayout) rootView,
          binding_activityCardBackContent, imageAdminAvatar, menuBackArrow, menuImageReply,
          parentLayout, textAdminAvatar, textPersonalMessage, toolbar, topActionBar);
    }
    // Only reachable by a break. For example, if the reply icon is absent, id is
    // R.id.menu_image_reply and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
