/*
 * Process-wide singleton that starts a card issuance journey and routes each selected journey
 * step. start wires the Activity, the listener, an OnboardingController and a
 * CardIssuanceController2, resets DcsManager and begins loading. The dialog and selection
 * callbacks then record the journey name in the local field and in DcsManager. onJourneySelected
 * maps each JourneyType to one of three actions: a loading view plus one CardIssuanceController2
 * request, user-type navigation, or dismissing the journey and opening that step's screen. start
 * must run before any method that uses controller, navigator or viewCallback.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.beltera.mcs.dcs.cardissuance.controller.OnboardingController;
import com.beltera.mcs.dcs.cardissuance.controller.CardIssuanceController2;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.JourneyTypeCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class CardIssuanceManager implements JourneyTypeCallback {

    private static CardIssuanceManager instance;
    /**
     * A null callback passed to the show and hide methods keeps this value, so a dismiss callback
     * survives later calls that supply none.
     */
    private DismissCallback journeyCallback;
    private CardIssuanceListener viewCallback;
    private OnboardingController controller;
    private Context context;
    private Activity activity;
    /**
     * Local copy of the journey name; DcsManager keeps its own copy, and the two match only where
     * saveJourney or setJourneyName copies one into the other.
     */
    private String journeyName;
    private CardIssuanceController2 navigator;

    /**
     * Synchronized so two threads cannot each create an instance; with the constructor private,
     * this is the only way to obtain one.
     */
    public static synchronized CardIssuanceManager getInstance() {
        if (instance == null) instance = new CardIssuanceManager();
        return instance;
    }

    public void start(Context context, CardIssuanceListener callback, boolean showLoading) {
        // Integer.parseInt("0") != 0 is always false, so this flag is always true and the cast
        // below always runs: context must be an Activity.
        boolean isJourneyCreateMode = !(Integer.parseInt("0") != 0);
        this.context = context;

        if (isJourneyCreateMode)
            activity = (Activity) context;
        // Likewise always 0, so viewCallback and controller are always assigned here.
        int isJourneyCreateMode2 = Integer.parseInt("0") != 0 ? 1 : 0;
        if (isJourneyCreateMode2 == 0) {
            this.viewCallback = callback;
        }
        if (!(isJourneyCreateMode2 != 0)) {
            this.controller = new OnboardingController(activity, callback, this);
        }
        navigator = new CardIssuanceController2(activity, callback, this);
        // The reset runs before startWithLoading or start, so whatever it clears is cleared before
        // the first load.
        DcsManager.getInstance().reset(context);
        if (showLoading)
            controller.startWithLoading(context);
        else controller.start(context);
    }

    /**
     * Parses the name stored in DcsManager, not the journeyName field, and returns null when
     * DcsManager$ParseException is thrown inside the try block.
     */
    public JourneyType getJourneyType() {
        try {
            return JourneyType.fromString(DcsManager.getInstance().getJourneyName(context));
        } catch (DcsJourneyFlowManager$ParseException e) {
            return null;
        }
    }

    public boolean isDialogShowing(Activity activity) {
        Dialog dialog = getDialog(activity);
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void hideJourneyDialog(Activity activity, DismissCallback journeyCallback) {
        this.journeyCallback = journeyCallback != null ? journeyCallback : this.journeyCallback;
        // The condition is always true, so the local field is refreshed from DcsManager's stored
        // name before reloading.
        setJourneyName(!(Integer.parseInt("0") != 0) ? DcsManager.getInstance().getJourneyName(context) : null);
        this.activity = activity;
        // Reloads from the stored journey type; getJourneyType may hand null to loadJourney.
        controller.loadJourney(activity, getJourneyType());
    }

    public void setJourneyName(String journeyName) {
        try {
            this.journeyName = journeyName;
        } catch (DcsJourneyFlowManager$ParseException e) {

        }
    }

    /**
     * Any non-null activity passed here must be a BaseActivity, since it is cast to read its
     * dialog.
     */
    private Dialog getDialog(Activity activity) {
        return activity != null ? ((BaseActivity) activity).getDialog() : null;
    }

    @Override
    public void showJourneyDialog(Activity activity, DismissCallback journeyCallback) {
        JourneyType type = JourneyType.INITIAL;
        this.journeyCallback = journeyCallback != null ? journeyCallback : this.journeyCallback;
        if (!(Integer.parseInt("0") != 0)) {
            // Only the local field gets INITIAL's string; DcsManager is not updated until
            // attachActivity calls saveJourney.
            setJourneyName(type.getString());
        }
        this.activity = activity;
        controller.loadJourney(activity, type);
    }

    @Override
    public void attachActivity(Activity activity) {
        try {
            this.activity = activity;
            // Copies the local name into DcsManager, so a name set by showJourneyDialog is
            // persisted once an activity attaches.
            saveJourney(getJourneyName());
        } catch (DcsJourneyFlowManager$ParseException e) {

        }

    }

    @Override
    public void onJourneySelected(Activity activity, JourneyTypeResponse.Content journeyResponse) {
        try {
            String journeyName = "0";
            // The local "0" parses to 0, so journeyType is always the response's process type.
            String journeyType = Integer.parseInt(journeyName) != 0 ? null : journeyResponse.getProcessType();
            if (!(Integer.parseInt("0") != 0)) {
                // Saved before branching, so DcsManager holds the selected step even on the
                // branches that navigate away.
                saveJourney(journeyType);
            }
            JourneyType journey = JourneyType.fromString(!(Integer.parseInt("0") != 0) ? journeyType : null);
            // Reduces to journeyResponse.isLastProcess().
            boolean isLastProcess = Integer.parseInt("0") != 0 || journeyResponse.isLastProcess();
            // The cast needs getContentIdList to return an ArrayList, not just any List.
            ArrayList<Integer> list = (ArrayList<Integer>) journeyResponse.getContentIdList();
            // Each branch up to USER_TYPE shows the loading view and issues one fixed
            // CardIssuanceController2 request; for example, CREDIT_CHECK calls
            // fetchProductDetails.
            if (journey == JourneyType.VERIFICATION_METHOD_TYPE) {
                showLoading();
                navigator.submitCardRequest(activity);

            } else if (journey == JourneyType.CREDIT_CHECK) {
                showLoading();
                navigator.fetchProductDetails(activity);

            } else if (journey == JourneyType.DUPLICATE_CARD_CHECK) {
                showLoading();
                navigator.fetchTenureChannels(activity);

            } else if (journey == JourneyType.PRODUCT_DETAILS) {
                showLoading();
                navigator.fetchCardTenure(activity);

            } else if (journey == JourneyType.CREDIT_DECISIONING) {
                showLoading();
                navigator.fetchAccountDetails(activity);

            } else if (journey == JourneyType.DCS_REQUEST) {
                showLoading();
                navigator.startCardRequest(activity);

            } else if (journey == JourneyType.ADD_CARD) {
                showLoading();
                navigator.fetchCustomerInfo(activity);

            } else if (journey == JourneyType.RISK_ASSESSMENT) {
                showLoading();
                navigator.loadCustomerDetails(activity);

            } else if (journey == JourneyType.USER_TYPE) {
                // The user type is read from DcsManager before the reset, and the navigation
                // happens after the dismiss callback.
                if (journeyCallback != null)
                    journeyCallback.onDismiss();
                JourneyScreenNavigator.navigateByUserType(activity, activity, DcsManager.getInstance().getUserType());
                DcsManager.getInstance().reset(activity);
            } else {
                // Every remaining type closes the journey first, then passes the type, content ids
                // and last-process flag to JourneyScreenNavigator, using the context stored by
                // start.
                dismissJourney();
                JourneyScreenNavigator.startJourney(context, activity, journey, list, isLastProcess);
            }
        } catch (DcsJourneyFlowManager$ParseException e) {

        }
    }

    public void saveJourney(String journeyName) {
        try {
            DcsManager.getInstance().setJourneyName(context, journeyName);
        } catch (DcsJourneyFlowManager$ParseException e) {
            
        }
    }

    /**
     * controller is created only in start, so start must have run first.
     */
    public void refreshJourney(Context context, boolean showLoading) {
        try {
            controller.refreshJourney(context, showLoading);
        } catch (DcsJourneyFlowManager$ParseException e) {
            
        }
    
    }

    private CardIssuanceManager() {
    }

    private void showLoading() {
        // No loading view is shown while a dialog is up.
        if (!isDialogShowing(activity)) {
            viewCallback.showDcsLoadingView(activity);
        }
    }

    public String getJourneyName() {
        return journeyName;
    }

    public void dismissJourney() {
        try {
            // For the INITIAL journey the loading view is dismissed here even when a
            // journeyCallback exists, which the branch below would otherwise skip.
            if (getJourneyName() != null && getJourneyName().equals(JourneyType.INITIAL.getString())) {
                viewCallback.dismissDcsLoadingView();
            }

            if (this.journeyCallback != null)
                this.journeyCallback.onDismiss();
            else {
                viewCallback.dismissDcsLoadingView();
            }

            if (this.activity != null && isDialogShowing(this.activity))
                ((BaseActivity) this.activity).dismissDialog();
        } catch (DcsJourneyFlowManager$ParseException e) {
            
        }
    }

    /**
     * Loads the current journey step again for the screen (its retry): asks the server where the
     * journey stands, or starts the journey when none has been started.
     */
    public void fetchCards(Activity activity, CardIssuanceListener callback) {
        // The first call, with no controller, runs a full start with loading; later calls rebind
        // the activity and listener and refresh.
        if (controller == null) {
            start(activity, callback, true);
            return;
        }
        this.activity = activity;
        // The controllers received the activity and listener during start, and this method does
        // not pass them the new ones; only showLoading and dismissJourney use the rebound fields.
        this.viewCallback = callback;
        refreshJourney(activity, true);
    }
}
