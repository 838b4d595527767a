/*
 * Wraps the big_in_app_message_white layout so callers get typed references to its views without
 * repeated lookups. A caller either calls inflate, which builds the view tree from the layout
 * resource and passes it to bind, or calls bind directly on a tree it already holds. bind looks up
 * each required view by id through ViewFinder in a fixed order. It then either builds the binding
 * from all of them or throws an exception naming the first one that is absent. Every field is
 * final and points into the one tree whose top getRoot returns.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.banking.helpers.ViewFinder;

import com.obvora.R;

public final class BigInAppMessageWhiteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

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
  public final FrameLayout cardViewFrame;

  @NonNull
  public final LinearLayout cardViewFrameLayout;

  @NonNull
  public final LinearLayout contentAdminHeader;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewChild;

  /**
   * Private, so bind is the only way to get an instance, and it only gets here after every lookup
   * has succeeded.
   */
  private BigInAppMessageWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull Button buttonInappLeft,
      @NonNull Button buttonInappMid, @NonNull Button buttonInappRight,
      @NonNull ConstraintLayout buttonParent, @NonNull CardView cardView,
      @NonNull FrameLayout cardViewFrame, @NonNull LinearLayout cardViewFrameLayout,
      @NonNull LinearLayout contentAdminHeader, @NonNull ImageView imageClose,
      @NonNull LinearLayout mainLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout scrollViewChild) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.buttonInappLeft = buttonInappLeft;
    this.buttonInappMid = buttonInappMid;
    this.buttonInappRight = buttonInappRight;
    this.buttonParent = buttonParent;
    this.cardView = cardView;
    this.cardViewFrame = cardViewFrame;
    this.cardViewFrameLayout = cardViewFrameLayout;
    this.contentAdminHeader = contentAdminHeader;
    this.imageClose = imageClose;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new layout root rather than the
    // parent, and bind receives that root. A given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.big_in_app_message_white, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true the parent must be
      // non-null, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root must itself be a LinearLayout: any other root type makes this cast throw
      // ClassCastException before any id is checked.
      LinearLayout backgroundLayout = (LinearLayout) rootView;

      id = R.id.button_inapp_left;
      // A null from ViewFinder.find counts as missing. A view found under this id but of another
      // class makes the cast throw ClassCastException instead of taking the missing-view path.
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

      id = R.id.card_view_frame;
      FrameLayout cardViewFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (cardViewFrame == null) {
        break missingId;
      }

      id = R.id.card_view_frame_layout;
      LinearLayout cardViewFrameLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (cardViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.content_admin_header;
      LinearLayout contentAdminHeader = (LinearLayout) ViewFinder.find(id, rootView);
      if (contentAdminHeader == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = (ImageView) ViewFinder.find(id, rootView);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewFinder.find(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child;
      LinearLayout scrollViewChild = (LinearLayout) ViewFinder.find(id, rootView);
      if (scrollViewChild == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; the root is passed twice, as
      // rootView and as backgroundLayout.
      return new BigInAppMessageWhiteBinding((LinearLayout) rootView, backgroundLayout,
          buttonInappLeft, buttonInappMid, buttonInappRight, buttonParent, cardView, cardViewFrame,
          cardViewFrameLayout, contentAdminHeader, imageClose, mainLayout, scrollView,
          scrollViewChild);
    }
    // id still holds the value set just before the failing lookup. For example, if the three
    // buttons and button_parent are found but card_view is not, this resolves card_view's id to
    // its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception, never a null binding; the message is the fixed prefix followed by
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
