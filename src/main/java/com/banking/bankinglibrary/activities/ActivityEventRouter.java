package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Adapter class used to forward listener events to an activity
 */
public final class ActivityEventRouter implements ErrorDialogFragment.ErrorActionListener,
        NavigationBarView.OnItemSelectedListener {

    /** Target object, usually an activity */
    public final KeyEvent.Callback target;

    /** Selects the call site */
    public final int kind;

    /**
     * Constructor
     *
     * @param target Target object, usually an activity
     * @param kind Selects the call site
     */
    public ActivityEventRouter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** {@inheritDoc} */
    @Override
    public void onErrorAction(ErrorStatus.Action action) {
        // BACK and DISMISS both finish the target activity; other actions are ignored.
        Activity activity = (Activity) target;
        if (ErrorStatus.Action.BACK.equals(action) || ErrorStatus.Action.DISMISS.equals(action)) {
            activity.finish();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // selectedTabId is static, so it is shared by every IFSActivityController instance.
        IFSActivityController controller = (IFSActivityController) target;
        // Reselecting the current item is ignored
        if (IFSActivityController.selectedTabId != menuItem.getItemId()) {
            IFSActivityController.selectedTabId = menuItem.getItemId();
            // Reset before navigating, so the new navigation starts as not yet handled.
            Utils.navigationHandled = false;
            // Menu item ids are the positions of the bottom navigation entries.
            NavigationManager.navigate(controller,
                    NavigationManager.getBottomNavItems().get(menuItem.getItemId()), true);
        }
        // Always true, so the bar shows the item as selected, even when it is reselected.
        return true;
    }
}
