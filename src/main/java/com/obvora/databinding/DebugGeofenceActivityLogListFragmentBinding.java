/*
 * Binds the debug_geofence_activity_log_list_fragment layout, a ConstraintLayout with a
 * RecyclerView, three buttons and a SwipeRefreshLayout. inflate delegates to bind. bind casts the
 * root for adglfLayout first, then finds the other five views by id. It stops at the first missing
 * one with a NullPointerException that carries that view's resource name. The resulting object
 * only holds these references.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

public final class DebugGeofenceActivityLogListFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout adglfLayout;

  @NonNull
  public final RecyclerView adglfRecyclerView;

  @NonNull
  public final Button btnAllLogs;

  @NonNull
  public final Button btnErrorLogs;

  @NonNull
  public final Button btnSuccessLogs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private DebugGeofenceActivityLogListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adglfLayout, @NonNull RecyclerView adglfRecyclerView,
      @NonNull Button btnAllLogs, @NonNull Button btnErrorLogs, @NonNull Button btnSuccessLogs,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.adglfLayout = adglfLayout;
    this.adglfRecyclerView = adglfRecyclerView;
    this.btnAllLogs = btnAllLogs;
    this.btnErrorLogs = btnErrorLogs;
    this.btnSuccessLogs = btnSuccessLogs;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of parent, so bind starts from the
    // right view.
    View root = inflater.inflate(R.layout.debug_geofence_activity_log_list_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The first step is a cast, not a lookup, so id is first assigned at the recycler view. Every
    // break follows an assignment, which keeps id definitely set for the error message.
    missingId: {
      // Throws ClassCastException, not the missing-view error, if the root is another type.
      ConstraintLayout adglfLayout = (ConstraintLayout) rootView;

      id = R.id.adglf_recycler_view;
      RecyclerView adglfRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
      if (adglfRecyclerView == null) {
        break missingId;
      }

      id = R.id.btn_all_logs;
      Button btnAllLogs = (Button) ViewFinder.find(id, rootView);
      if (btnAllLogs == null) {
        break missingId;
      }

      id = R.id.btn_error_logs;
      Button btnErrorLogs = (Button) ViewFinder.find(id, rootView);
      if (btnErrorLogs == null) {
        break missingId;
      }

      id = R.id.btn_success_logs;
      Button btnSuccessLogs = (Button) ViewFinder.find(id, rootView);
      if (btnSuccessLogs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new DebugGeofenceActivityLogListFragmentBinding((ConstraintLayout) rootView,
          adglfLayout, adglfRecyclerView, btnAllLogs, btnErrorLogs, btnSuccessLogs,
          swipeRefreshLayout);
    }
    // With this order, a layout missing both btn_error_logs and btn_success_logs reports
    // btn_error_logs, since its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
