/*
 * Runs a screen where the user types a numeric security token sent through a tenure channel
 * carried in the launching intent. initialize builds the controller, inflates the layout, reads
 * the channel and then binds views, and bindViews needs the channel already read to fill the
 * heading. The next button validates the field and hands its text to the controller. The trouble
 * link opens a help screen whose result either asks the controller for a new token or opens
 * contact details. Controller callbacks return through showErrorMessage, fillToken and
 * onErrorRetry, while the inherited isForeground flag decides whether a resume keeps or clears the
 * typed token.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.dcs.cardissuance.controller.DobVerificationController;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsJourneyListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TokenVerificationView;
import com.beltera.mcs.dcs.cardissuance.views.utils.HavingTroublePageBuilder;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsFieldValidator;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.CustomTextInputFieldWithInlineError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerificationTokenActivity extends DcsBaseActivity implements TokenVerificationView, View.OnClickListener, DcsJourneyListener {
    private DobVerificationController controller;
    private CustomEditText tokenInput;
    private Button nextButton;
    private TextView errorMessage;
    private TextView troubleLink;
    private TenureChannel channel;
    /**
     * Static accessor the text watcher uses to reach the inline error view; it returns null until
     * bindViews assigns the field, and the watcher's catch absorbs the resulting
     * NullPointerException.
     */
    public static TextView getErrorMessage(VerificationTokenActivity ob) {
        return ob.errorMessage;
    }
    /**
     * @function : maskEmail
     * @methodDescription : This is method for masking of email.
     */
    private String maskEmail(Context context, String email) {
        try {
            StringBuilder maskedEmail = new StringBuilder();
            String obscuredChars;
            int indexOfAt = email.indexOf('@');
            if (Integer.parseInt("") != 0) {
                obscuredChars = null;
                indexOfAt = 1;
            }
            else {
                maskedEmail.append(context.getString(R.string.email_id_begin_desc));
                obscuredChars = " ";
            }
            if (Integer.parseInt("") != 0) {
                obscuredChars = null;
            }
            else {
                maskedEmail.append(obscuredChars);
            }
            maskedEmail.append(email.substring(0, 1).toUpperCase())
                    .append(StringDecoder.decode(140, ""))
                    .append(context.getString(R.string.email_id_end_desc))
                    .append(obscuredChars)
                    .append(email.substring(indexOfAt - 1, indexOfAt).toUpperCase())
                    .append(StringDecoder.decode(1357, ""))
                    .append(email.substring(indexOfAt));
            return maskedEmail.toString();


        } catch (NullPointerException ignored) {

        }
        return null;
    }

    /**
     * @function : showErrorMessage
     * @param code
     * @param message
     * @methodDescription : This is method for showing the error message.
     */
    @Override
    public void showErrorMessage(int code, String message) {
        // Codes 104 and 106 show the controller's message. Codes 105 and 100 open the info screen
        // with different extras and let the navigator decide whether to finish this screen. Any
        // other code shows the message, or the generic unknown-error text when it is empty.
        if (code == 104 || code == 106) {
            showMessage(message);

        }  else if (code == 105) {
            startActivity(new Intent(this, DcsInfoActivity.class)
                    .putExtra(StringDecoder.decode(1645, ""), StringDecoder.decode(-55, "")));
            com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator.finishActivityIfNeeded(this);
        }  else if (code == 100) {
            startActivity(new Intent(this, DcsInfoActivity.class)
                    .putExtra(StringDecoder.decode(14, ""), StringDecoder.decode(775, "")));
            com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator.finishActivityIfNeeded(this);
        } else {
            showMessage(TextUtils.isEmpty(message) ? getString(R.string.unknown_error): message);
        }
    }


    /**
     * Passes the raw field text to the controller; a NullPointerException, as when the controller
     * is not yet built, is swallowed, so the tap does nothing.
     */
    private void submitToken(String pin) {
        try {
            controller.verifyToken(pin);
        }catch (NullPointerException ignored) {

        }
    }
    /**
     * Reads the serializable channel extra into the field; if the extra is absent, channel is null
     * and bindViews leaves the heading text unset.
     */
    private void readTenureChannel() {
        TenureChannel tenureChannel = null;
        if(Integer.parseInt("") == 0){
            tenureChannel = (TenureChannel)getIntent().getSerializableExtra(StringDecoder.decode(58, ""));
        }
        channel = tenureChannel;
    }

    /**
     * Returns a contact number for the help pages, starting from the contact_no resource and
     * replacing it only when the asset lookup yields the expected non-null entries.
     */
    private String getContactNumber() {
        String contactNumber = "";
        int groupId = R.string.app_default_group_id;
        String defaultTextId = StringDecoder.decode(Integer.parseInt("") != 0 ? 1356 / 101 : 705 / 138, "");
        String groupName = StringDecoder.decode(Integer.parseInt("") != 0 ? 13 - -13 : 18 - -7, "");

        Map<String, Object> response = null;
        if(Integer.parseInt("") == 0) response = AssetManager.getInstance().fetch(this, defaultTextId, groupName, getString(groupId));
        // The resource value is set before any response checks, so a null response or a missing
        // key leaves this default in place.
        contactNumber= getString(R.string.contact_no);
        if(response != null && response.containsKey(StringDecoder.decode(5, "")) && response.get(StringDecoder.decode(533, "")) != null) {
            // Only the first element of the returned list is read; any later entries are ignored.
            HashMap<String, Object> data = (HashMap<String, Object>) ((ArrayList<Object>) response.get(StringDecoder.decode(106, ""))).get(0);
            if(data != null && data.containsKey(StringDecoder.decode(118, "")) && data.get(StringDecoder.decode(6, "")) != null) {
                contactNumber = androidx.activity.result.c_2.f(2079, "", data);
            }
        }
        return contactNumber;
    }

    /**
     * Must run after replaceContent has inflated the layout, since every lookup here expects the
     * verify-token views to exist.
     */
    private void bindViews() {
        TextView heading = (TextView) findViewById(R.id.token_title);
        CustomTextInputFieldWithInlineError tokenField = findViewById(R.id.text_input_security_token);

        TextInputLayout labelInputLayout = tokenField.findViewById(R.id.dynamicFormLabel);
        labelInputLayout.setHint(getString(R.string.dcs_security_token_text));
        labelInputLayout.setContentDescription(getString(R.string.dcs_security_token_text));

        tokenInput = (CustomEditText) tokenField.findViewById(R.id.dynamicFormTextEdit);
        // Numeric keyboard plus a six-character cap on the wrapping field limits the token to six
        // digits.
        tokenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        tokenField.setMaximumLength(6);

        tokenInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Any edit hides the inline error that a failed validation in onClick made visible.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    getErrorMessage(VerificationTokenActivity.this).setVisibility(View.GONE);
                }catch (NullPointerException ignored) {

                }
            }
        });
        errorMessage = tokenField.findViewById(R.id.dynamicErrorMessage);
        errorMessage.setVisibility(View.GONE);
        troubleLink = (TextView) findViewById(R.id.text_mfa_otp_having_trouble);
        nextButton = (Button) findViewById(R.id.button_next);
        if (channel != null) {
            // The visible heading shows the raw channel value, while the content description set
            // below uses the masked form, so screen readers announce only the masked text.
            heading.setText(String.format(getString(R.string.dcs_enter_security_code_text), channel.getChannel()));

            String contactDetails = channel.getChannel().contains("")
                    ? maskEmail(heading.getContext(), channel.getChannel())
                    : maskPhoneNumber(heading.getContext(), channel.getChannel());

            heading.setContentDescription(String.format(getString(R.string.dcs_enter_security_code_text), contactDetails));
        }

        troubleLink.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

/**
 * Keeps only the last four characters after the accessibility prefix: "5551234567" becomes the
 * prefix, a space and "4567". A value shorter than four characters makes the start index negative
 * and throws.
 */
private String maskPhoneNumber(Context context, String phoneNumber) {
        return new StringBuilder().append(context.getString(R.string.phone_number_masked_accessibility))
                .append(" ").append(phoneNumber.substring(phoneNumber.length() - 4)).toString();

    }

    @Override
    public void fillToken(String token) {
        // Setting isForeground lets the next onResume keep this filled token instead of clearing
        // it.
        if(tokenInput != null) tokenInput.setText(token);
        isForeground = true;
    }

    /**
     * Requires no screen change when a token is sent.
     */
    @Override
    public void onTokenSent() {

    }

    @Override
    public void onErrorDismissed() {
        try {

            // Closes the journey dialog; a NullPointerException from the manager is swallowed.
            CardIssuanceManager.getInstance().hideJourneyDialog(this, this);

        }catch (NullPointerException ignored) {

        }
    }

    @Override
    public void initialize() {
        // The controller is created before any view exists so clicks and callbacks can reach it.
        // Reading the channel before bindViews is required for the heading text.
        controller = new DobVerificationController(this, this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode(96, ""));
        replaceContent(inflater.inflate(R.layout.dcs_activity_verify_token,null));
        setToolbarTitle(getString(R.string.dcs_token_verification_title), DCS_DISCARD_POPUP.SHOW);
        showBackButton(true);
        readTenureChannel();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if(v==nextButton) {
            Map<String, Object> response = null;
            // The validator returns a map. A status matching its expected value case-insensitively
            // submits the token; otherwise the map's message is shown inline until the next edit
            // hides it.
            if(Integer.parseInt("") == 0) response = (Map) DcsFieldValidator.validateMandatoryField(this, tokenInput);
            if (((String) response.get(StringDecoder.decode(15, ""))).equalsIgnoreCase(StringDecoder.decode(15 * 17, ""))) {
                submitToken(tokenInput.getText().toString());
            } else {
                errorMessage.setText(Integer.parseInt("") != 0 ? null : (CharSequence) response.get(StringDecoder.decode(142 - 16, "")));
                errorMessage.setVisibility(View.VISIBLE);
            }
        } else if(v==troubleLink) {
            if(channel != null && channel.getType() != null) {
                Intent help = null;
                if(Integer.parseInt("") == 0) help = new Intent(VerificationTokenActivity.this, HavingTroubleActivity.class);
                // The channel type chooses between the standard and alternate help pages, and any
                // other type opens nothing. Both launches use request code 1020, which
                // onReceiveActivityResult matches.
                if (channel.getType().equals(StringDecoder.decode(5 - -35, ""))) {
                    help.putExtra(StringDecoder.decode(4, ""), (Serializable) HavingTroublePageBuilder.buildPages(VerificationTokenActivity.this, getContactNumber()));
                    getActivityLauncher().startForResult(help, 1020, VerificationTokenActivity.this);
                }
                else if (channel.getType().equals(StringDecoder.decode(37 * 45, ""))) {
                    help.putExtra(StringDecoder.decode(1094 - 149, ""), (Serializable) HavingTroublePageBuilder.buildAlternatePages(VerificationTokenActivity.this, getContactNumber()));
                    getActivityLauncher().startForResult(help, 1020, VerificationTokenActivity.this);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // Hides the loading view when the journey listener reports dismissal.
        dismissDcsLoadingView();
    }
    @Override
    public void onPause() {
        try{
            super.onPause();
            // The receiver is dropped after the superclass pause; a NullPointerException from
            // either call is swallowed.
            unregisterScreenReceiver();
        }catch (NullPointerException ignored){

        }
    }
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data){
        super.onReceiveActivityResult(requestCode,resultCode,data);
        // From the help screen, 1010 asks the controller for a fresh token and 1011 opens contact
        // details; any other result or request code only reaches the superclass.
        if (requestCode == 1020){
            if (resultCode == 1010) {
               controller.resendToken();
            }
            else if(resultCode == 1011) startActivity(new Intent(this, ContactUs.class));
        }
    }
    @Override
    public void onResume(){
        try {
            super.onResume();
            // Example trace: fillToken sets the flag, so this resume keeps the text and resets the
            // flag. A later resume with the flag false clears any non-empty token.
            if (!isForeground) {
                if (tokenInput != null && !TextUtils.isEmpty(tokenInput.getText().toString())) {
                    tokenInput.setText("");
                }
            }
            else{
                isForeground = false;
            }

            // The receiver is registered on each resume, after the token check, and onPause
            // unregisters a receiver on each pause.
            registerSmsReceiver();

        }catch (NullPointerException ignored){
        }
    }

    @Override
    public void onErrorRetry() {
        // Empties the field so the user can type a new token after an error.
        if (tokenInput != null) tokenInput.setText("");
    }
}
