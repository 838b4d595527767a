package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity;
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity;

/**
 * Adapter class used to forward listener events to an activity
 */
public final class ActivityEventRouter implements ErrorDialogFragment.ErrorActionListener,
        NavigationBarView.OnItemSelectedListener, OnApplyWindowInsetsListener,
        TabLayoutMediator.TabConfigurationStrategy {

    /** Target object, usually an activity */
    public final KeyEvent.Callback target;

    /** Selects which debug activity configures tabs */
    public final int kind;

    /**
     * Constructor
     *
     * @param target Target object, usually an activity
     * @param kind Selects which debug activity configures tabs
     */
    public ActivityEventRouter(KeyEvent.Callback target, int kind) {
        // kind is read only by onConfigureTab; the other callbacks ignore it.
        this.kind = kind;
        this.target = target;
    }

    /** {@inheritDoc} */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Insets are returned unchanged, so they are not consumed here.
        SearchView.a((SearchView)target, insets);
        return insets;
    }

    /** {@inheritDoc} */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // 3 selects the beacon activity; any other value treats target as the geofence activity.
        switch (kind) {
            case 3:
                PulsateDebugBeaconActivity.o0((PulsateDebugBeaconActivity) target, tab, position);
                break;
            default:
                PulsateDebugGeofenceActivity.q0((PulsateDebugGeofenceActivity) target, tab, position);
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onErrorAction(ErrorStatus.Action action) {
        // Target must be this activity type. BACK and DISMISS both finish it; other actions are
        // ignored.
        Activity activity = (JackHenryZelleActivity) target;
        if (ErrorStatus.Action.BACK.equals(action) || ErrorStatus.Action.DISMISS.equals(action)) {
            activity.finish();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // selectedNavigationItemId is static, so it is shared by every IFSActivityController
        // instance.
        IFSActivityController controller = (IFSActivityController) target;
        // Reselecting the current item is ignored
        if (IFSActivityController.selectedNavigationItemId != menuItem.getItemId()) {
            IFSActivityController.selectedNavigationItemId = menuItem.getItemId();
            // Reset before navigateTo, so the new navigation starts as not yet handled.
            Utils.navigationHandled = false;
            controller.navigateTo(menuItem);
        }
        // Always true, so the bar shows the item as selected, even when it is reselected.
        return true;
    }
}
