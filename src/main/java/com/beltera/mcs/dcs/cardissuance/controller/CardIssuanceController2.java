/*
 * Runs a card-issuance journey by starting requests on a DcsJourneyNoUiInteractor and a
 * TenureChannelInteractor, passing itself as the callback for each. Each public entry method
 * stores the current Activity and starts one request. Each loaded callback then checks the
 * response and does one of three things: opens the next screen, hides the journey dialog through
 * the navigator, or reattaches the activity and shows a toast built from the response. Error
 * callbacks lead to showError, which dismisses the journey and shows an error through the view.
 * The activity, selectedTenureChannel and cardIssuancePolicy fields carry state from one callback
 * to the next.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.activity.o_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DcsJourneyNoUiInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TenureChannelInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardIssuanceCallback;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmDOBActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmSSNActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationChannelSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationTokenActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants.CARD_ISSUANCE_POLICY;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.JourneyTypeCallback;

import java.io.Serializable;
import java.util.List;

public class CardIssuanceController2 implements CardIssuanceCallback, ChannelCallback {
    private CardIssuanceListener view;
    /**
     * Each entry method except validateLocation replaces this value. Callbacks therefore build
     * intents and show messages on the activity of the most recent request, and the constructor's
     * activity is used only until the first such call.
     */
    private Activity activity;
    private DcsJourneyNoUiInteractor interactor;
    private TenureChannelInteractor verificationInteractor;
    /**
     * Set only in onTenureChannelLoaded, and only when exactly one channel comes back.
     * onUpdateChannelLoaded later puts it into the token screen's extras, so it stays null unless
     * that single-channel path ran first.
     */
    private TenureChannel selectedTenureChannel;
    private JourneyTypeCallback navigator;
    /**
     * Stays null until applyCardIssuancePolicy matches one of its two strings. A response whose
     * policy matches neither leaves the earlier value in place, and that value is what
     * startUserAcceptance receives.
     */
    private CARD_ISSUANCE_POLICY cardIssuancePolicy;

    /**
     * Each controller builds its own interactors. The activity, view and navigator come from the
     * caller and are not checked for null.
     */
    public CardIssuanceController2(final Activity activity,
                                   final CardIssuanceListener view,
                                   final JourneyTypeCallback navigator) {
        this.activity = activity;
        this.view = view;
        this.navigator = navigator;
        interactor = new DcsJourneyNoUiInteractor();
        verificationInteractor = new TenureChannelInteractor();
    }

    /**
     * This and the error callbacks that follow all go through handleError, so every failure
     * reattaches the activity, dismisses the journey and shows the error in the same way.
     */
    @Override
    public void onError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onProductDetailsError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onDcsError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onRiskAssessmentError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onTenureChannelError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onCreditDecisioningError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onDuplicateCardCheckError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onCreditCheckError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * Calls showError directly rather than handleError. The outcome is the same, because
     * handleError only wraps showError.
     */
    @Override
    public void onVerificationMethodTypeError(final ErrorType errorCode, final String message) {
        try {
            showError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    @Override
    public void onUpdateChannelError(final ErrorType errorCode, final String message) {
        try {
            handleError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * The activity is attached to the navigator before the journey is dismissed and the error
     * shown, so the navigator refers to the current screen. The last argument is false here, while
     * startCardRequest passes true for its own errors.
     */
    private void showError(final ErrorType errorCode, final String message) {
        navigator.attachActivity(activity);
        CardIssuanceManager.getInstance().dismissJourney();
        view.showDcsError(activity, errorCode, message, false);
    }

    /**
     * Adds only a catch around showError; it does no other work.
     */
    private void handleError(final ErrorType errorCode, final String message) {
        try {
            showError(errorCode, message);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * Success needs isSuccess, a non-empty data list and a non-null stateStatus on the first
     * entry. Only that first entry is used: it sets the policy when one is present, then it is
     * stored in DcsManager before user acceptance starts with the current policy. Progress is
     * dismissed on both branches.
     */
    @Override
    public void onProductDetailsLoaded(ProductDetailsResponse productDetails) {
        if (DcsResponseChecker.isSuccess(productDetails)
                && productDetails.getResponseDataList() != null
                && !productDetails.getResponseDataList().isEmpty()
                && productDetails.getResponseDataList().get(0).getStateStatus() != null) {

            if (productDetails.getResponseDataList().get(0).getCardIssuancePolicy() != null) {
                applyCardIssuancePolicy(productDetails.getResponseDataList().get(0).getCardIssuancePolicy());
            }

            DcsManager.getInstance().setProductDetails(productDetails.getResponseDataList().get(0));
            JourneyScreenNavigator.startUserAcceptance(activity, cardIssuancePolicy);
        } else {
            navigator.attachActivity(activity);
            showResponseToast(productDetails);
        }
        dismissProgress(true);
    }

    /**
     * The incoming value is compared, ignoring case, against two strings decoded by
     * IntKeyXorDecoder. The first match sets SECONDARY, the second PRIMARY, and no match leaves
     * the field unchanged. Because equalsIgnoreCase is called on the decoded string, a null
     * argument would simply fail to match.
     */
    private void applyCardIssuancePolicy(String cardIssuancePolicy) {
        if (cardIssuancePolicy != null) {
            if (IntKeyXorDecoder.decryptStringWithKey(-31, "").equalsIgnoreCase(cardIssuancePolicy)) {
                this.cardIssuancePolicy = CARD_ISSUANCE_POLICY.SECONDARY;
            } else if (IntKeyXorDecoder.decryptStringWithKey(3, "").equalsIgnoreCase(cardIssuancePolicy)) {
                this.cardIssuancePolicy = CARD_ISSUANCE_POLICY.PRIMARY;
            }
        }
    }

    /**
     * The journey is dismissed before any check, so progress closes on every path through this
     * method. The status of the first entry is compared against two decoded strings whose keys
     * evaluate to 110 - 47 = 63 and 21 * 43 = 903. A match with either one opens the token screen;
     * any other status produces a toast.
     */
    @Override
    public void onUpdateChannelLoaded(UpdateChannelResponse updateChannel) {
        CardIssuanceManager.getInstance().dismissJourney();
        if (DcsResponseChecker.isSuccess(updateChannel)
                && updateChannel.getResponseDataList() != null
                && !updateChannel.getResponseDataList().isEmpty()
                && updateChannel.getResponseDataList().get(0).getStateStatus() != null) {

            if (!updateChannel.
                    getResponseDataList().
                    get(0).
                    getStateStatus().
                    equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(110 -47, ""))
                    && !updateChannel.
                    getResponseDataList().
                    get(0).
                    getStateStatus().
                    equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(21 * 43, ""))) {
                navigator.attachActivity(activity);
                showResponseToast(updateChannel);
            } else {
                // The extra carries selectedTenureChannel as it stands, which is null unless
                // onTenureChannelLoaded took its single-channel branch.
                Intent errorViewIntent = new Intent(activity, VerificationTokenActivity.class);
                errorViewIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(132, ""), selectedTenureChannel);
                activity.startActivity(errorViewIntent);
                // Runs after startActivity, so the new screen is already requested before the
                // current activity may be finished.
                JourneyScreenNavigator.finishActivityIfNeeded(activity);
            }
        } else {
            navigator.attachActivity(activity);
            showResponseToast(updateChannel);
        }
    }

    /**
     * The number of channels decides the path. Three channels open the selection screen with the
     * whole list. One channel is stored and sent to updateTenureChannel. Zero channels start
     * nothing, and only progress is dismissed.
     */
    @Override
    public void onTenureChannelLoaded(TenureChannelResponse tenureChannel) {
        boolean dismissProgress = true;
        if (DcsResponseChecker.isSuccess(tenureChannel)
                && tenureChannel.getResponseDataList() != null
                && !tenureChannel.getResponseDataList().isEmpty()
                && tenureChannel.getResponseDataList().get(0).getTenureChannels() != null) {

            List<TenureChannel> tenureChannelList = tenureChannel.
                    getResponseDataList().
                    get(0).
                    getTenureChannels();

            if (tenureChannelList != null) {
                if (tenureChannelList.size() > 1) {
                    Intent showVerificationMethods = new Intent(activity, VerificationChannelSelectionActivity.class);
                    // The cast to Serializable requires the list returned by the response to be a
                    // Serializable implementation at runtime; otherwise a ClassCastException is
                    // thrown here.
                    showVerificationMethods.putExtra(IntKeyXorDecoder.decryptStringWithKey(175, ""),
                            (Serializable) tenureChannelList);
                    activity.startActivity(showVerificationMethods);
                    JourneyScreenNavigator.finishActivityIfNeeded(activity);
                } else if (tenureChannelList.size() == 1) {
                    selectedTenureChannel = tenureChannelList.get(0);
                    // Passes this as the ChannelCallback, so the reply arrives in
                    // onUpdateChannelLoaded or onUpdateChannelError.
                    verificationInteractor.updateTenureChannel(activity, DcsRequestBuilder.buildStringParams(activity, selectedTenureChannel.getId()), this);
                    // Progress stays open here because onUpdateChannelLoaded dismisses the journey
                    // itself.
                    dismissProgress = false;
                }

            }
        } else {
            navigator.attachActivity(activity);
            showResponseToast(tenureChannel);
        }
        dismissProgress(dismissProgress);
    }

    /**
     * The first entry's verification method picks the next step and must be non-null, because
     * equalsIgnoreCase is called on it. The first match fetches tenure channels and keeps progress
     * open. The o_2.p branch opens the SSN screen, and the last match opens the DOB screen. A
     * value matching none of the three starts nothing and dismisses progress.
     */
    @Override
    public void onVerificationMethodTypeLoaded(final VerificationMethodTypeResponse verificationTypes) {
        boolean dismissProgress = true;
        if (DcsResponseChecker.isSuccess(verificationTypes)
                && verificationTypes.getResponseDataList() != null
                && !verificationTypes.getResponseDataList().isEmpty()
                && verificationTypes.getResponseDataList().get(0) != null) {
            // Left null by the branch that fetches channels and by an unmatched method; in either
            // case no screen is started below.
            Intent verificationIntent = null;
            if (verificationTypes.getResponseDataList().get(0).getVerificationMethod().
                    equalsIgnoreCase(XorStringDecoder.decryptString("", 73))) {
                verificationInteractor.fetchTenureChannel(activity,
                        DcsRequestBuilder.buildSignedString(activity), this);
                dismissProgress = false;
            } else if (o_2.p(372, 98, "", verificationTypes.getResponseDataList().get(0).getVerificationMethod())) {
                verificationIntent = new Intent(activity, ConfirmSSNActivity.class);
            } else if (verificationTypes.getResponseDataList().get(0).getVerificationMethod().
                    equalsIgnoreCase(XorStringDecoder.decryptString("", 12))) {
                verificationIntent = new Intent(activity, ConfirmDOBActivity.class);
            }

            if (verificationIntent != null) {
                activity.startActivity(verificationIntent);
                JourneyScreenNavigator.finishActivityIfNeeded(activity);
            }
        } else {
            navigator.attachActivity(activity);
            showResponseToast(verificationTypes);
        }
        dismissProgress(dismissProgress);
    }

    /**
     * Credit-check and risk-assessment responses share handleRiskResponse, so both follow the same
     * accept, reject or invalid handling.
     */
    @Override
    public void onCreditCheckLoaded(final CreditCheckResponse creditCheckResponse) {
        try {
            handleRiskResponse(creditCheckResponse);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * APPROVED hides the journey dialog and leaves progress open. DECLINED, or any other status,
     * opens DcsInfoActivity with its own decoded key-value pair and the policy text.
     * TextUtils.equals is null-safe, so a null status reaches the final else branch.
     */
    @Override
    public void onCreditDecisioningLoaded(final CreditDecisioningResponse creditDecisioningResponse) {
        boolean dismissProgress = true;
        if (DcsResponseChecker.isSuccess(creditDecisioningResponse)
                && creditDecisioningResponse.getResponseDataList() != null
                && !creditDecisioningResponse.getResponseDataList().isEmpty()) {
            String decisionStatus =
                    creditDecisioningResponse.getResponseDataList().get(0).getDecisionStatus();
            String policyContentText =
                    creditDecisioningResponse.getResponseDataList().get(0).getPolicyContentText();
            if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.APPROVED)) {
                navigator.hideJourneyDialog(activity, null);
                dismissProgress = false;
            } else if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.DECLINED)) {
                Intent errorViewIntent = new Intent(activity, DcsInfoActivity.class);
                errorViewIntent.putExtra(XorStringDecoder.decryptString("", 285), XorStringDecoder.decryptString("", 6));
                errorViewIntent.putExtra(XorStringDecoder.decryptString("", -65), policyContentText);
                activity.startActivity(errorViewIntent);
                JourneyScreenNavigator.finishActivityIfNeeded(activity);
            } else {
                Intent errorViewIntent = new Intent(activity, DcsInfoActivity.class);
                errorViewIntent.putExtra(XorStringDecoder.decryptString("", -52), XorStringDecoder.decryptString("", 239));
                errorViewIntent.putExtra(XorStringDecoder.decryptString("", -36), policyContentText);
                activity.startActivity(errorViewIntent);
                JourneyScreenNavigator.finishActivityIfNeeded(activity);
            }
        } else {
            navigator.attachActivity(activity);
            showResponseToast(creditDecisioningResponse);
        }

        dismissProgress(dismissProgress);
    }

    /**
     * Success needs a non-empty list of card reference ids whose first element is non-null. Only
     * then is the dialog hidden without dismissing progress; anything less gives a toast and a
     * dismissal.
     */
    @Override
    public void onAddCardLoaded(final AddCardResponse creditDecisioningResponse) {
        boolean dismissProgress = true;
        if (DcsResponseChecker.isSuccess(creditDecisioningResponse)
                && creditDecisioningResponse.getResponseDataList() != null
                && !creditDecisioningResponse.getResponseDataList().isEmpty()
                && creditDecisioningResponse.getResponseDataList().get(0) != null
                && creditDecisioningResponse.getResponseDataList().get(0).getCardReferenceIds() != null
                && !creditDecisioningResponse.getResponseDataList().get(0).getCardReferenceIds().isEmpty()
                && creditDecisioningResponse.getResponseDataList().get(0).getCardReferenceIds().get(0) != null) {
            navigator.hideJourneyDialog(activity, null);
            dismissProgress = false;
        } else {
            navigator.attachActivity(activity);
            showResponseToast(creditDecisioningResponse);
        }
        dismissProgress(dismissProgress);
    }

    /**
     * A successful status alone is enough here; no data list is checked. On failure, response code
     * 101 opens the info screen, while any other code, or a missing response or status, leads to
     * the toast path.
     */
    @Override
    public void onDuplicateCardCheckLoaded(final DuplicateCardCheckResponse duplicateCardCheckResponse) {
        boolean dismissProgress = true;
        if (DcsResponseChecker.isSuccess(duplicateCardCheckResponse)) {
            navigator.hideJourneyDialog(activity, null);
            dismissProgress = false;
        } else {
            if (duplicateCardCheckResponse != null
                    && duplicateCardCheckResponse.getResponseStatus() != null
                    && duplicateCardCheckResponse.getResponseStatus().getResponseCode() == 101) {
                Intent errorViewIntent = new Intent(activity, DcsInfoActivity.class);
                errorViewIntent.putExtra(XorStringDecoder.decryptString("", 87), XorStringDecoder.decryptString("", 76));
                activity.startActivity(errorViewIntent);
                JourneyScreenNavigator.finishActivityIfNeeded(activity);
            } else {
                navigator.attachActivity(activity);
                showResponseToast(duplicateCardCheckResponse);
            }
        }
        dismissProgress(dismissProgress);
    }

    /**
     * Reads the accept flag of the first list entry and assumes the list is non-empty.
     * handleRiskResponse ensures this by calling isResponseValid first. Any type other than the
     * two handled here yields false.
     */
    private boolean isAccepted(BaseDcsResponse response) {
        boolean isAccepted = false;
        if (response instanceof CreditCheckResponse) {
            CreditCheckResponse creditCheckResponse = (CreditCheckResponse) response;
            CreditCheckResponse.Content content = creditCheckResponse.getResponseDataList().get(0);
            isAccepted = content.isAccept();
        } else if (response instanceof RiskAssessmentResponse) {
            RiskAssessmentResponse riskAssessmentResponse = (RiskAssessmentResponse) response;
            RiskAssessmentResponse.Content content = riskAssessmentResponse.getResponseDataList().get(0);
            isAccepted = content.isAccept();
        }
        return isAccepted;
    }

    /**
     * Used only when a valid risk or credit response is not accepted. It opens the info screen
     * with a fixed decoded key-value pair and finishes the current activity if needed.
     */
    private void navigateToInfo() {
        Intent errorViewIntent = new Intent(activity, DcsInfoActivity.class);
        errorViewIntent.putExtra(XorStringDecoder.decryptString("", -23), XorStringDecoder.decryptString("", 3));
        activity.startActivity(errorViewIntent);
        JourneyScreenNavigator.finishActivityIfNeeded(activity);
    }

    @Override
    public void onRiskAssessmentLoaded(final RiskAssessmentResponse riskAssessmentResponse) {
        try {
            handleRiskResponse(riskAssessmentResponse);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * Progress starts as not dismissed. An accepted response hides the dialog and keeps progress
     * open. A rejected one opens the info screen and dismisses. An invalid one reattaches the
     * activity, shows a toast and dismisses. Validity is checked before acceptance so that
     * isAccepted never reads get(0) from an empty list.
     */
    private void handleRiskResponse(BaseDcsResponse response) {
        try {
            boolean dismissProgress = false;
            if (isResponseValid(response)) {
                if (isAccepted(response)) {
                    this.navigator.hideJourneyDialog(activity, null);
                } else {
                    navigateToInfo();
                    dismissProgress = true;
                }
            } else {
                this.navigator.attachActivity(activity);
                this.showResponseToast(response);
                dismissProgress = true;
            }
            this.dismissProgress(dismissProgress);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * A response counts as valid only if it is successful, is one of the two known types and has a
     * non-empty data list. Any other type gives false, so handleRiskResponse shows a toast for it.
     */
    private boolean isResponseValid(BaseDcsResponse response) {
        boolean isValid = false;
        if (DcsResponseChecker.isSuccess(response)) {
            if (response instanceof CreditCheckResponse) {
                CreditCheckResponse creditCheckResponse = (CreditCheckResponse) response;
                if (creditCheckResponse.getResponseDataList() != null && !creditCheckResponse.getResponseDataList().isEmpty()) {
                    isValid = true;
                }
            } else if (response instanceof RiskAssessmentResponse) {
                RiskAssessmentResponse riskAssessmentResponse = (RiskAssessmentResponse) response;
                if (riskAssessmentResponse.getResponseDataList() != null && !riskAssessmentResponse.getResponseDataList().isEmpty()) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * Hides the journey dialog without reading the response and without calling dismissProgress.
     */
    @Override
    public void onDcsSuccess(final DcsResponse dcsResponse) {
        try {
            navigator.hideJourneyDialog(activity, null);
        } catch (DcsJourneyNoUiController.IOException e) {
        }
    }

    /**
     * Like the entry methods below, this stores the activity first, because later callbacks use
     * the field, and then starts a single interactor call with this as the callback. This one
     * requests a risk assessment built from default params.
     */
    public void loadCustomerDetails(final Activity activity) {
        this.activity = activity;
        interactor.assessRisk(this.activity, DcsRequestBuilder.buildDefaultParams(this.activity), this);
    }

    /**
     * Starts a credit check; no request params are built here.
     */
    public void fetchProductDetails(final Activity activity) {
        this.activity = activity;
        interactor.checkCredit(this.activity, this);
    }

    /**
     * Starts credit decisioning; no request params are built here.
     */
    public void fetchAccountDetails(final Activity activity) {
        this.activity = activity;
        interactor.decideCredit(this.activity, this);
    }

    /**
     * Starts a duplicate-card check with credential params.
     */
    public void fetchTenureChannels(final Activity activity) {
        this.activity = activity;
        interactor.checkDuplicateCard(this.activity, DcsRequestBuilder.buildCredentialParams(this.activity), this);
    }

    /**
     * Requests product details with default params.
     */
    public void fetchCardTenure(final Activity activity) {
        this.activity = activity;
        interactor.fetchProductDetails(this.activity, DcsRequestBuilder.buildDefaultParams(this.activity), this);
    }

    /**
     * Starts adding a card with base params.
     */
    public void fetchCustomerInfo(final Activity activity) {
        this.activity = activity;
        interactor.addCard(this.activity, DcsRequestBuilder.buildBaseParams(this.activity), this);
    }

    /**
     * Requests the verification method with credential params.
     */
    public void submitCardRequest(final Activity activity) {
        this.activity = activity;
        interactor.fetchVerificationMethod(this.activity, DcsRequestBuilder.buildCredentialParams(this.activity), this);
    }

    /**
     * Takes no activity and uses the stored field, so an earlier entry method or the constructor
     * must have set it. startCardRequest sets it just before calling this.
     */
    public void validateLocation(ValidateLocationRequest validateLocationRequest) {
        try {
            interactor.validateLocation(activity, validateLocationRequest, this);
        } catch (DcsJourneyNoUiController.IOException e) {}
    }

    /**
     * Requires form data and a stored location from DcsManager. Without them, the journey is
     * dismissed and an error is shown with the flag set to true, instead of a location request
     * being sent.
     */
    public void startCardRequest(final Activity activity) {
        this.activity = activity;
        RequestCardFormData requestCardFormData = DcsManager.getInstance().getRequestCardFormData();
        if (requestCardFormData == null) {
            CardIssuanceManager.getInstance().dismissJourney();
            view.showDcsError(this.activity, ErrorType.UNKNOWN, IntKeyXorDecoder.decryptStringWithKey(1323, "") + this.activity.getString(R.string.dcs_customer_info_error_msg), true);
        } else {
            String address = requestCardFormData.getAddress1();
            String address2 = requestCardFormData.getAddress2();
            // Address lines are joined with a space only when the second line is non-empty. For
            // example, "12 Main St" and "Apt 4" become "12 Main St Apt 4", while an empty second
            // line leaves the first unchanged.
            if (!TextUtils.isEmpty(address2)) {
                address = address + " " + address2;
            }
            Location location = DcsManager.getInstance().getLocation();
            // Location, zip and the joined address must all be present; missing any one of them
            // takes the error branch below.
            if (location != null && !TextUtils.isEmpty(requestCardFormData.getZip()) && !TextUtils.isEmpty(address)) {
                validateLocation(DcsRequestBuilder.buildLocationRequest(location, requestCardFormData.getZip(), address));
            } else {
                CardIssuanceManager.getInstance().dismissJourney();
                view.showDcsError(this.activity, ErrorType.UNKNOWN, IntKeyXorDecoder.decryptStringWithKey(-5, "") + this.activity.getString(R.string.dcs_customer_info_error_msg), true);
            }
        }
    }

    /**
     * The toast is shown only when DcsResponseMessages returns a non-null message. Otherwise
     * nothing is displayed, though callers have already reattached the activity.
     */
    private void showResponseToast(final BaseDcsResponse response) {
        String responseMessage = DcsResponseMessages.extractUserMessage(response);
        if (responseMessage != null) {
            view.showDcsToast(activity, responseMessage, false);
        }
    }

    /**
     * Passing false leaves the journey open so that a follow-up callback, or the navigator's
     * dialog hiding, can close it.
     */
    private void dismissProgress(final boolean dismissProgress) {
        if (dismissProgress) {
            CardIssuanceManager.getInstance().dismissJourney();
        }
    }
}
