/*
 * Drives the mobile cash withdrawal screen. It hands a transaction to MCWService, listens on the
 * shared event bus for the service's progress events, and turns each event into a Message whose
 * arg1 is a MCWServiceState ordinal. StateHandler runs on the main looper, decodes that ordinal,
 * and switches the wait and terminal fragments, the accessibility announcements, back handling and
 * the logout, repeat, save and cancel buttons. The (error, state) pair in the AppSession singleton
 * is read each time the screen starts, so a recreated or restarted screen replays the last known
 * state instead of launching a second withdrawal. Save and cancel end in a single-button dialog
 * whose confirmation routes away and finishes.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWTerminalFragment;
import com.banking.bankinglibrary.activities.fragment.MCWWaitFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.McwDialogFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.MCWService;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.PreferenceStore;
import app.banking.helpers.PrefsStore;
import mcwstate.CryptoBuyInteractor;
import mcwevents.MCWAuthenticatingEvent;
import mcwevents.MCWCompleteEvent;
import mcwevents.MCWErrorEvent;
import mcwevents.MCWInitiatingEvent;
import navigation.DefaultRouter;
import routing.RouterInterface;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

public class  MCWServiceActivity extends MCWServiceActivityBase {

    /**
     * True while a McwDialogFragment opened by showDialog is up. showDialog refuses to open
     * another while it is set, only onDialogConfirmationEvent resets it, and it is saved and
     * restored across recreation.
     */
    public boolean dialogOpen;
    /**
     * Destination handed to AccountNavigation.route once a dialog with id 2, 3 or 4 (saved, save
     * failed, cancelled) is confirmed.
     */
    public RouterInterface pendingAction = new DefaultRouter();
    /**
     * Tracks the event bus subscription, so onStart and onResume never register this activity
     * twice and onPause unregisters it only when it is registered.
     */
    public boolean busRegistered;
    /**
     * Read by onKeyDown. It stays false until StateHandler shows the initiated or error layout,
     * and onMCWRepeat sets it back to false.
     */
    public boolean backButtonEnabled;
    /**
     * Shared session whose status pair holds the last MCWError in first and the MCWServiceState in
     * second.
     */
    public AppSession mcwViewModel;
    public final AccountBalanceHelper mcwManager = new AccountBalanceHelper();
    /**
     * Both fragment fields are set in onAttachFragment from the container id, and StateHandler
     * reads them directly to swap the wait and terminal views.
     */
    public MCWWaitFragment waitFragment;
    public MCWTerminalFragment terminalFragment;
    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor binds it to
     * the main looper and every state change is applied on the UI thread, whatever thread posted
     * the bus event.
     */
    public StateHandler stateHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Back stays off until StateHandler reaches a state where leaving is allowed.
        titleBarHelper.setBackEnabled(false);
        backButtonEnabled = false;
        dialogOpen = false;
        busRegistered = false;
        mcwViewModel = AppSession.getInstance();
        setLogoutVisibility(View.GONE);
        // On recreation, restore the dialog and back flags written by onSaveInstanceState, so the
        // back key matches the layout that is about to be replayed.
        if (savedInstanceState != null) {
            dialogOpen = savedInstanceState.getBoolean("DIALOG_OPEN", false);
            backButtonEnabled = savedInstanceState.getBoolean("BACK_BUTTON_ENABLED", false);
        }
        // The handler holds the activity only weakly, so a message handled after the activity is
        // gone is dropped instead of keeping the activity alive.
        stateHandler = new StateHandler();
        stateHandler.activityRef = new WeakReference<>(this);

        // Both fragment containers come from this layout, and onAttachFragment captures each
        // fragment as it attaches.
        setContentWithFragments(R.layout.mcw_service_activity, new int[]{R.id.fragment_mobile_cash_wait, R.id.fragment_mobile_cash_terminal}, false);

        AnalyticsTracker.attach(this);
    }

    /**
     * On start event
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Registration happens before startTransaction, so events the service posts in response
        // reach this activity.
        if (!busRegistered) {
            Utils.getEventBus().register(this);
            busRegistered = true;
        }
        // Removes the KEY_MCW_SCAN_TIMED_OUT entry, when the MCW store exists, before a
        // transaction starts or its state is replayed.
        PreferenceStore store = AccountBalanceHelper.getMcwStore();
        if (store != null) {
            store.remove("KEY_MCW_SCAN_TIMED_OUT");
        }
        // Runs on every start, not only on creation. Only the IDLE state launches the service, so
        // returning to the screen re-renders the current state rather than sending a new
        // transaction.
        startTransaction();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onError(MCWErrorEvent event) {
        MCWError error = event.error;
        Objects.toString(error);
        Utils.log();
        // Each subscriber only forwards to StateHandler. Here the error travels as its enum name
        // under KEY_ERROR and is parsed back with MCWError.valueOf in handleMessage.
        if (stateHandler != null) {
            Message message = createMessage(MCWServiceState.RESULT_FAILED);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("KEY_ERROR", error.name());
            message.setData(dataBundle);
            stateHandler.sendMessage(message);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onInitiating(MCWInitiatingEvent event) {
        Utils.log();
        // Posting through the handler instead of touching views here keeps all view changes on the
        // main thread.
        if (stateHandler != null) {
            Message message = createMessage(MCWServiceState.INITIATE_TRANSACTION);
            stateHandler.sendMessage(message);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onAuthenticating(MCWAuthenticatingEvent event) {
        Utils.log();
        if (stateHandler != null) {
            Message message = createMessage(MCWServiceState.FETCH_AUTH_TOKEN);
            stateHandler.sendMessage(message);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onComplete(MCWCompleteEvent event) {
        Utils.log();
        if (stateHandler != null) {
            Message message = createMessage(MCWServiceState.RESULT_SUCCESS);
            stateHandler.sendMessage(message);
        }
    }

    /**
     * Decides from the session status whether to launch a withdrawal or redraw the screen. Only
     * IDLE builds an MCWTransaction and starts MCWService. Every other state, including
     * RESULT_FAILED with its error name, is replayed through StateHandler so the matching layout
     * appears without contacting the service. onCreate creates stateHandler before onStart calls
     * this.
     */
    public final void startTransaction() {
        MCWError currentError = (MCWError) mcwViewModel.status.first;
        MCWServiceState mCurrentState = (MCWServiceState) mcwViewModel.status.second;
        if (mCurrentState == MCWServiceState.IDLE) {
            Locale locale = Locale.US;

            Intent intent = getIntent();
            // A missing intent or missing extras leave interactionId and atmId null, and they are
            // passed on to MCWTransaction as they are.
            String interactionId = (intent != null) ? intent.getStringExtra("interactionId") : null;
            String atmId = (intent != null) ? intent.getStringExtra("atmId") : null;
            PreferenceStore store = AccountBalanceHelper.getMcwStore();
            // Receipt printing defaults to true when the store is absent or the key was never
            // written.
            boolean printReceipt = (store != null) ?
                    store.getBoolean("KEY_MCW_PRINT_RECEIPT", true) : true;
            String term = AccountBalanceHelper.getMcwId();
            float amount = AccountBalanceHelper.getMcwAmount();
            MCWTransaction transaction = new MCWTransaction(interactionId, atmId, term,
                    amount, printReceipt, locale);

            // The transaction goes to the service as an intent extra under mcwTransactionKey, and
            // progress comes back only through the bus events above.
            Intent serviceIntent = new Intent(this, MCWService.class);
            serviceIntent.putExtra("mcwTransactionKey", transaction);
            startService(serviceIntent);

        } else if (mCurrentState == MCWServiceState.RESULT_FAILED) {
            // display the error and error options.
            Message message = null;
            // A failed state with no recorded error carries no KEY_ERROR, and handleMessage then
            // shows MCW_UNKNOWN_ERROR.
            if (currentError != null) {
                message = createMessage(mCurrentState);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("KEY_ERROR",
                        currentError.name());
                message.setData(dataBundle);
            } else {
                message = createMessage(mCurrentState);
            }

            stateHandler.sendMessage(message);
        } else {
            Message message = createMessage(mCurrentState);
            stateHandler.sendMessage(message);
        }
    }

    /**
     * Encodes the state as its ordinal in arg1, and StateHandler decodes it with
     * MCWServiceState.values()[arg1]. For example, a state with ordinal 3 travels as arg1 = 3 and
     * comes back as values()[3]. The handler's switch matches these numbers, so reordering the
     * enum changes which case runs. The what field stays 0.
     */
    public static Message createMessage(MCWServiceState mWhat) {
        Message message = new Message();
        message.arg1 = mWhat.ordinal();
        return message;
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.MOBILE_CASH;
    }

    @Override
    public final void notifyFragmentsRefresh() {

        MCWError error = (MCWError) mcwViewModel.status.first;
        // For these three errors, the staged transaction is discarded before the base class
        // refreshes the fragments.
        if (error == MCWError.MCW_UNKNOWN_ERROR ||
                error == MCWError.MCW_INITIATE_BAD_REQUEST_ERROR ||
                error == MCWError.MCW_INTERACTION_NETWORK_ERROR) {
            AccountBalanceHelper.clearStagedTransaction();
        }
        super.notifyFragmentsRefresh();
    }

    /**
     * Handler for the save button. A TID mismatch or an OAuth2 network error first drops the
     * stored LastUsedInteractionId. The current terminal id and amount are then re-staged only if
     * a valid staged transaction exists. Success shows dialog id 2; a missing staged transaction
     * or a false return from stageTransaction shows dialog id 3. Both ids route through
     * pendingAction and finish once confirmed.
     */
    public void onMCWSave(View view) {

        boolean tidExpired = false;
        MCWError mcwError = (MCWError) mcwViewModel.status.first;

        if (mcwError != null) {
            if ((mcwError == MCWError.MCW_TID_MISMATCH) ||
                    (mcwError == MCWError.MCW_OAUTH2_NETWORK_ERROR)) {

                tidExpired = true;
            }
        }

        if (tidExpired) {

            PrefsStore.removeKey("LastUsedInteractionId");
        }
        boolean isTransactionStaged = false;
        if (AccountBalanceHelper.hasValidStagedTransaction()) {
            String terminal = AccountBalanceHelper.getMcwId();
            float amount = AccountBalanceHelper.getMcwAmount();
            isTransactionStaged = AccountBalanceHelper.stageTransaction(amount, terminal);
        }
        if (isTransactionStaged) {
            String mcwMsgStr = Utils.getString(R.string.mcw_transaction_saved);
            showDialog(2, mcwMsgStr);
        } else {
            String mcwMsgStr = Utils.getString(R.string.mcw_transaction_save_failed);
            showDialog(3, mcwMsgStr);
        }
    }

    public void onMCWRepeat(View view) {
        // The error is captured before the status is overwritten below, and a null error is
        // handled as MCW_UNKNOWN_ERROR.
        MCWError currError = (MCWError) mcwViewModel.status.first;
        if (currError == null) {
            currError = MCWError.MCW_UNKNOWN_ERROR;
        }
        // Resetting the session status to no error and IDLE is what lets startTransaction below
        // launch a new service run instead of replaying the failure.
        CryptoBuyInteractor mcwState = new CryptoBuyInteractor(null, MCWServiceState.IDLE);
        mcwViewModel.status = mcwState;
        if (currError.clearsInteractionId()) {
            PrefsStore.removeKey("LastUsedInteractionId");
        }
        // Hide the terminal area and every action button and disable back, matching the screen
        // before any result arrives.
        findViewById(R.id.terminal_layout).setVisibility(View.GONE);
        titleBarHelper.setBackEnabled(false);
        setLogoutVisibility(View.GONE);
        findViewById(R.id.mobile_cash_logout).setVisibility(View.GONE);
        findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
        findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
        findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);
        backButtonEnabled = false;
        // Branches on the captured error's ordinal. Ordinals 0 and 2 retry in place: the status is
        // now IDLE, so startTransaction builds a fresh MCWTransaction and starts MCWService.
        // Ordinals 1 and 4 clear the staged transaction and reopen MCWActivity, and ordinal 5
        // opens MCWQRSetupActivity. Any other ordinal leaves this screen open with the layout
        // hidden and the status IDLE.
        switch (currError.ordinal()) {
            case 0:
            case 2:
                startTransaction();
                break;
            case 1:
            case 4:
                AccountBalanceHelper.clearStagedTransaction();
                startActivity(new Intent(MCWServiceActivity.this, MCWActivity.class));
                finish();
                break;
            case 5:
                final Intent intent = new Intent(this, MCWQRSetupActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancel drops both the staged transaction and the stored interaction id before showing dialog
     * id 4, whose confirmation routes through pendingAction and finishes.
     */
    public void onMCWCancel(View view) {
        AccountBalanceHelper.clearStagedTransaction();
        PrefsStore.removeKey("LastUsedInteractionId");
        String mcwMsgStr = Utils.getString(R.string.mcw_transaction_cancelled);
        showDialog(4,
                mcwMsgStr);
    }

    /**
     * Clears the staged transaction and leaves navigation to resetTabSelection, with no dialog.
     */
    public void onMCWLogout(View view) {
        AccountBalanceHelper.clearStagedTransaction();
        resetTabSelection();
    }

    /**
     * Shows one McwDialogFragment with only an OK button. Its positive DialogConfirmationEvent
     * carries eventId, which onDialogConfirmationEvent switches on. While dialogOpen is true,
     * further calls are ignored, so a second tap cannot stack dialogs.
     */
    public final void showDialog(int eventId, String message) {

        if (!dialogOpen) {
            dialogOpen = true;
            String positiveButtonName = Utils.getString(R.string.mcw_ok_dialog_btn);
            DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(eventId);
            McwDialogFragment dialog = new McwDialogFragment();
            Bundle args = new Bundle();
            args.putString("MCW_TITLE", null);
            args.putString("MCW_MESSAGE", message);
            args.putString("MCW_POSITIVE_LABEL", positiveButtonName);
            args.putParcelable("MCW_POSITIVE_EVENT",
                    positiveEvent);
            args.putString("MCW_NEGATIVE_LABEL", null);
            args.putParcelable("MCW_NEGATIVE_EVENT", null);
            args.putString("MCW_NEUTRAL_LABEL", null);
            args.putParcelable("MCW_NEUTRAL_EVENT", null);
            dialog.setArguments(args);
            // Back presses and outside touches cannot dismiss it, so it closes only through its
            // button.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), getClass().getName());
        }
    }

    /**
     * Announces the given string resource when accessibility is enabled.
     */
    public final void announceForAccessibility(int messageResId) {
        // The mobile_cash_drop_shadow view is used only as the source of the announcement, and a
        // null manager skips it as well.
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            findViewById(R.id.mobile_cash_drop_shadow).announceForAccessibility(Utils.getString(messageResId));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Events posted while paused are not delivered here. onResume re-registers, and after a
        // stop, onStart's startTransaction replays the stored state.
        if (busRegistered) {
            busRegistered = false;
            Utils.getEventBus().unregister(this);
        }
        AnalyticsTracker.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!busRegistered) {
            Utils.getEventBus().register(this);
            busRegistered = true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putBoolean("DIALOG_OPEN", dialogOpen);
        outState.putBoolean("BACK_BUTTON_ENABLED", backButtonEnabled);
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments are matched by container id, so other fragments, such as the dialog, leave
        // both fields unchanged.
        if (R.id.fragment_mobile_cash_wait == fragment.getId()) {
            waitFragment = (MCWWaitFragment) fragment;
        } else if (R.id.fragment_mobile_cash_terminal == fragment.getId()) {
            terminalFragment = (MCWTerminalFragment) fragment;
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It leaves for MCWActivity only once the initiated or failed state
        // has set backButtonEnabled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backButtonEnabled) {
                startActivity(new Intent(this, MCWActivity.class));
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }//ends else case to not handle other key codes
    }//ends on onKeyDown()

    @Override
    public final void handleSessionTimeout(int sessionTimeoutReason) {
        // Every timeout reason just closes the screen; the reason is not inspected.
        finish();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
        // Cleared for every id, even ids this switch ignores, so a later showDialog can open
        // again.
        dialogOpen = false;
        // Ids 2, 3 and 4 are the ones showDialog receives for save success, save failure and
        // cancel. Each routes via pendingAction with no extras and finishes this screen.
        switch (event.id) {
            case 2:
            case 3:
            case 4:
                AccountNavigation.route(pendingAction, this, null);
                finish();
                break;
            default:
                break;
        }
    }

    public static final class StateHandler extends Handler {

        /**
         * Set right after construction in onCreate, and it must be set before any message is
         * handled.
         */
        public WeakReference<MCWServiceActivity> activityRef;

        @Override
        public final void handleMessage(Message message) {
            // If the activity has already been collected, the message is dropped without effect.
            final MCWServiceActivity activity = activityRef.get();
            if (activity != null) {
                int resolvedState = message.arg1;
                // arg1 comes from createMessage, so it is a valid ordinal. mcwState.ordinal()
                // below equals it again, and the cases match on that number.
                MCWServiceState mcwState = MCWServiceState.values()[resolvedState];

                switch (mcwState.ordinal()) {
                    case 1: {
                        // wait dots with the authentication message
                        MCWWaitFragment waitFragment = activity.waitFragment;
                        MCWWaitFragment.DotAnimationHandler dotsHandler = waitFragment.animationHandler;
                        // The dot loop starts only if it is not already running, so repeated state
                        // messages do not queue a second chain. The first message 100 fires after
                        // 500 ms.
                        if (dotsHandler != null && !dotsHandler.animating) {
                            dotsHandler.animating = true;
                            dotsHandler.sendEmptyMessageDelayed(100, 500L);
                        }
                        View waitRoot = waitFragment.rootView;
                        if (waitRoot != null) {
                            waitRoot.setVisibility(View.VISIBLE);
                        }
                        TextView waitText = (TextView) waitFragment.findViewById(R.id.wait_text);
                        if (waitText != null) {
                            waitText.setText(Utils.getString(R.string.mcw_please_wait_authenticate));
                        }
                        activity.announceForAccessibility(R.string.mcw_please_wait_authenticate);
                        MCWTerminalFragment terminalFragment = activity.terminalFragment;
                        // Both terminal layouts are hidden while waiting, so only the wait text
                        // shows.
                        terminalFragment.initiatedLayout.setVisibility(View.GONE);
                        terminalFragment.errorLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        // wait dots with the initiation message
                        MCWWaitFragment waitFragment = activity.waitFragment;
                        MCWWaitFragment.DotAnimationHandler dotsHandler = waitFragment.animationHandler;
                        if (dotsHandler != null && !dotsHandler.animating) {
                            dotsHandler.animating = true;
                            dotsHandler.sendEmptyMessageDelayed(100, 500L);
                        }
                        View waitRoot = waitFragment.rootView;
                        if (waitRoot != null) {
                            waitRoot.setVisibility(View.VISIBLE);
                        }
                        TextView waitText = (TextView) waitFragment.findViewById(R.id.wait_text);
                        if (waitText != null) {
                            waitText.setText(Utils.getString(R.string.mcw_please_wait_initiate));
                        }
                        activity.announceForAccessibility(R.string.mcw_please_wait_initiate);
                        MCWTerminalFragment terminalFragment = activity.terminalFragment;
                        terminalFragment.initiatedLayout.setVisibility(View.GONE);
                        terminalFragment.errorLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        // transaction initiated: hide the wait dots and show the terminal message
                        MCWWaitFragment waitFragment = activity.waitFragment;
                        MCWWaitFragment.DotAnimationHandler dotsHandler = waitFragment.animationHandler;
                        // Stopping clears the flag and any pending message 100, so a later waiting
                        // state can start the dots again.
                        if (dotsHandler != null) {
                            dotsHandler.animating = false;
                            dotsHandler.removeMessages(100);
                        }
                        View waitRoot = waitFragment.rootView;
                        if (waitRoot != null) {
                            waitRoot.setVisibility(View.GONE);
                        }
                        MCWTerminalFragment terminalFragment = activity.terminalFragment;
                        // The announcement is made only on the first switch to the initiated
                        // layout. A replay from startTransaction while the layout is already
                        // visible stays silent.
                        if (terminalFragment.initiatedLayout.getVisibility() != View.VISIBLE) {
                            View terminalRoot = terminalFragment.rootView;
                            if (terminalRoot != null) {
                                AccessibilityManager accessibilityManager = (AccessibilityManager) terminalRoot.getContext()
                                        .getSystemService(Context.ACCESSIBILITY_SERVICE);
                                if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                                    // The spoken text joins the initiated, consult-ATM and
                                    // ok-to-logout strings with single spaces between them.
                                    String initiatedMsg = Utils.getString(R.string.mcw_initiated_transaction_message)
                                            .concat(" ")
                                            .concat(Utils.getString(R.string.mcw_consult_atm_message))
                                            .concat(" ")
                                            .concat(Utils.getString(R.string.mcw_ok_to_logout_message));
                                    terminalFragment.waitingText.announceForAccessibility(initiatedMsg);
                                }
                            }
                            terminalFragment.initiatedLayout.setVisibility(View.VISIBLE);
                        }
                        terminalFragment.errorLayout.setVisibility(View.GONE);
                        activity.titleBarHelper.setBackEnabled(true);
                        // Back is allowed from this point. onKeyDown reads this flag.
                        activity.backButtonEnabled = true;
                        // Once initiated, logout is the only action button shown; repeat, save and
                        // cancel stay hidden.
                        activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.mobile_cash_logout).setVisibility(View.
                                VISIBLE);
                        activity.findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
                        activity.findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
                        activity.findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);
                        break;
                    }
                    case 4: {
                        MCWError error;
                        // With no data bundle or no KEY_ERROR, this falls back to
                        // MCW_UNKNOWN_ERROR. The name comes from MCWError.name(), so valueOf maps
                        // it back to the same constant.
                        String errorString = message.getData() != null
                                ? message.getData().getString("KEY_ERROR") : null;
                        if (errorString != null) {
                            error = MCWError.valueOf(errorString);
                        } else {
                            error = MCWError.MCW_UNKNOWN_ERROR;
                        }
                        MCWWaitFragment waitFragment = activity.waitFragment;
                        // Stops the dot loop and hides the wait view, as in the initiated case.
                        if (waitFragment != null) {
                            MCWWaitFragment.DotAnimationHandler dotsHandler = waitFragment.animationHandler;
                            if (dotsHandler != null) {
                                dotsHandler.animating = false;
                                dotsHandler.removeMessages(100);
                            }
                            View waitRoot = waitFragment.rootView;
                            if (waitRoot != null) {
                                waitRoot.setVisibility(View.GONE);
                            }
                        }
                        MCWTerminalFragment terminalFragment = activity.terminalFragment;
                        if (terminalFragment != null) {
                            terminalFragment.initiatedLayout.setVisibility(View.GONE);
                            terminalFragment.errorLayout.setVisibility(View.VISIBLE);
                            // The title and message resource ids come from the error constant
                            // itself.
                            terminalFragment.errorTitle.setText(Utils.getString(error.getErrorTtlResId()));
                            String errorMsg = Utils.getString(error.getErrorMsgResId());
                            terminalFragment.errorText.setText(errorMsg);
                            View terminalRoot = terminalFragment.rootView;
                            if (terminalRoot != null) {
                                AccessibilityManager accessibilityManager = (AccessibilityManager) terminalRoot.getContext()
                                        .getSystemService(Context.ACCESSIBILITY_SERVICE);
                                if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                                    terminalFragment.errorText.announceForAccessibility(errorMsg);
                                }
                            }
                        }
                        activity.titleBarHelper.setBackEnabled(true);
                        activity.backButtonEnabled = true;
                        activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);
                        // Each action button's visibility is decided by the error constant, so
                        // which of repeat, save, cancel and logout appear is set per MCWError.
                        activity.findViewById(R.id.mobile_cash_repeat).setVisibility(
                                error.isRepeatVisible() ?
                                        View.VISIBLE : View.GONE);
                        activity.findViewById(R.id.mobile_cash_save).setVisibility(
                                error.isSaveVisible() ?
                                        View.VISIBLE : View.GONE);
                        activity.findViewById(R.id.mobile_cash_cancel).setVisibility(
                                error.isCancelVisible() ?
                                        View.VISIBLE : View.GONE);
                        activity.findViewById(R.id.mobile_cash_logout).setVisibility(error.isLogoutVisible() ?
                                View.VISIBLE : View.GONE);

                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
