/*
 * Binds the debug_beacon_item_log layout: a ConstraintLayout root holding a Barrier, a divider and
 * seven text views. inflate builds the tree and passes its root to bind, which checks nine child
 * ids in order, reuses the root as idbLayout, and only then calls the private constructor. Any
 * null lookup stops binding and throws a NullPointerException carrying the resource name of that
 * id, so no partly filled binding is returned.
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

public final class DebugBeaconItemLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like any other view, so a layout without this barrier fails to bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View idbDivider;

  @NonNull
  public final TextView idbEvent;

  /**
   * The same object as the private root; it is assigned from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout idbLayout;

  @NonNull
  public final TextView idbMajorMinor;

  @NonNull
  public final TextView idbStatus;

  @NonNull
  public final TextView idbStatusMessage;

  @NonNull
  public final TextView idbTime;

  @NonNull
  public final TextView idbUuid;

  @NonNull
  public final TextView idgDetails;

  private DebugBeaconItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View idbDivider, @NonNull TextView idbEvent, @NonNull ConstraintLayout idbLayout,
      @NonNull TextView idbMajorMinor, @NonNull TextView idbStatus,
      @NonNull TextView idbStatusMessage, @NonNull TextView idbTime, @NonNull TextView idbUuid,
      @NonNull TextView idgDetails) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idbDivider = idbDivider;
    this.idbEvent = idbEvent;
    this.idbLayout = idbLayout;
    this.idbMajorMinor = idbMajorMinor;
    this.idbStatus = idbStatus;
    this.idbStatusMessage = idbStatusMessage;
    this.idbTime = idbTime;
    this.idbUuid = idbUuid;
    this.idgDetails = idgDetails;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to parent below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_beacon_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemLogBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup and read only after a break, so the exception names
    // whichever view was missing first. For example, if barrier and idb_divider are found but
    // idb_event is not, the message reports idb_event and the remaining six lookups are skipped.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewFinder.findView(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.idb_divider;
      View idbDivider = ViewFinder.findView(id, rootView);
      if (idbDivider == null) {
        break missingId;
      }

      id = R.id.idb_event;
      TextView idbEvent = (TextView) ViewFinder.findView(id, rootView);
      if (idbEvent == null) {
        break missingId;
      }

      // The root is cast here before the remaining lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException even if all later ids exist.
      ConstraintLayout idbLayout = (ConstraintLayout) rootView;

      id = R.id.idb_major_minor;
      TextView idbMajorMinor = (TextView) ViewFinder.findView(id, rootView);
      if (idbMajorMinor == null) {
        break missingId;
      }

      id = R.id.idb_status;
      TextView idbStatus = (TextView) ViewFinder.findView(id, rootView);
      if (idbStatus == null) {
        break missingId;
      }

      id = R.id.idb_status_message;
      TextView idbStatusMessage = (TextView) ViewFinder.findView(id, rootView);
      if (idbStatusMessage == null) {
        break missingId;
      }

      id = R.id.idb_time;
      TextView idbTime = (TextView) ViewFinder.findView(id, rootView);
      if (idbTime == null) {
        break missingId;
      }

      id = R.id.idb_uuid;
      TextView idbUuid = (TextView) ViewFinder.findView(id, rootView);
      if (idbUuid == null) {
        break missingId;
      }

      id = R.id.idg_details;
      TextView idgDetails = (TextView) ViewFinder.findView(id, rootView);
      if (idgDetails == null) {
        break missingId;
      }

      return new DebugBeaconItemLogBinding((ConstraintLayout) rootView, barrier, idbDivider,
          idbEvent, idbLayout, idbMajorMinor, idbStatus, idbStatusMessage, idbTime, idbUuid,
          idgDetails);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
