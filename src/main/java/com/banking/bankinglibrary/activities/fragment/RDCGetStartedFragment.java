/*
 * Picks the first screen of the check-deposit flow from the user's registration state. On first
 * creation it either goes straight to deposit history, when the intent marks the user as
 * registered, or sends a registration-info request; the result arrives in onLoadComplete, which
 * maps the returned status to one of the SHOW_ constants in layoutState. refreshLayout turns that
 * state into views: it hides the error, web-view and not-registered panels and then shows one of
 * them, or for history it starts DepositCheckActivity and finishes. layoutState, requestType and
 * three flags are saved and restored so the choice survives recreation, and onStart reapplies it
 * through refreshLayout.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.banking.helpers.ConfigurationProvider;

import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.PrefsStore;
import events.AppSession;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.DialogClickListener;
import com.banking.bankinglibrary.activities.ViewClickListener;
import com.banking.bankinglibrary.controller.RdcBaseActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.utils.VertifyHardErrors;

public class RDCGetStartedFragment extends RdcBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    //layouts
    public View errorLayout, webviewLayout, notRegisteredLayout;
    //layout states
    public int layoutState = -1;
    /**
     * Holds whichever registration container was last read from AppSession; refreshLayout needs it
     * non-null to load its XHTML into either web view.
     */
    public RDCAcceptRegistrationDataContainer registrationData;

    //service request state
    public int requestType = -1;

    /**
     * Values kept in layoutState and matched in refreshLayout; the initial -1 matches none of
     * them, so every panel stays hidden.
     */
    private static final int SHOW_WEB_VIEW = 4;
    private static final int SHOW_CHECK_UPLOAD_HISTORY = 2;
    private static final int SHOW_ERROR_MESSAGE = 1;
    private static final int SHOW_NOT_REGISTERED = 3;
    /**
     * Only read and saved here; when restored as true it forces the history screen.
     */
    public boolean userRegistered = false;
    /**
     * Set by any failed load; once true, onActivityCreated forces SHOW_ERROR_MESSAGE and
     * showErrorMessage can display the error panel.
     */
    public boolean errorResponseReceived=false;
    /**
     * Becomes true after a completed load that was not request 1001; on restore it selects which
     * AppSession container to read back.
     */
    public boolean tocAccepted=false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context appContext = getApplicationContext();
        VertifyHardErrors.loadUserMessages(appContext);
        {
            // The host's standard action bar is shown for this screen.
            androidx.fragment.app.FragmentActivity host = getActivity();
            if (host instanceof androidx.appcompat.app.AppCompatActivity
                    && ((androidx.appcompat.app.AppCompatActivity) host).getSupportActionBar() != null) {
                ((androidx.appcompat.app.AppCompatActivity) host).getSupportActionBar().show();
            }
        }

        // All three panels start hidden; the chosen one is shown later by refreshLayout, which
        // onStart calls after this method.
        notRegisteredLayout = findViewById(R.id.notregisteredlayout);
        webviewLayout = findViewById(R.id.webviewlayout);

        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setVisibility(View.GONE);

        webviewLayout.setVisibility(View.GONE);

        notRegisteredLayout.setVisibility(View.GONE);

        // On recreation no new request is sent: the saved state is reused and the registration
        // data is read back from AppSession, using the accept container once the terms were
        // accepted.
        if (null != savedInstanceState) {
            layoutState = savedInstanceState.getInt("CURRENT_LAYOUT");
            requestType = savedInstanceState.getInt("CURRENT_REQUEST_TYPE");
            userRegistered = savedInstanceState.getBoolean("IS_USER_REGISTERED");
            errorResponseReceived=savedInstanceState.getBoolean("IS_ERROR_RESPONSE_RECEIVED");
            tocAccepted=savedInstanceState.getBoolean("IS_USER_TOC_ACCEPTED");

            // A registered user goes to history whatever layoutState was saved.
            if(userRegistered){
                layoutState=SHOW_CHECK_UPLOAD_HISTORY;
            }
            else if(!tocAccepted){
                registrationData = (RDCRegistrationDataContainer) AppSession.getInstance().getDataContainer(RDCRegistrationDataContainer.class.getName());
            }else{
                registrationData = (RDCAcceptRegistrationDataContainer) AppSession.getInstance().getDataContainer(RDCAcceptRegistrationDataContainer.class.getName());
            }

        } else {
            // On first creation the extra must be present and true to skip the request; otherwise
            // registration info is fetched and onLoadComplete picks the screen.
            if((getIntent().hasExtra("KEY_USER_REGISTERED")) && (getIntent().getBooleanExtra("KEY_USER_REGISTERED",false))) {
                layoutState = SHOW_CHECK_UPLOAD_HISTORY;
            }
            else{
                // registration info request
                requestType = 1001;
                loadBaseInfo(new RDCRegistrationInfoObj());
            }
        }
        // Checked last, so a recorded failure overrides any layout chosen above, both on first
        // creation and on restore.
        if(errorResponseReceived){
            layoutState=SHOW_ERROR_MESSAGE;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rdc_getstarted_empty_layout, container, false);
        return rootView;
    }

    /**
     * Clears the pending request, records the failure and redraws, so refreshLayout's
     * SHOW_ERROR_MESSAGE branch shows the error panel.
     */
    @Override
    public boolean shouldShowError() {
        requestType = -1;
        errorResponseReceived=true;
        layoutState = SHOW_ERROR_MESSAGE;
        refreshLayout();
        return true;
    }


    @Override
    public void handleServerMessage(Message msg) {
        // A server error switches this screen to its error panel and closes the progress dialog;
        // the message is passed to the base class in every case.
        if (NetworkService.STATUS_SERVER_ERROR == msg.arg1) {
            shouldShowError();
            dismissDialog();
        }
        super.handleServerMessage(msg);
    }

    @Override
    public void onLoadComplete() {
        PrefsStore.putBoolean("updateAcc", false);
        // Request 1001 returns the registration container; any other completion reads the accept
        // container and marks the terms as accepted.
        if (requestType == 1001) {
            RDCRegistrationDataContainer registrationInfo = (RDCRegistrationDataContainer) AppSession.getInstance().getDataContainer(RDCRegistrationDataContainer.class.getName());
            registrationData = registrationInfo;

            // A non-empty library value equal to MANUAL, in any letter case, turns front capture
            // off; a null or empty value leaves isFrontCaptureAllowed as it was.
            if (registrationInfo!=null && registrationInfo.getLibrary()!=null){
                if(registrationInfo.getLibrary().length()>0){
                    isFrontCaptureAllowed = !(registrationInfo.getLibrary().equalsIgnoreCase("MANUAL"));
                }
            }
        }else{
            registrationData = (RDCAcceptRegistrationDataContainer) AppSession.getInstance().getDataContainer(RDCAcceptRegistrationDataContainer.class.getName());
            tocAccepted=true;
        }
        // Status is matched case-insensitively: OK opens history, NOT_REGISTERED shows the terms
        // panel, and PENDING, DISABLED and ERROR show the plain web view; any other status leaves
        // layoutState unchanged.
        if(registrationData != null) {
            if ("OK".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = SHOW_CHECK_UPLOAD_HISTORY;
            } else if ("NOT_REGISTERED".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = SHOW_NOT_REGISTERED;
            } else if ("PENDING".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = SHOW_WEB_VIEW;
            } else if ("DISABLED".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = SHOW_WEB_VIEW;
            } else if ("ERROR".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = SHOW_WEB_VIEW;
            }
        }else{
            // A missing container is treated as a failed load, with front capture switched back
            // on.
            isFrontCaptureAllowed = true;
            errorResponseReceived=true;
            layoutState=SHOW_ERROR_MESSAGE;
        }

        refreshLayout();
        showErrorMessage();

        // Reset so that a later completion is not taken for request 1001 unless a new one is sent.
        requestType = -1;
    }

    /**
     * Each call first hides all three panels, so at most one is visible afterwards.
     */
    public final void refreshLayout(){

        errorLayout.setVisibility(View.GONE);
        webviewLayout.setVisibility(View.GONE);
        notRegisteredLayout.setVisibility(View.GONE);
        switch(layoutState){
            case SHOW_CHECK_UPLOAD_HISTORY:
                boolean startedAsBottomNavigation = false;
                // History is started with REORDER_TO_FRONT and SINGLE_TOP so an existing instance
                // is brought forward; the bottom-navigation extra is forwarded only when true, and
                // this host finishes so Back does not return here.
                Intent startingIntent = this.requireActivity().getIntent();
                if(startingIntent != null){
                    startedAsBottomNavigation = startingIntent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",false);
                }
                Intent rdcCheckHistory = new Intent(getApplicationContext(), DepositCheckActivity.class);
                rdcCheckHistory.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if(startedAsBottomNavigation){
                    rdcCheckHistory.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", startedAsBottomNavigation);
                }
                startActivity(rdcCheckHistory);
                finish();
                break;
            case SHOW_ERROR_MESSAGE:
                showErrorMessage();
                break;
            case SHOW_NOT_REGISTERED:
                // The terms panel loads the XHTML into its own web view; loadData with base64
                // encoding expects the string to be base64-encoded HTML. Nothing is shown while
                // registrationData is null.
                if (registrationData != null) {
                    notRegisteredLayout.setVisibility(View.VISIBLE);
                    WebView webview = (WebView) findViewById(R.id.ifs_webview1);
                    webview.loadData(registrationData.getXHTML(), "text/html; charset=utf-8", "base64");

                    Button posBtn = (Button) findViewById(R.id.Btn_decline);
                    posBtn.setOnClickListener(new ActionClickListener3(this, 2));

                    Button negBtn = (Button) findViewById(R.id.Btn_accept);
                    negBtn.setOnClickListener(new ViewClickListener(this, 5));

                }
                break;
            case SHOW_WEB_VIEW:
                // Same loading as the terms panel, but into the separate ifs_webview inside
                // webviewLayout, with no buttons wired.
                if (registrationData != null) {
                    webviewLayout.setVisibility(View.VISIBLE);
                    WebView webview = (WebView) findViewById(R.id.ifs_webview);
                    webview.loadData(registrationData.getXHTML(), "text/html; charset=utf-8", "base64");

                }
                break;
        }
    }



    @Override
    public Dialog createDialog(int id) {
        // The phone number is read from configuration for every id, including ids handed to the
        // base class.
        FISpecificConfiguration mConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        String phoneNum = mConfig.getPhone().getPhoneNumber();
        switch (id) {
            // Warning dialog: it cannot be cancelled, OK is always present, and a call or contact
            // button is added only for a non-empty phone number, labelled contact_us on tablets
            // and call_us otherwise.
            case 104:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        requireActivity());
                alertDialogBuilder
                        .setMessage(
                                Utils.getFormattedString(R.string.RDC_warning_text,
                                        Utils.getString(R.string.check_deposit_header)))
                        .setCancelable(false)
                        .setTitle(R.string.AlertTitle_Warning)
                        .setNegativeButton(R.string.AlertButton_OK, new ActionClickListener4(this, 1));

                if (phoneNum != null && phoneNum.length() > 0) {
                    alertDialogBuilder.setPositiveButton(
                            DeviceFeatures.isTablet() ? R.string.contact_us : R.string.call_us,
                            new ContactDialogListener(this, 0));
                }

                return alertDialogBuilder.create();
            // Phone dialog: a plain TextView at 18 sp with a 220 px minimum width carries the
            // number.
            case 115:
                final Context ownerActivityContext = requireActivity();
                AlertDialog.Builder phoneCallDialogBuilder = new AlertDialog.Builder(ownerActivityContext);
                TextView displayTextView = new TextView(ownerActivityContext);
                displayTextView.setTextSize(18);
                displayTextView.setMinimumWidth(220);
                phoneCallDialogBuilder.setCancelable(false);

                // Tablets show the number after the phone_number label with only a cancel button;
                // phones show the bare number with both cancel and call buttons.
                if (DeviceFeatures.isTablet()) {
                    String tabletTitle = Utils.getString(R.string.phone_number) + phoneNum;
                    displayTextView.setPadding(0, 40, 0, 0);
                    displayTextView.setGravity(Gravity.CENTER);
                    displayTextView.setText(tabletTitle);
                    phoneCallDialogBuilder.setView(displayTextView);
                    phoneCallDialogBuilder.setPositiveButton(Utils.getString(R.string.ActionSheetButton_Cancel), new FragmentClickListener(this, 2));
                } else {
                    displayTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    displayTextView.setText(phoneNum);
                    phoneCallDialogBuilder.setView(displayTextView);
                    phoneCallDialogBuilder.setNegativeButton(Utils.getString(R.string.ActionSheetButton_Cancel), new DialogClickListener(this, 2));
                    phoneCallDialogBuilder.setPositiveButton(Utils.getString(R.string.ActionSheetButton_Call),new MultiActionDialogListener(this, 1));
                }
                return phoneCallDialogBuilder.create();
            default:
                return super.createDialog(id);
        }
    }

    /**
     * Keys match those read in onActivityCreated; registrationData is not saved and is read back
     * from AppSession instead.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_LAYOUT", layoutState);
        outState.putInt("CURRENT_REQUEST_TYPE", requestType);
        outState.putBoolean("IS_USER_REGISTERED", userRegistered);
        outState.putBoolean("IS_ERROR_RESPONSE_RECEIVED", errorResponseReceived);
        outState.putBoolean("IS_USER_TOC_ACCEPTED", tocAccepted);
    }




   @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only request code 5 is handled.
        switch (requestCode) {
            case 5:
                // The shared pending-request flag is cleared whatever the outcome; if all
                // permissions were granted the configured number is dialled, otherwise the denial
                // dialog is shown.
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.isAllGranted(grantResults)) {
                    // Permission is granted
                    FISpecificConfiguration mConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
                    Utils.dialPhoneNumber(mConfig.getPhone().getPhoneNumber());
                } else {
                    // Display to user app permission is denied
                    PermissionHelper.showPermissionDeniedDialog(this.getActivity(),R.string.phonecall_permission_explanation_title,R.string.error_phonecall_permission_denied,true);
                }
                return;
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, which applies a restored layoutState and, for the history state,
        // launches DepositCheckActivity and finishes.
        super.onStart();
        refreshLayout();
    }

    /**
     * Shows the error panel with fixed try-again and network-error text only when a failure was
     * recorded and the error state is current; otherwise the views are left as they are.
     */
    public final void showErrorMessage() {
        if (errorResponseReceived && layoutState== SHOW_ERROR_MESSAGE) {
            errorLayout.setVisibility(View.VISIBLE);
            TextView errorLine1 = (TextView) findViewById(R.id.no_data_line_1);
            TextView errorLine2 = (TextView) findViewById(R.id.no_data_line_2);
            errorLine1.setText(Utils.getString(R.string.no_data_try_again_title));
            errorLine2.setText(Utils.getString(R.string.no_data_network_error));
        }
    }
}
