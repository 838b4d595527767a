/*
 * Sends the answers of the verification steps to the server through two interactors, and receives
 * their results through this object as the OtpCallback and ChannelCallback. Each request method
 * first calls startRequest, and each answer or error callback hides the loading before it acts.
 * Date of birth, SSN and token answers end in handleStepAnswer. Resent tokens and channel updates
 * call onTokenSent, and the channel list goes only to channelView. Refusals go through showRefusal
 * and failed requests through showFailure.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TenureChannelInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserVerificationInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelCallback;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.OtpCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ErrorDisplayCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TenureChannelCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TokenVerificationView;

import java.util.List;
import java.util.Map;

/**
 * The user verification steps of a card issuance: the date of birth, the channel a one-time token
 * goes out on, and the token itself. Each answer the server accepts moves the journey on
 * (CardIssuanceManager asks the server for the next step); a refused one shows the server's
 * message with its response code on the screen (ErrorDisplayCallback.showErrorMessage), and a
 * failed request the DCS error.
 */
public class DobVerificationController extends BaseController2 implements OtpCallback, ChannelCallback {

    /**
     * Screen that receives the loading, refusal and error calls for every request; when it is also
     * a TokenVerificationView, it is told when a token was sent.
     */
    private final ErrorDisplayCallback view;
    /**
     * Optional channel screen that the two-argument constructor leaves null; then a loaded channel
     * list is dropped, and channel updates fall back to view.
     */
    private final TenureChannelCallback channelView;
    /**
     * Both interactors belong to this controller and answer through its callback methods.
     */
    private final UserVerificationInteractor verificationInteractor = new UserVerificationInteractor();
    private final TenureChannelInteractor channelInteractor = new TenureChannelInteractor();

    public DobVerificationController(Activity activity, ErrorDisplayCallback view) {
        // Builds a controller with no channel screen, which can run the date of birth, SSN and
        // token steps but cannot show a channel list.
        this(activity, view, null);
    }

    public DobVerificationController(Activity activity, ErrorDisplayCallback view, TenureChannelCallback channelView) {
        super(activity);
        this.view = view;
        this.channelView = channelView;
    }

    // ---- requests

    /** Sends the date of birth the user typed (already checked on the screen). */
    public void submitDob(String dob) {
        submitAnswer(dob);
    }

    /** Sends the user's answer to the current verification question. */
    @SuppressWarnings("unchecked")
    protected void submitAnswer(String answer) {
        // Date of birth and SSN answers share this request path and differ only in the value sent;
        // the server's answer arrives in onUserVerified.
        startRequest();
        verificationInteractor.verifyUser(activity, (Map<String, String>) DcsRequestBuilder.buildStringParams(activity, answer), this);
    }

    /** Sends the one-time token the user typed. */
    @SuppressWarnings("unchecked")
    public void verifyToken(String token) {
        startRequest();
        // Tokens go through verifyUser like the other answers, so an accepted token also ends in
        // handleStepAnswer and a journey refresh.
        verificationInteractor.verifyUser(activity, (Map<String, String>) DcsRequestBuilder.buildTokenParams(activity, token), this);
    }

    /** Asks for a new token on the same channel. */
    @SuppressWarnings("unchecked")
    public void resendToken() {
        startRequest();
        // Sends only the default parameters, with no channel choice; the result arrives in
        // onOtpResent.
        verificationInteractor.resendOtp(activity, (Map<String, String>) DcsRequestBuilder.buildDefaultParams(activity), this);
    }

    /** Sends the channel (text, call, e-mail...) the user chose for the token. */
    @SuppressWarnings("unchecked")
    public void submitChannel(String channelId) {
        startRequest();
        // The answer arrives in onUpdateChannelLoaded, where success means the token has gone out
        // on the chosen channel.
        channelInteractor.updateTenureChannel(activity, (Map<String, String>) DcsRequestBuilder.buildStringParams(activity, channelId), this);
    }

    /** Loads the channels the token can go out on. */
    public void loadChannels(String userReference) {
        startRequest();
        // The result is handled in onTenureChannelLoaded, which hides the loading even when no
        // channel screen is set.
        channelInteractor.fetchTenureChannel(activity, userReference, this);
    }

    /**
     * Attaches the activity to the view before any loading or error call reaches it; the loading
     * view appears only when the activity is a DcsBaseActivity, and otherwise the request runs
     * with no spinner.
     */
    private void startRequest() {
        view.attachActivity(activity);
        if (activity instanceof DcsBaseActivity) {
            ((DcsBaseActivity) activity).showDcsLoadingView(activity);
        }
    }

    // ---- answers

    @Override
    public void onUserVerified(VerifyUserResponse response) {
        handleStepAnswer(response);
    }

    /**
     * A successful resend informs only a TokenVerificationView; any other view gets nothing beyond
     * the hidden loading.
     */
    @Override
    public void onOtpResent(ResendOtpResponse response) {
        view.hideLoading();
        if (DcsResponseChecker.isSuccess(response)) {
            if (view instanceof TokenVerificationView) {
                ((TokenVerificationView) view).onTokenSent();
            }
        } else {
            showRefusal(response);
        }
    }

    @Override
    public void onUpdateChannelLoaded(UpdateChannelResponse response) {
        view.hideLoading();
        if (DcsResponseChecker.isSuccess(response)) {
            // channelView comes first, so when both screens can take it, only the channel screen
            // is told that the token was sent.
            if (channelView != null) {
                channelView.onTokenSent();
            } else if (view instanceof TokenVerificationView) {
                ((TokenVerificationView) view).onTokenSent();
            }
        } else {
            showRefusal(response);
        }
    }

    @Override
    public void onTenureChannelLoaded(TenureChannelResponse response) {
        view.hideLoading();
        // Without a channel screen the list is dropped, but the loading is already hidden, so the
        // screen is not left waiting.
        if (channelView == null) {
            return;
        }
        List<TenureChannel> channels = null;
        // Channels come from the first data entry only; a refused answer, a null or empty list, or
        // a null first entry all leave channels null.
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            channels = response.getResponseDataList().get(0).getTenureChannels();
        }
        // Null and empty lists are treated alike; for example, a successful answer whose first
        // entry holds zero channels goes to onTenureChannelsEmpty.
        if (channels == null || channels.isEmpty()) {
            channelView.onTenureChannelsEmpty();
        } else {
            channelView.onTenureChannelsLoaded(channels);
        }
    }

    /**
     * All four request failures share showFailure, so they look the same on screen whichever
     * request failed.
     */
    @Override
    public void onVerifyUserError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    @Override
    public void onResendOtpError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    @Override
    public void onTenureChannelError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    @Override
    public void onUpdateChannelError(ErrorType errorType, String errorResponse) {
        showFailure(errorType, errorResponse);
    }

    /**
     * Accepted answers do not pick the next screen here: CardIssuanceManager refreshes the journey
     * with loading shown (true), and the step the server names decides where the user goes.
     */
    private void handleStepAnswer(BaseDcsResponse response) {
        view.hideLoading();
        if (DcsResponseChecker.isSuccess(response)) {
            CardIssuanceManager.getInstance().refreshJourney(activity, true);
        } else {
            showRefusal(response);
        }
    }

    private void showRefusal(BaseDcsResponse response) {
        // A missing response or status gives code -1, so the screen is still called; for example,
        // a null response shows -1 with whatever extractUserMessage returns for null.
        int code = response != null && response.getResponseStatus() != null
                ? response.getResponseStatus().getResponseCode() : -1;
        view.showErrorMessage(code, DcsResponseMessages.extractUserMessage(response));
    }

    /**
     * Hides the loading first, then shows the DCS error with false as the last showError flag.
     */
    private void showFailure(ErrorType errorType, String message) {
        view.hideLoading();
        view.showError(activity, errorType, message, false);
    }
}
