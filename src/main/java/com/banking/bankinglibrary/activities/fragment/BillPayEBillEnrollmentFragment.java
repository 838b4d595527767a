/*
 * Drives an eBill enrollment screen through the states LOADING, ERROR, IN_PROGRESS and COMPLETE.
 * setEnrollmentState switches the visible views and, in LOADING, sends the first request for the
 * payee. A success reply comes through dispatchMessage, which reads BillPayManager's enrollment
 * container and moves to COMPLETE or IN_PROGRESS. In IN_PROGRESS a dynamic or responsive page form
 * presenter builds each step's view, then calls back onEnrollmentDataReady to send the step or
 * onComplete to finish. handleServerMessage shows an error as the error page while loading and as
 * a dialog later. Saved fields survive recreation, and the state is replayed through
 * setEnrollmentState.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;
import com.banking.bankinglibrary.billpay.BillPayType.EBillEnrollmentType;
import com.banking.bankinglibrary.billpay.DynamicFormEnrollmentForm;
import com.banking.bankinglibrary.billpay.EBillEnrollmentForm;
import com.banking.bankinglibrary.billpay.EBillEnrollmentListener;
import com.banking.bankinglibrary.billpay.ResponsivePageEnrollmentForm;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusManager;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillEnrollmentRequestInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.ComponentLocator;
import com.banking.bankinglibrary.services.NetworkService;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;

/**
 * Displays the appropriate EBill enrollment form and monitors eBill enrollment process
 */

public class BillPayEBillEnrollmentFragment extends BaseBankingFragment implements EBillEnrollmentListener {

    /**
     * Shown only in LOADING; both ERROR and IN_PROGRESS hide it again.
     */
    public View loadingView;
    public LinearLayout formContainer;
    public View errorView;
    public TextView errorText;
    /**
     * Chosen once, on the first IN_PROGRESS, and reused for later steps. It is not saved, so a
     * recreated fragment chooses it again and feeds it formSavedState.
     */
    public EBillEnrollmentForm formPresenter;
    /**
     * Payee name, reply container and step count handed to the form presenter; it is parcelled
     * across recreation.
     */
    public BillPayEBillEnrollmentData enrollmentData;
    public EBillEnrollmentState state;
    /**
     * Holds the presenter's saveState output and is read back on the next IN_PROGRESS only while
     * restoreEnrollmentBundle is set.
     */
    public Bundle formSavedState;
    /**
     * Guards against a second request while one is outstanding. It is set when a request is issued
     * and cleared by any service message. It is saved but starts clear in a recreated fragment,
     * so LOADING there issues the request again.
     */
    public boolean sendRequest;
    /**
     * Set on recreation so that the first IN_PROGRESS after it restores formSavedState once; it is
     * then cleared.
     */
    public boolean restoreEnrollmentBundle;
    public String payeeId;
    public String payeeDisplayName;
    /**
     * True when the loading error carries a message the app has a string resource for; the ERROR
     * page then hides the retry controls.
     */
    public boolean knownServiceError;
    /**
     * Text for the ERROR page; it falls back to the generic enrollment error text.
     */
    public String loadingPageErrorMsg;

    /**
     * Starts in LOADING with empty payee fields, so a fresh fragment sends its first request as
     * soon as onActivityCreated replays the state.
     */
    public BillPayEBillEnrollmentFragment() {
        super();
        state = EBillEnrollmentState.LOADING;
        formSavedState = new Bundle();
        sendRequest = false;
        restoreEnrollmentBundle = false;
        payeeId = "";
        payeeDisplayName = "";
        knownServiceError = false;
        loadingPageErrorMsg = Utils.getString(R.string.ebill_enrollment_error_text);
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        pInflater = wrapInflater(pInflater);
        rootView = pInflater.inflate(R.layout.ebill_enrollment_fragment_layout, pContainer, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle inSavedInstanceState) {
        super.onActivityCreated(inSavedInstanceState);

        // Saved values take precedence over the intent. The intent supplies payee id and display
        // name only on a first start, and missing extras leave both empty.
        if (inSavedInstanceState != null) {
            payeeId = inSavedInstanceState.getString("PAYEE_ID", "");
            payeeDisplayName = inSavedInstanceState.getString("PAYEE_DISPLAY_NAME", "");
            knownServiceError = inSavedInstanceState.getBoolean("EBILL_ENROLLMENT_KNOWN_SERVICE_ERROR", false);
            loadingPageErrorMsg = inSavedInstanceState.getString("EBILL_ENROLLMENT_LOADING_ERROR_MESSAGE", Utils.getString(R.string.ebill_enrollment_error_text));
            // A request sent before recreation may have gone with the process, and its reply then
            // never comes, so the guard starts clear.
            sendRequest = false;
            // A saved COMPLETE finishes the activity again when replayed, and a saved IN_PROGRESS
            // rebuilds the form from the parcelled enrollment data.
            state = (EBillEnrollmentState) inSavedInstanceState.getSerializable("EBILL_ENROLLMENT_STATE");
            formSavedState = inSavedInstanceState.getBundle("EBILL_ENROLLMENT_BUNDLE");
            enrollmentData = inSavedInstanceState.getParcelable("EBILL_ENROLLMENT_DATA_KEY");
            restoreEnrollmentBundle = true;
        } else {
            Intent intent = getIntent();
            if (intent.getExtras() != null) {
                payeeId = intent.getExtras().getString("PAYEE_ID", "");
                payeeDisplayName = intent.getExtras().getString("PAYEE_DISPLAY_NAME", "");
            }
        }

        AnalyticsTracker.trackState(IfsAppState.TRACK_EBILL_ENROLLMENT_LAUNCH);

        View rootView = this.rootView;
        loadingView = rootView.findViewById(R.id.enrollment_loading_view);
        errorView = rootView.findViewById(R.id.enrollment_error_view);
        formContainer = (LinearLayout) rootView.findViewById(R.id.enrollment_root_view);
        errorText = (TextView) rootView.findViewById(R.id.bill_pay_error_state_text);
        // Generic text first; entering ERROR replaces it with loadingPageErrorMsg.
        errorText.setText(Utils.getString(R.string.bill_pay_error_state_message));
        ((ImageView) rootView.findViewById(R.id.bill_pay_try_again_icon)).setOnClickListener(retryListener);

        // Replays LOADING on a fresh start, or the saved state after recreation, so the views
        // match the state.
        setEnrollmentState(state);
    }

    @Override
    public void onEnrollmentDataReady(EBillEnrollmentData eBillEnrollmentData) {
        // The form presenter calls this with the user's step data. The request goes out only when
        // none is outstanding, so a second submit before the reply is dropped, not queued.
        BillPayEBillEnrollmentRequestInfoObj eBillEnrollmentServiceRequest = new BillPayEBillEnrollmentRequestInfoObj();
        eBillEnrollmentServiceRequest.setEnrollmentData(eBillEnrollmentData);
        if (!sendRequest) {
            applyBaseInfo(eBillEnrollmentServiceRequest, false);
            sendRequest = true;
        }
    }

    /**
     * Set the state of this EBill enrollment and updates the UI
     * Initial state is {@link com.banking.bankinglibrary.activities.fragment.BillPayEBillEnrollmentFragment.EBillEnrollmentState#LOADING}
     * making a request for EBill enrollment data
     * @param state - the EBill enrollment state representing where the enrollment currently stands
     */
    public void setEnrollmentState(EBillEnrollmentState state) {
        // The state is stored before the switch, so handleServerMessage and onSaveInstanceState see the
        // new state.
        this.state = state;
        switch (state) {
            case LOADING: {

                // Only the loading view is changed here; the error and form views keep their
                // current visibility.
                loadingView.setVisibility(View.VISIBLE);
                BillPayEBillEnrollmentRequestInfoObj eBillEnrollmentServiceRequest = new BillPayEBillEnrollmentRequestInfoObj();
                // The first request carries only the payee id; dispatchMessage later reads the
                // reply from BillPayManager's container.
                eBillEnrollmentServiceRequest.setEnrollmentData(new EBillEnrollmentData(payeeId));
                // Re-entering LOADING from retry or recreation sends nothing while an earlier
                // request is still marked outstanding.
                if (!sendRequest) {
                    applyBaseInfo(eBillEnrollmentServiceRequest, true);
                    sendRequest = true;
                }
                break;
            } case ERROR: {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorText.setText(loadingPageErrorMsg);
                // With a service message no retry is offered: the retry text and icon are hidden
                // and stay hidden for the rest of this view's life.
                if (knownServiceError) {
                    View rootView = this.rootView;
                    rootView.findViewById(R.id.bill_pay_try_again_text).setVisibility(View.GONE);
                    rootView.findViewById(R.id.bill_pay_try_again_icon).setVisibility(View.GONE);
                }
                break;
            } case IN_PROGRESS: {

                loadingView.setVisibility(View.GONE);
                formContainer.setVisibility(View.VISIBLE);

                // Fills missing data from BillPayManager's current container, for example after
                // recreation before any reply. An existing object keeps its step count and only
                // gets the new container.
                if (enrollmentData == null || enrollmentData.enrollmentContainer == null) {
                    EBillEnrollmentDataContainer eBillEnrollmentDataContainer = BillPayManager.getEBillEnrollmentContainer();
                    if (enrollmentData == null)  {
                        enrollmentData = new BillPayEBillEnrollmentData(payeeDisplayName, eBillEnrollmentDataContainer);
                    } else {
                        enrollmentData.enrollmentContainer = eBillEnrollmentDataContainer;
                    }
                }

                if (formPresenter == null) {
                    // A "body" token selects the responsive page form, otherwise the dynamic form is used
                    EBillEnrollmentType formType = EBillEnrollmentType.DYNAMIC_FORM;
                    // A missing payee name, container or token list keeps the dynamic form. For
                    // example, tokens with ids "name" and "BODY" select the responsive page,
                    // because the match ignores case.
                    if (enrollmentData != null && !TextUtils.isEmpty(enrollmentData.payeeName)
                            && enrollmentData.enrollmentContainer != null
                            && enrollmentData.enrollmentContainer.getEBillEnrollmentData().getTokens() != null) {
                        for (EBillEnrollmentData.Token token : enrollmentData.enrollmentContainer.getEBillEnrollmentData().getTokens()) {
                            if (token.getTokenId().equalsIgnoreCase("body")) {
                                formType = EBillEnrollmentType.RESPONSIVE_PAGE;
                                break;
                            }
                        }
                    }
                    // Each presenter gets only a weak reference back to this fragment as its
                    // listener.
                    formPresenter = formType == EBillEnrollmentType.DYNAMIC_FORM
                            ? new DynamicFormEnrollmentForm(new WeakReference<>(this))
                            : new ResponsivePageEnrollmentForm(new WeakReference<>(this));
                }

                // Remove EBill enrollment from view if it is in the view hierarchy
                View eBillEnrollmentFormView = formContainer != null
                        ? formContainer.findViewById(R.id.bill_pay_ebill_enrollment_form_id) : null;
                if (eBillEnrollmentFormView != null) {
                    formContainer.removeView(eBillEnrollmentFormView);
                }
                // Give EBill form view an id for lookup later
                eBillEnrollmentFormView = formPresenter.createView(getActivity(), enrollmentData);
                eBillEnrollmentFormView.setId(R.id.bill_pay_ebill_enrollment_form_id);
                // Saved form state goes only to the first view built after recreation; later steps
                // do not receive it again.
                if (restoreEnrollmentBundle) {
                    if (formSavedState != null) {
                        formPresenter.restoreState(formSavedState);
                    }
                    restoreEnrollmentBundle = false;
                }
                // Each step replaces the previous form view, because the old view with the same id
                // was removed above.
                formContainer.addView(eBillEnrollmentFormView);
                break;
            } case COMPLETE: {
                // Completion reports RESULT_OK to the launching activity and closes it; no
                // completion page is shown.
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK);
                finish();
                break;
            } default: {
                break;
            }
        }
    }

    @Override
    public void handleServerMessage(Message inMsg) {

        // Error data is looked up by the code in arg2. It is then mapped, together with the status
        // in arg1, to an error status.
        ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorData(inMsg.arg2);
        final ErrorStatus errorStatus = ((ErrorHandler) ComponentLocator.getComponent(ErrorHandler.class))
                .getErrorStatus(NetworkEventListener.Status.fromCode(inMsg.arg1), errorDataContainer);
        // A session timeout is handled the same way in every state; other errors are shown
        // according to how far the enrollment has got.
        if (ErrorStatus.Action.SESSION_TIMEOUT.equals(errorStatus.action)) {
            handleSessionTimeout(2);
        } else {
            // While loading there is no form to go back to, so the full error page is used; after
            // that, a dialog keeps the current form in place.
            if (state == EBillEnrollmentState.LOADING) {
                String errorReasonMsg = "";
                boolean useServiceError = true;
                // The service message is used only when the error code names a string resource in
                // the app. A code with no such resource (identifier 0) keeps the generic text,
                // even when the status has a message.
                if (errorDataContainer == null || errorDataContainer.getErrorCode() == null
                        || Utils.appContext.getResources().getIdentifier(errorDataContainer.getErrorCode(), "string",
                        Utils.appContext.getPackageName()) == 0) {
                    useServiceError = false;
                }
                if (errorStatus.container != null) {
                    errorReasonMsg = errorStatus.container.getMessage();
                }
                if (useServiceError && !TextUtils.isEmpty(errorReasonMsg)) {
                    knownServiceError = true;
                    loadingPageErrorMsg = errorReasonMsg;
                }
                setEnrollmentState(EBillEnrollmentState.ERROR);
            } else {
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(errorStatus, null);
                errorDialogFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes in every state, and no result is set here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void dispatchMessage(Message message) {
        sendRequest = false;
        onAppCheck(true);

        int type = message.arg1;
        switch (type) {
            case NetworkService.STATUS_SUCCESS: {
                int subType = message.arg2;
                switch (subType) {
                    // Only success code 1077 is acted on; other success codes are dropped, and
                    // non-success statuses go to the base class.
                    case 1077: {

                        // The reply is read from BillPayManager's container, not from the message
                        // itself.
                        EBillEnrollmentDataContainer enrollmentDataContainer = BillPayManager.getEBillEnrollmentContainer();
                        if (enrollmentData == null) {
                            enrollmentData = new BillPayEBillEnrollmentData(payeeDisplayName, enrollmentDataContainer);
                        } else {
                            enrollmentData.enrollmentContainer = enrollmentDataContainer;
                        }

                        // Read EBill service response status and update state
                        // accordingly
                        String enrollmentStatus = (enrollmentData == null || enrollmentData.enrollmentContainer == null || enrollmentData.enrollmentContainer.getEBillEnrollmentData() ==
                                null) ? "" : enrollmentData.enrollmentContainer.getEBillEnrollmentData().getStatus();

                        // A status of "complete", in any case, finishes the flow. Any other status
                        // opens the next form step and counts it, including the empty one used
                        // when the container or its data is missing; so a first reply leaves
                        // stepCount one higher.
                        if ("COMPLETE".equalsIgnoreCase(enrollmentStatus)) {
                            AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_EBILL_ENROLL);
                            state = EBillEnrollmentState.COMPLETE;
                        } else {
                            state = EBillEnrollmentState.IN_PROGRESS;
                            enrollmentData.stepCount++;
                        }

                        // For IN_PROGRESS this reuses the presenter and swaps in a fresh form view
                        // for the new step.
                        setEnrollmentState(state);

                        break;
                    } default: {
                        break;
                    }
                }
                break;
            } default: {
                super.dispatchMessage(message);
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        // Completion reported by the form is tracked with the same event as a COMPLETE reply.
        AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_EBILL_ENROLL);
        state = EBillEnrollmentState.COMPLETE;
        setEnrollmentState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no presenter yet no form bundle is written, so a restore reads null, which
        // IN_PROGRESS skips.
        super.onSaveInstanceState(outState);
        outState.putString("PAYEE_ID", payeeId);
        outState.putString("PAYEE_DISPLAY_NAME", payeeDisplayName);
        outState.putBoolean("EBILL_ENROLLMENT_KNOWN_SERVICE_ERROR", knownServiceError);
        outState.putString("EBILL_ENROLLMENT_LOADING_ERROR_MESSAGE", loadingPageErrorMsg);
        outState.putBoolean("EBILL_ENROLLMENT_REQUEST_STATE", sendRequest);
        outState.putSerializable("EBILL_ENROLLMENT_STATE", state);
        if (formPresenter != null) {
            outState.putBundle("EBILL_ENROLLMENT_BUNDLE", formPresenter.saveState());
        }
        outState.putParcelable("EBILL_ENROLLMENT_DATA_KEY", enrollmentData);
    }

    /**
     * EBill enrollment states
     */
    public enum EBillEnrollmentState {
        /**
         * Flow is LOADING, then IN_PROGRESS once per step, then COMPLETE. ERROR is entered only
         * from LOADING, and retry leads from ERROR back to LOADING.
         */
        LOADING, ERROR, IN_PROGRESS, COMPLETE;

        EBillEnrollmentState() {}
    }

    /**
     * Shows a non-cancelable error dialog whose action goes back
     */
    @Override
    public void showErrorDialog() {
        // The title and message come from the default error container and are passed as arguments
        // together with the BACK action; the back listener is set on the dialog directly.
        ErrorStatus.Action action = ErrorStatus.Action.BACK;
        ErrorStatusContainer errorStatusContainer = ErrorStatusManager.getInstance().getDefaultContainer();
        BackActionListener backListener = new BackActionListener(this);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        errorDialogFragment.actionListener = backListener;
        errorDialogFragment.setCancelable(false);
        Bundle arguments = new Bundle();
        arguments.putString("extra_title", Utils.getString(errorStatusContainer.titleResId));
        arguments.putString("extra_message", errorStatusContainer.getMessage());
        arguments.putSerializable("extra_action", action);
        errorDialogFragment.setArguments(arguments);
        errorDialogFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    /**
     * Hides the error page and re-enters LOADING, which sends a fresh request unless one is still
     * marked outstanding.
     */
    public final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BillPayEBillEnrollmentFragment.this.errorView.setVisibility(View.GONE);
            setEnrollmentState(EBillEnrollmentState.LOADING);
        }
    };

}
