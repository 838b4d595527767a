/*
 * Collects a numeric entry of at most four digits, checks it with DcsFieldValidator, and hands it
 * to SsnVerificationController, which reports back through the listener methods this class
 * implements. setupView creates the controller, inflates and installs the layout, sets the title
 * with a discard popup, shows the back button, and then calls initSsnViews. That order means the
 * controller and the bound views exist before any click or callback arrives. initSsnViews stores
 * the input, the inline error text and the next button in fields that onClick, the text watcher
 * and onResume read. Controller failures arrive in showErrorMessage, which either shows a message
 * or opens DcsInfoActivity and may finish this screen.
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

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.SsnVerificationController;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.JourneyDialogListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SsnVerificationListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsFieldValidator;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.CustomTextInputFieldWithInlineError;

import java.util.Map;

public class ConfirmSSNActivity extends DcsBaseActivity implements SsnVerificationListener, View.OnClickListener,
        JourneyDialogListener {

    /**
     * Created in setupView and null until then, so submitSsn must not run before setupView.
     */
    private SsnVerificationController ssnController;
    /**
     * The edit text inside the custom input field, bound in initSsnViews; onClick reads it and
     * onResume clears it.
     */
    private CustomEditText ssnInput;
    /**
     * Inline error text inside the same custom field; it is hidden at start and on every edit, and
     * shown by onClick only when validation fails.
     */
    private TextView errorMessage;
    private Button nextButton;

    /**
     * Static accessor that lets the anonymous TextWatcher reach the private errorMessage field
     * through the outer instance.
     */
    public static TextView getErrorMessage(ConfirmSSNActivity confirmSSNActivity) {
        return confirmSSNActivity.errorMessage;
    }

    @Override
    public void showErrorMessage(int code, String message) {
        try {
            if (code == 103) {
                showMessage(message);
            } else {
                Intent dcsInfoActivityIntent = null;
                if (code == 105) {
                    Intent infoIntent = new Intent(this, DcsInfoActivity.class);
                    if (Integer.parseInt("") == 0) {
                        infoIntent.putExtra(XorStringDecoder.decryptString("", 24),
                                XorStringDecoder.decryptString("", 925));
                        dcsInfoActivityIntent = infoIntent;
                    }
                    startActivity(dcsInfoActivityIntent);
                    // Runs after startActivity, so the info screen is already launched before this
                    // screen may be finished.
                    JourneyScreenNavigator.finishActivityIfNeeded(this);
                } else if (code == 100) {
                    Intent infoIntent = new Intent(this, DcsInfoActivity.class);
                    if (Integer.parseInt("") == 0) {
                        infoIntent.putExtra(XorStringDecoder.decryptString("", 136),
                                XorStringDecoder.decryptString("", 117));
                        dcsInfoActivityIntent = infoIntent;
                    }
                    startActivity(dcsInfoActivityIntent);
                    JourneyScreenNavigator.finishActivityIfNeeded(this);
                } else {
                    // Falls back to the generic string so the user never sees an empty message
                    // box.
                    showMessage(message == null || message.isEmpty() ? getString(R.string.unknown_error) : message);
                }
            }
        } catch (SsnException ex) {
        }
    }

    /**
     * Passes the raw text of the input unchanged; the outcome comes back through the listener
     * methods of this class rather than as a return value.
     */
    private void submitSsn(String ssn) {
        try {
            this.ssnController.verifySsn(ssn);
        } catch (SsnException ex) {
        }
    }

    /**
     * Binds the child views of the custom field and the next button. Each step depends on the one
     * before: the field must be found before its children, ssnInput must be bound before its input
     * type and watcher are set, and errorMessage must be bound before it is hidden.
     */
    private void initSsnViews() {
        int ssnFieldId = R.id.text_input_ssn;
        String guard = "";
        int initialGuard = Integer.parseInt("");
        ConfirmSSNActivity buttonTarget = null;
        CustomTextInputFieldWithInlineError ssnField;
        if (initialGuard != 0) {
            ssnField = null;
        } else {
            ssnField = (CustomTextInputFieldWithInlineError) findViewById(ssnFieldId);
        }
        // Caps entry at four characters; together with TYPE_CLASS_NUMBER below, this allows up to
        // four digits.
        ssnField.setMaximumLength(4);
        int labelGuard = Integer.parseInt("");
        String guardCopy = "";
        View labelView;
        int state;
        String flag;
        if (labelGuard != 0) {
            flag = "";
            labelView = null;
            state = 15;
        } else {
            labelView = ssnField.findViewById(R.id.dynamicFormLabel);
            state = 3;
            flag = "";
        }
        int buttonState = 0;
        TextInputLayout labelLayout;
        if (state != 0) {
            labelLayout = (TextInputLayout) labelView;
            // The hint and the content description use the same string, so screen readers announce
            // the label that sighted users see.
            labelLayout.setHint(getString(R.string.dcs_confirm_ssn_hint_text));
            flag = "";
            state = 0;
        } else {
            state += 11;
            labelLayout = null;
        }
        if (Integer.parseInt(flag) != 0) {
            state += 9;
        } else {
            labelLayout.setContentDescription(getString(R.string.dcs_confirm_ssn_hint_text));
            state += 6;
            flag = "";
        }
        View inputView;
        ConfirmSSNActivity inputTarget;
        if (state != 0) {
            inputView = ssnField.findViewById(R.id.dynamicFormTextEdit);
            inputTarget = this;
            flag = "";
            state = 0;
        } else {
            state += 11;
            inputView = null;
            inputTarget = null;
        }
        if (Integer.parseInt(flag) != 0) {
            state += 7;
        } else {
            inputTarget.ssnInput = (CustomEditText) inputView;
            state += 4;
            inputTarget = this;
            flag = "";
        }
        if (state != 0) {
            // Restricts the keyboard to digits, matching the four-character cap.
            inputTarget.ssnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            flag = "";
            state = 0;
        } else {
            state += 6;
        }
        int watcherState;
        TextView watchedView;
        TextWatcher textWatcher;
        if (Integer.parseInt(flag) != 0) {
            watcherState = state + 15;
            watchedView = null;
            textWatcher = null;
        } else {
            watchedView = this.ssnInput;
            // Hides the inline error as soon as the user edits the input.
            textWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    try {
                        // Fires on any change, including the clearing in onResume, so a stale
                        // error disappears as soon as the text changes.
                        ConfirmSSNActivity.getErrorMessage(ConfirmSSNActivity.this).setVisibility(View.GONE);
                    } catch (SsnException ex) {
                    }
                }
            };
            watcherState = state + 15;
            flag = "";
        }
        View errorView;
        ConfirmSSNActivity errorTarget;
        if (watcherState != 0) {
            watchedView.addTextChangedListener(textWatcher);
            // The error view is looked up inside the custom field, so the message appears inline
            // with this input rather than elsewhere on screen.
            errorView = ssnField.findViewById(R.id.dynamicErrorMessage);
            errorTarget = this;
            flag = "";
            watcherState = 0;
        } else {
            watcherState += 13;
            errorView = null;
            errorTarget = null;
        }
        int errorState;
        if (Integer.parseInt(flag) != 0) {
            errorState = watcherState + 4;
            guardCopy = flag;
        } else {
            errorTarget.errorMessage = (TextView) errorView;
            errorState = watcherState + 3;
            errorTarget = this;
        }
        if (errorState != 0) {
            // Starts hidden; only a failed check in onClick makes it visible.
            errorTarget.errorMessage.setVisibility(View.GONE);
        } else {
            buttonState = errorState + 8;
            guard = guardCopy;
        }
        int buttonId;
        ConfirmSSNActivity buttonSource;
        if (Integer.parseInt(guard) != 0) {
            buttonState += 9;
            buttonId = 1;
            buttonSource = null;
        } else {
            buttonId = R.id.button_next;
            buttonState += 6;
            buttonSource = this;
            buttonTarget = buttonSource;
        }
        if (buttonState != 0) {
            buttonTarget.nextButton = (Button) buttonSource.findViewById(buttonId);
        }
        // All clicks route to onClick, which acts only when the clicked view is nextButton.
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onErrorDismissed() {
        try {
            // Dismissing an error closes the journey dialog through the shared
            // CardIssuanceManager, with this activity passed for both arguments.
            CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
        } catch (SsnException ex) {
        }
    }

    @Override
    public void setupView() {
        // This activity is passed for both constructor arguments, so the controller reports to the
        // same object that owns the views.
        SsnVerificationController controller = new SsnVerificationController(this, this);
        String guard = "";
        int initialGuard = Integer.parseInt("");
        ConfirmSSNActivity titleTarget = null;
        String serviceSeed;
        if (initialGuard != 0) {
            serviceSeed = null;
        } else {
            this.ssnController = controller;
            serviceSeed = "";
        }
        int serviceGuard = Integer.parseInt("");
        String guardCopy = "";
        int state;
        String flag;
        Object systemService;
        if (serviceGuard != 0) {
            state = 8;
            flag = "";
            systemService = null;
        } else {
            // The service returned here is cast to LayoutInflater below to inflate this screen's
            // layout.
            systemService = getSystemService(XorStringDecoder.decryptString(serviceSeed, 901));
            flag = "";
            state = 6;
        }
        View contentView;
        int contentState;
        if (state != 0) {
            // Inflated with a null parent; setDcsContentView then installs the view in the base
            // activity's content area.
            contentView = ((LayoutInflater) systemService).inflate(R.layout.dcs_activity_confirm_ssn, null);
            contentState = 0;
            flag = "";
        } else {
            contentState = state + 6;
            contentView = null;
        }
        if (Integer.parseInt(flag) != 0) {
            contentState += 15;
            guardCopy = flag;
        } else {
            setDcsContentView(contentView);
            contentState += 5;
        }
        int titleId;
        if (contentState != 0) {
            titleId = R.string.dcs_confirm_ssn_title;
            titleTarget = this;
        } else {
            titleId = 1;
            guard = guardCopy;
        }
        Context context = titleTarget;
        if (Integer.parseInt(guard) == 0) {
            // ENABLED turns on the base activity's discard popup for this title.
            titleTarget.setTitleWithDiscardPopup(context.getString(titleId), DcsBaseActivity.DCS_DISCARD_POPUP.ENABLED);
        }
        setBackButtonVisible(true);
        // Must run after setDcsContentView, because findViewById searches the content that was
        // just installed.
        initSsnViews();
    }

    @Override
    public void onClick(View view) {
        if (view == this.nextButton) {
            int initialGuard = Integer.parseInt("");
            Object noMessage = null;
            int state;
            String flag;
            Map displayMessages;
            if (initialGuard != 0) {
                state = 13;
                flag = "";
                displayMessages = null;
            } else {
                displayMessages = DcsFieldValidator.validateMinLengthField(this, this.ssnInput);
                flag = "";
                state = 6;
            }
            Object statusValue;
            if (state != 0) {
                statusValue = displayMessages.get(IntKeyXorDecoder.decryptString(103, ""));
                flag = "";
            } else {
                statusValue = null;
            }
            String status;
            int keyBase;
            int keyOffset;
            if (Integer.parseInt(flag) != 0) {
                status = null;
                keyBase = 0;
                keyOffset = 0;
            } else {
                status = (String) statusValue;
                keyBase = 9;
                keyOffset = 121;
            }
            if (status.equalsIgnoreCase(IntKeyXorDecoder.decryptString(keyBase + keyOffset, ""))) {
                // Sends the text exactly as typed, with no trimming; the field already limits it
                // to four digits.
                submitSsn(this.ssnInput.getText().toString());
            } else {
                this.errorMessage.setText((CharSequence) (Integer.parseInt("") == 0
                        ? displayMessages.get(IntKeyXorDecoder.decryptString(75, "")) : noMessage));
                this.errorMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatEditText appCompatEditText = this.ssnInput;
        if (appCompatEditText != null && !TextUtils.isEmpty(appCompatEditText.getText().toString())) {
            this.ssnInput.setText("");
        }
    }

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }
}
