/*
 * Gives typed access to the debug_geofence_activity layout: a floating action button, app bar,
 * search container, tab strip, toolbar and view pager inside a ConstraintLayout root, which also
 * serves as the coordinator field. inflate builds the view tree and hands the root to bind. bind
 * checks six child ids in turn and returns a binding only when all were found, so every public
 * field of an instance is set.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

public final class DebugGeofenceActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton allFab;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Not looked up by id; bind assigns the root here, so this field and the root are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final ConstraintLayout searchEventsLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private DebugGeofenceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton allFab, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout coordinator, @NonNull ConstraintLayout searchEventsLayout,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.allFab = allFab;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.searchEventsLayout = searchEventsLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Same object as getRootLayout, widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so no container supplies layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done below only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.debug_geofence_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityBinding bind(@NonNull View rootView) {
    int id;
    // allFab is checked first, so a layout lacking both all_fab and appbar reports all_fab. After
    // any null result, id still holds the failed id for the message below.
    missingId: {
      id = R.id.all_fab;
      FloatingActionButton allFab = (FloatingActionButton) ViewFinder.findView(id, rootView);
      if (allFab == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewFinder.findView(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.search_events_layout;
      ConstraintLayout searchEventsLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (searchEventsLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findView(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      return new DebugGeofenceActivityBinding((ConstraintLayout) rootView, allFab, appbar,
          coordinator, searchEventsLayout, tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
