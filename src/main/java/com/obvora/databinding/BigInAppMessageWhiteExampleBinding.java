/*
 * Wraps the big_in_app_message_white_example layout, giving callers typed handles to its buttons,
 * texts, images, progress bar, scroll view and nested layouts. inflate builds the tree from the
 * layout resource and passes its root to bind, and bind can also be called on a tree built
 * elsewhere. bind runs twenty-five id lookups in a fixed order through ViewFinder and takes the
 * root itself as mainLayout. If any lookup comes back null, it resolves that id's resource name
 * and throws instead of returning. The resulting object only holds final references into that
 * single tree.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.banking.helpers.ViewFinder;

import com.obvora.R;

public final class BigInAppMessageWhiteExampleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonInappLeft;

  @NonNull
  public final Button buttonInappMid;

  @NonNull
  public final Button buttonInappRight;

  @NonNull
  public final ConstraintLayout buttonParent;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentAdminHeader;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout contentParent1;

  @NonNull
  public final ConstraintLayout contentParent2;

  @NonNull
  public final ScrollView contentScrollview;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout mainLayout1;

  @NonNull
  public final ConstraintLayout mainLayout2;

  @NonNull
  public final ConstraintLayout mainLayout3;

  @NonNull
  public final Space rightCardSpace;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  /**
   * Private; instances only come from bind, after all twenty-five lookups have returned non-null
   * views.
   */
  private BigInAppMessageWhiteExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Button buttonInappLeft, @NonNull Button buttonInappMid,
      @NonNull Button buttonInappRight, @NonNull ConstraintLayout buttonParent,
      @NonNull CardView cardView, @NonNull LinearLayout contentAdminHeader,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout contentParent1,
      @NonNull ConstraintLayout contentParent2, @NonNull ScrollView contentScrollview,
      @NonNull View dividerView, @NonNull ImageView imageAvatar, @NonNull ImageView imageClose,
      @NonNull ImageView itemImage, @NonNull ProgressBar itemProgress, @NonNull TextView itemText,
      @NonNull TextView itemTextHeader, @NonNull ConstraintLayout mainLayout,
      @NonNull RelativeLayout mainLayout1, @NonNull ConstraintLayout mainLayout2,
      @NonNull ConstraintLayout mainLayout3, @NonNull Space rightCardSpace,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonInappLeft = buttonInappLeft;
    this.buttonInappMid = buttonInappMid;
    this.buttonInappRight = buttonInappRight;
    this.buttonParent = buttonParent;
    this.cardView = cardView;
    this.contentAdminHeader = contentAdminHeader;
    this.contentLayout = contentLayout;
    this.contentParent1 = contentParent1;
    this.contentParent2 = contentParent2;
    this.contentScrollview = contentScrollview;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.imageClose = imageClose;
    this.itemImage = itemImage;
    this.itemProgress = itemProgress;
    this.itemText = itemText;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
    this.mainLayout1 = mainLayout1;
    this.mainLayout2 = mainLayout2;
    this.mainLayout3 = mainLayout3;
    this.rightCardSpace = rightCardSpace;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent, and bind
    // is given the right view. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.big_in_app_message_white_example, parent, false);
    if (attachToParent) {
      // Attachment happens by hand here; passing attachToParent true with a null parent throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first stores the id it is about to look up, so a break leaves id naming exactly
    // the view that was not found. Later views are never searched once one is missing.
    missingId: {
      id = R.id.barrier;
      // A null result from ViewFinder.find is the missing case. A view that exists but has another
      // class makes this cast throw ClassCastException instead.
      Barrier barrier = (Barrier) ViewFinder.find(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_inapp_left;
      Button buttonInappLeft = (Button) ViewFinder.find(id, rootView);
      if (buttonInappLeft == null) {
        break missingId;
      }

      id = R.id.button_inapp_mid;
      Button buttonInappMid = (Button) ViewFinder.find(id, rootView);
      if (buttonInappMid == null) {
        break missingId;
      }

      id = R.id.button_inapp_right;
      Button buttonInappRight = (Button) ViewFinder.find(id, rootView);
      if (buttonInappRight == null) {
        break missingId;
      }

      id = R.id.button_parent;
      ConstraintLayout buttonParent = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewFinder.find(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_admin_header;
      LinearLayout contentAdminHeader = (LinearLayout) ViewFinder.find(id, rootView);
      if (contentAdminHeader == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_parent1;
      ConstraintLayout contentParent1 = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (contentParent1 == null) {
        break missingId;
      }

      id = R.id.content_parent2;
      ConstraintLayout contentParent2 = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (contentParent2 == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      ScrollView contentScrollview = (ScrollView) ViewFinder.find(id, rootView);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // The only lookup without a cast, matching the plain View type of the dividerView field.
      View dividerView = ViewFinder.find(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.find(id, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = (ImageView) ViewFinder.find(id, rootView);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewFinder.find(id, rootView);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = (ProgressBar) ViewFinder.find(id, rootView);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = (TextView) ViewFinder.find(id, rootView);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_header;
      TextView itemTextHeader = (TextView) ViewFinder.find(id, rootView);
      if (itemTextHeader == null) {
        break missingId;
      }

      // The cast on the root sits after seventeen lookups, so if the root is not a
      // ConstraintLayout, an absent earlier view is still reported first. Otherwise this cast
      // throws ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.main_layout1;
      RelativeLayout mainLayout1 = (RelativeLayout) ViewFinder.find(id, rootView);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.main_layout2;
      ConstraintLayout mainLayout2 = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (mainLayout2 == null) {
        break missingId;
      }

      id = R.id.main_layout3;
      ConstraintLayout mainLayout3 = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (mainLayout3 == null) {
        break missingId;
      }

      id = R.id.right_card_space;
      Space rightCardSpace = (Space) ViewFinder.find(id, rootView);
      if (rightCardSpace == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewFinder.find(id, rootView);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewFinder.find(id, rootView);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewFinder.find(id, rootView);
      if (textMessage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout, and is cast again for the
      // rootView parameter.
      return new BigInAppMessageWhiteExampleBinding((ConstraintLayout) rootView, barrier,
          buttonInappLeft, buttonInappMid, buttonInappRight, buttonParent, cardView,
          contentAdminHeader, contentLayout, contentParent1, contentParent2, contentScrollview,
          dividerView, imageAvatar, imageClose, itemImage, itemProgress, itemText, itemTextHeader,
          mainLayout, mainLayout1, mainLayout2, mainLayout3, rightCardSpace, textAdminTitle,
          textAvatar, textMessage);
    }
    // Turns the last id tried into its full package:type/entry resource name. For example, when
    // all views up to item_text are found but item_text_header is not, the name is
    // item_text_header's.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled: a missing view always ends in this exception
    // with the fixed prefix and that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
