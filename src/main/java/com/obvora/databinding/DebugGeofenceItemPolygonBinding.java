/*
 * Holds typed references to the four child views of the debug_geofence_item_polygon layout and to
 * its ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind.
 * bind either returns a complete binding or throws with the name of the first id it could not
 * find. No binding exists with a null field, because the private constructor is reached only after
 * every lookup succeeds.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

@SuppressWarnings("unused")
public final class DebugGeofenceItemPolygonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgGuid;

  /**
   * This is the root view itself, the same object returned by getRoot, not a nested layout.
   */
  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgType;

  private DebugGeofenceItemPolygonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idgDivider, @NonNull TextView idgGuid, @NonNull ConstraintLayout idgLayout,
      @NonNull TextView idgName, @NonNull TextView idgType) {
    this.rootView = rootView;
    this.idgDivider = idgDivider;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgType = idgType;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new {@link DebugGeofenceItemPolygonBinding} from the provided
   * {@link LayoutInflater}.
   */
  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a {@link DebugGeofenceItemPolygonBinding} from the provided inflater/parent.
   *
   * @param attachToParent whether to add the inflated layout to the parent.
   */
  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Whether the view joins the parent is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.debug_geofence_item_polygon, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an existing root view. Throws if any required views are missing. */
  @NonNull
  public static DebugGeofenceItemPolygonBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the block can report which id was missing.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.idg_divider;

      @Nullable View idgDivider = ViewFinder.find(id, rootView);

      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      @Nullable TextView idgGuid = (TextView) ViewFinder.find(id, rootView);

      if (idgGuid == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the layout. A root element of any type other
      // than ConstraintLayout throws a ClassCastException at this cast.
      ConstraintLayout idgLayout = (ConstraintLayout) rootView;
      id = R.id.idg_name;

      @Nullable TextView idgName = (TextView) ViewFinder.find(id, rootView);

      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_type;
      @Nullable TextView idgType = (TextView) ViewFinder.find(id, rootView);

      if (idgType == null) {
        break missingId;
      }

      // idgLayout fills both the private root slot and the public idgLayout field.
      return new DebugGeofenceItemPolygonBinding(idgLayout, idgDivider, idgGuid,
          idgLayout, idgName, idgType);
    }
    // Reached only after a break. The first absent id in the order idg_divider, idg_guid,
    // idg_name, idg_type is the one named.
    @NonNull String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
