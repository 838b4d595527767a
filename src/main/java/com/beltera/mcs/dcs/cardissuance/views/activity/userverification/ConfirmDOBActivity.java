/*
 * Collects a date of birth, checks it locally and hands it to a verification controller, then
 * reacts to the error codes that controller reports back through showErrorMessage. setupViews
 * builds the controller with this activity as its callback, inflates the layout and calls
 * initDobViews to wire the masked field, the hidden inline error and the next button. A tap on
 * next runs the field validator: a pass submits the text, a failure shows the validator's message
 * inline. Codes 100 and 105 leave this screen for an info screen, and onResume clears any date
 * already typed.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.DobVerificationController;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ErrorDisplayCallback;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsFieldValidator;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskedTextWatcher;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.CustomTextInputFieldWithInlineError;

import java.util.Map;

public class ConfirmDOBActivity extends DcsBaseActivity implements ErrorDisplayCallback, View.OnClickListener, DismissCallback {

    private DobVerificationController dobController;
    private CustomEditText dobInput;
    private Button nextButton;
    private TextView errorText;



    @Override
    public void showErrorMessage(int errorCode, String errorMessage) {
        // Code 102 shows the supplied message text unchanged and keeps the user on this screen.
        if(errorCode == 102){
            showMessage(errorMessage);
        } else if (errorCode == 105) {
            // Codes 105 and 100 take the same path, differing only in the value of the extra, and
            // both hand this screen to the navigator to finish.
            Intent rejectIntent = new Intent(this, DcsInfoActivity.class);
            // Integer.parseInt("0") is 0, so this block always runs and the extra is always set.
            if (Integer.parseInt("0") == 0) {
                String key = IntKeyXorDecoder.decryptStringWithKey(5 + 0, "`~szhUbb~zn~eMzgfcvvz\u007fDoi\u007fkur");
                rejectIntent.putExtra(key, IntKeyXorDecoder.decryptStringWithKey(35, "Uawoaajk\u007feb`Iqx~vp"));
            }
            startActivity(rejectIntent);
            JourneyScreenNavigator.finishActivityIfNeeded(this);
        } else if(errorCode == 100) {
            Intent rejectIntent = new Intent(this,DcsInfoActivity.class);
            if (Integer.parseInt("0") == 0) {
                String key = IntKeyXorDecoder.decryptStringWithKey(61 * 51, "bp}xjSd`|dp|gK|edmxtxyBmk!570");
                rejectIntent.putExtra(key, IntKeyXorDecoder.decryptStringWithKey(-29 + 822, "WuoLowras{Vw`t"));
            }
            startActivity(rejectIntent);
            JourneyScreenNavigator.finishActivityIfNeeded(this);
        }else{
            // Any other code shows the message, falling back to the unknown_error string when it
            // is null or empty.
            showMessage(errorMessage==null||errorMessage.isEmpty()?getString(R.string.unknown_error):errorMessage);
        }
    }

    /**
     * Only forwards the text; the outcome comes back through the ErrorDisplayCallback methods.
     */
    private void submitDob(String dob){
        dobController.submitDob(dob);
    }

    private void initDobViews(){

        String mask = XorStringDecoder.decryptString("^_%QR&TUVW", 6);
        CustomTextInputFieldWithInlineError textInputDob = findViewById(R.id.text_input_dob);

        // The field's maximum length is the mask's length, so typing stops once the mask is full.
        textInputDob.setMaximumLength(mask.length());

        TextInputLayout hint = textInputDob.findViewById(R.id.dynamicFormLabel);
        hint.setHint(getString(R.string.dcs_confirm_dob_hint_text));
        hint.setContentDescription(getString(R.string.dcs_confirm_dob_hint_ada_text));


        dobInput = textInputDob.findViewById(R.id.dynamicFormTextEdit);
        dobInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The key listener admits only the characters in its decoded list, so other keystrokes
        // never reach the field.
        dobInput.setKeyListener(DigitsKeyListener.getInstance(XorStringDecoder.decryptString("444<<<<44>\"",5)));

        // Hide the inline error as soon as the user edits the date
        MaskedTextWatcher maskedTextWatcher = new MaskedTextWatcher(mask) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getErrorText(ConfirmDOBActivity.this).setVisibility(View.GONE);
                // The super call comes after hiding the error so the mask formatting still applies
                // to each change.
                super.onTextChanged(s, start, before, count);

            }
        };
        dobInput.addTextChangedListener(maskedTextWatcher);

        errorText = (TextView) textInputDob.findViewById(R.id.dynamicErrorMessage);
        // Hidden at start; only a failed validation in onClick shows it again.
        errorText.setVisibility(View.GONE);

        nextButton = (Button) findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onSessionEnded() {

    }

    @Override
    public void onErrorDismissed() {
        // Passes this activity as the DismissCallback, whose onDismiss here only clears the
        // loading view.
        CardIssuanceManager.getInstance().hideJourneyDialog(this,this);
    }

    @Override
    public void onErrorRetry() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always starts with an empty field; the
        // null check covers a field not yet set up.
        if(dobInput!=null && !TextUtils.isEmpty(dobInput.getText().toString())){
            dobInput.setText("");
        }
    }

    @Override
    public void setupViews() {
        // Created before the views, with this activity as its error callback.
        dobController = new DobVerificationController(this,this);

        View view = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(136, "dhsdyyQf~w~r`pd"))).inflate(R.layout.dcs_activity_confirm_dob, null);
        setContentLayout(view);
        setHeader(getString(R.string.dcs_confirm_dob_title), DCS_DISCARD_POPUP.ENABLED);
        setHeaderNavigationEnabled(true);
        initDobViews();
    }

    @Override
    public void onClick(View view)
    {
        // Matches by the stored button reference rather than by view id.
        if (view == nextButton) {
            Map<String,String> validationResponse = DcsFieldValidator.validateDateField(this, dobInput);
            // The validator's map holds a status entry; validity means that entry equals a fixed
            // word, compared ignoring case.
            boolean isValid = Integer.parseInt("0") != 0 ? false : validationResponse.get(IntKeyXorDecoder.decryptStringWithKey(-30 + 20, "%#9-/(")).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1171/193, "ru}l"));

            if (isValid)
            {
                submitDob(dobInput.getText().toString());
            } else {
                // On failure the map's message entry becomes the inline error text.
                errorText.setText(Integer.parseInt("0") == 0 ? validationResponse.get(IntKeyXorDecoder.decryptStringWithKey(2183, "bz{eyS`k|cpuv")) : null);
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static accessor used by the anonymous text watcher to reach the error view.
     */
    public static TextView getErrorText(ConfirmDOBActivity confirmDOBActivity) {
        return confirmDOBActivity.errorText;
    }

    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }
}
