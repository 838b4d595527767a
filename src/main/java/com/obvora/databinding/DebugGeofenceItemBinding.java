/*
 * Binds the debug_geofence_item layout, a CardView with a constraint container, six text views,
 * three buttons and a divider. inflate builds the layout and passes its root to bind. bind finds
 * each child by id in a fixed order and casts it to its field type. It stops at the first id that
 * gives null and reports that id's resource name in a NullPointerException. geofenceCardView is
 * the root itself, taken between the trigger button and divider lookups, so getRoot() and that
 * field return the same card.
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

public final class DebugGeofenceItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout geofenceCardConstraint;

  @NonNull
  public final Button geofenceCardCopyBtn;

  @NonNull
  public final TextView geofenceCardDistance;

  @NonNull
  public final TextView geofenceCardGuid;

  @NonNull
  public final TextView geofenceCardLat;

  @NonNull
  public final TextView geofenceCardLng;

  @NonNull
  public final TextView geofenceCardName;

  @NonNull
  public final TextView geofenceCardRadius;

  @NonNull
  public final Button geofenceCardShowBtn;

  @NonNull
  public final Button geofenceCardTriggerBtn;

  @NonNull
  public final CardView geofenceCardView;

  /**
   * Typed as a plain View, so bind stores the found view with no cast and any view type fits.
   */
  @NonNull
  public final View idgDivider;

  /**
   * Called only from bind, once every lookup has passed.
   */
  private DebugGeofenceItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout geofenceCardConstraint, @NonNull Button geofenceCardCopyBtn,
      @NonNull TextView geofenceCardDistance, @NonNull TextView geofenceCardGuid,
      @NonNull TextView geofenceCardLat, @NonNull TextView geofenceCardLng,
      @NonNull TextView geofenceCardName, @NonNull TextView geofenceCardRadius,
      @NonNull Button geofenceCardShowBtn, @NonNull Button geofenceCardTriggerBtn,
      @NonNull CardView geofenceCardView, @NonNull View idgDivider) {
    this.rootView = rootView;
    this.geofenceCardConstraint = geofenceCardConstraint;
    this.geofenceCardCopyBtn = geofenceCardCopyBtn;
    this.geofenceCardDistance = geofenceCardDistance;
    this.geofenceCardGuid = geofenceCardGuid;
    this.geofenceCardLat = geofenceCardLat;
    this.geofenceCardLng = geofenceCardLng;
    this.geofenceCardName = geofenceCardName;
    this.geofenceCardRadius = geofenceCardRadius;
    this.geofenceCardShowBtn = geofenceCardShowBtn;
    this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
    this.geofenceCardView = geofenceCardView;
    this.idgDivider = idgDivider;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling with a null parent and attachToParent false, so the card is neither attached
    // nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself. With true it would return parent,
    // and bind would start from the wrong view.
    View root = inflater.inflate(R.layout.debug_geofence_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block is the error path. Each find that returns null breaks out, leaving id at
    // the view that failed, while full success returns from inside the block.
    missingId: {
      id = R.id.geofence_card_constraint;
      ConstraintLayout geofenceCardConstraint = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (geofenceCardConstraint == null) {
        break missingId;
      }

      id = R.id.geofence_card_copy_btn;
      Button geofenceCardCopyBtn = (Button) ViewFinder.find(id, rootView);
      if (geofenceCardCopyBtn == null) {
        break missingId;
      }

      id = R.id.geofence_card_distance;
      TextView geofenceCardDistance = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardDistance == null) {
        break missingId;
      }

      id = R.id.geofence_card_guid;
      TextView geofenceCardGuid = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardGuid == null) {
        break missingId;
      }

      id = R.id.geofence_card_lat;
      TextView geofenceCardLat = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardLat == null) {
        break missingId;
      }

      id = R.id.geofence_card_lng;
      TextView geofenceCardLng = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardLng == null) {
        break missingId;
      }

      id = R.id.geofence_card_name;
      TextView geofenceCardName = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardName == null) {
        break missingId;
      }

      id = R.id.geofence_card_radius;
      TextView geofenceCardRadius = (TextView) ViewFinder.find(id, rootView);
      if (geofenceCardRadius == null) {
        break missingId;
      }

      id = R.id.geofence_card_show_btn;
      Button geofenceCardShowBtn = (Button) ViewFinder.find(id, rootView);
      if (geofenceCardShowBtn == null) {
        break missingId;
      }

      id = R.id.geofence_card_trigger_btn;
      Button geofenceCardTriggerBtn = (Button) ViewFinder.find(id, rootView);
      if (geofenceCardTriggerBtn == null) {
        break missingId;
      }

      // The root is cast rather than found and id is not touched, so a ClassCastException here
      // carries no missing-id message.
      CardView geofenceCardView = (CardView) rootView;

      id = R.id.idg_divider;
      // No cast is applied, since the field is a plain View.
      View idgDivider = ViewFinder.find(id, rootView);
      if (idgDivider == null) {
        break missingId;
      }

      return new DebugGeofenceItemBinding((CardView) rootView, geofenceCardConstraint,
          geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid, geofenceCardLat,
          geofenceCardLng, geofenceCardName, geofenceCardRadius, geofenceCardShowBtn,
          geofenceCardTriggerBtn, geofenceCardView, idgDivider);
    }
    // For example, a layout lacking both geofence_card_show_btn and the divider breaks at the show
    // button, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
