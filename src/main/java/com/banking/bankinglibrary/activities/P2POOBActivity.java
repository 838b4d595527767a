/*
 * Runs the out-of-band verification step for a payment. P2PActivity starts it for a result with
 * the payment and transaction IDs as extras, and the activity keeps those IDs across recreation.
 * Each resume fills the OOBInitiateFragment with customer base info and an init request, restores
 * a previously chosen destination, and registers this activity on the event bus, which onPause
 * unregisters, so the subscriber methods only fire while it is in the foreground. A start-polling
 * event hands off to P2POOBPollingActivity, while no-destination and request-error events return
 * RESULT_OK with an error type. Back, home or a cannot-access event show an on-hold dialog whose
 * confirmation returns RESULT_CANCELED.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import org.greenrobot.eventbus.Subscribe;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent;
import com.banking.bankinglibrary.events.OOBNoDestinationsEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBStartPollingEvent;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import navigation.OOBCantAccessEvent;
import tracking.AnalyticsTracker;

import java.util.HashMap;

public class P2POOBActivity extends IFSActivityController
{
    /**
     * Read from the launch intent or saved state in onCreate and passed on to the polling
     * activity, the init request and every result intent.
     */
    public String paymentId;
    public String transactionId;

    /**
     * Returns the session value stored under the state-handle string resource key. It gives an
     * empty string when there is no session or no session map, and null when the map has no entry
     * for that key.
     */
    public final String getStateHandle()
    {
        String stateHandle = "";
        final AppSession as = AppSession.getInstance();
        if (as != null)
        {
            final HashMap<String, String> fields = as.sessionValues;
            if (fields != null)
            {
                stateHandle = fields.get(Utils.getString(R.string.intuit_ifs_statehandle));
            }
        }
        return stateHandle;
    }

    @Override
    public final void resetTabSelection()
    {
        super.resetTabSelection();
    }
    
    public final void showOnHoldDialog()
    {
        // Confirming posts OOBDialogConfirmationEvent type 2, which onDialogConfirmation answers
        // by cancelling back to P2PActivity; the negative button carries no event.
        ConfirmDialogFragment2.newInstance(Utils.getString(R.string.p2p_on_hold_title), Utils.getString(R.string.p2p_on_hold_msg), Utils.getString(R.string.AlertButton_OK),
                new OOBDialogConfirmationEvent(2), Utils.getString(R.string.dialog_fragment_negative_button), null).show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Event listener to handle the polling event to OOB result polling
     * activity
     * 
     * @param event the Event indicating where the user wants to poll for an
     *        OOB result
     */
    @Subscribe
    public void OnOOBStartPolling(OOBStartPollingEvent event)
    {
        // start the POOB polling activity
        Intent poolingActivityIntent = new Intent(this, P2POOBPollingActivity.class);
        // Forwarding the result lets the polling activity reply directly to P2PActivity, which is
        // needed because this activity finishes right after starting it.
        poolingActivityIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // extract the contact's info to send to P2POOBPollingActivity
        final ContactInfo contactInfo = event.getContactInfo();
        // The contact's number, protocol, ID and country code are sent as separate extras for the
        // polling screen.
        poolingActivityIntent.putExtra("oob_phone_number_key", contactInfo.getContactInfo());
        poolingActivityIntent.putExtra("oob_protocol_key", contactInfo.getProtocol());
        poolingActivityIntent.putExtra("oob_contact_id_key", contactInfo.getIDType());
        poolingActivityIntent.putExtra("oob_country_code_key", contactInfo.getCountryCode());

        // put the payment id
        poolingActivityIntent.putExtra("oob_payment_id_key", paymentId);
        // putting the trnxId
        poolingActivityIntent.putExtra("trnxid_key", transactionId);
        // putting the stateHandle
        poolingActivityIntent.putExtra("state_handle_key", getStateHandle());

        startActivity(poolingActivityIntent);

        finish();
    }

    @Subscribe
    public void cannotAccessNumbers(final OOBCantAccessEvent event)
    {
         // Being unable to reach any listed number is handled the same way as backing out: the
         // on-hold dialog is shown.
         showOnHoldDialog();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final int layoutId = R.layout.p2p_oob_activity;
        final int[] viewIds = { R.id.fragment_P2POOBHeader, R.id.fragment_P2POOBFragment };
        
        titleBarHelper.setHomeEnabled(true);
        titleBarHelper.setTitle(Utils.getString(R.string.p2p_oob_init));
        titleBarHelper.setIcon(0);
        setContentWithFragments(layoutId, viewIds, false);
        
        // On a fresh start the IDs come from the extras set by P2PActivity.startOOBActivity; on
        // recreation they come from the keys written in onSaveInstanceState.
        if (savedInstanceState == null)
        {
            final Intent intent = getIntent();
            if (intent != null)
            {
                paymentId = intent.getStringExtra("p2p_paymentid_entry_key");
                transactionId = intent.getStringExtra("p2p_trnxid_entry_key");
            }
        }
        else
        {
            paymentId = savedInstanceState.getString("p2p_oob_payment_id_key");
            transactionId = savedInstanceState.getString("p2p_oob_trnx_id_key");

        }
    }

    @Subscribe
    public void onDialogConfirmation(final OOBDialogConfirmationEvent event)
    {
        // Type 1 only resets the tab selection. Type 2 ends verification with RESULT_CANCELED,
        // which P2PActivity treats as leaving to account detail. Other types are ignored.
        switch (event.type)
        {
        case 1:
            super.resetTabSelection();
            break;
        case 2:
            setResult(RESULT_CANCELED);
            finish();
            break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event)
    {
        // The back key is consumed so the user can only leave through the on-hold dialog; other
        // keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            showOnHoldDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listen to the {@link OOBNoDestinationsEvent} to see if OOB is not
     * enabled.
     * 
     * @param event the event received
     */
    @Subscribe
    public void onOOBNoDestinations(OOBNoDestinationsEvent event)
    {
        // Returns RESULT_OK with the OOB_NO_DESTINATIONS type; when the success extra is false,
        // P2PActivity hands this to the current tab's OOB error handler.
        Intent intent = new Intent();
        intent.putExtra("oob_success_key", event.a());
        intent.putExtra("oob_payment_id_key", paymentId);
        intent.putExtra("trnxid_key", transactionId);
        intent.putExtra("state_handle_key", getStateHandle());
        intent.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe
    public void onOOBRequestError(OOBRequestErrorEvent event)
    {
        Intent intent = new Intent();

        intent.putExtra("oob_success_key", event.a());
        intent.putExtra("oob_payment_id_key", paymentId);
        intent.putExtra("trnxid_key", transactionId);
        intent.putExtra("state_handle_key", getStateHandle());
        // Marked as a service error, which P2PActivity handles the same way as missing
        // destinations.
        intent.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onPause()
    {
        // Unregister event bus to stop receiving event
        // notifications
        Utils.getEventBus().unregister(this);
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    public final void onResume()
    {
        OOBInitiateFragment fragment = (OOBInitiateFragment)getSupportFragmentManager()
                .findFragmentById(R.id.fragment_P2POOBFragment);
        if (fragment != null)
        {
            // create the base information and set the ficustomerId in
            // OOBFrmgnet
            final OOBDestinationsInfoObj baseInfoObj = new OOBDestinationsInfoObj();
            // The fragment gets fresh base info carrying the session's customer ID on every
            // resume.
            baseInfoObj.setFICustomerId(AppSession.getInstance().fiCustomerId);
            fragment.baseInfo = baseInfoObj;
            // Load the up the base info
            if (fragment.getDestinationContainer() == null)
            {
                if (fragment.baseInfo != null)
                {
                    // With no destinations loaded yet, the base info is requested and its request
                    // type is recorded as pending.
                    fragment.pendingRequestType = fragment.baseInfo.getRequestType();
                    fragment.loadBaseInfo(fragment.baseInfo);
                }
                else
                {
                    Utils.logDebug();
                }
            }
            else
            {
                // check if already selected a destination
                if (!TextUtils.isEmpty(fragment.selectedDestination))
                {
                    // Read the previous selected Contact and update the
                    // currently selected Contact.
                    String contactId = fragment.selectedDestination;
                    // A destination ID chosen earlier is matched against call destinations first
                    // and SMS destinations second. If the ID is only among the SMS ones, the call
                    // pass ends with no contact and the SMS pass finds it.
                    OOBDestinationDataContainer container = fragment.getDestinationContainer();
                    if (container != null && !TextUtils.isEmpty(contactId))
                    {
                        // first prefer the call
                        for (ContactInfo contact : container.getCallMap().values())
                        {
                            // break as soon as found one
                            if (fragment.selectedContact != null)
                            {
                                // The loop stops on the iteration after a match because
                                // selectedContact is then non-null. A contact already set before
                                // this runs is kept, since the first iteration breaks at once.
                                break;
                            }
                            else
                            {
                                // compare the destination id of each object
                                // with contactId
                                if (TextUtils.equals(contactId, contact.getIDType()))
                                {
                                    fragment.selectedContact = contact;
                                }
                                else
                                {
                                    fragment.selectedContact = null;
                                }
                            }
                        }

                        // if no call destination matched, look at the text destinations
                        if (fragment.selectedContact == null)
                        {
                            for (ContactInfo contact : container.getSmsMap().values())
                            {
                                // break as soon as found one
                                if (fragment.selectedContact != null)
                                {
                                    break;
                                }
                                else
                                {
                                    // compare the destination id of each object
                                    // with contactId
                                    if (TextUtils.equals(contactId, contact.getIDType()))
                                    {
                                        fragment.selectedContact = contact;
                                    }
                                    else
                                    {
                                        fragment.selectedContact = null;
                                    }
                                }
                            }
                        }
                    }
                    // Clearing the chosen ID makes the matching run only once, not on every later
                    // resume.
                    fragment.selectedDestination = null;
                }

                // When destinations are already loaded, they are shown again with any restored
                // selection.
                fragment.showDestinationNumbers();
            }

            // create and set the initRequest infoObj
            final InitOOBHighRiskInfoObj initRequestObj = new InitOOBHighRiskInfoObj();
            // PaymentId and trnxId
            initRequestObj.setPaymentId(paymentId);
            initRequestObj.setTrnxId(transactionId);
            initRequestObj.setFICustomerId(AppSession.getInstance().fiCustomerId);
            // The init request, carrying the payment, transaction and customer IDs, is rebuilt and
            // handed to the fragment on every resume.
            fragment.initRequest = initRequestObj;

        }

        // Register event bus to receive event notifications
        Utils.getEventBus().register(this);
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_INITIATE_OOB_ACTIVITY);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // These are the keys onCreate reads when the activity is recreated.
        savedInstanceState.putString("p2p_oob_payment_id_key", paymentId);
        savedInstanceState.putString("p2p_oob_trnx_id_key", transactionId);
    }  
    
    @Override
    public final boolean onActionItemSelected(final int itemId)
    {
        boolean result = true;
        switch (itemId)
        {
        // The up button is intercepted like the back key and shows the on-hold dialog instead of
        // navigating.
        case android.R.id.home:
            showOnHoldDialog();
            break;
        default:
            result = super.onActionItemSelected(itemId);
            break;
        }
        return result;
    }

}
// End of file.
