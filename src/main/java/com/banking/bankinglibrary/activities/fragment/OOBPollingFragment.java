/*
 * Waits for the user's answer to an out-of-band code sent by text or by call. It starts
 * OOBPollingService with pollingInfo and registers itself in the session as the poll-status
 * listener. onPollStatus maps each status string to an analytics state and to a completion,
 * timeout or invalid-response event. bindMessages fills the description area with SMS or call
 * strings chosen by isSmsProtocol. Events go through postEvent, which keeps one event in a static
 * field while paused, and pollingRequestId ties a completed load to the polling request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.OOBCompleteEvent;
import com.banking.bankinglibrary.events.OOBInvalidResponseEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBRestartPollingEvent;
import com.banking.bankinglibrary.events.OOBTimeoutResponseEvent;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.services.OOBPollingService;
import com.banking.bankinglibrary.utils.Utils;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import navigation.OOBSendAgainEvent;
import polling.PollStatusListener;
import events.AppSession;
import tracking.AnalyticsTracker;

/**
 * Implements PollStatusListener so the session can deliver polling statuses to onPollStatus once
 * startPollingService registers it.
 */
public class OOBPollingFragment extends BaseBankingFragment implements PollStatusListener {

    public final class OobAnalyticsTracker {
    }

    /**
     * Groups string resource IDs. One instance is made in onCreateView and read by bindMessages
     * and by the invalid-response handling.
     */
    public final class PollingMessages {


        public final int sendingAgain = R.string.poll_oob_sending_again;


        public final int callingAgain = R.string.poll_oob_calling_again;


        public final int textAgain = R.string.poll_oob_text_again;


        public final int beenAwhileText = R.string.poll_oob_been_awhile_text;


        public final int textUsBack = R.string.poll_oob_text_us_back;


        public final int textMessage = R.string.poll_oob_text_message;


        /**
         * Same ID as textAgain. It must stay declared below textAgain, because field initializers
         * run in declaration order.
         */
        public final int retryText = textAgain;


        public final int textMessageHeaderInvalid = R.string.poll_oob_try_again_escalation;


        public final int textMessageInvalidResponse = R.string.poll_oob_text_message_invalid_response;


        public final int callAgain = R.string.poll_oob_call_again;


        public final int beenAwhileCall = R.string.poll_oob_been_awhile_call;


        public final int callComing = R.string.poll_oob_call_coming;


        public final int callMessage = R.string.poll_oob_call_message;
    }

    /**
     * Captured once when the class is initialized, so all instances share it. It is the first
     * argument both when registering and when clearing the poll-status listener.
     */
    public static final long sessionStart = System.currentTimeMillis();
    /**
     * Static slot shared by every instance. A newer deferred event overwrites an older one.
     */
    public static Serializable pendingEvent;
    /**
     * Set on the first INVALID status; later INVALID statuses are only logged. Also sent with the
     * send-again event.
     */
    public boolean invalidAttempt;
    /**
     * True when the protocol extra equals "SMS". When restoring from a bundle without the key, it
     * defaults to true.
     */
    public boolean isSmsProtocol;
    public Parcelable pollingInfo;
    public boolean resumed;
    /**
     * Saved so a recreated fragment can restart the dialog timer.
     */
    public boolean timerRunning;
    public PollingMessages messages;
    public OobAnalyticsTracker analytics;
    /**
     * Non-null while a dialog timeout is scheduled. startDialogTimer does nothing while one
     * exists.
     */
    public Timer timer;
    /**
     * -1 means no polling request. Set by onRequestIdChanged and compared with the session's
     * current request ID.
     */
    public int pollingRequestId = -1;
    public String contactId;
    public String phoneNumber;
    public String countryCode;

    /**
     * Acts only when the completed request is the polling one. Example: onRequestIdChanged(57) ran
     * earlier and the session's currentRequestId is 57, so messages are rebound,
     * OOBRestartPollingEvent is posted and the service is started again. Otherwise it only logs.
     */
    @Override
    public final void onLoadComplete() {
        AppSession context = AppSession.getInstance();
        if (context.currentRequestId == pollingRequestId) {
            Utils.log();
            bindMessages();
            postEvent(new OOBRestartPollingEvent());
            startPollingService();
        } else {
            int currentRequest = context.currentRequestId;
            Utils.log();
        }
    }

    /**
     * Null is ignored. ACCEPTED completes with true; DENIED and EXCEEDED complete with false;
     * TIMEDOUT posts a timeout event. INVALID is handled once, and INITIATED or any other string
     * is only logged.
     */
    @Override
    public final void onPollStatus(String _pollStatus) {
        if (_pollStatus != null) {
            if ("ACCEPTED".equals(_pollStatus)) {
                Utils.log();
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_SUCCESS);
                postEvent(new OOBCompleteEvent(true));
            } else if ("DENIED".equals(_pollStatus)) {
                Utils.log();
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_DENY);
                postEvent(new OOBCompleteEvent(false));
            } else if ("EXCEEDED".equals(_pollStatus)) {
                Utils.log();
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_EXCEEDED_ATTEMPTS);
                postEvent(new OOBCompleteEvent(false));
            } else if ("TIMEDOUT".equals(_pollStatus)) {
                Utils.log();
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_TIME_OUT);
                postEvent(new OOBTimeoutResponseEvent());
            } else if ("INVALID".equals(_pollStatus)) {
                Utils.log();
                // Only the first INVALID reacts. For SMS the description switches to the
                // invalid-response strings. For calls the texts stay as they are, though the event
                // is still posted.
                if (!invalidAttempt) {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_INVALID_RESPONSE);
                    postEvent(new OOBInvalidResponseEvent());
                    invalidAttempt = true;

                    Button callAgainButton = (Button) findViewById(R.id.btn_sendAgain);
                    callAgainButton.setOnClickListener(this);
                    TextView descriptionHeader = (TextView) findViewById(R.id.txt_messageHeader);
                    TextView descriptionText = (TextView) findViewById(R.id.txt_messageText);
                    RelativeLayout descriptionParent = (RelativeLayout) findViewById(R.id.descriptionParent);
                    if (isSmsProtocol) {
                        descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
                        callAgainButton.setText(Utils.getString(messages.retryText));
                        descriptionHeader.setText(messages.textMessageHeaderInvalid);
                        descriptionText.setText(messages.textMessageInvalidResponse);
                    }
                }
            } else if ("INITIATED".equals(_pollStatus)) {
                Utils.log();
            } else {
                 Utils.log();
            }
        }
    }

    /**
     * Records the ID that onLoadComplete and shouldShowError later refer to.
     */
    public final void onRequestIdChanged(int currentRequestId) {
        pollingRequestId = currentRequestId;
    }

    public final void onCleanUp() {
        // Passing null with the same sessionStart clears the listener that startPollingService
        // set.
        AppSession.getInstance().setPollStatusListener(sessionStart, null);
    }

    /**
     * Posts an event at the appropriate time.
     *
     * @param _eventToPost The event to post.
     */
    public final void postEvent(Serializable _eventToPost) {
        // Null is ignored. When paused, only the latest event is kept; when resumed, the slot is
        // cleared and the event is posted at once.
        if (_eventToPost != null) {
            // Defer event until onResume
            if (!resumed) {
                pendingEvent = _eventToPost;
            }
            // Post pending event right away
            else {
                pendingEvent = null;
                Utils.getEventBus().post(_eventToPost);
            }
        }
    }

    @Override
    public final void handleServerMessage(final Message _msg) {
        _msg.toString();
        Utils.log();
        // A server error is reported here, tagged with the session's current request ID, and is
        // not passed to the base handler.
        if (_msg.arg1 == NetworkService.STATUS_SERVER_ERROR) {
            postEvent(new OOBRequestErrorEvent(AppSession.getInstance().currentRequestId));
        } else {
            super.handleServerMessage(_msg);
        }
    }


    /**
     * Called from onActivityCreated and onLoadComplete. It needs the layout views and the messages
     * object from onCreateView, because the views found here are used without null checks.
     */
    public final void bindMessages() {
        Button callAgainButton = (Button) findViewById(R.id.btn_sendAgain);
        callAgainButton.setOnClickListener(this);
        TextView descriptionHeader = (TextView) findViewById(R.id.txt_messageHeader);
        TextView descriptionText = (TextView) findViewById(R.id.txt_messageText);
        TextView descriptionAwhileText = (TextView) findViewById(R.id.txt_awhileText);
        RelativeLayout descriptionParent = (RelativeLayout) findViewById(R.id.descriptionParent);
        if (isSmsProtocol) {
            descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
            callAgainButton.setText(messages.textAgain);
            descriptionAwhileText.setText(messages.beenAwhileText);
            descriptionHeader.setText(messages.textUsBack);
            descriptionText.setText(messages.textMessage);
        } else {
            descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_us));
            callAgainButton.setText(messages.callAgain);
            descriptionAwhileText.setText(messages.beenAwhileCall);
            descriptionHeader.setText(messages.callMessage);
            descriptionText.setText(messages.callComing);
        }
    }

    /**
     * Does nothing without pollingInfo. Otherwise it registers this fragment as the listener, then
     * starts the service with the polling info as an intent extra.
     */
    public final void startPollingService() {
        if (this.pollingInfo != null) {
            Utils.log();
            AppSession ctx = AppSession.getInstance();
            ctx.setPollStatusListener(sessionStart, this);
            Intent intent = new Intent(appContext, OOBPollingService.class);
            intent.putExtra("oob_pollling_info_obj_key", this.pollingInfo);
            startService(intent);
        }
    }
    /**
     * Schedules a single run after oob_dialog_duration milliseconds. The run dismisses the dialog,
     * cancels the timer and clears the fields so a later call can schedule again.
     */
    public final void startDialogTimer() {
        if (timer == null) {
            timer = new Timer();
            timerRunning = true;

            // schedule task to close dialog upon timeout
            timer.schedule(new TimerTask() {
                public void run() {
                    dismissDialog();
                    if (timer != null) {
                        timer.cancel();
                        timerRunning = false;
                        timer = null;
                    }
                }
            }, Utils.getInteger(R.integer.oob_dialog_duration));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads the intent and resets state. Only on this path is the polling
        // service started, so recreation does not start it again.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            contactId = intent.getStringExtra("oob_contact_id_key");
            phoneNumber = intent.getStringExtra("oob_phone_number_key");
            countryCode = intent.getStringExtra("oob_country_code_key");
            isSmsProtocol = "SMS".equals(intent.getStringExtra("oob_protocol_key"));
            pollingRequestId = -1;
            invalidAttempt = false;
            timerRunning = false;
            pendingEvent = null;
            startPollingService();
        } else {
            final Bundle bundle = savedInstanceState;
            contactId = bundle.getString("oob_contact_id_key");
            phoneNumber = bundle.getString("oob_phone_number_key");
            countryCode = bundle.getString("oob_country_code_key");
            // The protocol is stored as a boolean here, while a fresh start derives it from the
            // intent string.
            isSmsProtocol = bundle.getBoolean("oob_protocol_key", true);
            pollingRequestId = bundle.getInt("oob_current_request_key");
            invalidAttempt = bundle.getBoolean("oob_invalid_attempt_key");
            timerRunning = bundle.getBoolean("oob_timer_running_key");
            // An event deferred in this process wins over the one saved in the bundle.
            if (pendingEvent == null) {
                pendingEvent = bundle.getSerializable("oob_unsent_event_key");
            }
            if (timerRunning) {
                // The restarted timer waits the full duration again, not the time that was left.
                startDialogTimer();
            }
        }
        bindMessages();
    }

    @Override
    public void onClick(View _view) {

        // The send-again event goes straight to the bus, and the base handler is skipped for that
        // button.
        int id = _view.getId();
        if (R.id.btn_sendAgain == id) {
            Utils.getEventBus().post(new OOBSendAgainEvent(isSmsProtocol, invalidAttempt));
        } else {
            super.onClick(_view);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _args) {
        rootView = wrapInflater(_inflater).inflate(R.layout.oob_polling_layout, null);
        // Created here so bindMessages, called from onActivityCreated afterwards, finds it.
        messages = new PollingMessages();
        analytics = new OobAnalyticsTracker();
        return rootView;
    }

    @Override
    public final void onPause() {
        Utils.getEventBus().unregister(this);
        // Events posted after this are deferred until onResume.
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getEventBus().register(this);
        // Set before flushing so the deferred event is posted rather than deferred again.
        resumed = true;
        postEvent(pendingEvent);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        _outState.putString("oob_contact_id_key", contactId);
        _outState.putString("oob_phone_number_key", phoneNumber);
        _outState.putString("oob_country_code_key", countryCode);
        _outState.putBoolean("oob_protocol_key", isSmsProtocol);
        _outState.putInt("oob_current_request_key", pollingRequestId);
        _outState.putBoolean("oob_invalid_attempt_key", invalidAttempt);
        _outState.putBoolean("oob_timer_running_key", timerRunning);
        _outState.putSerializable("oob_unsent_event_key", pendingEvent);

    }

    /**
     * Always handles the error itself: it re-enables send-again, posts an error event carrying the
     * polling ID, clears that ID and returns false.
     */
    @Override
    public final boolean shouldShowError() {
        Utils.log();
        Button callAgainButton = (Button)findViewById(R.id.btn_sendAgain);
        callAgainButton.setEnabled(true);
        postEvent(new OOBRequestErrorEvent(pollingRequestId));
        pollingRequestId = -1;
        return false;
    }

    /** Shows the loading dialog of the id (102 is the plain "please wait") while a code is sent. */
    public final void showLoadingDialog(int dialogId) {
        showDialog(dialogId);
    }
}
