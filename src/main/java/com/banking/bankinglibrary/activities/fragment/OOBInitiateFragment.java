/*
 * Drives the screen where the user picks a destination to receive an out-of-band code by text or
 * by call. When the destination-list request (type 1047) completes, it reads the destination
 * container from the session and builds one row per display number, each with a text button and a
 * call button. Tapping either button copies that contact's protocol, ID type and contact info into
 * initRequest and sends it. When that request (type 1048) completes, it posts a start-polling
 * event. pendingRequestType tells onLoadComplete, shouldShowError and handleServerMessage which
 * request is in flight. Every outgoing event goes through postEvent, which holds one event in a
 * static field while the fragment is paused and posts it from onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.OOBNoDestinationsEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBStartPollingEvent;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import navigation.OOBCantAccessEvent;
import events.AppSession;

//OOB Initiate Fragment
public class OOBInitiateFragment extends BaseBankingFragment {

    /**
     * Written in onSaveInstanceState as selectedContact's ID type, read back in onActivityCreated,
     * and cleared in onCreateView.
     */
    public String selectedDestination;
    /**
     * Static, so one slot is shared by every instance of this class. Only the latest deferred
     * event is kept; a newer one overwrites an older one. It is also written to the bundle so it
     * survives recreation.
     */
    public static Serializable pendingEvent;
    /**
     * True between onResume and onPause; postEvent uses it to decide whether to post now or defer.
     */
    public boolean resumed;
    /**
     * Type of the request in flight, or -1 once its completion or error has been handled.
     * Restoring from a bundle without the key also yields -1.
     */
    public int pendingRequestType;
    /**
     * Set by handleServerMessage when the destination-list request fails with HTTP 404.
     * shouldShowError then reports "no destinations" instead of a request error.
     */
    public boolean userNotFound;
    /**
     * Reused for every send. sendInitRequest only logs when it is null.
     */
    public InitOOBwithDestInfoObj initRequest;
    /**
     * Contact of the tapped text or call button, read from that button's tag.
     */
    public ContactInfo selectedContact;
    public BaseInfoObj baseInfo;

    /**
     * Each handled case resets the type to -1 before acting, so a repeated completion does not act
     * twice. Example: after a text tap, pendingRequestType is 1048, so completion posts
     * OOBStartPollingEvent for the chosen contact. Any other value is ignored.
     */
    @Override
    public final void onLoadComplete() {
        switch (pendingRequestType) {
            // destination list request
            case 1047:

                pendingRequestType = -1;
                // If the session holds no destination container, no rows are built and no event is
                // posted.
                OOBDestinationDataContainer container = getDestinationContainer();
                if (container != null) {
                    showDestinationNumbers();
                }
                break;
            // init OOB with destination request
            case 1048:
                pendingRequestType = -1;
                if (selectedContact != null) {
                    postEvent(new OOBStartPollingEvent(selectedContact));
                }
                break;
            default: break;
        }
    }

    /**
     * Looks up the container by its class name in the session and casts it. The result is null
     * when nothing is stored, since casting null yields null.
     */
    public final OOBDestinationDataContainer getDestinationContainer() {
        Object obj = AppSession.getInstance().getDataContainer(OOBDestinationDataContainer.class.getName());
        return (OOBDestinationDataContainer)obj;
    }

    /**
     * Returns true only when no tracked request is pending. For 1047 and 1048 it reports the
     * failure itself as an event, clears the pending type and returns false.
     */
    @Override
    public final boolean shouldShowError() {

        switch (pendingRequestType) {

            case 1048: {
                Utils.log();
                // Posted before the reset so the event carries 1048, not -1.
                postEvent(new OOBRequestErrorEvent(pendingRequestType));
                pendingRequestType = -1;
            }

            break;
            case 1047: {
                Utils.log();
                // Example: the destination list fails with HTTP 404, handleServerMessage sets
                // userNotFound, and OOBNoDestinationsEvent is posted instead of
                // OOBRequestErrorEvent(1047).
                if (!userNotFound) {
                    //If the destinations cannot be retrieved
                    postEvent(new OOBRequestErrorEvent(pendingRequestType));
                } else {
                    //If user has none
                    postEvent(new OOBNoDestinationsEvent());
                }
                pendingRequestType = -1;
            }

            break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Runs its check before passing the message to the base handler. _msg.arg2 is the key used to
     * look up the error details in the session.
     */
    @Override
    public final void handleServerMessage(Message _msg) {
        _msg.toString();
        Utils.log();
        if (pendingRequestType == 1047) {
            AppSession ctx = AppSession.getInstance();
            ErrorDataContainer errorDataContainer = ctx.getErrorDataContainer(_msg.arg2);
            if (errorDataContainer != null) {
                int httpStatusCode = errorDataContainer.getHttpStatusCode();
                if (404 == httpStatusCode) {
                    String statusMessage = errorDataContainer.getStatusMessage();
                    Utils.log();
                    userNotFound = true;
                }
            }
        }
        super.handleServerMessage(_msg);
    }

    /**
     * Requires both initRequest and selectedContact. Without a contact nothing happens; without a
     * request it only logs.
     */
    public final void sendInitRequest() {
        if (initRequest != null) {
            if (selectedContact != null) {
                ContactInfo destination = selectedContact;
                initRequest.setChannelType(destination.getProtocol());
                initRequest.setIdType(destination.getIDType());
                initRequest.setContactInfo(destination.getContactInfo());
                // Recorded before sending so the completion and error callbacks can match the
                // reply to this request.
                pendingRequestType = initRequest.getRequestType();
                loadBaseInfo(initRequest);
            }
        } else {
            Utils.log();
        }
    }

    /**
     * Null is ignored. While paused, the event replaces any earlier deferred one. While resumed,
     * the deferred slot is cleared and the event goes straight to the event bus.
     */
    public final void postEvent(Serializable _eventToPost) {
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

    /**
     * The count of display numbers picks the layout. Example: one number gives the singular "can't
     * access" text and hides the padding view; three numbers give the plural text. An empty or
     * missing list hides the button and posts OOBNoDestinationsEvent.
     */
    public final void showDestinationNumbers() {
        Button callIfsButton = (Button)findViewById(R.id.btn_cant_access);
        OOBDestinationDataContainer container = getDestinationContainer();
        List<String> displayNumberList = null;
        if (container != null) {
            displayNumberList = container.getDisplayNumberList();
        }
        int size = 0;
        if (displayNumberList != null ) {
            size = displayNumberList.size();
        }
        if (size > 0) {
            callIfsButton.setVisibility(View.VISIBLE);
            if (1 < size) {
                callIfsButton.setText(R.string.init_oob_cant_access_numbers);
            } else {
                callIfsButton.setText(R.string.init_oob_cant_access_number);
                View paddingView = findViewById(R.id.layout_padding);
                if (paddingView != null) {
                    paddingView.setVisibility(View.INVISIBLE);
                }
            }
            // Clicks on this button reach onClick, which posts OOBCantAccessEvent.
            callIfsButton.setOnClickListener(this);
            OOBDestinationDataContainer container1 = getDestinationContainer();
            // Both maps are keyed by the display-number string, so one number may offer text, call
            // or both.
            Map<String, ContactInfo> callMap = container1.getCallMap();
            Map<String, ContactInfo> smsMap = container1.getSmsMap();
            List<String> displayNumberList1 = container1.getDisplayNumberList();
            LinearLayout numberRowLayout = (LinearLayout)findViewById(R.id.number_row_layout);
            if (displayNumberList1 != null && displayNumberList1.size() > 0 && numberRowLayout != null) {
                // Clears rows from any earlier call so repeated calls do not duplicate them.
                numberRowLayout.removeAllViews();
                for (String num : displayNumberList1) {
                    ContactInfo smsInfo = smsMap.get(num);
                    ContactInfo callInfo = callMap.get(num);
                    View numberRow = getLayoutInflater().inflate(R.layout.initoob_number_row, null);
                    Button smsButton = (Button)numberRow.findViewById(R.id.btn_txtme);
                    String smsDescription;
                    if (smsInfo != null) {
                        smsButton.setOnClickListener(this);
                        // The tag carries the ContactInfo that onClick reads back as
                        // selectedContact.
                        smsButton.setTag(smsInfo);
                        smsButton.setEnabled(true);
                        // The content description text differs for enabled and disabled buttons,
                        // so accessibility services can report the state.
                        smsDescription = getResources().getString(R.string.enabled_text_btn);
                    } else {
                        smsButton.setEnabled(false);
                        smsDescription = getResources().getString(R.string.disabled_text_btn);
                    }
                    smsButton.setContentDescription(smsDescription);
                    ContactInfo numberInfo;
                    Button callButton = (Button)numberRow.findViewById(R.id.btn_callme);
                    if (callInfo != null) {
                        callButton.setEnabled(true);
                        callButton.setOnClickListener(this);
                        callButton.setTag(callInfo);
                    } else {
                        callButton.setEnabled(false);
                    }
                    // The chosen info only decides whether the number gets reformatted below.
                    if (smsInfo != null) {
                        numberInfo = smsInfo;
                    } else {
                        numberInfo = callInfo;
                    }
                    // The number is normalized and formatted only when at least one protocol
                    // exists for it and it is non-empty. Otherwise the raw string is shown.
                    if (numberInfo != null && !TextUtils.isEmpty(num)) {
                        num = Utils.normalizePhoneNumber(num);
                        num = Utils.formatPhoneNumber(num);
                    }
                    TextView smsDescriptionView = (TextView)numberRow.findViewById(R.id.txt_phone_num);
                    smsDescriptionView.setText(num);
                    numberRowLayout.addView(numberRow);
                }
            }
        } else {
            callIfsButton.setVisibility(View.INVISIBLE);
            postEvent(new OOBNoDestinationsEvent());
        }
    }

    /**
     * On a fresh start, any event left in the static slot by an earlier instance is dropped. On
     * restore, a saved event is used only if the slot is empty, so an event deferred in this
     * process takes precedence.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
            selectedDestination = savedInstanceState.getString("initiate_bbo_selected_destination_key");
            userNotFound = savedInstanceState.getBoolean("user_not_found_key");
            pendingRequestType = savedInstanceState.getInt("current_request_id_key", -1);
            if(pendingEvent == null) {
                pendingEvent = savedInstanceState.getSerializable("initiate_oob_unsent_event_key");
            }
        } else {
            pendingEvent = null;
        }
    }

    /**
     * Text and call buttons behave the same: the tag supplies the contact, and the contact's
     * protocol becomes the channel. The "can't access" event bypasses postEvent and goes straight
     * to the bus. The base handler runs for every click.
     */
    @Override
    public void onClick(View _view) {
        int id = _view.getId();
        if (id == R.id.btn_cant_access) {
            Utils.getEventBus().post(new OOBCantAccessEvent());
        } else if (id == R.id.btn_txtme) {
            Object currentTag = _view.getTag();
            selectedContact = (ContactInfo) currentTag;
            sendInitRequest();
        } else if (id == R.id.btn_callme) {
            Object currentTag = _view.getTag();
            selectedContact = (ContactInfo) currentTag;
            sendInitRequest();
        }
        super.onClick(_view);
    }

    /**
     * Clears the two flags each time the view is created. onActivityCreated, which runs
     * afterwards, may then restore them from saved state.
     */
    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _args) {
        selectedDestination = null;
        userNotFound = false;
        _inflater = wrapInflater(_inflater);
        // Stored in the inherited rootView field as well as returned.
        return rootView = _inflater.inflate(R.layout.initoob_text_me_call_me_layout, null);
    }

    @Override
    public final void onPause() {
        // After this, postEvent defers events until the next onResume.
        Utils.getEventBus().unregister(this);
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getEventBus().register(this);
        // Marked resumed before flushing, so postEvent posts the deferred event instead of
        // deferring it again. A null pendingEvent is ignored.
        resumed = true;
        postEvent(pendingEvent);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        if (selectedContact != null) {
            // The destination key holds the contact's ID type and is skipped when no contact was
            // chosen.
            _outState.putString("initiate_bbo_selected_destination_key", selectedContact.getIDType());
        }
        _outState.putInt("current_request_id_key", pendingRequestType);
        _outState.putBoolean("user_not_found_key", userNotFound);
        _outState.putSerializable("initiate_oob_unsent_event_key", pendingEvent);
    }
}
