/*
 * Runs the mobile cash QR setup screen. A BeginQRCodeScanEvent starts MCWQRCodeCaptureActivity for
 * a result. A successful result is forwarded to MCWServiceActivity. A failed scan opens a
 * retry/cancel dialog for a duplicate code, a timeout or a reader error. The dialogOpen flag
 * allows one dialog at a time, survives recreation through the saved state, and is cleared by the
 * dialog's confirmation or rejection event. The activity is registered on the event bus only
 * between onResume and onPause, so every @Subscribe method runs only while it is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import org.greenrobot.eventbus.Subscribe;
import events.BeginQRCodeScanEvent;
import events.PrintReceiptSwitchEvent;
import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.PreferenceStore;
import mcwstate.CryptoBuyInteractor;
import navigation.DefaultRouter;
import routing.RouterInterface;
import events.AppSession;
import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.McwDialogFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.ref.WeakReference;

public class MCWQRSetupActivity extends MCWQRSetupActivityBase
{
    /**
     * Base for dialog event codes. INITIAL_STATE + 1 marks the duplicate-scan and timeout dialogs,
     * INITIAL_STATE + 2 the reader-error dialog, and onDialogConfirmationEvent retries the scan
     * for both.
     */
    public static final int INITIAL_STATE  = 0;

    /**
     * Announces the QR code setup page's prompt when accessibility services are enabled.
     */
    public static final class AccessibilityHandler extends Handler
    {
        /**
         * Weak, so a queued message does not keep a destroyed activity alive; the owning activity
         * sets it right after constructing the handler.
         */
        public WeakReference<MCWQRSetupActivity> activityRef;
        @Override
        public final void handleMessage(Message msg)
        {
            MCWQRSetupActivity activity = activityRef.get();
            // Only message 100, the one onResume sends, triggers an announcement; other messages
            // and a collected activity are ignored.
            if (activity != null && 100 == msg.what)
            {
                AccessibilityManager accessibilityManager
                        = (AccessibilityManager) activity.getSystemService(ACCESSIBILITY_SERVICE);
                // The prompt is spoken only when the system accessibility manager reports itself
                // enabled, so nothing happens for sighted-only use.
                if (accessibilityManager != null && accessibilityManager.isEnabled())
                {
                    final View cancel = activity.findViewById(R.id.mobile_cash_cancel);
                    // The announcement goes through the cancel view, so it is spoken from that
                    // view while reading the QR prompt string.
                    cancel.announceForAccessibility(Utils.getString(R.string.mcw_touch_for_qr_code));
                }
            }
        }
    }

    /**
     * Announces the page's prompt to accessibility services.
     */
    public AccessibilityHandler handler;

    /**
     * True while this activity is registered for events.
     */
    public boolean listening;

    /**
     * Provides access to the mobile cash preference store.
     */
    public final AccountBalanceHelper sessionManager = new AccountBalanceHelper();

    /**
     * True when a dialog has been shown and is popped up.
     */
    public boolean dialogOpen;

    /**
     * RouterInterface action for navigation away from the setup screen.
     */
    public RouterInterface exitAction = new DefaultRouter();

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registration is not done here; listening starts false and onResume does the actual event
        // bus registration.
        setLogoutVisibility(View.VISIBLE);
        listening = false;

        setContentWithFragments(R.layout.mcw_qr_setup_activity,
                                new int[]{R.id.fragment_mobile_cash_qr_setup},
                                false);

        // Restore whether a dialog was open before the activity was recreated.
        dialogOpen = false;
        if (null != savedInstanceState)
        {
            // Restoring the guard keeps showMCWDialog and onMCWCancel from stacking a second
            // dialog after a configuration change while the first is still up.
            dialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN", false);
        }

        // Reset the mobile cash service state to idle.
        AppSession.getInstance().status
                = new CryptoBuyInteractor(null, MCWServiceState.IDLE);

        // Created only here; onPause nulls it, so after a pause the announcement in onResume is
        // skipped until the activity is created again.
        handler = new AccessibilityHandler();
        WeakReference<MCWQRSetupActivity> reference = new WeakReference<>(MCWQRSetupActivity.this);
        handler.activityRef = reference;

        // Paired with AnalyticsTracker.stop() in onPause.
        AnalyticsTracker.start(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        AnalyticsTracker.trackEvent(IfsAppState.MCW_AT_ATM_OPENED);

        // Start listening for events.
        if (!listening)
        {
            // The listening flag keeps a second onResume from registering twice. onPause clears it
            // when it unregisters.
            Utils.getEventBus().register(this);
            listening = true;
        }

        // Ensures that, when focus on this page is received, the user is notified
        // of specific ui elements and their content.
        if (null != handler)
        {
            // Message code 100 is the only one AccessibilityHandler acts on.
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       final Intent data)
    {
        // If a QR code capture event has occurred, hand off to the MCWServiceActivity
        // for the purpose of displaying the payment details page.
        if (Activity.RESULT_OK == resultCode)
        {
            // Reuses the capture result intent, with its extras, as the launch intent for the
            // payment details screen. Then this activity finishes, so back does not return to
            // setup.
            data.setClass(this, MCWServiceActivity.class);
            startActivity(data);
            finish();
            // The result is handled without checking requestCode, so any RESULT_OK result takes
            // this path.
            return;
        }

        // A result of code 11 carries the reason for a failed scan in its extras.
        if (11 == resultCode)
        {
            // Failure reasons are checked in a fixed order: duplicate scan, then timeout, then
            // reader error. Only the first one present opens a dialog, because each branch returns
            // or is last.
            boolean doubleScan
                    = data.getBooleanExtra("DOUBLE_SCAN_ERROR_EVENT", false);
            if (doubleScan)
            {
                // The consumed extra is removed from the result intent before the dialog opens.
                data.removeExtra("DOUBLE_SCAN_ERROR_EVENT");
                //Throw up another dialog to indicate duplicate-QR-code problem
                String title = Utils.getString(R.string.mcw_duplicate_qr_code_title);
                String message = Utils.getString(R.string.mcw_duplicate_qr_code);
                String positive = Utils.getString(R.string.mcw_try_again_btn);
                String negative = Utils.getString(R.string.mcw_cancel_dialog_btn);

                // If a dialog is already open, showMCWDialog does nothing and this failure is
                // silently dropped.
                showMCWDialog(title,
                              message,
                              positive,
                              new DialogConfirmationEvent(INITIAL_STATE + 1),
                              negative,
                              new DialogRejectionEvent(INITIAL_STATE + 1));
                return;
            }

            boolean isTimedOut = data.getBooleanExtra("LOCAL_TIMEOUT_EVENT", false);
            if (isTimedOut)
            {
                AnalyticsTracker.trackEvent(IfsAppState.MCW_QR_CODE_SCAN_TIMEOUT);
                data.removeExtra("LOCAL_TIMEOUT_EVENT");
                //Throw up another dialog to indicate local-timeout problem
                String title = Utils.getString(R.string.mcw_qr_unread_title);
                String posTxt = Utils.getString(R.string.mcw_try_again_btn);
                String negTxt = Utils.getString(R.string.mcw_cancel_dialog_btn);

                final String msgTxt;
                final PreferenceStore mcwPreferenceStore = AccountBalanceHelper.getMcwStore();
                // Only the key's presence matters, not its stored value. Example: the first
                // timeout finds no key, stores it and shows the retry text. Every later timeout
                // finds it and shows the second-timeout text.
                final boolean isTimedOutBefore
                        = (null != mcwPreferenceStore && mcwPreferenceStore.contains("KEY_MCW_SCAN_TIMED_OUT"));
                if(isTimedOutBefore)
                {
                    // Specific message for timeout more than one time
                    msgTxt = Utils.getString(R.string.mcw_qr_timeout_second_msg);
                }
                else
                {
                    // Specific message specify for timeout is first time
                    final PreferenceStore preferences = AccountBalanceHelper.getMcwStore();
                    // With no preference store, nothing is remembered, so each timeout shows the
                    // first-time message.
                    if(null != preferences)
                    {
                        preferences.putBoolean("KEY_MCW_SCAN_TIMED_OUT", true);
                    }

                    msgTxt = Utils.getString(R.string.mcw_qr_timeout_retry);
                }

                showMCWDialog(title,
                              msgTxt,
                              posTxt,
                              new DialogConfirmationEvent(INITIAL_STATE + 1),
                              negTxt,
                              new DialogRejectionEvent(INITIAL_STATE + 1));
                return;
            }

            // If a local read error has occured, respond by opening a dialog
            final String errField = data.getStringExtra("LOCAL_READER_ERROR_EVENT");
            // An empty or absent error string counts as no reader error, and the method ends
            // without a dialog.
            if (!TextUtils.isEmpty(errField))
            {
                data.removeExtra("LOCAL_READER_ERROR_EVENT");
                // Throw up another dialog to indicate a local read error
                final String title = Utils.getString(R.string.mcw_qr_unread_title);
                final String posTxt = Utils.getString(R.string.mcw_try_again_btn);
                final String negTxt = Utils.getString(R.string.mcw_cancel_dialog_btn);
                final String msgTxt = Utils.getString(R.string.mcw_qr_camera_error);

                // This dialog uses code INITIAL_STATE + 2, which confirmation also treats as a
                // retry.
                showMCWDialog(title,
                              msgTxt,
                              posTxt,
                              new DialogConfirmationEvent(INITIAL_STATE + 2),
                              negTxt,
                              new DialogRejectionEvent(INITIAL_STATE + 2));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Store state data for a close by the system.
        outState.putBoolean("LOCAL_DIALOG_OPEN", dialogOpen);
    }

    @Override
    public final void onPause()
    {
        if (listening)
        {
            listening = false;
            // Unregistering here means confirmation and rejection events posted while paused never
            // reach this activity, so dialogOpen stays as it was.
            Utils.getEventBus().unregister(this);
        }

        // Drop the handler so that no further announcements are sent.
        if (null != handler)
        {
            // After this, onResume sends no announcement.
            handler = null;
        }
        AnalyticsTracker.stop();

        // Finish with the base class method.
        super.onPause();
    }

    @Subscribe
    public void onPrintReceiptSwitchEvent(final PrintReceiptSwitchEvent event)
    {
        final boolean printReceipt = event.enabled;
        final PreferenceStore preferences = AccountBalanceHelper.getMcwStore();
        if (null != preferences)
        {
            // The switch value is written straight to the store. With no store available, the
            // change is dropped.
            preferences.putBoolean("KEY_MCW_PRINT_RECEIPT", printReceipt);
        }
    }

    public void onMCWCancel(final View v)
    {
        // The staged transaction is cleared and the cancel is tracked even when a dialog is
        // already open and no alert appears.
        sessionManager.clearStagedTransaction();
        AnalyticsTracker.trackEvent(IfsAppState.MCW_AT_ATM_CANCELLED);

        // Alert the user they started a transaction and it has been cancelled.
        final String msgTxt = Utils.getString(R.string.mcw_transaction_cancelled);
        if (!dialogOpen)
        {
            dialogOpen = true;
            final String posTxt = Utils.getString(R.string.mcw_ok_dialog_btn);
            // No code argument is passed here. This dialog's confirmation reaches the else branch
            // of onDialogConfirmationEvent (route away and finish) unless that code equals
            // INITIAL_STATE + 1 or + 2.
            final DialogConfirmationEvent doneEvent
                    = new DialogConfirmationEvent();

            // This builds the same non-cancelable dialog as showMCWDialog, but with only a message
            // and an OK button. Title and negative entries are null.
            final McwDialogFragment dialog = new McwDialogFragment();
            final Bundle args = new Bundle();
            args.putString("MCW_TITLE", null);
            args.putString("MCW_MESSAGE", msgTxt);
            args.putString("MCW_POSITIVE_LABEL", posTxt);
            args.putParcelable("MCW_POSITIVE_EVENT", doneEvent);
            args.putString("MCW_NEGATIVE_LABEL", null);
            args.putParcelable("MCW_NEGATIVE_EVENT", null);
            args.putString("MCW_NEUTRAL_LABEL", null);
            args.putParcelable("MCW_NEUTRAL_EVENT", null);
            dialog.setArguments(args);
            // Non-cancelable, so only a button press, which posts an event, can close it and reset
            // dialogOpen.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager());
        }
    }

    @Subscribe
    public void onBeginQRCodeScan(final BeginQRCodeScanEvent ev)
    {
        final Intent qrCaptureIntent = new Intent(this, MCWQRCodeCaptureActivity.class);
        // Request code 31 is not checked by onActivityResult, which branches only on resultCode.
        startActivityForResult(qrCaptureIntent, 31);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // The key code is read from the event rather than the keyCode parameter. Back is consumed
        // by opening MCWActivity and finishing this screen. All other keys go to the base class.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            final Intent intent = new Intent(this, MCWActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent ev)
    {
        // Cleared first, so a retry that fails again can open a new dialog.
        dialogOpen = false;

        // Retry the scan for the retry codes; otherwise navigate away and finish.
        final int evCode = ev.code;
        // Codes 1 and 2 come from the scan-failure dialogs, and confirming them relaunches capture
        // with the same request code 31. Any other code, such as the cancel alert's, routes
        // through exitAction and finishes.
        if (evCode == INITIAL_STATE + 1
                || evCode == INITIAL_STATE + 2)
        {
            final Intent captureIntent
                    = new Intent(this, MCWQRCodeCaptureActivity.class);
            startActivityForResult(captureIntent, 31);
        }
        else
        {
            // exitAction defaults to a DefaultRouter and is passed with a null third argument.
            AccountNavigation.route(exitAction, this, null);
            finish();
        }
    }

    @Subscribe
    public void onDialogRejectionEvent(DialogRejectionEvent ev)
    {
        // Rejection only releases the dialog guard, leaving the user on the setup screen with no
        // new scan started.
        dialogOpen = false;
    }

    /**
     * Shows a non-cancelable mobile cash dialog unless one is already open.
     */
    public final void showMCWDialog(final String title,
                                    final String message,
                                    final String positiveLabel,
                                    final DialogConfirmationEvent positiveEvent,
                                    final String negativeLabel,
                                    final DialogRejectionEvent negativeEvent)
    {
        // At most one dialog is shown at a time. A call while one is open is ignored rather than
        // queued.
        if (!dialogOpen)
        {
            dialogOpen = true;
            final McwDialogFragment dialog = new McwDialogFragment();
            final Bundle args = new Bundle();
            args.putString("MCW_TITLE", title);
            args.putString("MCW_MESSAGE", message);
            args.putString("MCW_POSITIVE_LABEL", positiveLabel);
            args.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
            args.putString("MCW_NEGATIVE_LABEL", negativeLabel);
            args.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
            args.putString("MCW_NEUTRAL_LABEL", null);
            args.putParcelable("MCW_NEUTRAL_EVENT", null);
            dialog.setArguments(args);
            // Because the dialog can't be dismissed without a button, every close goes through a
            // confirmation or rejection event.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        // Always reports the mobile cash navigation item, regardless of screen state.
        return StaticNavigationItem.MOBILE_CASH;
    }
}
