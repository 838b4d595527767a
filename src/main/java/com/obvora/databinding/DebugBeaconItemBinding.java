/*
 * Wraps the debug_beacon_item layout, whose root is a CardView, and exposes its constraint
 * container, two buttons, two text views and a divider as typed fields. inflate produces the view
 * tree and calls bind. bind resolves the six child ids in order, reuses the root as
 * beaconCardView, and throws naming the first id it cannot find. A returned binding therefore has
 * every field set.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class DebugBeaconItemBinding {
  /**
   * Root CardView; beaconCardView refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout beaconCardConstraint;

  @NonNull
  public final Button beaconCardCopyBtn;

  @NonNull
  public final TextView beaconCardMajorMinor;

  @NonNull
  public final Button beaconCardTriggerBtn;

  @NonNull
  public final TextView beaconCardUuid;

  @NonNull
  public final CardView beaconCardView;

  /**
   * Held as a plain View, so no cast is applied when it is looked up.
   */
  @NonNull
  public final View idgDivider;

  private DebugBeaconItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout beaconCardConstraint, @NonNull Button beaconCardCopyBtn,
      @NonNull TextView beaconCardMajorMinor, @NonNull Button beaconCardTriggerBtn,
      @NonNull TextView beaconCardUuid, @NonNull CardView beaconCardView,
      @NonNull View idgDivider) {
    this.rootView = rootView;
    this.beaconCardConstraint = beaconCardConstraint;
    this.beaconCardCopyBtn = beaconCardCopyBtn;
    this.beaconCardMajorMinor = beaconCardMajorMinor;
    this.beaconCardTriggerBtn = beaconCardTriggerBtn;
    this.beaconCardUuid = beaconCardUuid;
    this.beaconCardView = beaconCardView;
    this.idgDivider = idgDivider;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view; attaching is done below only
    // if attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.debug_beacon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so the
    // message always names the first missing view.
    missingId: {
      id = R.id.beacon_card_constraint;
      ConstraintLayout beaconCardConstraint = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (beaconCardConstraint == null) {
        break missingId;
      }

      id = R.id.beacon_card_copy_btn;
      Button beaconCardCopyBtn = (Button) ViewFinder.findView(id, rootView);
      if (beaconCardCopyBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_major_minor;
      TextView beaconCardMajorMinor = (TextView) ViewFinder.findView(id, rootView);
      if (beaconCardMajorMinor == null) {
        break missingId;
      }

      id = R.id.beacon_card_trigger_btn;
      Button beaconCardTriggerBtn = (Button) ViewFinder.findView(id, rootView);
      if (beaconCardTriggerBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_uuid;
      TextView beaconCardUuid = (TextView) ViewFinder.findView(id, rootView);
      if (beaconCardUuid == null) {
        break missingId;
      }

      // No lookup is needed here: the card root itself serves as beaconCardView, and a root that
      // is not a CardView throws ClassCastException.
      CardView beaconCardView = (CardView) rootView;

      id = R.id.idg_divider;
      View idgDivider = ViewFinder.findView(id, rootView);
      if (idgDivider == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so beaconCardView and the root end up
      // as the same instance.
      return new DebugBeaconItemBinding((CardView) rootView, beaconCardConstraint, beaconCardCopyBtn,
          beaconCardMajorMinor, beaconCardTriggerBtn, beaconCardUuid, beaconCardView, idgDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
