/*
 * Runs the start of a journey as a chain of callbacks on this object. fetchDeviceSession answers
 * in onBaseSuccess, which starts location tracking; onLocationReceived then creates the
 * application reference. onAppReferenceIdLoaded stores the reference in DcsManager and requests
 * the INITIAL step, and onJourneyTypeLoaded hands the first data entry to the navigator.
 * refreshJourney re-enters the chain at the step request, using the journey name stored in
 * DcsManager. The session, reference and step refusals and the location and step errors end in
 * onJourneyError.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DcsFlowInitializerInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.JourneyFlowCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.utils.DcsRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.JourneyTypeCallback;

/**
 * Starts a card issuance journey and moves it from step to step: it opens the device session with
 * the card server, takes the device's location, creates the application reference, and then asks
 * for each step of the journey; every step that the server names goes to the journey's navigator.
 */
public class OnboardingController implements JourneyFlowCallback {

    /**
     * Activity the controller was built with; the session, location and application reference
     * steps use it even after currentActivity changes.
     */
    private final Activity activity;
    private final CardIssuanceListener view;
    private final JourneyTypeCallback navigator;
    private final DcsFlowInitializerInteractor interactor = new DcsFlowInitializerInteractor();
    /**
     * Screen the journey is on now: it starts as activity and is replaced by each loadJourney
     * call, and it receives the refresh loading view, the navigator call and the error display.
     */
    private Activity currentActivity;

    public OnboardingController(Activity activity, CardIssuanceListener view, JourneyTypeCallback navigator) {
        this.activity = activity;
        this.currentActivity = activity;
        this.view = view;
        this.navigator = navigator;
    }

    /** Starts the journey: the device session first. */
    public void start(Context context) {
        // Shows no loading view; startWithLoading adds one, and onJourneyTypeLoaded or
        // onJourneyError dismisses it later.
        interactor.fetchDeviceSession(context, this);
    }

    public void startWithLoading(Context context) {
        view.showDcsLoadingView(activity);
        start(context);
    }

    /** Asks for the given step of the journey (the first one when none is given). */
    public void loadJourney(Activity activity, JourneyType type) {
        // Stored before the request so that the answer and any error appear on this screen rather
        // than the previous one.
        currentActivity = activity;
        JourneyType step = type != null ? type : JourneyType.INITIAL;
        interactor.fetchJourneyType(activity, step.getString(), this);
    }

    /** Asks again for the step that the stored journey is at. */
    public void refreshJourney(Context context, boolean showLoading) {
        // With showLoading false no new loading view is shown, but the answer still calls
        // dismissDcsLoadingView.
        if (showLoading) {
            view.showDcsLoadingView(currentActivity);
        }
        // With no stored journey name, the INITIAL step is requested again.
        String journeyName = DcsManager.getInstance().getJourneyName(context);
        interactor.fetchJourneyType(context, journeyName != null ? journeyName : JourneyType.INITIAL.getString(), this);
    }

    @Override
    public void onBaseSuccess(BaseDcsResponse response) {
        // A refused session answer stops the chain before location tracking and is reported as
        // API_ERROR.
        if (DcsResponseChecker.isSuccess(response)) {
            interactor.startLocationTracking(activity, this);
        } else {
            onJourneyError(ErrorType.API_ERROR, DcsResponseMessages.extractUserMessage(response));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLocationReceived(Location location) {
        // Each location answer sends one reference request, whose result arrives in
        // onAppReferenceIdLoaded.
        interactor.createAppReference(activity, DcsRequestBuilder.buildLocationParams(activity), this);
    }

    @Override
    public void onAppReferenceIdLoaded(AppReferenceIdResponse response) {
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()) {
            // Only the first data entry's reference is stored; a successful answer with a null or
            // empty list counts as API_ERROR.
            DcsManager.getInstance().setApplicationReferenceId(activity,
                    response.getResponseDataList().get(0).getApplicationReferenceId());
            // Starts the journey from its first step on the current screen.
            loadJourney(currentActivity, JourneyType.INITIAL);
        } else {
            onJourneyError(ErrorType.API_ERROR, DcsResponseMessages.extractUserMessage(response));
        }
    }

    @Override
    public void onJourneyTypeLoaded(JourneyTypeResponse response) {
        // Dismissed before the answer is checked, so both outcomes close it; on a refusal,
        // onJourneyError dismisses it again.
        view.dismissDcsLoadingView();
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()) {
            // Only the first step in the list is used; the navigator gets it together with the
            // current screen.
            navigator.onJourneySelected(currentActivity, response.getResponseDataList().get(0));
        } else {
            onJourneyError(ErrorType.API_ERROR, DcsResponseMessages.extractUserMessage(response));
        }
    }

    @Override
    public void onJourneyError(ErrorType errorType, String message) {
        view.dismissDcsLoadingView();
        // Passes false as the last showDcsError flag for these journey failures, location and step
        // errors included.
        view.showDcsError(currentActivity, errorType, message, false);
    }

    /**
     * Location and step failures keep their own ErrorType, while refusals read from responses
     * become API_ERROR.
     */
    @Override
    public void onLocationError(ErrorType errorType, String message) {
        onJourneyError(errorType, message);
    }

    @Override
    public void onJourneyTypeError(ErrorType errorType, String message) {
        onJourneyError(errorType, message);
    }
}
