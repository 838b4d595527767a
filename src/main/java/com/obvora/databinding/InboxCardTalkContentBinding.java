/*
 * Binds the inbox_card_talk_content layout into one object that holds typed references to its
 * CardView root and to every required child. These are a yes/no button and its layout, header
 * views, content layouts, and four parallel message sets labelled first admin, first user, second
 * admin and second user. inflate creates the tree and hands its root to bind. bind looks up 36
 * children one at a time in a fixed order and returns a binding only if all are found; otherwise
 * it throws on the first absent id. All fields are final and set only by the private constructor,
 * so a binding never changes after bind returns.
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

import com.obvora.R;

public final class InboxCardTalkContentBinding {
  /**
   * Returned by getRoot; it holds the same CardView as cardView, since bind passes the root for
   * both.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Looked up first in bind, so when it is absent its id is the one reported, even if later
   * children are missing too.
   */
  @NonNull
  public final Button btnYesNo;

  @NonNull
  public final RelativeLayout cardButtonsLayout;

  /**
   * Not a child view: bind casts the root itself into this field.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Each of the four message sets holds the same seven views: bubble layout, margin image, two
   * numbered images, message layout, date text and message text. Admin sets number their images 5
   * and 6, user sets 3 and 4.
   */
  @NonNull
  public final RelativeLayout firstAdminBubbleLayout;

  @NonNull
  public final ImageView firstAdminImageMargin;

  @NonNull
  public final ImageView firstAdminImageView5;

  @NonNull
  public final ImageView firstAdminImageView6;

  @NonNull
  public final RelativeLayout firstAdminMessageLayout;

  @NonNull
  public final TextView firstAdminTextDate;

  @NonNull
  public final TextView firstAdminTextMessage;

  /**
   * The user sets mirror the admin sets field for field and differ only in the numbers on their
   * image views.
   */
  @NonNull
  public final RelativeLayout firstUserBubbleLayout;

  @NonNull
  public final ImageView firstUserImageMargin;

  @NonNull
  public final ImageView firstUserImageView3;

  @NonNull
  public final ImageView firstUserImageView4;

  @NonNull
  public final RelativeLayout firstUserMessageLayout;

  @NonNull
  public final TextView firstUserTextDate;

  @NonNull
  public final TextView firstUserTextMessage;

  /**
   * Header views (imageAvatar, textAvatar, textAdminTitle, layoutAdminHeader) are required like
   * all others, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutAdminHeader;

  /**
   * The only LinearLayout here. A layout_card_content of another class fails its cast in bind with
   * ClassCastException, not the missing-view message.
   */
  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final RelativeLayout layoutCardView;

  @NonNull
  public final RelativeLayout secondAdminBubbleLayout;

  @NonNull
  public final ImageView secondAdminImageMargin;

  @NonNull
  public final ImageView secondAdminImageView5;

  @NonNull
  public final ImageView secondAdminImageView6;

  @NonNull
  public final RelativeLayout secondAdminMessageLayout;

  @NonNull
  public final TextView secondAdminTextDate;

  @NonNull
  public final TextView secondAdminTextMessage;

  @NonNull
  public final RelativeLayout secondUserBubbleLayout;

  @NonNull
  public final ImageView secondUserImageMargin;

  @NonNull
  public final ImageView secondUserImageView3;

  @NonNull
  public final ImageView secondUserImageView4;

  @NonNull
  public final RelativeLayout secondUserMessageLayout;

  @NonNull
  public final TextView secondUserTextDate;

  @NonNull
  public final TextView secondUserTextMessage;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public static InboxCardTalkContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardTalkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params, while inflate still
    // returns the CardView root that bind casts.
    View root = inflater.inflate(R.layout.inbox_card_talk_content, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the root is already in parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public CardView getRoot() {
    // Same object as the public cardView field.
    return rootView;
  }

  /**
   * After the root, the parameters follow the alphabetical field order that bind also uses. Many
   * share a type, so swapping two of the same type still compiles but puts views under the wrong
   * names.
   */
  private InboxCardTalkContentBinding(@NonNull CardView rootView, @NonNull Button btnYesNo,
      @NonNull RelativeLayout cardButtonsLayout, @NonNull CardView cardView,
      @NonNull RelativeLayout firstAdminBubbleLayout, @NonNull ImageView firstAdminImageMargin,
      @NonNull ImageView firstAdminImageView5, @NonNull ImageView firstAdminImageView6,
      @NonNull RelativeLayout firstAdminMessageLayout, @NonNull TextView firstAdminTextDate,
      @NonNull TextView firstAdminTextMessage, @NonNull RelativeLayout firstUserBubbleLayout,
      @NonNull ImageView firstUserImageMargin, @NonNull ImageView firstUserImageView3,
      @NonNull ImageView firstUserImageView4, @NonNull RelativeLayout firstUserMessageLayout,
      @NonNull TextView firstUserTextDate, @NonNull TextView firstUserTextMessage,
      @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutAdminHeader,
      @NonNull LinearLayout layoutCardContent, @NonNull RelativeLayout layoutCardView,
      @NonNull RelativeLayout secondAdminBubbleLayout, @NonNull ImageView secondAdminImageMargin,
      @NonNull ImageView secondAdminImageView5, @NonNull ImageView secondAdminImageView6,
      @NonNull RelativeLayout secondAdminMessageLayout, @NonNull TextView secondAdminTextDate,
      @NonNull TextView secondAdminTextMessage, @NonNull RelativeLayout secondUserBubbleLayout,
      @NonNull ImageView secondUserImageMargin, @NonNull ImageView secondUserImageView3,
      @NonNull ImageView secondUserImageView4, @NonNull RelativeLayout secondUserMessageLayout,
      @NonNull TextView secondUserTextDate, @NonNull TextView secondUserTextMessage,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar) {
    this.rootView = rootView;
    this.btnYesNo = btnYesNo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.firstAdminBubbleLayout = firstAdminBubbleLayout;
    this.firstAdminImageMargin = firstAdminImageMargin;
    this.firstAdminImageView5 = firstAdminImageView5;
    this.firstAdminImageView6 = firstAdminImageView6;
    this.firstAdminMessageLayout = firstAdminMessageLayout;
    this.firstAdminTextDate = firstAdminTextDate;
    this.firstAdminTextMessage = firstAdminTextMessage;
    this.firstUserBubbleLayout = firstUserBubbleLayout;
    this.firstUserImageMargin = firstUserImageMargin;
    this.firstUserImageView3 = firstUserImageView3;
    this.firstUserImageView4 = firstUserImageView4;
    this.firstUserMessageLayout = firstUserMessageLayout;
    this.firstUserTextDate = firstUserTextDate;
    this.firstUserTextMessage = firstUserTextMessage;
    this.imageAvatar = imageAvatar;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.secondAdminBubbleLayout = secondAdminBubbleLayout;
    this.secondAdminImageMargin = secondAdminImageMargin;
    this.secondAdminImageView5 = secondAdminImageView5;
    this.secondAdminImageView6 = secondAdminImageView6;
    this.secondAdminMessageLayout = secondAdminMessageLayout;
    this.secondAdminTextDate = secondAdminTextDate;
    this.secondAdminTextMessage = secondAdminTextMessage;
    this.secondUserBubbleLayout = secondUserBubbleLayout;
    this.secondUserImageMargin = secondUserImageMargin;
    this.secondUserImageView3 = secondUserImageView3;
    this.secondUserImageView4 = secondUserImageView4;
    this.secondUserMessageLayout = secondUserMessageLayout;
    this.secondUserTextDate = secondUserTextDate;
    this.secondUserTextMessage = secondUserTextMessage;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
  }

  @NonNull
  public static InboxCardTalkContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the throw below with its id.
    int id;
    // Each lookup sets id before calling findChildView, so at any break id names exactly the view
    // that came back null. A new child must follow the same assign-then-check pattern, or the
    // message would name the previous id.
    missingId: {
      id = R.id.btn_yes_no;
      // The cast comes before the null check. A null result passes the cast, but a view of the
      // wrong class throws ClassCastException here rather than reaching the throw below.
      Button btnYesNo = (Button) ViewFinder.findChildView(id, rootView);
      if (btnYesNo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      RelativeLayout cardButtonsLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      // No lookup and no id change: the root fills cardView directly, and a root that is not a
      // CardView throws ClassCastException at this cast.
      CardView cardView = (CardView) rootView;

      // The first admin and first user sets are looked up here, seven views each. The second sets
      // follow only after the header and container views, matching alphabetical order.
      id = R.id.first_admin_bubble_layout;
      RelativeLayout firstAdminBubbleLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (firstAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_image_margin;
      ImageView firstAdminImageMargin = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstAdminImageMargin == null) {
        break missingId;
      }

      id = R.id.first_admin_imageView5;
      ImageView firstAdminImageView5 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.first_admin_imageView6;
      ImageView firstAdminImageView6 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.first_admin_message_layout;
      RelativeLayout firstAdminMessageLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (firstAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_text_date;
      TextView firstAdminTextDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (firstAdminTextDate == null) {
        break missingId;
      }

      id = R.id.first_admin_text_message;
      TextView firstAdminTextMessage = (TextView) ViewFinder.findChildView(id, rootView);
      if (firstAdminTextMessage == null) {
        break missingId;
      }

      id = R.id.first_user_bubble_layout;
      RelativeLayout firstUserBubbleLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (firstUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_user_image_margin;
      ImageView firstUserImageMargin = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstUserImageMargin == null) {
        break missingId;
      }

      id = R.id.first_user_imageView3;
      ImageView firstUserImageView3 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstUserImageView3 == null) {
        break missingId;
      }

      id = R.id.first_user_imageView4;
      ImageView firstUserImageView4 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (firstUserImageView4 == null) {
        break missingId;
      }

      id = R.id.first_user_message_layout;
      RelativeLayout firstUserMessageLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (firstUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_user_text_date;
      TextView firstUserTextDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (firstUserTextDate == null) {
        break missingId;
      }

      id = R.id.first_user_text_message;
      TextView firstUserTextMessage = (TextView) ViewFinder.findChildView(id, rootView);
      if (firstUserTextMessage == null) {
        break missingId;
      }

      // The header and container lookups sit between the first and second message sets, so a
      // missing image_avatar is reported ahead of any missing second-set view.
      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      RelativeLayout layoutAdminHeader = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (layoutAdminHeader == null) {
        break missingId;
      }

      id = R.id.layout_card_content;
      LinearLayout layoutCardContent = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      RelativeLayout layoutCardView = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (layoutCardView == null) {
        break missingId;
      }

      // Second admin and second user sets repeat the first sets' seven lookups with the second_
      // prefix.
      id = R.id.second_admin_bubble_layout;
      RelativeLayout secondAdminBubbleLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (secondAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_image_margin;
      ImageView secondAdminImageMargin = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondAdminImageMargin == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView5;
      ImageView secondAdminImageView5 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView6;
      ImageView secondAdminImageView6 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.second_admin_message_layout;
      RelativeLayout secondAdminMessageLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (secondAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_text_date;
      TextView secondAdminTextDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (secondAdminTextDate == null) {
        break missingId;
      }

      id = R.id.second_admin_text_message;
      TextView secondAdminTextMessage = (TextView) ViewFinder.findChildView(id, rootView);
      if (secondAdminTextMessage == null) {
        break missingId;
      }

      id = R.id.second_user_bubble_layout;
      RelativeLayout secondUserBubbleLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (secondUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_user_image_margin;
      ImageView secondUserImageMargin = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondUserImageMargin == null) {
        break missingId;
      }

      id = R.id.second_user_imageView3;
      ImageView secondUserImageView3 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondUserImageView3 == null) {
        break missingId;
      }

      id = R.id.second_user_imageView4;
      ImageView secondUserImageView4 = (ImageView) ViewFinder.findChildView(id, rootView);
      if (secondUserImageView4 == null) {
        break missingId;
      }

      id = R.id.second_user_message_layout;
      RelativeLayout secondUserMessageLayout = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (secondUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_user_text_date;
      TextView secondUserTextDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (secondUserTextDate == null) {
        break missingId;
      }

      id = R.id.second_user_text_message;
      TextView secondUserTextMessage = (TextView) ViewFinder.findChildView(id, rootView);
      if (secondUserTextMessage == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (textAdminTitle == null) {
        break missingId;
      }

      // Last lookup, so text_avatar is reported only when all 35 earlier children were found.
      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewFinder.findChildView(id, rootView);
      if (textAvatar == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned non-null. The root is cast again for rootView,
      // which gives the same object as cardView.
      return new InboxCardTalkContentBinding((CardView) rootView, btnYesNo, cardButtonsLayout,
          cardView, firstAdminBubbleLayout, firstAdminImageMargin, firstAdminImageView5,
          firstAdminImageView6, firstAdminMessageLayout, firstAdminTextDate, firstAdminTextMessage,
          firstUserBubbleLayout, firstUserImageMargin, firstUserImageView3, firstUserImageView4,
          firstUserMessageLayout, firstUserTextDate, firstUserTextMessage, imageAvatar,
          layoutAdminHeader, layoutCardContent, layoutCardView, secondAdminBubbleLayout,
          secondAdminImageMargin, secondAdminImageView5, secondAdminImageView6,
          secondAdminMessageLayout, secondAdminTextDate, secondAdminTextMessage,
          secondUserBubbleLayout, secondUserImageMargin, secondUserImageView3, secondUserImageView4,
          secondUserMessageLayout, secondUserTextDate, secondUserTextMessage, textAdminTitle,
          textAvatar);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, a null
    // second_user_text_date result gives a message ending in id/second_user_text_date.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so callers that
    // handle absent views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
