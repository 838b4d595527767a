/*
 * Binds the debug_geofence_activity_fragment layout, a ConstraintLayout that holds the card,
 * polygon card and list layouts alongside a guideline and a map container. bind finds the root of
 * each included layout by id and passes it to that layout's own bind. The nested bindings are thus
 * built inside this one and point into the same view tree. Lookups run in a fixed order, and the
 * first missing id stops binding with a NullPointerException.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.obvora.R;

public final class DebugGeofenceActivityFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by DebugGeofenceActivityCardBinding.bind on the view found under the include's id, so
   * its views live inside this fragment's tree.
   */
  @NonNull
  public final DebugGeofenceActivityCardBinding debugGeofenceActivityCard;

  @NonNull
  public final DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon;

  @NonNull
  public final DebugGeofenceActivityListBinding debugGeofenceActivityList;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mapContainer;

  private DebugGeofenceActivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DebugGeofenceActivityCardBinding debugGeofenceActivityCard,
      @NonNull DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon,
      @NonNull DebugGeofenceActivityListBinding debugGeofenceActivityList,
      @NonNull Guideline guideline, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.debugGeofenceActivityCard = debugGeofenceActivityCard;
    this.debugGeofenceActivityCardPolygon = debugGeofenceActivityCardPolygon;
    this.debugGeofenceActivityList = debugGeofenceActivityList;
    this.guideline = guideline;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the fragment's own root rather than parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.debug_geofence_activity_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Only the ids of the included roots are checked here. A missing view inside one of them is
    // thrown from the nested bind, with that inner view's id in the message.
    missingId: {
      id = R.id.debug_geofence_activity_card;
      // Kept as a plain View because the nested bind does its own cast of the root it receives.
      View debugGeofenceActivityCard = ViewFinder.find(id, rootView);
      if (debugGeofenceActivityCard == null) {
        break missingId;
      }
      // Runs before the polygon lookup, so an error inside the card layout is thrown before any
      // later id is checked.
      DebugGeofenceActivityCardBinding binding_debugGeofenceActivityCard = DebugGeofenceActivityCardBinding.bind(debugGeofenceActivityCard);

      id = R.id.debug_geofence_activity_card_polygon;
      View debugGeofenceActivityCardPolygon = ViewFinder.find(id, rootView);
      if (debugGeofenceActivityCardPolygon == null) {
        break missingId;
      }
      DebugGeofenceActivityCardPolygonBinding binding_debugGeofenceActivityCardPolygon = DebugGeofenceActivityCardPolygonBinding.bind(debugGeofenceActivityCardPolygon);

      id = R.id.debug_geofence_activity_list;
      View debugGeofenceActivityList = ViewFinder.find(id, rootView);
      if (debugGeofenceActivityList == null) {
        break missingId;
      }
      DebugGeofenceActivityListBinding binding_debugGeofenceActivityList = DebugGeofenceActivityListBinding.bind(debugGeofenceActivityList);

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.find(id, rootView);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = (FrameLayout) ViewFinder.find(id, rootView);
      if (mapContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a root of any other type throws
      // ClassCastException.
      return new DebugGeofenceActivityFragmentBinding((ConstraintLayout) rootView,
          binding_debugGeofenceActivityCard, binding_debugGeofenceActivityCardPolygon,
          binding_debugGeofenceActivityList, guideline, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
