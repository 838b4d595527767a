/*
 * Runs the out-of-band verification screen of the pay-people flow. onCreate builds a
 * VerifyOOBHighRiskInfoObj from intent extras, or restores it from saved state, then gives it to
 * the OOBPollingFragment and starts that fragment's polling service. Results arrive as event-bus
 * events, and the @Subscribe methods turn each one into a dialog or into an activity result that
 * carries the payment id, transaction id and state handle before finishing. The subscriber is
 * registered only between onResume and onPause, so events posted while the screen is paused are
 * not handled here. Back and the home arrow never leave directly; both open the keep-going dialog.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBPollingFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.events.OOBCompleteEvent;
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBTimeoutResponseEvent;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.VerifyOOBHighRiskInfoObj;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.services.OOBPollingService;
import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import navigation.OOBSendAgainEvent;
import events.AppSession;
import tracking.AnalyticsTracker;

public class P2POOBPollingActivity extends IFSActivityController
{
    /**
     * Custom action-bar title. It is read from the intent on first creation and from saved state
     * afterwards, and it is applied only when Utils.isCustomTitleEnabled() is true and the title
     * is non-empty.
     */
    public String title;
    /**
     * Identifies the verification being polled. It is written in onSaveInstanceState and used to
     * fill every result intent, so it must be set before any OOB event arrives.
     */
    public VerifyOOBHighRiskInfoObj oobPollingInfo;
    
    /**
     * Opened for both the back key and the home arrow. The dialog carries
     * OOBDialogConfirmationEvent action 2, which has no case in onDialogConfirmation, so that
     * event changes nothing if it comes back here.
     */
    public final void showKeepGoingDialog()
    {
        String alertTitle = Utils.getStringResource(R.string.poll_oob_alert_title_keep_going);
        String alertMessage = Utils.getStringResource(R.string.poll_oob_alert_message_keep_going);
        AlertDialogFragment.newInstance(alertTitle, Utils.getDrawableResource(R.drawable.icon_dialog_alert_holo_light), alertMessage, new OOBDialogConfirmationEvent(2)).show(getSupportFragmentManager(), getClass().getName());
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        actionBarWrapper.setDisplayHomeAsUpEnabled(true);
        actionBarWrapper.setTitle(R.string.p2p_oob_init);
        actionBarWrapper.setDisplayOptions(0);
        
        // The header and polling fragments both come from the layout. The polling fragment must
        // exist after this call because the end of onCreate looks it up by id.
        setContentWithFragments(R.layout.p2p_oob_polling_activity, new int[]{R.id.fragment_P2POOBHeader, R.id.fragment_P2POOBFragment}, false);
        
        // Only a fresh launch reads the intent and records an analytics state; a recreated
        // activity reuses the object saved in onSaveInstanceState.
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            oobPollingInfo = new VerifyOOBHighRiskInfoObj();
            oobPollingInfo.setStateHandle(intent.getStringExtra("state_handle_key"));
            oobPollingInfo.setPaymentId(intent.getStringExtra("oob_payment_id_key"));
            oobPollingInfo.setTrnxId(intent.getStringExtra("trnxid_key"));
            // The customer id comes from the session, not from the intent.
            oobPollingInfo.setFICustomerId(AppSession.getInstance().fiCustomerId);
            oobPollingInfo.setContactInfo(intent.getStringExtra("oob_phone_number_key"));
            oobPollingInfo.setChannelType(intent.getStringExtra("oob_protocol_key")); // SMS or Voice
            oobPollingInfo.setIdType(intent.getStringExtra("oob_contact_id_key"));
            
            AnalyticsTracker.startTracking(this);
            // Any channel value other than exactly "VOICE", including null, is tracked as text
            // polling.
            if ("VOICE".equals(oobPollingInfo.getChannelType()))
            {
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_VOICE_POLLING);
            }
            else
            {
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_TEXT_POLLING);
            }
        }
        else
        {
            // This key must match the one written in onSaveInstanceState.
            oobPollingInfo = savedInstanceState.getParcelable("oob_pollling_info_obj_key");
        }
        
        if (Utils.isCustomTitleEnabled())
        {
            if (savedInstanceState == null)
            {
                // The extra name is the text of the title_id string resource, not a fixed literal,
                // and the saved-state branch reads the same name.
                title = getIntent().getStringExtra(Utils.getStringResource(R.string.title_id));
            }
            else
            {
                title = savedInstanceState.getString(Utils.getStringResource(R.string.title_id));
            }
            if (title != null && !title.isEmpty())
            {
                actionBarWrapper.setTitleText(title);
            }
        }
        
        
        // This runs on every creation, including recreation, so startPollingService is called
        // again with the restored info after a configuration change.
        OOBPollingFragment oobFragment = (OOBPollingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
        oobFragment.pollingInfo = oobPollingInfo;
        oobFragment.startPollingService();
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }
    
    @Subscribe
    public void onDialogConfirmation(OOBDialogConfirmationEvent event)
    {
        // Action 1 comes from the dialogs opened by onOOBSendAgain and onOOBTimeout, and action 3
        // resets the tab selection. Every other action, including 2 from the keep-going dialog, is
        // ignored.
        switch (event.action)
        {
        // send the code again
        case 1:
            // The payload copies the payment and transaction ids from oobPollingInfo, so the
            // repeated request refers to the same payment and transaction.
            InitOOBHighRiskInfoObj payload = new InitOOBHighRiskInfoObj();
            payload.setPaymentId(oobPollingInfo.getPaymentId());
            payload.setTrnxId(oobPollingInfo.getTrnxId());
            payload.setFICustomerId(AppSession.getInstance().fiCustomerId);
            
            final OOBPollingFragment oobFragment = (OOBPollingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
            // The current polling service is stopped and the polling state in Utils is reset
            // before the new request id is stored on the fragment.
            Intent stopIntent = new Intent(oobFragment.requireContext(), OOBPollingService.class);
            oobFragment.getActivity().stopService(stopIntent);
            Utils.resetPollingState();
            oobFragment.pollingRequestId = payload.getRequestType();
            // Channel, contact id and phone number are taken from the fragment's fields, not from
            // oobPollingInfo.
            payload.setChannelType(oobFragment.isSmsProtocol ? "SMS" : "VOICE");
            payload.setIdType(oobFragment.contactId);
            payload.setContactInfo(oobFragment.phoneNumber);
            oobFragment.applyBaseInfo(payload, true);
            Button sendAgainBtn = (Button) oobFragment.findViewById(R.id.btn_sendAgain);
            // Nothing in this activity enables the send-again button again.
            sendAgainBtn.setEnabled(false);
            if (oobFragment.isSmsProtocol)
            {
                oobFragment.currentRequestId = oobFragment.messages.sendingAgain;
            }
            else
            {
                oobFragment.currentRequestId = oobFragment.messages.callingAgain;
            }
            oobFragment.showDialog(102);
            oobFragment.startDialogTimer();
            break;
        case 3:
            resetTabSelection();
            break;
        default:
            break;
        }
    }
    
    @Subscribe
    public void onDialogRejection(DialogRejectionEvent dialogRejection)
    {
        // Handles the DialogRejectionEvent that onOOBTimeout gives its dialog. The caller receives
        // RESULT_CANCELED with no data intent.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The check uses the event's key code, not keyCode. Returning true consumes back, so back
        // never finishes the activity directly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            showKeepGoingDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Subscribe
    public void onOOBComplete(OOBCompleteEvent event)
    {
        // oob_success_key copies the event's flag and oob_error_type_key is OOB_ERROR_NONE. The
        // ids and state handle from oobPollingInfo let the caller match the result to its payment.
        Intent resultData = new Intent();
        resultData.putExtra("oob_success_key", event.isSuccess());
        resultData.putExtra("oob_payment_id_key", oobPollingInfo.getPaymentId());
        resultData.putExtra("trnxid_key", oobPollingInfo.getTrnxId());
        resultData.putExtra("state_handle_key", oobPollingInfo.getStateHandle());
        resultData.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_ERROR_NONE);
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }
    
    @Subscribe
    public void onOOBRequestError(OOBRequestErrorEvent event)
    {
        // This also returns RESULT_OK, like onOOBComplete. The caller can tell the two apart only
        // through oob_error_type_key, which is OOB_SERVICE_ERROR here, and the success flag.
        Intent resultData = new Intent();
        resultData.putExtra("oob_success_key", event.isSuccess());
        resultData.putExtra("oob_payment_id_key", oobPollingInfo.getPaymentId());
        resultData.putExtra("trnxid_key", oobPollingInfo.getTrnxId());
        resultData.putExtra("state_handle_key", oobPollingInfo.getStateHandle());
        resultData.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR);
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }
    
    @Subscribe
    public void onOOBSendAgain(OOBSendAgainEvent event)
    {
        // Example: isText true with isInvalidText false gives the title poll_oob_text_me_again and
        // the message poll_oob_allow_text_msg. When isText is false, isInvalidText is ignored and
        // the dialog gets poll_oob_call_again with poll_oob_allow_call_msg.
        int titleId;
        int messageId;
        if (event.isText) // is text and not voice
        {
            if (event.isInvalidText)
            {
                messageId = R.string.poll_oob_invalid_text_msg;
            }
            else
            {
                messageId = R.string.poll_oob_allow_text_msg;
            }
            titleId = R.string.poll_oob_text_me_again;
        }
        else
        {
            messageId = R.string.poll_oob_allow_call_msg;
            titleId = R.string.poll_oob_call_again;
        }
        // This local title hides the field of the same name; the action-bar title is not changed.
        String title = Utils.getStringResource(titleId);
        String positiveBtnTitle = Utils.getStringResource(R.string.AlertButton_OK);
        String message = Utils.getStringResource(messageId);
        String negativeBtnTitle = Utils.getStringResource(R.string.dialog_fragment_negative_button);
        // Confirming carries action 1 to onDialogConfirmation. null stands where onOOBTimeout
        // supplies a DialogRejectionEvent.
        ConfirmDialogFragment2.newInstance(title, message, positiveBtnTitle, new OOBDialogConfirmationEvent(1), negativeBtnTitle, null).show(getSupportFragmentManager(), getClass().getName());
    }
    
    @Subscribe
    public void onOOBTimeout(OOBTimeoutResponseEvent event)
    {
        final String title = Utils.getStringResource(R.string.poll_oob_alert_title_sorry);
        final String confirmMsg = Utils.getStringResource(R.string.poll_oob_didnt_get_respose_in_time);
        final String positiveBtnTitle = Utils.getStringResource(R.string.poll_oob_try_again);
        final String negativeBtnTitle = Utils.getStringResource(R.string.dialog_fragment_negative_button);
        // "Try again" carries action 1, the same resend path that the send-again dialog uses. The
        // DialogRejectionEvent is the one onDialogRejection handles by cancelling and finishing.
        ConfirmDialogFragment2.newInstance(title, confirmMsg, positiveBtnTitle, new OOBDialogConfirmationEvent(1), negativeBtnTitle, new DialogRejectionEvent()).show(getSupportFragmentManager(), getClass().getName());
    }
    
    @Override
    public final void onPause()
    {
        // Unregistering before super.onPause, and registering before super.onResume, keeps the
        // subscriber active only while the activity is resumed. Every register needs a matching
        // unregister, because EventBus throws if the same subscriber registers twice.
        Utils.getEventBus().unregister(this);
        super.onPause();
        AnalyticsTracker.stopTracking();
    }
    
    @Override
    public final void onResume()
    {
        Utils.getEventBus().register(this);
        super.onResume();
        AnalyticsTracker.startTracking(this);
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only oobPollingInfo is saved here, and onCreate reads it back under the same key.
        outState.putParcelable("oob_pollling_info_obj_key", oobPollingInfo);
    }
    
    @Override
    public final boolean onActionItemSelected(final int itemId)
    {
        // Home is treated the same as back: it opens the keep-going dialog instead of navigating
        // up.
        if (android.R.id.home == itemId)
        {
            showKeepGoingDialog();
            return true;
        }
        else
        {
            return super.onActionItemSelected(itemId);
        }
    }
}
