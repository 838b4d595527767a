/*
 * Holds typed references to the views of the debug_logs_activity layout: an app bar holding a
 * toolbar with a back arrow and a title, a tab strip, and a ViewPager2. The root ConstraintLayout
 * is exposed both through getRoot and as the coordinator field. The inflate overloads inflate the
 * layout and pass its root to bind. bind checks seven child ids in order and throws on the first
 * absent one, so a returned binding always has every view present.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

@SuppressWarnings("unused")
public final class DebugLogsActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The root view itself, the same object as getRoot, assigned by the cast in bind rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final ImageView menuBackArrow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is a separate child found by the toolbar_layout id, unlike coordinator, which is the
   * root.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private DebugLogsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout coordinator,
      @NonNull ImageView menuBackArrow, @NonNull TabLayout tabLayout, @NonNull TextView textView,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.menuBackArrow = menuBackArrow;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new {@link DebugLogsActivityBinding} from the provided
   * {@link LayoutInflater}.
   */
  @NonNull
  public static DebugLogsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place the returned root, for example
    // by passing it to an activity as its content view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a {@link DebugLogsActivityBinding} from the provided inflater/parent.
   *
   * @param attachToParent whether to add the inflated layout to the parent.
   */
  @NonNull
  public static DebugLogsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. Adding the view
    // happens in the check below, and bind still receives this root.
    View root = inflater.inflate(R.layout.debug_logs_activity, parent, false);
    // Requires a non-null parent whenever this flag is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an existing root view. Throws if any required views are missing. */
  @NonNull
  public static DebugLogsActivityBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress. After a break, it is the id that was missing.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.appbar;

      @Nullable AppBarLayout appbar = (AppBarLayout) ViewFinder.find(id, rootView);

      if (appbar == null) {
        break missingId;
      }

      // The cast comes after the appbar lookup, so a missing appbar is reported before a wrong
      // root type would throw a ClassCastException here.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;
      id = R.id.menu_back_arrow;

      @Nullable ImageView menuBackArrow = (ImageView) ViewFinder.find(id, rootView);

      if (menuBackArrow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      @Nullable TabLayout tabLayout = (TabLayout) ViewFinder.find(id, rootView);

      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      @Nullable TextView textView = (TextView) ViewFinder.find(id, rootView);

      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      @Nullable Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);

      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      @Nullable ConstraintLayout toolbarLayout = (ConstraintLayout) ViewFinder.find(id, rootView);

      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The cast requires the view under view_pager to be a ViewPager2. Any other class throws a
      // ClassCastException rather than the missing-view error.
      @Nullable ViewPager2 viewPager = (ViewPager2) ViewFinder.find(id, rootView);

      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. coordinator is passed as both the root
      // and the coordinator field.
      return new DebugLogsActivityBinding(coordinator, appbar, coordinator,
          menuBackArrow, tabLayout, textView, toolbar, toolbarLayout, viewPager);
    }
    // Builds a message such as one ending in package:id/tab_layout when that id is absent and
    // appbar and menu_back_arrow were found.
    @NonNull String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
