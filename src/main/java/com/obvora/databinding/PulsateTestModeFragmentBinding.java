/*
 * Binds the test-mode fragment layout: a ConstraintLayout root with a header text and four
 * buttons. inflate builds the tree and hands it to bind, which finds each child by id in a fixed
 * order and stops at the first one absent, throwing with its resource name. A returned instance
 * therefore has every child field set.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class PulsateTestModeFragmentBinding {

  private final ConstraintLayout rootView;

  public final Button beaconBtn;

  public final Button geofenceBtn;

  public final Button networkBtn;

  public final ConstraintLayout pulsateTestMode;

  public final TextView textHeader;

  public final Button uploadBtn;

  public static PulsateTestModeFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static PulsateTestModeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Layout params come from parent, but attaching is left to addView below so it happens only on
    // request; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pulsate_test_mode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  private PulsateTestModeFragmentBinding(ConstraintLayout rootView, Button beaconBtn,
      Button geofenceBtn, Button networkBtn, ConstraintLayout pulsateTestMode, TextView textHeader,
      Button uploadBtn) {
    this.rootView = rootView;
    this.beaconBtn = beaconBtn;
    this.geofenceBtn = geofenceBtn;
    this.networkBtn = networkBtn;
    this.pulsateTestMode = pulsateTestMode;
    this.textHeader = textHeader;
    this.uploadBtn = uploadBtn;
  }

  public static PulsateTestModeFragmentBinding bind(View rootView) {
    int viewId;
    // Each step stores its id in viewId before the lookup, so the exception after the block names
    // the first missing view; with the beacon and geofence buttons present but no network button,
    // it reports network_btn.
    missingId: {
      viewId = R.id.beacon_btn;
      Button beaconBtn = (Button) ViewFinder.findView(viewId, rootView);
      if (beaconBtn == null) {
        break missingId;
      }

      viewId = R.id.geofence_btn;
      Button geofenceBtn = (Button) ViewFinder.findView(viewId, rootView);
      if (geofenceBtn == null) {
        break missingId;
      }

      viewId = R.id.network_btn;
      Button networkBtn = (Button) ViewFinder.findView(viewId, rootView);
      if (networkBtn == null) {
        break missingId;
      }

      // The root is itself the pulsateTestMode layout, so it is taken without a lookup and both
      // fields refer to the same view.
      ConstraintLayout pulsateTestMode = (ConstraintLayout) rootView;

      viewId = R.id.text_header;
      TextView textHeader = (TextView) ViewFinder.findView(viewId, rootView);
      if (textHeader == null) {
        break missingId;
      }

      viewId = R.id.upload_btn;
      Button uploadBtn = (Button) ViewFinder.findView(viewId, rootView);
      if (uploadBtn == null) {
        break missingId;
      }

      return new PulsateTestModeFragmentBinding((ConstraintLayout) rootView, beaconBtn, geofenceBtn,
          networkBtn, pulsateTestMode, textHeader, uploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
