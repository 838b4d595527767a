/*
 * Holds typed references to the views of the debug_geofence_activity_card layout, whose root is a
 * CardView. Either inflate overload builds the layout and hands its root to bind. bind looks up
 * ten child views by id in a fixed order and casts each to the type of its field. It fails at the
 * first id that yields null, so a binding is only built with every field filled. Callers read the
 * public final fields and attach getRoot() where the card is needed.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class DebugGeofenceActivityCardBinding {
  /**
   * Kept private and exposed through getRoot(); bind passes the same root for this and for
   * geofenceCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView geofenceCardClose;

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
  public final Button geofenceCardTriggerBtn;

  /**
   * Not found by id: it is the root itself, so this field and getRoot() return one object.
   */
  @NonNull
  public final CardView geofenceCardView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching here
   * is null.
   */
  private DebugGeofenceActivityCardBinding(@NonNull CardView rootView,
      @NonNull ImageView geofenceCardClose, @NonNull ConstraintLayout geofenceCardConstraint,
      @NonNull Button geofenceCardCopyBtn, @NonNull TextView geofenceCardDistance,
      @NonNull TextView geofenceCardGuid, @NonNull TextView geofenceCardLat,
      @NonNull TextView geofenceCardLng, @NonNull TextView geofenceCardName,
      @NonNull TextView geofenceCardRadius, @NonNull Button geofenceCardTriggerBtn,
      @NonNull CardView geofenceCardView) {
    this.rootView = rootView;
    this.geofenceCardClose = geofenceCardClose;
    this.geofenceCardConstraint = geofenceCardConstraint;
    this.geofenceCardCopyBtn = geofenceCardCopyBtn;
    this.geofenceCardDistance = geofenceCardDistance;
    this.geofenceCardGuid = geofenceCardGuid;
    this.geofenceCardLat = geofenceCardLat;
    this.geofenceCardLng = geofenceCardLng;
    this.geofenceCardName = geofenceCardName;
    this.geofenceCardRadius = geofenceCardRadius;
    this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
    this.geofenceCardView = geofenceCardView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false: the root gets
    // no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated view itself. With true, LayoutInflater
    // would return parent instead, and bind would search from the wrong root. A given parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.debug_geofence_activity_card, parent, false);
    // A true attachToParent dereferences parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each step stores its id before the find, so on a null result id names the view that broke
    // out. The first missing id in this order is the one reported.
    missingId: {
      id = R.id.geofence_card_close;
      ImageView geofenceCardClose = (ImageView) ViewFinder.find(id, rootView);
      if (geofenceCardClose == null) {
        break missingId;
      }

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

      id = R.id.geofence_card_trigger_btn;
      Button geofenceCardTriggerBtn = (Button) ViewFinder.find(id, rootView);
      if (geofenceCardTriggerBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the layout's root is
      // not a CardView.
      CardView geofenceCardView = (CardView) rootView;

      return new DebugGeofenceActivityCardBinding((CardView) rootView, geofenceCardClose,
          geofenceCardConstraint, geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid,
          geofenceCardLat, geofenceCardLng, geofenceCardName, geofenceCardRadius,
          geofenceCardTriggerBtn, geofenceCardView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // only a break from the block above reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
