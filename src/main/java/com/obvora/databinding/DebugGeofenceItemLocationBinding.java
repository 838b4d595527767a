/*
 * Holds typed references to the views of the debug_geofence_item_location layout, whose root
 * element is a CardView. Both inflate overloads inflate that layout and pass the root to bind.
 * bind looks up each child id in a fixed order and then either builds an instance holding all of
 * them or throws, naming the first id it could not find. The constructor is private and is called
 * only from bind, and every field is final, so each binding refers to one view tree for its whole
 * life.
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

@SuppressWarnings("unused")
public final class DebugGeofenceItemLocationBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView geofenceCardView;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView locationCardAccuracy;

  @NonNull
  public final ConstraintLayout locationCardConstraint;

  @NonNull
  public final TextView locationCardGuid;

  @NonNull
  public final TextView locationCardLat;

  @NonNull
  public final TextView locationCardLng;

  @NonNull
  public final TextView locationCardName;

  @NonNull
  public final Button locationCardShowBtn;

  private DebugGeofenceItemLocationBinding(@NonNull CardView rootView,
      @NonNull CardView geofenceCardView, @NonNull View idgDivider,
      @NonNull TextView locationCardAccuracy, @NonNull ConstraintLayout locationCardConstraint,
      @NonNull TextView locationCardGuid, @NonNull TextView locationCardLat,
      @NonNull TextView locationCardLng, @NonNull TextView locationCardName,
      @NonNull Button locationCardShowBtn) {
    this.rootView = rootView;
    this.geofenceCardView = geofenceCardView;
    this.idgDivider = idgDivider;
    this.locationCardAccuracy = locationCardAccuracy;
    this.locationCardConstraint = locationCardConstraint;
    this.locationCardGuid = locationCardGuid;
    this.locationCardLat = locationCardLat;
    this.locationCardLng = locationCardLng;
    this.locationCardName = locationCardName;
    this.locationCardShowBtn = locationCardShowBtn;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new {@link DebugGeofenceItemLocationBinding} from the provided
   * {@link LayoutInflater}.
   */
  @NonNull
  public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root element are not applied until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a {@link DebugGeofenceItemLocationBinding} from the provided inflater/parent.
   *
   * @param attachToParent whether to add the inflated layout to the parent.
   */
  @NonNull
  public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params that suit the
    // parent, while attaching is left to the check below. As a result, bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.debug_geofence_item_location, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an existing root view. Throws if any required views are missing. */
  @NonNull
  public static DebugGeofenceItemLocationBinding bind(@NonNull View rootView) {
    // This assumes the layout's root element is a CardView. Any other root type fails here with a
    // ClassCastException before any id is looked up.
    CardView geofenceCardView = (CardView) rootView;

    // id is set before every lookup, so after a break it holds the id that failed. It is declared
    // outside the block because the code after the block reads it.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.idg_divider;

      // The lookups stop at the first null. If both location_card_lat and location_card_name are
      // absent, only location_card_lat is reported.
      @Nullable View idgDivider = ViewFinder.find(id, rootView);

      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.location_card_accuracy;
      // If the id exists but belongs to a view that is not a TextView, this cast throws a
      // ClassCastException instead of the missing-view error.
      @Nullable TextView locationCardAccuracy = (TextView) ViewFinder.find(id, rootView);

      if (locationCardAccuracy == null) {
        break missingId;
      }

      id = R.id.location_card_constraint;
      @Nullable ConstraintLayout locationCardConstraint = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (locationCardConstraint == null) {
        break missingId;
      }

      id = R.id.location_card_guid;
      @Nullable TextView locationCardGuid = (TextView) ViewFinder.find(id, rootView);

      if (locationCardGuid == null) {
        break missingId;
      }

      id = R.id.location_card_lat;
      @Nullable TextView locationCardLat = (TextView) ViewFinder.find(id, rootView);

      if (locationCardLat == null) {
        break missingId;
      }

      id = R.id.location_card_lng;
      @Nullable TextView locationCardLng = (TextView) ViewFinder.find(id, rootView);

      if (locationCardLng == null) {
        break missingId;
      }

      id = R.id.location_card_name;
      @Nullable TextView locationCardName = (TextView) ViewFinder.find(id, rootView);

      if (locationCardName == null) {
        break missingId;
      }

      id = R.id.location_card_show_btn;
      @Nullable Button locationCardShowBtn = (Button) ViewFinder.find(id, rootView);

      if (locationCardShowBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new DebugGeofenceItemLocationBinding(geofenceCardView, geofenceCardView, idgDivider,
          locationCardAccuracy, locationCardConstraint, locationCardGuid, locationCardLat,
          locationCardLng, locationCardName, locationCardShowBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, so the message names the view rather than a number.
    @NonNull String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
