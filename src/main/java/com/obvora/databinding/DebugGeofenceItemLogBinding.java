/*
 * Holds typed references to the views of the debug_geofence_item_log layout, whose root is a
 * ConstraintLayout. Each inflate overload inflates that layout and passes the root to bind. bind
 * looks up nine child ids in order and stops at the first one that is absent, then reports that id
 * by name in a NullPointerException. When all lookups succeed it builds the binding with the root
 * itself filling both the rootView and idgLayout slots.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

@SuppressWarnings("unused")
public final class DebugGeofenceItemLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView idgDetails;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgEvent;

  @NonNull
  public final TextView idgGuid;

  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgStatus;

  @NonNull
  public final TextView idgStatusMessage;

  @NonNull
  public final TextView idgTime;

  private DebugGeofenceItemLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView idgDetails, @NonNull View idgDivider,
      @NonNull TextView idgEvent, @NonNull TextView idgGuid, @NonNull ConstraintLayout idgLayout,
      @NonNull TextView idgName, @NonNull TextView idgStatus, @NonNull TextView idgStatusMessage,
      @NonNull TextView idgTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idgDetails = idgDetails;
    this.idgDivider = idgDivider;
    this.idgEvent = idgEvent;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgStatus = idgStatus;
    this.idgStatusMessage = idgStatusMessage;
    this.idgTime = idgTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new {@link DebugGeofenceItemLogBinding} from the provided
   * {@link LayoutInflater}.
   */
  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a {@link DebugGeofenceItemLogBinding} from the provided inflater/parent.
   *
   * @param attachToParent whether to add the inflated layout to the parent.
   */
  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens in the check below, so
    // bind always receives the item root.
    View root = inflater.inflate(R.layout.debug_geofence_item_log, parent, false);
    // When this flag is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an existing root view. Throws if any required views are missing. */
  @NonNull
  public static DebugGeofenceItemLogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break, it names the view that was not found.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.barrier;

      // The found view must really be a Barrier. A view of another type under this id throws a
      // ClassCastException here, not the missing-view error.
      @Nullable Barrier barrier = (Barrier) ViewFinder.find(id, rootView);

      if (barrier == null) {
        break missingId;
      }

      id = R.id.idg_details;
      @Nullable TextView idgDetails = (TextView) ViewFinder.find(id, rootView);

      if (idgDetails == null) {
        break missingId;
      }

      id = R.id.idg_divider;
      @Nullable View idgDivider = ViewFinder.find(id, rootView);

      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_event;
      @Nullable TextView idgEvent = (TextView) ViewFinder.find(id, rootView);

      if (idgEvent == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      @Nullable TextView idgGuid = (TextView) ViewFinder.find(id, rootView);

      if (idgGuid == null) {
        break missingId;
      }

      // The root is cast between the idg_guid and idg_name lookups and needs no id. A root that is
      // not a ConstraintLayout throws a ClassCastException at this point, even though idg_barrier
      // through idg_guid were already found.
      ConstraintLayout idgLayout = (ConstraintLayout) rootView;
      id = R.id.idg_name;

      @Nullable TextView idgName = (TextView) ViewFinder.find(id, rootView);

      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_status;
      @Nullable TextView idgStatus = (TextView) ViewFinder.find(id, rootView);

      if (idgStatus == null) {
        break missingId;
      }

      id = R.id.idg_status_message;
      @Nullable TextView idgStatusMessage = (TextView) ViewFinder.find(id, rootView);

      if (idgStatusMessage == null) {
        break missingId;
      }

      id = R.id.idg_time;
      @Nullable TextView idgTime = (TextView) ViewFinder.find(id, rootView);

      if (idgTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. idgLayout is passed twice, once as the root
      // and once as the field.
      return new DebugGeofenceItemLogBinding(idgLayout, barrier, idgDetails,
          idgDivider, idgEvent, idgGuid, idgLayout, idgName, idgStatus, idgStatusMessage, idgTime);
    }
    // For example, if idg_status is absent, the break leaves id at R.id.idg_status and the message
    // ends with its package:id/idg_status name.
    @NonNull String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
