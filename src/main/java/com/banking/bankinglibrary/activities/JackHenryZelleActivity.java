/*
 * Hosts an embedded payments fragment and acts as its listener, turning error callbacks into error
 * dialogs. onCreate lays out the fragment, hides the up arrow when opened from bottom navigation,
 * and takes the title from the matching navigation item's label when one is set. Network errors
 * are looked up in the session by id. Token callbacks read the configuration, and a missing
 * configuration also ends in an error dialog.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ZelleFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import events.AppSession;
import app.banking.helpers.ComponentLocator;
import app.banking.helpers.ViewFinder;
import util.StringUtils;

public class JackHenryZelleActivity extends IFSActivityController implements ZelleFragment.ZelleListener {

    /**
     * Looked up through the component locator once, when the activity object is constructed.
     */
    public final ErrorHandler errorHelper = (ErrorHandler) ComponentLocator.locate(ErrorHandler.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int zelleFragmentId = R.id.jha_zelle_fragment;
        setContentWithFragments(R.layout.activity_jack_henry_zelle, new int[]{zelleFragmentId}, false);
        boolean isDialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        dialogDismissed = isDialogDismissed;
        titleBarHelper.setDisplayHomeAsUp(!dialogDismissed);

        Item zelleNavItem = NavigationManager.findNavigationItem("JackHenryZelle");
        // A missing navigation item or an empty label leaves the title unchanged.
        if (zelleNavItem != null && StringUtils.isNotEmpty(zelleNavItem.fetchLabel())) {
            titleBarHelper.setTitle(zelleNavItem.fetchLabel());
        }

        ZelleFragment zelleFragment = (ZelleFragment) getSupportFragmentManager().findFragmentById(zelleFragmentId);

        // Counted on every onCreate, including recreation.
        Utils.trackFeature("jack_henry_zelle_feature");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void showError(ErrorStatus errorMessage) {
        // Each call shows a new dialog, tagged with the dialog class's simple name, and passes it
        // a router built with this activity.
        ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(errorMessage, new ActivityEventRouter(this, 0));
        dialogFragment.show(
                getSupportFragmentManager(),
                ErrorDialogFragment.class.getSimpleName()
        );
    }

    @Override
    public final void onNetworkError(int errorId, NetworkEventListener.Status status) {
        AppSession appSession = AppSession.getInstance();
        ErrorDataContainer dataContainer = appSession.getErrorData(errorId);

        // With a null container for this id, nothing is shown.
        if (dataContainer != null) {
            // A user error with no message gets the generic unexpected-error text, so the dialog
            // has something to show. getErrorType must not return null here, or the equals call
            // throws NullPointerException.
            if (dataContainer.getErrorType().equals("USER_ERROR") && Utils.isNullOrEmpty(dataContainer.getErrorMessage())) {
                dataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError));
            }
            ErrorStatus errorMessage = ErrorStatusFactory.createErrorEventData(dataContainer);
            // Network errors always use the sorry title. It is set after the factory builds the
            // status, so it replaces any title the factory chose.
            errorMessage.container.title = R.string.AlertTitle_Sorry;
            showError(errorMessage);
        }
    }

    @Override
    public final void onErrorReceived(ErrorDataContainer errorDataContainer) {
        // Unlike onNetworkError, this keeps the title and message exactly as the factory built
        // them.
        ErrorStatus errorMessage = ErrorStatusFactory.createErrorEventData(errorDataContainer);
        showError(errorMessage);
    }

    @Override
    public final void onTokenReceived(String tokenId) {
        JHAConfiguration jhaConfig = (JHAConfiguration) ViewFinder.getConfiguration(JHAConfiguration.class);

        if (jhaConfig != null) {
            // Configuration values are read but not used yet
            jhaConfig.getFiId();
            jhaConfig.getScreenType().getValue();
            jhaConfig.getPId();
            jhaConfig.getEnvironmentId();
        } else {
            // The message ends as the localized config-missing text, since that is the last value
            // assigned. The status carries a DISMISS action and the sorry title.
            ErrorStatusContainer container = new ErrorStatusContainer();
            container.message = "APP_ERROR";
            container.title = R.string.AlertTitle_Sorry;
            container.message = Utils.getString(R.string.AlertMessage_ZelleConfigMissing);
            showError(new ErrorStatus(ErrorStatus.Action.DISMISS, container));
        }
    }
}
