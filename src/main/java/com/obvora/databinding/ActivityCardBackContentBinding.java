/*
 * Binds the activity_card_back_content layout, a scroll view, three buttons and a background
 * container under a ConstraintLayout root, to typed fields. inflate creates the tree and passes
 * its root to bind. bind checks each child by id in a fixed order and returns a binding only when
 * all of them are present. Otherwise it throws, naming the first id not found.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class ActivityCardBackContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView backCardScrollView;

  @NonNull
  public final Button buttonLeft;

  @NonNull
  public final Button buttonMid;

  @NonNull
  public final Button buttonRight;

  @NonNull
  public final LinearLayout mainBackground;

  /**
   * Holds the same view as rootView, because bind gets it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private ActivityCardBackContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView backCardScrollView, @NonNull Button buttonLeft, @NonNull Button buttonMid,
      @NonNull Button buttonRight, @NonNull LinearLayout mainBackground,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.backCardScrollView = backCardScrollView;
    this.buttonLeft = buttonLeft;
    this.buttonMid = buttonMid;
    this.buttonRight = buttonRight;
    this.mainBackground = mainBackground;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBackContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is left unattached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBackContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the layout's own root.
    // Attaching, when asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_back_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBackContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Lookups run in the order the fields are declared. The first null breaks out with id naming
    // that view, so later views are never checked.
    missingId: {
      id = R.id.back_card_scroll_view;
      ScrollView backCardScrollView = (ScrollView) ViewFinder.findChildView(id, rootView);
      if (backCardScrollView == null) {
        break missingId;
      }

      id = R.id.button_left;
      Button buttonLeft = (Button) ViewFinder.findChildView(id, rootView);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_mid;
      Button buttonMid = (Button) ViewFinder.findChildView(id, rootView);
      if (buttonMid == null) {
        break missingId;
      }

      id = R.id.button_right;
      Button buttonRight = (Button) ViewFinder.findChildView(id, rootView);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.main_background;
      LinearLayout mainBackground = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (mainBackground == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so the root of this layout must be a
      // ConstraintLayout for both this cast and the one in the return.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ActivityCardBackContentBinding((ConstraintLayout) rootView, backCardScrollView,
          buttonLeft, buttonMid, buttonRight, mainBackground, mainLayout);
    }
    // Reached only through a break. For example, a missing middle button leaves id at
    // R.id.button_mid, and the message shows that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
