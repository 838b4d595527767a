/*
 * Runs the onboarding screen, which plays an intro video while a login request and the follow-up
 * checks run in the background. A login response reaches onData, which either goes straight to the
 * provisioning check or lets LoginFlow report an error, a finished login or a next workflow state.
 * A finished login leads through the provisioning check, the landing-page decision and the
 * subscriber-location lookup, whose callback stores a target Intent. The video completion and all
 * these callbacks write into the one OnboardingFlowState and then call routeOnboarding, so
 * whichever arrives last settles the outcome: the screen either leaves on its own or shows a
 * connected status with a get-started button that launches the stored target.
 */
package com.beltera.mcs.views.aow;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.login.LoginFlow;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.DeviceUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.subscriberlocation.SubscriberLocationHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationOnBoardingFragmentActivity;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.videoview.VideoFragment;

import java.util.Map;

public class OnboardValuePropActivity extends BaseActivity implements VideoFragment.VideoCompletionListener {
    /**
     * Made visible by showGroupAndLogin at the moment login starts.
     */
    private Group statusGroup;
    private TextView statusText;
    private Button getStartedButton;
    private VideoFragment videoFragment;
    /**
     * Workflow state taken from the launch Intent's extras and passed to every login request; null
     * when the extras lack it.
     */
    private State pendingState;
    /**
     * Boolean launch extra; together with needsFingerprintLogin it sends a not-eligible subscriber
     * to fingerprint login instead of home.
     */
    private boolean launchedFromExtra;
    /**
     * String launch extra forwarded to the fingerprint login screen; stays null when the launch
     * Intent lacks it.
     */
    private String extraValue;
    private AppLogger logger;

    // Progress of the steps that must all be done before the screen moves on
    private static class OnboardingFlowState {
        /**
         * Set only by showLoadingThenLogin; when true, the screen leaves by itself as soon as the
         * other steps finish instead of waiting for the button.
         */
        boolean started;
        boolean videoCompleted;
        boolean loginCompleted;
        /**
         * True when login produced a workflow state, which then stands in for the provisioning
         * check as a completion requirement.
         */
        boolean hasNextState;
        boolean provisioningChecked;
        /**
         * What launchTarget starts; written by onNextState and by the location callbacks, and a
         * later write replaces an earlier one.
         */
        android.content.Intent nextIntent;
    }

    /**
     * Created in initViews; every callback below writes into it, so initViews must have run before
     * any login response or video completion arrives.
     */
    private OnboardingFlowState flowState;

    public OnboardValuePropActivity() {
        launchedFromExtra = false;
        extraValue = null;
        this.logger = new AppLogger();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnDotAppUtils.setStatusBarColor(getColor(R.color.White), this);
        // The video fragment is set up here, apart from the views that initViews builds.
        setupVideoFragment(savedInstanceState);
    }

    @Override
    public void initViews() {
        android.view.LayoutInflater inflater = (android.view.LayoutInflater)
                this.getSystemService(StringLookup.decode(158, ""));
        setContentLayout(inflater.inflate(R.layout.activity_onboard_value_prop, null));
        setupTitleBar(false, false, false, "");
        // False when the launch Intent does not carry this extra.
        launchedFromExtra = this.getIntent().getBooleanExtra(
                StringLookup.decode(-47 - 9, ""), false);

        // extraValue is only overwritten when the extra exists; otherwise it keeps the null set by
        // the constructor.
        if (this.getIntent().hasExtra(
                StringLookup.decode(-11, ""))) {
            extraValue = this.getIntent().getStringExtra(
                    StringLookup.decode(59*33, ""));
        }

        final Bundle extras = getIntent().getExtras();
        // The restored state feeds both the first login request and the retry in
        // showLoadingThenLogin.
        pendingState = restoreState(extras);
        flowState = new OnboardingFlowState();

        statusGroup = findViewById(R.id.groupStatus);
        statusText = findViewById(R.id.textViewStatus);
        getStartedButton = findViewById(R.id.buttonGetStarted);
        // A click goes straight to launchTarget, which does nothing while no target Intent is
        // stored.
        getStartedButton.setOnClickListener(v -> onGetStartedClicked(v));
    }

    /**
     * Empty override with no super call, so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onData(java.util.Map<String, Object> data) {
        // A null map, or one without the checked key, is ignored and the flow keeps waiting for
        // another response.
        if (data == null) return;
        if (data.get(StringDecoder.decode("", 567)) == null) return;
        String value = data.get(StringDecoder.decode("", 3)).toString();
        // A matching value bypasses LoginFlow: login counts as done and the provisioning check
        // starts at once.
        boolean skipLogin = value.equalsIgnoreCase(
                StringDecoder.decode("", 1164/242));
        if (skipLogin) {
            flowState.loginCompleted = true;
            verifyProvisioningStatus();
        } else {
            LoginFlow.handleLoginData(this, data, new LoginFlow.LoginCallback() {
                @Override
                public void onResponseError(McsResponseStatus status) {
                    OnboardValuePropActivity.this.logger.log("",
                            StringLookup.decode(47, ""));
                    // An error still marks login as done, hands the map to the base handling and
                    // resumes the video; no target Intent is stored on this path, so routing
                    // cannot complete from it alone.
                    OnboardValuePropActivity.this.flowState.loginCompleted = true;
                    OnboardValuePropActivity.super.onData(data);
                    videoFragment.resume();
                }

                @Override
                public void onComplete() {
                    OnboardValuePropActivity.this.logger.log("",
                            StringDecoder.decode("", 45 - (-19)));
                    OnboardValuePropActivity.this.flowState.loginCompleted = true;
                    // Clearing hasNextState makes completion depend on the provisioning check
                    // rather than on a workflow state.
                    OnboardValuePropActivity.this.flowState.hasNextState = false;
                    // With a click-to-call pending, that call takes over and the provisioning
                    // check is not started.
                    if (ClickToCallManager.getInstance().isCallPending(OnboardValuePropActivity.this)) {
                        OnboardValuePropActivity.this.launchClickToCall();
                    } else {
                        verifyProvisioningStatus();
                    }
                    // Closes the progress dialog that showLoadingThenLogin opens.
                    OnboardValuePropActivity.this.hideProgressDialog();
                }

                @Override
                public void onNextState(State nextState, McsResponseStatus response) {
                    OnboardValuePropActivity.this.logger.log("",
                            StringDecoder.decode("", 61*53));
                    OnboardValuePropActivity.this.flowState.loginCompleted = true;
                    OnboardValuePropActivity.this.flowState.hasNextState = true;
                    // The next workflow state becomes the target directly, and hasNextState lets
                    // routing complete without the provisioning check.
                    OnboardValuePropActivity.this.flowState.nextIntent =
                            LoginNavigation.createIntent(OnboardValuePropActivity.this, nextState, null);
                    routeOnboarding(OnboardValuePropActivity.this.flowState);
                }
            });
        }
    }

    @Override
    public void showGroupAndLogin() {
        this.logger.log("",
                StringLookup.decode(1299/243, ""));
        statusGroup.setVisibility(android.view.View.VISIBLE);
        // Starts login with the restored state but leaves started false, so a finished flow only
        // reveals the button rather than leaving.
        beginLogin(pendingState);
    }

    /**
     * Swaps the progress bar for the get-started button once every step is done.
     */
    private void showConnectedStatus() {
        this.logger.log("",
                StringDecoder.decode("", -23));
        statusText.setText(this.getString(R.string.app_onboard_connected_status));
        this.findViewById(R.id.progressBar).setVisibility(View.GONE);
        getStartedButton.setVisibility(View.VISIBLE);
        // In SDK mode with cards on file, the location onboarding handler is initialized and told
        // onboarding completed; each call of this method sends that event again.
        if (OnDotAppUtils.isSdkMode()) {
            if (CardManager.hasCards()) {
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance()).initialize();
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance()).handleEvent(
                        AppLocationOnBoardingHandler.AppOnBoardingEvents.ONBOARDING_COMPLETED);
            }
        }
    }

    @Override
    public void onRetry() {
        logger.log("", StringDecoder.decode("", 4));
        showLoadingThenLogin();
    }

    /**
     * Example: video true, login true, provisioning false, hasNextState true, target set gives
     * true; the same values with hasNextState false give false, and a null target always gives
     * false.
     */
    private boolean isOnboardingComplete(OnboardingFlowState s) {
        logger.log("",
                StringDecoder.decode("", 49 - (-29)) +
                s.videoCompleted + StringDecoder.decode("", 945 / 194) + s.provisioningChecked);
        return s.videoCompleted && s.loginCompleted &&
                (s.provisioningChecked || s.hasNextState) && s.nextIntent != null;
    }

    // Leaves the screen once every step is done and the user already chose to go on,
    // otherwise offers the "get started" button
    private void routeOnboarding(OnboardingFlowState s) {
        logger.log("", StringLookup.decode(621 / 139, ""));

        if (s.started && isOnboardingComplete(s)) {
            logger.log("", StringLookup.decode(676 / 120, ""));
            launchTarget(s);
        } else if (isOnboardingComplete(s)) {
            logger.log("", StringLookup.decode(44-27, ""));
            showConnectedStatus();
        } else {
            logger.log("", StringLookup.decode(9 + 47, ""));
        }
    }

    /**
     * Called after either provisioning outcome, so a failed check still counts as checked.
     */
    private void markAndDecide() {
        logger.log("", StringDecoder.decode("", 6));
        flowState.provisioningChecked = true;
        decideNextPage();
    }

    private void decideNextPage() {
        logger.log("", StringLookup.decode(45*49, ""));
        // The decided page and popup flag are carried into the location lookup, whose callback
        // turns them into the target Intent.
        LandingPageDecider.getInstance(ApiProvider.getInstance()).decide(this, true,
                (page, locationChangePopup) -> checkSubscriberLocation(page, locationChangePopup));
    }

    private void checkSubscriberLocation(
            LandingPageDecider.NextPage page,
            boolean locationChangePopup) {
        SubscriberLocationHelper.getInstance(ApiProvider.getInstance()).fetchLocation(
                this, new LocationCallback(page, locationChangePopup));
    }

    /**
     * Holds the landing-page decision until the location lookup answers, then stores the matching
     * target and routes again.
     */
    public class LocationCallback implements SubscriberLocationHelper.LocationCallback2 {
        private LandingPageDecider.NextPage page;
        private boolean locationChangePopup;

        public LocationCallback(LandingPageDecider.NextPage page,
                                boolean locationChangePopup) {
            this.page = page;
            this.locationChangePopup = locationChangePopup;
        }

        @Override
        public void onNotEligible() {
            // Fingerprint login is chosen only when the launch extra was set and
            // needsFingerprintLogin agrees; otherwise the home Intent from buildNextPageIntent
            // becomes the target.
            if (launchedFromExtra && needsFingerprintLogin()) {
                Intent intent = new Intent(OnboardValuePropActivity.this, LoginFingerprint.class);
                intent.putExtra(StringLookup.decode(3, ""), true);
                intent.putExtra(StringLookup.decode(325, ""), true);
                intent.putExtra(StringLookup.decode(5, ""), extraValue);
                flowState.nextIntent = intent;
            } else {
                flowState.nextIntent = buildNextPageIntent(page, locationChangePopup);
            }
            routeOnboarding(flowState);
        }

        @Override
        public void onFailure(Map<String, Object> map) {
            // The failure map goes back through onData, so it is handled like a login response and
            // may start the provisioning check again.
            OnboardValuePropActivity.this.onData(map);
        }

        @Override
        public void onEligible() {
            // An eligible subscriber always goes to location onboarding, whatever page was
            // decided.
            Intent intent = new Intent(OnboardValuePropActivity.this, LocationOnBoardingFragmentActivity.class);
            intent.putExtra(StringLookup.decode(-59, ""), false);
            flowState.nextIntent = intent;
            routeOnboarding(flowState);
        }
    }

    /**
     * Builds the home Intent; one extra is true only when the decided page is MAIN, and
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing home instance in the task.
     */
    private Intent buildNextPageIntent(
            LandingPageDecider.NextPage page, boolean locationChangePopup) {
        Intent intent = OnDotAppUtils.getHomeIntent(this);
        intent.putExtra(StringLookup.decode(5*7, ""), true);
        intent.putExtra(StringLookup.decode(5, ""), true);
        intent.putExtra(StringLookup.decode(-85, ""), locationChangePopup);
        intent.putExtra(StringLookup.decode(1881, ""),
                page == LandingPageDecider.NextPage.MAIN);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void launchTarget(OnboardingFlowState s) {
        logger.log("", StringDecoder.decode("", 6));
        // With no stored target, nothing below runs and the screen stays open.
        Intent target = s != null ? s.nextIntent : null;
        if (target != null) {
            logger.log("", StringDecoder.decode("", 99));
            // Inside the SDK with navigation support, only the target's extras are handed to SDK
            // navigation and the Intent itself is not started; the screen finishes in either case.
            if (OnDotAppUtils.isLaunchedFromSdk(this)) {
                if (CardAppSDK.isNavigationSupported()) {
                    forwardExtrasToNavigation();
                } else {
                    startActivity(target);
                }
            } else {
                startActivity(target);
            }
            finish();
        }
    }

    private void onGetStartedClicked(View view) {
        launchTarget(flowState);
    }

    /**
     * Returns null for a null bundle or a missing key; the cast expects the stored value to be a
     * State.
     */
    private State restoreState(Bundle b) {
        if (b != null && b.containsKey(StringDecoder.decode("", 10))) {
            return (State) (b.get(StringDecoder.decode("", 8)));
        }
        return null;
    }

    /**
     * On first creation the fragment gets the restored state and the video URI as arguments; after
     * recreation the fragment manager has already restored it, so it is only looked up and no
     * second fragment is added.
     */
    private void setupVideoFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable(StringLookup.decode(-3, ""),
                    restoreState(getIntent().getExtras()));
            args.putSerializable(StringLookup.decode(182, ""),
                    buildVideoUri().toString());

            videoFragment = VideoFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragmentContainer, videoFragment)
                    .commit();
        } else {
            videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    /**
     * Resolves a resource id by name, switching to a tablet variant on tablets, and appends the
     * package name and numeric id to a URI prefix; getIdentifier returns 0 for an unknown name,
     * and that 0 goes into the URI unchanged.
     */
    private Uri buildVideoUri() {
        Resources resources = getResources();
        int resId = resources.getIdentifier(
                StringDecoder.decode("", 370/60),
                StringDecoder.decode("", 51*13), getPackageName());

        if (DeviceUtils.isTablet(this)) {
            resId = getResources().getIdentifier(
                    StringDecoder.decode("", 51*21),
                    StringDecoder.decode("", 359/52), getPackageName());
        }

        return Uri.parse(StringDecoder.decode("", 31 - (-60)) +
                getPackageName() + "" + resId);
    }

    @Override
    public void onVideoComplete() {
        logger.log("", StringLookup.decode(45*9, ""));
        // Video completion is one of the routing triggers; if login and the target are already in
        // place, this call is the one that finishes the flow.
        flowState.videoCompleted = true;
        routeOnboarding(flowState);
    }

    @Override
    public void onVideoStop() {
    }

    private void verifyProvisioningStatus() {
        logger.log("", StringLookup.decode(-20+30, ""));
        // Success and failure lead to the same markAndDecide, so the check's outcome never changes
        // which page is chosen.
        ProvisioningStatusHelper.getInstance(ApiProvider.getInstance()).checkStatus(
                new ProvisioningStatusHelper.ProvisioningCallback() {
                    @Override
                    public void onSuccess() {
                        logger.log("", StringLookup.decode(45, ""));
                        markAndDecide();
                    }

                    @Override
                    public void onFailure(CardAppError error) {
                        logger.log("", StringLookup.decode(615, ""));
                        markAndDecide();
                    }
                });
    }

    private void beginLogin(State state) {
        logger.log("", StringDecoder.decode("", 17));
        ActivityApiController controller = new ActivityApiController(this, this);
        // Keeps the controller in the inherited field and sends the login request built from the
        // given state, which may be null.
        this.controller = controller;
        this.controller.sendRequest(StringDecoder.decode("", 15*33), LoginFlow.buildRequest(this, state, null));
    }

    /**
     * Example: fingerprint "abc", credentials "ABC" and a non-empty token give needsLogin false,
     * since the match ignores case; an empty fingerprint or token gives true. Outside SDK mode
     * that value is returned, and in SDK mode the result is always false.
     */
    private boolean needsFingerprintLogin() {
        String uniqueSubscriberCredentials =
                MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
        String fingerPrintForSub =
                MCSUserModel.getSharedInstance(this).getFingerPrintForSub();
        boolean needsLogin = TextUtils.isEmpty(fingerPrintForSub) ||
                !uniqueSubscriberCredentials.equalsIgnoreCase(fingerPrintForSub) ||
                TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken());
        return !OnDotAppUtils.isSdkMode() && needsLogin;
    }

    private void forwardExtrasToNavigation() {
        // Copies every extra of the stored target into the screen params; a target without extras
        // still navigates with empty params.
        CardAppScreenParams params = new CardAppScreenParams(1);
        android.os.Bundle extras = flowState.nextIntent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.addParams(key, extras.get(key));
            }
        }
        LandingPageDecider.navigateTo(params);
    }

    private void showLoadingThenLogin() {
        // Setting started before login means that once all steps finish, routeOnboarding launches
        // the target without waiting for the button.
        flowState.started = true;
        showProgressDialog(this, this.getString(
                R.string.app_dialog_loading_working_on_it), true);
        beginLogin(pendingState);
    }

    /** The shared click listener's entry: the get-started view's click. */
    public static void onViewClick(OnboardValuePropActivity activity, View view) {
        activity.onGetStartedClicked(view);
    }
}
