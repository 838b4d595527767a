/*
 * Binds the debug_geofence_activity_list layout, a ConstraintLayout holding a bottom navigation
 * view and a RecyclerView. inflate delegates to bind, which finds the two children by id and fails
 * on the first one missing. adglConstraint is the root itself rather than a found child.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvora.R;

public final class DebugGeofenceActivityListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView adglBottomNavigation;

  /**
   * Same object as the private root; bind sets both from one cast.
   */
  @NonNull
  public final ConstraintLayout adglConstraint;

  @NonNull
  public final RecyclerView adglRecyclerView;

  private DebugGeofenceActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView adglBottomNavigation,
      @NonNull ConstraintLayout adglConstraint, @NonNull RecyclerView adglRecyclerView) {
    this.rootView = rootView;
    this.adglBottomNavigation = adglBottomNavigation;
    this.adglConstraint = adglConstraint;
    this.adglRecyclerView = adglRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, so bind receives the list layout rather
    // than parent.
    View root = inflater.inflate(R.layout.debug_geofence_activity_list, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.adgl_bottom_navigation;
      BottomNavigationView adglBottomNavigation = (BottomNavigationView) ViewFinder.find(id, rootView);
      if (adglBottomNavigation == null) {
        break missingId;
      }

      // No lookup and no id update happen here, so this step cannot break out; a root that is not
      // a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout adglConstraint = (ConstraintLayout) rootView;

      id = R.id.adgl_recycler_view;
      RecyclerView adglRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
      if (adglRecyclerView == null) {
        break missingId;
      }

      return new DebugGeofenceActivityListBinding((ConstraintLayout) rootView,
          adglBottomNavigation, adglConstraint, adglRecyclerView);
    }
    // id still holds the last lookup tried, either the navigation id or the recycler view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
