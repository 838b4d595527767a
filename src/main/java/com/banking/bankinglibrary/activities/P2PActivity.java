/*
 * Hosts the pay-people screen: a single P2PFragment holding tabbed fragment stacks, with a
 * P2PDataManager created in onCreate that the other methods read and flag. Content is laid out
 * only once the contacts permission is granted, either directly in onCreate or later in
 * onRequestPermissionsResult using the Bundle kept in initialState. Child screens drive navigation
 * and loading through the push, replace, state and tab helpers, which forward to the fragment and
 * the data manager. A payment that needs out-of-band verification goes to P2POOBActivity under
 * request code 2. onActivityResult routes that outcome to the current tab controller or, when the
 * controller does not handle it, to the account detail screen, while the data manager's
 * clearOnExit flag decides whether finish clears its data.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import callbacks.P2PActivityCallback;
import callbacks.StopListener;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;
import com.banking.bankinglibrary.services.P2PService;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class P2PActivity extends IFSActivityController implements P2PActivityCallback
{
    /**
     * Listeners notified in insertion order each time hideKeyboard runs, before the keyboard is
     * hidden; the list is created once in the constructor and, being final, is never replaced.
     */
    public final ArrayList<StopListener> stopListeners;
    /**
     * Reference to the active P2P Fragment.
     */
    public P2PFragment p2pFragment;
    /**
     * P2P Data Manager
     */
    public P2PDataManager dataManager;
    /**
     * Written under the p2p_fragment_state_bundle key in onSaveInstanceState and read back under
     * the same key in onRestoreInstanceState.
     */
    public Bundle fragmentStateBundle;
    /**
     * The Bundle passed to onCreate, kept so that onRequestPermissionsResult can lay out the
     * content with it after the contacts permission is granted; null on a fresh start.
     */
    public Bundle initialState;
    
    public P2PActivity()
    {
        super();
        stopListeners = new ArrayList<>();
    }
    
    /**
     * Removes all back stack fragments for the identified tab, keeping only its first fragment.
     * 
     * @param tabTag the tab identifier.
     */
    public final void clearFragmentStack(final String tabTag)
    {
        final P2PFragment fragment = getP2PFragment();
        final Stack stack = (Stack)fragment.tabBackStacks.get(tabTag);
        if (stack != null)
        {
            // Pops from the top until only the bottom entry is left, so a stack of A, B, C pops C
            // then B and keeps A; a stack of one or zero entries is left as it is. Each popped
            // tag's saved Bundle is emptied and dropped from tabBundles so it cannot be restored
            // later.
            while (stack.size() > 1)
            {
                final String fragmentTag = (String)stack.pop();
                final Bundle fragmentState = (Bundle)fragment.tabBundles.get(fragmentTag);
                if (fragmentState != null)
                {
                    fragmentState.clear();
                    fragment.tabBundles.remove(fragmentTag);
                }
            }
        }
    }

    /**
     * Signals the DataManager to clear the application state when the Activity finishes.
     */
    public final void setClearOnExit()
    {
        // The flag only takes effect in finish, which clears the data and then resets it; nothing
        // happens if onCreate has not yet created the data manager.
        if (dataManager != null)
        {
            dataManager.clearOnExit = true;
        }
    }

    /**
     * Allows the user to exit out of the P2P feature and return to the Account Detail screen.
     */
    public final void returnToAccountDetail()
    {
        // Set before finish so that the overridden finish below sees the flag and clears the P2P
        // data as this activity closes.
        if (dataManager != null)
        {
            dataManager.clearOnExit = true;
        }
        final Intent accountDetailIntent = new Intent(this, AccountDetailActivity.class);
        startActivity(accountDetailIntent);
        finish();
    }

    /**
     * Retrieves a P2PFragment instance attached to the activity.
     * 
     * @return reference to the active P2PFragment.
     */
    public final P2PFragment getP2PFragment()
    {
        // The lookup result is cached; if the fragment is not found, the field stays null and the
        // lookup is tried again on the next call.
        if (p2pFragment == null)
        {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            p2pFragment = (P2PFragment)fragmentManager.findFragmentById(R.id.fragment_p2p);
        }

        return p2pFragment;
    }

    /**
     * Commands the active P2PFragment to execute a data refresh operation.
     * 
     * @see P2PFragment#refreshData()
     */
    public final void refreshFragment()
    {
        getP2PFragment().refreshData();
    }

    /**
     * Disable navigation by hiding the tabs.
     */
    public final void hideTabs()
    {
        final P2PFragment fragment = getP2PFragment();
        // Only the TabWidget under the standard tabs id is hidden; the tab host and its content
        // stay, so applyFragmentState(String) can still switch tabs.
        if (fragment != null)
        {
            ((TabWidget)fragment.tabHost.findViewById(android.R.id.tabs)).setVisibility(View.GONE);
        }
    }

    /**
     * Launches the out-of-band verification screen for a payment, passing contact, amount and the
     * payment and transaction IDs as extras; P2POOBActivity reads the two IDs back in its
     * onCreate. If the session's user status is ON_HOLD, onHoldInOob is set here, and
     * onActivityResult resets it when the user is still on hold on return. Request code 2 is the
     * one onActivityResult switches on.
     */
    public final void startOOBActivity(final String contactName, final String contactToken,
            final P2PContactTokenTypeEnum contactTokenType, final P2PMoney amount, final String paymentId,
            final String trnxId)
    {
        // Remember whether the user was on hold when going into OOB.
        final P2PUserDataContainer userData = (P2PUserDataContainer)AppSession.getInstance()
                .getData(P2PUserDataContainer.class.getName());
        if (userData != null && P2PUserStatusEnum.ON_HOLD == userData.getStatus())
        {
            dataManager.onHoldInOob = true;
        }
        final Intent oobActivityIntent = new Intent(this, P2POOBActivity.class);
        oobActivityIntent.putExtra("p2p_contact_name_key", contactName);
        oobActivityIntent.putExtra("p2p_contact_token_key", contactToken);
        oobActivityIntent.putExtra("p2p_contact_type_key", contactTokenType.value());
        oobActivityIntent.putExtra("p2p_amount_entry_key", amount);
        // Include the paymentId and trnxid
        oobActivityIntent.putExtra("p2p_paymentid_entry_key", paymentId);
        oobActivityIntent.putExtra("p2p_trnxid_entry_key", trnxId);
        startActivityForResult(oobActivityIntent, 2);
    }

    /**
     * Lays out the activity around the single P2P fragment frame and configures the title bar. It
     * is called from onCreate when the contacts permission is already held, from the permission
     * dialog's positive button, or from onRequestPermissionsResult after a grant.
     */
    public final void setupContent(final Bundle savedInstanceState)
    {
        final int layoutId = R.layout.p2p_activity;
        DeviceFeatures.isTablet();
        // When the screen is opened as a bottom navigation menu item, the home button is disabled;
        // otherwise it stays enabled.
        dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        final int[] frameIds =
        { R.id.fragment_p2p };
        titleBarHelper.setHomeEnabled(!dialogDismissed);
        setContentWithFragments(layoutId, frameIds, false);

        // The registration toast is shown only on a fresh start, so it does not repeat when the
        // activity is recreated, for example after rotation.
        if (savedInstanceState == null)
        {
            final Intent intent = getIntent();
            if (intent != null)
            {
                final Boolean isRegistered = intent.getBooleanExtra("P2P_REGISTERED_USER", false);
                if (isRegistered)
                {
                    final Toast toast = Toast.makeText(getApplicationContext(),
                            R.string.p2p_registration_success_message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 100);
                    toast.show();
                }
            }
        }
    }

    /**
     * Helper method forwards the passed bundle to the P2PDataManager.
     * 
     * @param fragmentId the fragment ID.
     * @param fragmentState the state of a specific fragment.
     */
    public final void applyFragmentState(final int fragmentId, final Bundle fragmentState)
    {
        // Wraps the single ID and bundle into one-element arrays and always asks for existing
        // states to be cleared.
        updateFragmentStates (new int[] { fragmentId }, new Bundle[] { fragmentState } , true);
    }

    /**
     * Starts the pay-people request of the id with its arguments; the screen that started it hears
     * of the outcome in onDataLoaded under the same id.
     */
    public final void startRequest(final int requestId, final Bundle requestArgs)
    {
        applyFragmentState(requestId, requestArgs);
    }

    /**
     * Makes the tab of the tag the current tab of the pay-people screen; the tabs themselves may
     * stay hidden. Nothing changes when that tab is already current.
     *
     * @param tabTag the tab identifier.
     */
    public final void applyFragmentState(final String tabTag)
    {
        final P2PFragment fragment = getP2PFragment();
        // Also does nothing when the fragment, its tab host or the tag is null.
        if (fragment != null && fragment.tabHost != null && tabTag != null
                && !tabTag.equals(fragment.tabHost.getCurrentTabTag()))
        {
            fragment.tabHost.setCurrentTabByTag(tabTag);
        }
    }

    /**
     * Helper method forwards the passed arrays to the P2PDataManager.
     * 
     * @param fragmentIds array of fragment IDs.
     * @param fragmentStates array of state bundles.
     * @param clearStates flag to indicate if fragment states should be cleared.
     */
    public final void updateFragmentStates(final int[] fragmentIds, final Bundle[] fragmentStates,
            final boolean clearStates)
    {
        // The states are stored in the data manager first; only then is the loading message picked
        // and shown on the fragment.
        Arrays.toString(fragmentIds);
        Utils.logDebug();
        dataManager.setFragmentStates(fragmentIds, fragmentStates, clearStates);

        final P2PFragment fragment = getP2PFragment();
        if (fragment != null)
        {
            // The last ID decides the message. IDs {5, 1038} give the fee-calculation message, a
            // last ID of 1037 gives the sending-payment message, and any other last ID or an empty
            // array gives 0.
            final int currentFragmentId = fragmentIds.length > 0 ? fragmentIds[fragmentIds.length - 1] : 0;
            switch (currentFragmentId)
            {
            case 1037:
                fragment.loadingMessageId = R.string.load_sending_payment;
                break;
            case 1038:
                fragment.loadingMessageId = R.string.load_calculating_fee;
                break;
            default:
                fragment.loadingMessageId = 0;
                break;
            }
            fragment.showLoadingMessage();
        }
    }

    /**
     * Helper method to forward fragment push calls to the active P2PFragment.
     * 
     * @param tabTag value identifying the active tab.
     * @param clazz fragment class object.
     * @param fragmentArgs optional bundle containing arguments.
     */
    public final void pushFragment(final String tabTag, final Class<?> clazz, final Bundle fragmentArgs)
    {
        // Same as replaceFragment with addToBackStack true, so the new fragment goes onto the
        // tab's stack, where clearFragmentStack can later pop it.
        getP2PFragment().switchTab(tabTag, clazz, fragmentArgs, true);
    }

    /**
     * Helper method to forward fragment change calls to active P2PFragment.
     * 
     * @param tabTag value identifying the active tab.
     * @param clazz fragment class object.
     * @param fragmentArgs optional bundle containing arguments.
     * @param addToBackStack flag to indicate if to add the fragment to the tab stack.
     */
    public final void replaceFragment(final String tabTag, final Class<?> clazz, final Bundle fragmentArgs,
            final boolean addToBackStack)
    {
        getP2PFragment().switchTab(tabTag, clazz, fragmentArgs, addToBackStack);
    }

    public final void showErrorDialog(final ErrorDataContainer error)
    {
        final P2PFragment fragment = getP2PFragment();
        // A null error is treated as a system error. Otherwise the type is matched ignoring case,
        // so "user_error" maps to the user-error title and any unrecognised type falls back to the
        // system-error title.
        final String errorType = error != null ? error.getErrorType() : "SYSTEM_ERROR";
        final int titleId;
        if ("USER_ERROR".equalsIgnoreCase(errorType))
        {
            titleId = R.string.p2p_title_user_error;
        }
        else if ("APP_ERROR".equalsIgnoreCase(errorType))
        {
            titleId = R.string.p2p_title_app_error;
        }
        else
        {
            titleId = R.string.p2p_title_system_error;
        }

        // Only the message text depends on whether an error was given; a null error shows the
        // generic no-response string under the system-error title.
        if (error != null)
        {
            error.getErrorMessage();
            error.getErrorCode();
            Utils.logDebug();
            fragment.showErrorDialog(titleId, R.string.p2p_error_button, R.drawable.icon_dialog_alert_holo_light,
                    error.getErrorMessage());
        }
        else
        {
            final String message = Utils.getString(R.string.p2p_error_no_response);
            Utils.logDebug();
            fragment.showErrorDialog(titleId, R.string.p2p_error_button, R.drawable.icon_dialog_alert_holo_light,
                    message);
        }
    }

    /**
     * Enable navigation by showing the tabs.
     */
    public final void showTabs()
    {
        final P2PFragment fragment = getP2PFragment();
        if (fragment != null)
        {
            ((TabWidget)fragment.tabHost.findViewById(android.R.id.tabs)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Causes the active PFragment to reload data resetting the correct loading message.
     */
    public final void reloadFragment()
    {
        final P2PFragment fragment = getP2PFragment();
        if (fragment != null)
        {
            fragment.reloadData();
        }
    }

    @Override
    public final void finish()
    {
        // Only clear if set to clear on exit.
        if (dataManager != null && dataManager.clearOnExit)
        {
            // The flag is reset before clearData so that a repeated finish call does not clear the
            // data a second time unless some path sets the flag again.
            dataManager.clearOnExit = false;
            dataManager.clearData();
        }
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode)
        {
        // Request code 2 is the out-of-band verification started by startOOBActivity; every other
        // code goes to the superclass.
        case 2:
        {
            final P2PUserDataContainer userData = (P2PUserDataContainer)AppSession.getInstance()
                    .getData(P2PUserDataContainer.class.getName());
            // onHoldInOob is only reset if the user is still on hold on return; a user whose
            // status changed meanwhile keeps the flag set by startOOBActivity.
            if (userData != null && P2PUserStatusEnum.ON_HOLD == userData.getStatus())
            {
                dataManager.onHoldInOob = false;
            }
            if (resultCode == Activity.RESULT_OK)
            {
                // P2POOBActivity's no-destination and request-error handlers also finish with
                // RESULT_OK, putting their event's value under oob_success_key and an error type
                // under oob_error_type_key. A false value sends control to the error branches
                // below.
                final boolean success = intent.getBooleanExtra("oob_success_key", false);
                if (success)
                {
                    final P2PFragment fragment = getP2PFragment();
                    if (fragment != null)
                    {
                        // The current tab's controller gets the first chance to continue the
                        // payment; when there is no controller or it returns false, the user is
                        // sent back to account detail.
                        final P2PBaseActivity activeFragment = fragment.getCurrentTabController();
                        final boolean handled = activeFragment != null && activeFragment
                                .handleOobNotification(P2POOBNotificationEnum.CONTINUE_PAYMENT, intent);

                        if (!handled)
                        {
                            Utils.logDebug();
                            returnToAccountDetail();
                        }
                    }
                }
                else
                {
                    final P2POOBErrorNotificationEnum error = (P2POOBErrorNotificationEnum)intent
                            .getSerializableExtra("oob_error_type_key");
                    // Service errors and missing destinations go to the controller's OOB error
                    // handler. Data is marked for clearing first, so leaving through
                    // returnToAccountDetail or any later finish clears it.
                    if (P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR == error
                            || P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS == error)
                    {
                        dataManager.clearOnExit = true;

                        final P2PFragment fragment = getP2PFragment();
                        if (fragment != null)
                        {
                            final P2PBaseActivity activeFragment = fragment.getCurrentTabController();
                            final boolean handled = activeFragment != null && activeFragment.handleOOBError(intent);

                            if (!handled)
                            {
                                Utils.logDebug();
                                returnToAccountDetail();
                            }
                        }
                    }
                    else
                    {
                        // Any other error, including a missing error extra, is reported to the
                        // controller as a failed payment.
                        dataManager.clearOnExit = true;

                        final P2PFragment fragment = getP2PFragment();
                        final P2PBaseActivity activeFragment = fragment.getCurrentTabController();
                        final boolean handled = activeFragment != null && activeFragment
                                .handleOobNotification(P2POOBNotificationEnum.FAIL_PAYMENT, intent);

                        if (!handled)
                        {
                            Utils.logDebug();
                            returnToAccountDetail();
                        }
                    }
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                // A cancelled verification, including the user confirming P2POOBActivity's on-hold
                // dialog, ends the P2P flow here.
                returnToAccountDetail();
            }
            break;
        }
        default:
            super.onActivityResult(requestCode, resultCode, intent);
            break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created right after super.onCreate because setupContent, the result handlers and the
        // lifecycle methods below all reach the data manager.
        dataManager = new P2PDataManager(getApplicationContext(), this);

        initialState = savedInstanceState;
        final int hasContactsPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
        // Without the contacts permission, the content is not laid out until the user accepts the
        // explanation dialog and the permission is granted.
        if (hasContactsPermission != PackageManager.PERMISSION_GRANTED)
        {
            final AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
            mDialog.setTitle(Utils.getString(R.string.popmoney_contact_request_title));
            final String dialogMsg = Utils.formatString(R.string.popmoney_contact_request_message,
                    Utils.getString(R.string.app_name), Utils.getString(R.string.app_name));
            mDialog.setMessage(dialogMsg);
            mDialog.setPositiveButton(R.string.popmoney_positive, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // The request is skipped while one is already pending;
                    // onRequestPermissionsResult clears that flag. setupContent runs here only
                    // when requestPermissionFromActivity returns true; otherwise it waits for the
                    // result callback with request code 6.
                    if (!PermissionHelper.permissionRequested)
                    {
                        if (PermissionHelper.requestPermissionFromActivity(Manifest.permission.READ_CONTACTS,
                                6, P2PActivity.this))
                        {
                            setupContent(savedInstanceState);
                        }
                    }
                }
            });
            mDialog.show();
        }
        else
        {
            setupContent(savedInstanceState);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Utils.logDebug();
        // Stops P2PService using the application context held by the data manager.
        final Context context = dataManager.context;
        context.stopService(new Intent(context, P2PService.class));
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AnalyticsTracker.stopTracking();
        Utils.logDebug();
        // The P2PService session entry is dropped each time the activity leaves the foreground.
        AppSession.getInstance().remove(P2PService.SESSION_KEY);
    }
    
    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        switch (requestCode)
        {
        case 6:
        {
            // Clears the pending flag checked by the permission dialog so a later dialog can
            // request again. On a grant, the content is laid out with the Bundle kept from
            // onCreate.
            PermissionHelper.permissionRequested  = false;
            if (PermissionHelper.isAllGranted(grantResults))
            {
                setupContent(initialState);
            }
            else
            {
                PermissionHelper.showPermissionDeniedDialog(this,
                        R.string.contact_permission_explanation_title, R.string.error_contact_permission_denied, true);
            }
            break;
        }
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the data manager created there is in place. Its
        // retry count and its error, reload, clear-on-exit and on-hold flags are read back by key.
        fragmentStateBundle = savedInstanceState.getBundle("p2p_fragment_state_bundle");

        if (dataManager != null)
        {
            dataManager.retryCount = savedInstanceState.getInt("p2p_datamanager_retry_count");
            dataManager.isError = savedInstanceState.getBoolean("p2p_datamanager_is_error");
            dataManager.isReload = savedInstanceState.getBoolean("p2p_datamanager_is_reload");
            dataManager.clearOnExit = savedInstanceState.getBoolean("p2p_datamanager_do_clear_on_exit");
            dataManager.onHoldInOob = savedInstanceState.getBoolean("p2p_datamanager_on_hold_in_oob");
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The data manager resumes before analytics tracking starts, and the entry state is
        // recorded on every resume.
        dataManager.resume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_ENTRY_BEGIN);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        // Any Throwable from saving state is caught and not rethrown, so a failure here does not
        // end the activity, though the state may then be only partly saved.
        try
        {
            super.onSaveInstanceState(outState);
            outState.putBundle("p2p_fragment_state_bundle", fragmentStateBundle);

            if (dataManager != null)
            {
                dataManager.saveState(outState);
            }
        }
        catch (Throwable t)
        {
            final String message = t.getMessage();
            Utils.logDebug();
        }
    }

    @Override
    public final void hideKeyboard()
    {
        // Stop listeners are told before the keyboard is hidden.
        for (final StopListener listener : stopListeners)
        {
            listener.onStop();
        }
        super.hideKeyboard();
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        // Always reports the P2P entry as the current navigation item for this screen.
        return StaticNavigationItem.P2P;
    }
    
}
// End of file.
