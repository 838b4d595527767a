/*
 * Shows the locations map screen, which hosts a location fragment and drives it from the action
 * bar. onCreate first checks that attribution was accepted: if not, it opens
 * DispAttributionActivity and closes, so none of the layout, action bar or search setup runs.
 * Otherwise it picks the login or regular map layout and sets up the action bar, with a tablet
 * menu and search layout. onBackPressedHook fetches the search field from the action bar and wires
 * its listeners, which send typed queries to the fragment and hide the "search this area" button.
 * Header items, analytics attachment and the exit fade are handled by the remaining overrides.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import attribution.AttributionHelper;
import callbacks.PermissionCallback;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import app.banking.helpers.DeviceFeatures;
import tracking.AnalyticsTracker;

public class LocationActivity extends IFSActivityController {
    /**
     * Stored as PermissionCallback but cast to LocationFragment wherever location or search calls
     * are needed.
     */
    public PermissionCallback locationFragment;
    /**
     * Looked up in onCreate; HideSearchThisAreaListener reads its visibility whenever the search
     * field is tapped.
     */
    public Button searchThisAreaButton;
    /**
     * Null until onBackPressedHook finds it in the action bar custom view, so every use here
     * checks for null first.
     */
    public EditText searchField;
    /**
     * When true, finish closes the screen without the fade transition.
     */
    public boolean skipExitAnimation;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 11111 is handled here. An OK result re-runs the current-location
        // action and clears any typed search; any other result closes the screen.
        if (11111 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (null != locationFragment) {
                    ((LocationFragment) locationFragment).onCurrentLocationClick();
                }
                if(null != searchField) {
                    searchField.getEditableText().clear();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The early finish leaves searchThisAreaButton and the action bar setup untouched.
        if(!AttributionHelper.isAttributionAccepted(getApplicationContext())) {
            startActivity(new Intent(Utils.appContext, DispAttributionActivity.class));
            finish();
        } else {
            if (AppSession.getInstance().isLoginFlow) {
                setContentWithFragments(R.layout.map_layout_login_activity, new int[]{R.id.fragment_location}, false);
            } else {
                setContentWithFragments(R.layout.map_layout_activity, new int[]{R.id.fragment_location}, false);
            }
            // The bottom-navigation extra is kept in dialogDismissed, which hides the back button;
            // it defaults to false, so the back button shows.
            dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
            actionBarWrapper.showBackButton(!dialogDismissed);
            if (DeviceFeatures.isTablet()) {
                // A light asset gets the light tablet menu; any other asset gets the dark variant.
                if (ColorContainer.getInstance().assetIsLight()) {
                    actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu;
                } else {
                    actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu_dark;
                }
                // Swap in the tablet search layout only when it differs from the current one
                if (actionBarWrapper.customViewLayoutId != R.layout.ab_location_search_text_tab) {
                    actionBarWrapper.customViewLayoutId = R.layout.ab_location_search_text_tab;
                    // The changed flag is set before refreshCustomView is called.
                    actionBarWrapper.customViewChanged = true;
                    actionBarWrapper.refreshCustomView();
                }
            }
            // Applied again after the tablet block, so the back-button state also holds after a
            // custom view refresh.
            actionBarWrapper.showBackButton(!dialogDismissed);

            ViewGroup mapView = (ViewGroup) findViewById(R.id.mapHost);
            if(null != mapView) {
                // Layouts without a mapHost view skip this request.
                mapView.requestTransparentRegion(mapView);
            }

            searchThisAreaButton = (Button)findViewById(R.id.search_this_area);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.attach(this);

        // Recorded on every resume, so returning to the screen counts as a new LOCATIONS state.
        AnalyticsTracker.trackState(IfsAppState.LOCATIONS);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Window focus is passed on as search visibility only when the hosted fragment is a
        // LocationFragment; any other fragment is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_location);
        if (null != fragment) {
            if (fragment instanceof LocationFragment) {
                ((LocationFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_location)).onSearchVisibilityChanged(hasFocus);
            }
        }
    }

    @Override
    public final void onBackPressedHook() {
        // Each call fetches the field again and attaches new listeners, replacing any earlier
        // ones, then makes the field focusable and editable.
        View searchView = actionBarWrapper.actionBar.getCustomView();
        if(null != searchView) {
            searchField = (EditText) searchView.findViewById(R.id.action_location_search_field);
            if (null != searchField) {
                searchField.setOnEditorActionListener(new SearchEditorActionListener());
                searchField.setOnClickListener(new HideSearchThisAreaListener());
                if (null != searchField) {
                    searchField.setFocusable(true);
                    searchField.setEnabled(true);
                    searchField.setFocusableInTouchMode(true);
                }
            }
        }
    }

    @Override
    public final boolean onActionItemSelected(int resId) {
        // Defaults to handled; ids other than the three location items go to the superclass, and
        // its answer is returned.
        boolean isResIdHandled = true;

        if (R.id.app_header_currentlocation == resId) {
            if(null != locationFragment) {
                ((LocationFragment) locationFragment).onCurrentLocationClick();
                if(null != searchField) {
                    searchField.getEditableText().clear();
                }
            }
        } else if (R.id.app_header_listlocation == resId || R.id.app_header_maplocation == resId) {
            // Switching between list and map first tells the fragment the search is done, then
            // refreshes the header so the matching toggle item shows.
            locationFragment.onSearchDone();
            updateHeaderItems(true);
        } else {
            isResIdHandled = super.onActionItemSelected(resId);
        }
        return isResIdHandled;
    }

    @Override
    public final void finish() {
        super.finish();
        if (!skipExitAnimation) {
            // Called after super.finish so the fade replaces the default exit transition.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Hides the "search this area" button when the user taps the search field, and does nothing if
     * the button is already hidden or gone.
     */
    public final class HideSearchThisAreaListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(LocationActivity.this.searchThisAreaButton.getVisibility() == View.VISIBLE) {
                LocationActivity.this.searchThisAreaButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Current location follows shouldShow and stays enabled. On a tablet, or with no fragment,
     * only the list item follows shouldShow. On a phone only one toggle is offered: with the list
     * hidden and shouldShow true, list is visible and enabled while map is hidden and disabled;
     * with the list shown, the two swap.
     */
    public final void updateHeaderItems(boolean shouldShow) {
        if (null != actionBarWrapper) {
            actionBarWrapper.setItemVisible(R.id.app_header_currentlocation, shouldShow);
            actionBarWrapper.setItemEnabled(R.id.app_header_currentlocation, true);

            if (locationFragment == null || DeviceFeatures.isTablet()) {
                // for tablets, toggle both
                actionBarWrapper.setItemVisible(R.id.app_header_listlocation, shouldShow);
                actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, shouldShow);
            } else if (!((LocationFragment) locationFragment).listShown) {
                actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, true);
                actionBarWrapper.setItemVisible(R.id.app_header_listlocation, shouldShow);

                actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, false);
                actionBarWrapper.setItemVisible(R.id.app_header_maplocation, false);
            } else {
                actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, false);
                actionBarWrapper.setItemVisible(R.id.app_header_listlocation, false);

                actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, true);
                actionBarWrapper.setItemVisible(R.id.app_header_maplocation, shouldShow);
            }
        }
    }


    /**
     * Sends the typed text to the fragment's performSearch and hides the soft keyboard; nothing
     * happens while locationFragment is null.
     */
    public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Don't do anything when the fragment is pending
            if (null != locationFragment) {
                LocationFragment innerFrag = (LocationFragment)locationFragment;
                try {
                    // Only the Enter key starts a search through this path.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        innerFrag.performSearch(textView.getText().toString());
                        ((InputMethodManager) innerFrag.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(innerFrag.getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception ex) {
                    // Reached when anything above throws, for example when keyEvent is null as it
                    // is for a soft-keyboard action; the search and keyboard hide then run here
                    // instead, so those actions also search.
                    innerFrag.performSearch(textView.getText().toString());
                    ((InputMethodManager) innerFrag.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(innerFrag.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            
            // Returning false leaves the event unconsumed, so default editor handling still runs.
            return false;
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // Tells the shared navigation which item to treat as current.
        return StaticNavigationItem.LOCATIONS;
    }

    /** Set when the navigation menu opens another screen from this one. */
    public boolean menuNavigationStarted;
}
