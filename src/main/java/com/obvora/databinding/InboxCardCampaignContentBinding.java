/*
 * Holds typed references to the views of the inbox_card_campaign_content layout, a CardView root
 * containing a header, text, image and button areas. Both inflate overloads inflate the layout and
 * pass the root to bind. bind checks twenty-one child ids in a fixed order and casts the root
 * itself to CardView. Only if every lookup succeeds does it call the private constructor, so every
 * public field of a returned binding is non-null. Otherwise it throws a NullPointerException
 * naming the first id that was absent.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

@SuppressWarnings("unused")
public final class InboxCardCampaignContentBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnYesNo;

  @NonNull
  public final ConstraintLayout cardButtonsLayout;

  /**
   * This is the same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageBackground;

  /**
   * Looked up and cast as an ImageView like the other images. The cast fails if the layout
   * declares a view of another type under item_image_progress.
   */
  @NonNull
  public final ImageView itemImageProgress;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final ConstraintLayout layoutAdminHeader;

  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final RelativeLayout layoutCardView;

  @NonNull
  public final ConstraintLayout layoutHeadline;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutText;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  private InboxCardCampaignContentBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button btnNo, @NonNull Button btnYes, @NonNull Button btnYesNo,
      @NonNull ConstraintLayout cardButtonsLayout, @NonNull CardView cardView,
      @NonNull View dividerView, @NonNull ImageView imageAvatar, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageBackground, @NonNull ImageView itemImageProgress,
      @NonNull TextView itemText, @NonNull TextView itemTextHeader,
      @NonNull ConstraintLayout layoutAdminHeader, @NonNull LinearLayout layoutCardContent,
      @NonNull RelativeLayout layoutCardView, @NonNull ConstraintLayout layoutHeadline,
      @NonNull ConstraintLayout layoutImage, @NonNull ConstraintLayout layoutText,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btnYesNo = btnYesNo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.itemImage = itemImage;
    this.itemImageBackground = itemImageBackground;
    this.itemImageProgress = itemImageProgress;
    this.itemText = itemText;
    this.itemTextHeader = itemTextHeader;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.layoutHeadline = layoutHeadline;
    this.layoutImage = layoutImage;
    this.layoutText = layoutText;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new {@link InboxCardCampaignContentBinding} from the provided
   * {@link LayoutInflater}.
   */
  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the card's root layout_ attributes take effect
    // only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a {@link InboxCardCampaignContentBinding} from the provided inflater/parent.
   *
   * @param attachToParent whether to add the inflated layout to the parent.
   */
  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout params that suit that
    // parent. Adding the view is handled separately below, so bind always gets the card root, not
    // the parent.
    View root = inflater.inflate(R.layout.inbox_card_campaign_content, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an existing root view. Throws if any required views are missing. */
  @NonNull
  public static InboxCardCampaignContentBinding bind(@NonNull View rootView) {
    // Updated before each of the twenty-one lookups, so a break leaves it holding the id of the
    // view that was not found.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.barrier;

      // Every lookup below follows this pattern. Find by id, cast to the expected class, and leave
      // the block on null. A view of the wrong class fails at the cast with a ClassCastException.
      @Nullable Barrier barrier = (Barrier) ViewFinder.find(id, rootView);

      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_no;
      @Nullable Button btnNo = (Button) ViewFinder.find(id, rootView);

      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      @Nullable Button btnYes = (Button) ViewFinder.find(id, rootView);

      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btn_yes_no;
      @Nullable Button btnYesNo = (Button) ViewFinder.find(id, rootView);

      if (btnYesNo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      @Nullable ConstraintLayout cardButtonsLayout = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (cardButtonsLayout == null) {
        break missingId;
      }

      // The root cast runs after card_buttons_layout is found and needs no id. A root that is not
      // a CardView throws a ClassCastException here, not the missing-view error.
      CardView cardView = (CardView) rootView;
      id = R.id.divider_view;

      @Nullable View dividerView = ViewFinder.find(id, rootView);

      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      @Nullable ImageView imageAvatar = (ImageView) ViewFinder.find(id, rootView);

      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.item_image;
      @Nullable ImageView itemImage = (ImageView) ViewFinder.find(id, rootView);

      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_background;
      @Nullable ImageView itemImageBackground = (ImageView) ViewFinder.find(id, rootView);

      if (itemImageBackground == null) {
        break missingId;
      }

      id = R.id.item_image_progress;
      @Nullable ImageView itemImageProgress = (ImageView) ViewFinder.find(id, rootView);

      if (itemImageProgress == null) {
        break missingId;
      }

      id = R.id.item_text;
      @Nullable TextView itemText = (TextView) ViewFinder.find(id, rootView);

      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_header;
      @Nullable TextView itemTextHeader = (TextView) ViewFinder.find(id, rootView);

      if (itemTextHeader == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      @Nullable ConstraintLayout layoutAdminHeader = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (layoutAdminHeader == null) {
        break missingId;
      }

      id = R.id.layout_card_content;
      // layout_card_content must be a LinearLayout and layout_card_view a RelativeLayout, unlike
      // the other layouts here, which are ConstraintLayouts.
      @Nullable LinearLayout layoutCardContent = (LinearLayout) ViewFinder.find(id, rootView);

      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      @Nullable RelativeLayout layoutCardView = (RelativeLayout) ViewFinder.find(id, rootView);

      if (layoutCardView == null) {
        break missingId;
      }

      id = R.id.layout_headline;
      @Nullable ConstraintLayout layoutHeadline = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (layoutHeadline == null) {
        break missingId;
      }

      id = R.id.layout_image;
      @Nullable ConstraintLayout layoutImage = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_text;
      @Nullable ConstraintLayout layoutText = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (layoutText == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      @Nullable TextView textAdminTitle = (TextView) ViewFinder.find(id, rootView);

      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      @Nullable TextView textAvatar = (TextView) ViewFinder.find(id, rootView);

      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      @Nullable TextView textMessage = (TextView) ViewFinder.find(id, rootView);

      if (textMessage == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded. cardView is passed twice, once as the
      // private root and once as the cardView field.
      return new InboxCardCampaignContentBinding(cardView, barrier, btnNo, btnYes,
          btnYesNo, cardButtonsLayout, cardView, dividerView, imageAvatar, itemImage,
          itemImageBackground, itemImageProgress, itemText, itemTextHeader, layoutAdminHeader,
          layoutCardContent, layoutCardView, layoutHeadline, layoutImage, layoutText, textAdminTitle,
          textAvatar, textMessage);
    }
    // For example, if btn_no and btn_yes are found but btn_yes_no is absent, id still holds
    // R.id.btn_yes_no, and the message ends with its package:id/btn_yes_no name. Later ids are
    // never checked.
    @NonNull String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
