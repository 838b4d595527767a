/*
 * Workflow screen that collects a one-time passcode. onCreate creates the view builder and
 * presenter, wires the submit and cancel buttons, then adds one widget per state parameter to the
 * fields container. setupButtons must run before populateFields, because addFieldView adds to the
 * container that setupButtons looks up. Submit validates the widget group, copies its values into
 * the state model and passes the model to the presenter; cancel finishes the workflow. An SMS
 * receiver is registered while the screen is resumed, and incoming text fills the passcode field.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;
import com.beltera.mcs.handlers.LinkActionHandler;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffPresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OtpValidationActivity extends BaseWorkflowActivity implements PaymentPayoffListener, PairCallback {
    /**
     * Container for the parameter widgets, looked up in setupButtons.
     */
    private LinearLayout otpFieldsLayout;
    /**
     * The last widget that reports itself as an OTP input; it is cleared after each submit and
     * filled by onMessage.
     */
    private DynamicEditTextLayout otpEditText;
    /**
     * Widget for the REGENERATE_MFA_OTP parameter, set when that result comes back.
     */
    private HiddenLabelField regenerateOtpField;
    /**
     * All created widgets, used for validation and for writing values back to the state model.
     */
    private WidgetGroup fieldGroup;

    /**
     * Inflates the passcode layout through the system layout inflater, installs it as the content
     * and titles the screen with the security-token text; nothing happens if the inflater is null.
     */
    @Override
    public void initialize() {
        int guard = Integer.parseInt("");
        String serviceName = guard != 0 ? null : com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-61, "");
        LayoutInflater layoutInflater = (LayoutInflater)
                (guard != 0 ? null : getSystemService(serviceName));
        if (layoutInflater != null) {
            int resource = R.layout.layout_dynamic_otp_validation;
            View view = layoutInflater.inflate(resource, null);
            if (Integer.parseInt("") == 0)
                replaceContent(view);
            announceTitle(getString(R.string.security_token));
        }
    }

    /**
     * After setting the title bar, focuses the title and sends a focused accessibility event so
     * screen readers announce it; the right icon's click listener is removed.
     */
    private void announceTitle(String label) {
        if (Integer.parseInt("") == 0) {
            setupTitleBar(true, false, true, label);
        }

        this.titleText.setFocusable(true);
        this.titleText.requestFocus();
        this.titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        this.titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.titleBarRightIcon.setOnClickListener(null);
    }

    @Override
    public void setupViews() {
    }

    /**
     * Each call starts a fresh group. With null data the group has no widgets set, so submit does
     * nothing. A non-empty page title replaces the default title.
     */
    private void populateFields(StateModel data) {

        this.fieldGroup = new WidgetGroup();
        if (data != null) {
            StateParameterName key;
            if (!StringUtils.isEmpty(data.getPageTitle()))
                announceTitle(data.getPageTitle());
            List<StateParameterModel> stateParams = data.getStateParameterList();
            ViewProvider widget;
            List<ViewProvider> fields = new ArrayList<>();
            if (stateParams != null) {
                for (StateParameterModel param : stateParams) {
                    key = StateParameterName.get(param.getStateParamKey());
                    widget = this.stateViewBuilder.createParamWidget(param);
                    if (key == StateParameterName.REGENERATE_MFA_OTP) {
                        this.regenerateOtpField = ((HiddenLabelField)widget);
                    }
                    // Link widgets get a LinkActionHandler bound to this screen and the current
                    // state data.
                    if (widget instanceof LinkClickableView)
                        ((LinkClickableView)widget).setLinkViewClickListener(new LinkActionHandler(this, data));
                    if (widget instanceof DynamicEditTextLayout) {
                        DynamicEditTextLayout editText = (DynamicEditTextLayout)widget;
                        if (editText.isOtpInput()) {
                            this.otpEditText = editText;
                            // The Done action is set on the passcode field's keyboard.
                            this.otpEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                    }
                    addFieldView(widget, param);
                    fields.add(widget);
                }
            }
            this.fieldGroup.setWidgets(fields);
        }
    }

    /**
     * Creates helpers only when they are absent, so repeated calls keep the existing instances.
     */
    private void initHelpers() {
        if (this.stateViewBuilder == null)
            this.stateViewBuilder = new StateViewBuilder(this);
        if (this.presenter == null)
            this.presenter = new PaymentPayoffPresenter(this, this);
    }

    /**
     * Views are appended in parameter order; widgets that are null add nothing.
     */
    private void addFieldView(ViewProvider widget, StateParameterModel param) {
        if (widget != null) {
            View fieldView = widget.getView();
            this.otpFieldsLayout.addView(fieldView);
        }
    }

    /**
     * Labels both buttons, turns off all-caps and routes their clicks to onClick, which dispatches
     * by view id.
     */
    private void setupButtons() {
        int guard = Integer.parseInt("");
        String guardText = guard != 0 ? null : "";

        this.otpFieldsLayout = guard != 0 ? null :
                (LinearLayout)findViewById(R.id.layout_otp_fields_container);
        Button submitView;
        if (guard == 0) {
            submitView = (Button)findViewById(R.id.buttonSubmit);
        }
        else{
            submitView = (Button)findViewById(1);
        }

            submitView.setText(R.string.app_global_submitButton_text);
            submitView.setAllCaps(false);

       if(guard == 0){
        submitView.setOnClickListener(this);
        }

        Button cancelView = guard != 0 ? null :
                (Button)findViewById(R.id.buttonCancel);
        if(guard == 0) {
            cancelView.setText(R.string.app_global_cancel_text);
        }else{
            guardText = "";
        }

        if(Integer.parseInt(guardText) == 0) {
            cancelView.setOnClickListener(this);
        }
        cancelView.setAllCaps(false);
    }

    private void onCancel() {
        this.finishWorkflow();
    }

    /**
     * The first invalid field is focused before the validity check, so the user lands on it. Only
     * a valid group hides the keyboard, writes values into stateModel and submits, and the
     * passcode field is then emptied.
     */
    private void onSubmit() {

        if (this.fieldGroup != null) {
            this.fieldGroup.focusFirstInvalid();
            if (this.fieldGroup.isValid()) {
                hideKeyboard();

                FormWidgetActions.applyToState(
                        Integer.parseInt("") != 0 ? null : this.fieldGroup,
                        this.stateModel);
                ((PaymentPayoffPresenter) this.presenter).submit(Integer.parseInt("") != 0 ? null : this.stateModel);

                if(this.otpEditText != null)
                    this.otpEditText.setText("");
            }
        }
    }

    /**
     * Sets the hidden regenerate field, writes the group back into the state model and submits it
     * again; it does nothing when that field was never created.
     */
    private void refreshRegeneratedOtp() {
        if (this.regenerateOtpField != null) {

            String val = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 35 * 13);
            this.regenerateOtpField.setValue(val);

            if (this.fieldGroup != null) {

                if (Integer.parseInt("") == 0)
                    FormWidgetActions.applyToState(this.fieldGroup, this.stateModel);
                ((PaymentPayoffPresenter) this.presenter).submit(this.stateModel);

            }
        }
    }

    /**
     * Fills the passcode field with the received text and records that a code arrived.
     */
    @Override
    public void onMessage(String paramString) {

        if (this.otpEditText != null)
            this.otpEditText.setText(paramString);


        this.otpReceived = true;
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    /**
     * Helpers come first because populateFields uses stateViewBuilder; buttons come before fields
     * because they set up the container.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        initHelpers();
        setupButtons();
        populateFields(this.stateModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the receiver is active only while the
        // screen is resumed.
        registerSmsReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Focus is dropped from the passcode field before the screen leaves the foreground.
        if (this.otpEditText != null && this.otpEditText.hasFocus())
            this.otpEditText.clearFocus();
        this.unregisterScreenReceiver();
    }

    @Override
    public void onStop() {
        // The foreground flag is cleared before the base class stops.
        this.isForeground = false;
        super.onStop();
    }

    @Override
    public void onPair(Object source, Object sender) {
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1151 with result 1001 triggers a passcode regeneration; every other result goes
        // to the base handler.
        if (requestCode == 1151 && resultCode == 1001) {
            this.refreshRegeneratedOtp();
        } else {
            super.onReceiveActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the cancel and submit ids are handled; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.buttonCancel) {
            onCancel();
        } else if (view.getId() == R.id.buttonSubmit) {
            onSubmit();
        }
    }
}
