/*
 * Plays an intro video while the login and provisioning requests run, then moves to the next
 * screen once both the video and the server side are done. The video's prepared callback starts
 * the login request. onData routes the answers to the provisioning check, a stored-response step
 * or login handling through VideoLoginCallback. Provisioning leads through completeSetup to the
 * landing-page decision and the location check in VideoLocationCallback. Every step writes into
 * one NavigationState and calls updateStatusViews, which uses shouldNavigate to leave, show the
 * Get Started button or keep waiting.
 */
package com.beltera.mcs.views.videoview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.banking.bankinglibrary.activities.fragment.ActionClickListener3;
import com.banking.bankinglibrary.activities.fragment.ViewActionClickListener;
import com.banking.bankinglibrary.adapters.ListenerDelegate;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.login.LoginCallbacks;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.helper.CardAppSessionManager;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.subscriberlocation.SubscriberLocationHelper;
import com.beltera.mcs.views.cards.CardQueryHelper;
import com.beltera.mcs.views.fragment.FragmentActionHelper;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

import androidx.core.content.ContextCompat;
import compat.FilePathBuilder;

import java.util.HashMap;
import java.util.Map;

public class VideoViewFragment extends FragmentActionHelper {
    /**
     * Static, so the saved position outlives this instance and is shared by every
     * VideoViewFragment; onVideoPrepared and onResume both seek to it, so a new instance starts
     * where the last paused one stopped.
     */
    private static int playbackPosition = 0;

    /**
     * Flags read by shouldNavigate and updateStatusViews: ready comes from video completion,
     * prompted and skipped from login callbacks, needsLogin from completeSetup, connected from
     * showLoading, loading and nextIntent from the callbacks that pick the next screen.
     */
    public static class NavigationState {
        private boolean connected;
        private boolean prompted;
        private boolean loading = false;
        private boolean ready;
        private boolean skipped;
        private boolean needsLogin;
        private Intent nextIntent;

        /**
         * Private, so only VideoViewFragment can create one; initView makes a fresh state on each
         * view inflation.
         */
        private NavigationState() {
        }

        /**
         * Each static setter returns the value it stored; a null state throws inside the try and
         * yields null, or false for the boolean setters, without storing anything.
         */
        public static Intent setNextIntent(NavigationState navigationState, Intent nextIntent) {
            try {
                navigationState.nextIntent = nextIntent;
                return nextIntent;
            } catch (Exception e1) {
                return null;
            }
        };
        public static boolean setReady(NavigationState navigationState, boolean ready) {
            try {
                navigationState.ready = ready;
                return ready;
            } catch (Exception e1) {
                return false;
            }
        };
        public static boolean setLoading(NavigationState navigationState, boolean loading) {
            try {
                navigationState.loading = loading;
                return loading;
            } catch (Exception e1) {
                return false;
            }
        };
        public static boolean setConnected(NavigationState navigationState, boolean connected) {
            try {
                navigationState.connected = connected;
                return connected;
            } catch (Exception e1) {
                return false;
            }
        };
        public static boolean setPrompted(NavigationState navigationState, boolean prompted) {
            try {
                navigationState.prompted = prompted;
                return prompted;
            } catch (Exception e1) {
                return false;
            }
        };
        public static boolean setSkipped(NavigationState navigationState, boolean skipped) {
            try {
                navigationState.skipped = skipped;
                return skipped;
            } catch (Exception e1) {
                return false;
            }
        };
        public static boolean setNeedsLogin(NavigationState navigationState, boolean needsLogin) {
            try {
                navigationState.needsLogin = needsLogin;
                return needsLogin;
            } catch (Exception e1) {
                return false;
            }
        };
        /**
         * The getters have no such guard and throw on a null state.
         */
        public static Intent getNextIntent(NavigationState navigationState) {
            return navigationState.nextIntent;
        };
        public static boolean getNeedsLogin(NavigationState navigationState) {
            return navigationState.needsLogin;
        };
        public static boolean isPrompted(NavigationState navigationState) {
            return navigationState.prompted;
        };
        public static boolean getLoading(NavigationState navigationState) {
            return navigationState.loading;
        };
        public static boolean isConnected(NavigationState navigationState) {
            return navigationState.connected;
        };
        public static boolean getSkipped(NavigationState navigationState) {
            return navigationState.skipped;
        };
        public static boolean isReady(NavigationState navigationState) {
            return navigationState.ready;
        };
    }

    private NavigationState navState;
    private State state;

    private VideoView videoView;
    private FrameLayout placeHolder;
    private Group statusGroup;
    private Button getStartedButton;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView skipButton;
    private boolean openedWithParams = false;
    private PlaybackListener playbackListener;
    private boolean wasPaused = false;
    private boolean initialRequestSent;

    private AppLogger logger = new AppLogger();

    /**
     * Returns null when args is null, the key is absent or the stored value is not a State, since
     * the failed cast is caught.
     */
    private State stateFromBundle(
            Bundle args) {
        State local_state = null;
        try {
            if (args != null) {
                if (args.containsKey(IntKeyXorDecoder.decryptStringWithKey(63, ""))) {
                    local_state = (State) args.get(IntKeyXorDecoder.decryptStringWithKey(51, ""));
                }
            }
        } catch (Exception ex) {
        }
        return local_state;
    }

    /**
     * Returns null for null args, a missing key or an empty string; otherwise the parsed Uri.
     */
    private Uri uriFromBundle(
            Bundle args) {
        Uri local_uri = null;
        try {
            if (args != null) {
                if (args.containsKey(IntKeyXorDecoder.decryptStringWithKey(41, ""))) {
                    java.lang.String uri_string = args.getString(IntKeyXorDecoder.decryptStringWithKey(40, ""));
                    if (!TextUtils.isEmpty(uri_string)) {
                        local_uri = Uri.parse(uri_string);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return local_uri;
    }

    /**
     * Defaults to false for null args or a missing key.
     */
    private boolean getBooleanArg(
            Bundle args) {
        boolean local_value = false;
        try {
            if (args != null) {
                if (args.containsKey(XorStringDecoder.decryptString("", 975))) {
                    local_value = args.getBoolean(XorStringDecoder.decryptString("", -32), false);
                }
            }
        } catch (Exception ex) {
        }
        return local_value;
    }

    public VideoViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // Without a container nothing is inflated and null is returned, so initView is skipped and
        // the view fields stay null.
        View local_view = null;
        if (container != null) {
            local_view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_video_view, container, false);
            initView(local_view);
            if (RootDetector.isDarkTheme(container.getContext())) {
                placeHolder.setBackgroundColor(ContextCompat.getColor(container.getContext(), android.R.color.black));
            } else {
                placeHolder.setBackgroundColor(ContextCompat.getColor(container.getContext(), android.R.color.white));
            }
        }
        return local_view;
    }

    private void initView(View view) {
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                Intent getIntent = getActivity().getIntent();
                openedWithParams = getIntent.getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(189, ""), false);
                state = stateFromBundle(getActivity().getIntent().getExtras());
            }
        }
        // Arguments override the activity intent's values only when CardAppSDK supports
        // navigation; otherwise the intent extras alone decide openedWithParams and state.
        if (CardAppSDK.isNavigationSupported()) {
            if (getArguments() != null) {
                state = stateFromBundle(getArguments());
                openedWithParams = getBooleanArg(getArguments());
            }
        }
        // Recreated on every inflation, which drops any flags set for an earlier view.
        navState = new VideoViewFragment.NavigationState();
        videoView = view.findViewById(R.id.videoView);
        placeHolder = view.findViewById(R.id.placeHolder);
        statusGroup = view.findViewById(R.id.groupStatus);
        statusText = view.findViewById(R.id.textViewStatus);
        skipButton = view.findViewById(R.id.skip_video);
        getStartedButton = view.findViewById(R.id.buttonGetStarted);
        progressBar = view.findViewById(R.id.progressBar);
        getStartedButton.setOnClickListener(new ViewActionClickListener(this, 9));
        skipButton.setOnClickListener(new ActionClickListener3(this, 15));
    }

    /**
     * Adds two true extras, the autoProceed flag and whether page is HOME; CLEAR_TOP removes
     * activities above the landing screen if it is already on the back stack.
     */
    private Intent buildNextIntent(LandingPageDecider.NextPage page, boolean autoProceed) {

        Intent nextIntent = OnDotAppUtils.getLandingIntent(getActivity());
        nextIntent.putExtra(XorStringDecoder.decryptString("", 351), true);
        nextIntent.putExtra(XorStringDecoder.decryptString("", -8), true);
        nextIntent.putExtra(XorStringDecoder.decryptString("", 3), autoProceed);
        nextIntent.putExtra(XorStringDecoder.decryptString("", 59), page == LandingPageDecider.NextPage.HOME);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return nextIntent;
    }

    /**
     * Listeners are attached before setVideoURI so the prepared, completion or error callbacks for
     * this URI reach the handlers below.
     */
    private void playVideo(Uri uri) {
        videoView.requestFocus();
        videoView.setOnPreparedListener(mp -> {
            onVideoPrepared(mp);
        });
        videoView.setOnCompletionListener(mp -> {
            onVideoCompleted(mp);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            return onVideoError(mp, what, extra);
        });

        videoView.setVideoURI(uri);
    }

    /**
     * Exceptions from navigation are swallowed so a tap on Get Started cannot crash the screen.
     */
    private void onGetStarted(View v) {
        try {
            handleNavigation(navState);
        } catch (Exception e1) {
        }
    }

    /**
     * Stopping playback and clearing the prepared listener keep the video from starting again
     * before navigation; unlike onGetStarted, errors here are not caught.
     */
    private void onSkipVideo(View v) {
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        handleNavigation(navState);
    }

    /**
     * Each call creates a new controller with this fragment as receiver and sends the state
     * parameters from LoginCallbacks; onData, sendInitialRequest, getClickToCallNumbers and
     * getApiKeyDetails reuse this controller, so they rely on this having run.
     */
    private void startLoginFlow(State state) {
        logger.logInfo("", XorStringDecoder.decryptString("", 47));
        controller = new McsResponseController(getActivity(), this);
        controller.sendRequest(XorStringDecoder.decryptString("", 1845), LoginCallbacks.buildStateParams(getActivity(), state, null));
    }

    /**
     * Runs when the video finishes: marking ready is what lets shouldNavigate pass, after which
     * updateStatusViews may navigate or show Get Started.
     */
    public void resetPlayback() {
        logger.logInfo("", XorStringDecoder.decryptString("", 102));
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        navState.ready = true;
        updateStatusViews(navState);
    }

    /**
     * Called from onVideoPrepared, so the login request starts once the video can play.
     */
    public void showStatus() {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(4, ""));
        statusGroup.setVisibility(View.VISIBLE);
        startLoginFlow(state);
    }

    /**
     * Example: after the video completes (ready) and onLoginWithState has set prompted, skipped
     * and a login intent, shouldNavigate is true; with connected still false this shows Get
     * Started, but after a video error has run showLoading, connected is true and it navigates
     * straight away.
     */
    private void updateStatusViews(NavigationState local_state) {
        logger.logInfo("", XorStringDecoder.decryptString("", 3));
        // The loading branch only adjusts views and does not stop the navigation check that
        // follows.
        if (NavigationState.getLoading(local_state)) {
            statusText.setText(getString(R.string.app_onboard_connected_status));
            progressBar.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        }
        if (NavigationState.isConnected(local_state) && shouldNavigate(local_state)) {
            logger.logInfo("", XorStringDecoder.decryptString("", -18));
            handleNavigation(local_state);
        } else {
            if (shouldNavigate(local_state)) {
                logger.logInfo("", XorStringDecoder.decryptString("", -5));
                showConnected();
            } else {
                logger.logInfo("", XorStringDecoder.decryptString("", 2065));
            }
        }
    }

    /**
     * The callback carries page and fail_safe so the not-eligible path can build the landing
     * intent; errors starting the lookup are dropped and leave the state unchanged.
     */
    private void checkLocationThenNext(LandingPageDecider.NextPage page, boolean fail_safe) {
        try {
            SubscriberLocationHelper.getInstance(ApiClient.getInstance()).fetchLocation(getActivity(), new VideoLocationCallback(this, page, fail_safe));
        } catch (Exception ex) {
        }
    }

    private void decideLandingPage() {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(5, ""));
        // The decision is reported to a ListenerDelegate built on this fragment.
        LandingPageDecider.getInstance(ApiClient.getInstance()).decide(this.getActivity(), true, new ListenerDelegate(this));
    }

    private void checkProvisioningStatus() {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(825, ""));
        // Success and error both continue to completeSetup, so a provisioning failure does not
        // halt the flow.
        ProvisioningStatusHelper.getInstance(ApiClient.getInstance()).checkStatus(new ProvisioningStatusHelper.ProvisioningListener() {
            @Override
            public void onSuccess() {
                logger.logInfo("", XorStringDecoder.decryptString("", 6));
                completeSetup();
            }

            @Override
            public void onError(CardAppError cardAppError) {
                logger.logInfo("", XorStringDecoder.decryptString("", 1815));
                completeSetup();
            }
        });
    }

    private void handleNavigation(NavigationState local_state) {
        logger.logInfo("", XorStringDecoder.decryptString("", 75));
        // An embedded card app with navigation support takes over through launchCardApp, which
        // uses only nextIntent's extras; otherwise nextIntent is started and the host activity
        // finished, and with neither nothing is launched here.
        if (OnDotAppUtils.isCardAppEmbedded(getActivity()) && CardAppSDK.isNavigationSupported()) {
            launchCardApp();
        } else if (local_state != null && NavigationState.getNextIntent(local_state) != null) {
            startActivity(NavigationState.getNextIntent(local_state));
            if (getActivity() != null) {
                getActivity().finish();
            }
            // The session listener is notified only when the launcher type is not the card-app
            // type.
            if (!isCardAppLauncher()) {
                CardAppSessionManager.getInstance().notifyListener();
            }
        }

        // The personal-info check below runs after either branch, even when the activity has just
        // been finished, and reads from the application context.
        SharedPreferences preferences = MCSApplicationInstance.getAppContext().getSharedPreferences(XorStringDecoder.decryptString("", 3), Context.MODE_PRIVATE);
        // A missing value reads as -1, which has every bit set in two's complement.
        int displayedReviewScreen = preferences.getInt(XorStringDecoder.decryptString("", 969), -1);

        boolean isPaymentFlowEnabled = OnDotApiUtils.isBitSet(displayedReviewScreen, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getPrimaryBitPosition());
        boolean isOnlineBEnabled = OnDotApiUtils.isBitSet(displayedReviewScreen, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSecondaryBitPosition());
        boolean hasCompletedOnboarding = preferences.getBoolean(XorStringDecoder.decryptString("", 206), true);

        // Opens the personal info screen when the stored flags call for it
        boolean showPersonalInfo = !preferences.getBoolean(XorStringDecoder.decryptString("", 75), true);
        // Both boolean reads default to true, so with neither key stored this screen is not
        // opened.
        if (showPersonalInfo
                && l_2.j(1315, 225, "", PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()))
                && PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).containsEntry(XorStringDecoder.decryptString("", 107))
                && (isPaymentFlowEnabled || isOnlineBEnabled) && !hasCompletedOnboarding) {
            logger.logInfo(XorStringDecoder.decryptString("", 9), XorStringDecoder.decryptString("", 6));

            Intent local_intent = new Intent(MCSApplicationInstance.getAppContext(), PersonalInfoScreen.class);
            local_intent.putExtra(XorStringDecoder.decryptString("", -60), true);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            local_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MCSApplicationInstance.getAppContext().startActivity(local_intent);
        }
    }

    private void launchCardApp() {
        // Every extra of nextIntent is copied into the screen params; with no nextIntent the
        // params hold only what the constructor set.
        CardAppScreenParams params = new CardAppScreenParams(1);
        if (NavigationState.getNextIntent(navState) != null && NavigationState.getNextIntent(navState).getExtras() != null) {
            for (String key : NavigationState.getNextIntent(navState).getExtras().keySet()) {
                params.addParams(key, NavigationState.getNextIntent(navState).getExtras().get(key));
            }
        }
        // Outside the card-app launcher the session manager launches; inside it, stored screen
        // params are cleared first and LandingPageDecider launches with these.
        if (!isCardAppLauncher()) {
            CardAppSessionManager.getInstance().launch(params);
        } else {
            CardAppSessionManager.getInstance().setScreenParams(null);
            LandingPageDecider.launchWithParams(params);
        }
    }

    private boolean isCardAppLauncher() {
        return CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.CARD_APP;
    }

    // Navigation needs the video finished, the login answered and a target to open
    private boolean shouldNavigate(NavigationState local_state) {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(156, "") + NavigationState.isReady(local_state) + IntKeyXorDecoder.decryptStringWithKey(85, "") + NavigationState.getNeedsLogin(local_state) + IntKeyXorDecoder.decryptStringWithKey(5, "") + NavigationState.getSkipped(local_state)
                + IntKeyXorDecoder.decryptStringWithKey(34, "") + NavigationState.isPrompted(local_state) + IntKeyXorDecoder.decryptStringWithKey(3, "") + NavigationState.getNextIntent(local_state));
        // Either needsLogin from completeSetup or skipped from onLoginWithState meets the middle
        // condition; a null nextIntent is accepted when CardAppSDK supports navigation, though
        // handleNavigation then launches only if the card app is also embedded.
        return NavigationState.isReady(local_state) && NavigationState.isPrompted(local_state) && (NavigationState.getNeedsLogin(local_state) || NavigationState.getSkipped(local_state)) && (NavigationState.getNextIntent(local_state) != null || CardAppSDK.isNavigationSupported());
    }

    /**
     * Left empty; requests start from startLoginFlow instead.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void buildUserInterface() {

    }

    @Override
    public void onData(Map<String, Object> data) {
        // Responses that lack the checked field are ignored.
        if (data == null || data.get(XorStringDecoder.decryptString("", 189)) == null) {
            return;
        }
        // Three exclusive routes: one answer goes to the provisioning check, a second is stored
        // into shared preferences, and any other whose field does not match the compared value
        // starts login handling.
        if (o_2.p(510, 157, "", data.get(XorStringDecoder.decryptString("", 9)).toString())) {
            checkProvisioningStatus();
        } else if (FilePathBuilder.matches(2, 52, "", data.get(XorStringDecoder.decryptString("", 5)).toString())) {
            logger.logInfo(XorStringDecoder.decryptString("", 105), XorStringDecoder.decryptString("", 4));
            SharedPreferences sharedPreferences = MCSApplicationInstance.getAppContext().getSharedPreferences(XorStringDecoder.decryptString("", 133), Context.MODE_PRIVATE);
            // When processResponse returns false, a follow-up request with one integer parameter
            // of 15 is sent on the same controller.
            if (!OnDotAppUtils.processResponse(data, sharedPreferences)) {
                Map<String, Object> paramters = new HashMap<String, Object>();
                paramters.put(XorStringDecoder.decryptString("", 115), 15);
                controller.sendRequest(XorStringDecoder.decryptString("", 4), paramters);
            }
        } else {
            if (!data.get(XorStringDecoder.decryptString("", 2295)).toString().equalsIgnoreCase(XorStringDecoder.decryptString("", 2379))) {
                // sendInitialRequest is guarded, so repeated responses send its request at most
                // once; handleLogin then reports through VideoLoginCallback, which keeps this map
                // for the superclass.
                sendInitialRequest();
                LoginCallbacks.handleLogin(getActivity(), data, new VideoLoginCallback(this, data));
            }
        }
    }

    /**
     * Gives VideoLoginCallback access to the superclass handler, bypassing this override's
     * routing.
     */
    private void superOnData(Map<String, Object> data) {
        super.onData(data);
    }

    /**
     * Reached through restartFlow after a video error; connected set to true makes
     * updateStatusViews navigate directly once shouldNavigate passes, and the login request is
     * sent again.
     */
    private void showLoading() {
        navState.connected = true;
        OnDotAppUtils.showProgress(getActivity(), true);
        startLoginFlow(state);
    }

    /**
     * Shows Get Started and hides skip so the user decides when to leave; in SDK mode with cards
     * the onboarding handler also gets the CONNECTED event.
     */
    private void showConnected() {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(168, ""));
        statusText.setText(getString(R.string.app_onboard_connected_status));
        progressBar.setVisibility(View.GONE);
        getStartedButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
        if (OnDotAppUtils.isSdkMode()) {
            if (CardQueryHelper.hasCards()) {
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext()).onEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.CONNECTED);
            }
        }
    }

    /**
     * needsLogin is set before the landing decision so shouldNavigate can pass even when skipped
     * is false, as after onClickToCallCheck.
     */
    private void completeSetup() {
        logger.logInfo("", XorStringDecoder.decryptString("", -22));
        navState.needsLogin = true;
        decideLandingPage();
    }

    private void sendInitialRequest() {
        // initialRequestSent limits this to one request per fragment instance, and only when the
        // preference entry exists.
        if (PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).containsEntry(XorStringDecoder.decryptString("", 391)) && !initialRequestSent) {
            controller.sendRequest(XorStringDecoder.decryptString("", 3), null);
            initialRequestSent = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume and the next prepare resume from it.
        playbackPosition = videoView.getCurrentPosition();
        pausePlayback();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after this fragment's own onPause restarts playback; the first resume
        // leaves starting to onVideoPrepared.
        if (wasPaused && videoView != null) {
            wasPaused = false;
            videoView.seekTo(playbackPosition);
            videoView.start();
        }
    }

    /**
     * Returns null only if construction or setArguments throws.
     */
    public static VideoViewFragment newInstance(Bundle args) {
        VideoViewFragment fragment = null;
        try {
            fragment = new VideoViewFragment();
            fragment.setArguments(args);
        } catch (Exception e1) {
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the playback listener only if it implements PlaybackListener;
        // otherwise the video callbacks skip notifying.
        if (context instanceof PlaybackListener) {
            playbackListener = (PlaybackListener) context;
        }
    }

    public void pausePlayback() {
        try {
            // isPlaying keeps pause from being called on a stopped or unprepared view; errors are
            // dropped.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        try {
            super.onCreateOptionsMenu(menu, menuInflater);
            // Clearing after the super call removes every item, leaving this screen with no menu
            // entries.
            menu.clear();
        } catch (Exception e1) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Without a video URI nothing plays, so onVideoPrepared never runs and the login flow
            // is not started from here.
            Uri uri = uriFromBundle(getArguments());
            if (uri != null) {
                playVideo(uri);
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden only when CardAppSDK supports navigation and the host is an
        // AppCompatActivity that has one.
        if (CardAppSDK.isNavigationSupported()) {
            if (getActivity() instanceof AppCompatActivity) {
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                }
            }
        }
        OnDotAppUtils.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.White), getActivity());
    }

    public void restartFlow() {
        logger.logInfo("", XorStringDecoder.decryptString("", 47));
        showLoading();
    }

    /**
     * These static methods let the callback classes in this package reach the fragment's private
     * members.
     */
    public static void dispatchGetStarted(VideoViewFragment videoViewFragment, View view) {
        videoViewFragment.onGetStarted(view);
    }

    public static void dispatchSkipVideo(VideoViewFragment videoViewFragment, View view) {
        videoViewFragment.onSkipVideo(view);
    }

    public static void dispatchCheckProvisioning(VideoViewFragment videoViewFragment) {
        videoViewFragment.checkProvisioningStatus();
    }

    public static void dispatchLocationCheck(VideoViewFragment videoViewFragment, LandingPageDecider.NextPage page, boolean autoProceed) {
        videoViewFragment.checkLocationThenNext(page, autoProceed);
    }

    /**
     * Errors from updateStatusViews, such as a null navigation state, are swallowed here.
     */
    public static void applyNavState(VideoViewFragment videoViewFragment, NavigationState local_state) {
        try {
            videoViewFragment.updateStatusViews(local_state);
        } catch (Exception e1) {
        }
    }

    public static void completeSetup(VideoViewFragment videoViewFragment) {
        videoViewFragment.completeSetup();
    }

    public static void callSuperOnData(VideoViewFragment videoViewFragment, Map<String, Object> data) {
        try {
            videoViewFragment.superOnData(data);
        } catch (Exception e1) {
        }
    }

    /**
     * Returns null if building the intent throws; VideoLocationCallback stores that null as
     * nextIntent.
     */
    public static Intent createNextIntent(VideoViewFragment videoViewFragment, LandingPageDecider.NextPage page, boolean autoProceed) {
        try {
            return videoViewFragment.buildNextIntent(page, autoProceed);
        } catch (Exception e1) {
            return null;
        }
    }

    public static AppLogger getLogger(VideoViewFragment videoViewFragment) {
        return videoViewFragment.logger;
    }

    public static NavigationState getNavState(VideoViewFragment videoViewFragment) {
        return videoViewFragment.navState;
    }

    public static VideoView getVideoView(VideoViewFragment videoViewFragment) {
        return videoViewFragment.videoView;
    }

    /**
     * A null params gives a fragment with no arguments; otherwise a string value and a State are
     * copied from the intent params into the arguments when present.
     */
    public static VideoViewFragment fromScreenParams(
            CardAppScreenParams params) {
        VideoViewFragment fragment = new VideoViewFragment();
        if (params != null) {
            Map<String, Object> x = params.getIntentParams();
            Bundle args = new Bundle();
            if (x != null) {
                if (x.containsKey(IntKeyXorDecoder.decryptStringWithKey(2565, ""))) {
                    args.putSerializable(IntKeyXorDecoder.decryptStringWithKey(78, ""), x.get(IntKeyXorDecoder.decryptStringWithKey(969, "")).toString());
                }
                if (x.containsKey(IntKeyXorDecoder.decryptStringWithKey(-37, ""))) {
                    args.putSerializable(IntKeyXorDecoder.decryptStringWithKey(5, ""), (State) x.get(IntKeyXorDecoder.decryptStringWithKey(173, "")));
                }
            }
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Notifies the listener, starts the login flow through showStatus, fades the view in and
     * resumes from the saved static position.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(475, ""));
        if (playbackListener != null) {
            playbackListener.onPrepared();
        }
        showStatus();
        videoView.animate().alpha(1);
        videoView.seekTo(playbackPosition);
        videoView.start();
    }

    /**
     * Completion leads to resetPlayback, which marks ready and re-checks navigation.
     */
    private void onVideoCompleted(MediaPlayer mp) {
        logger.logInfo("", XorStringDecoder.decryptString("", -56));
        if (playbackListener != null) {
            playbackListener.onCompleted();
        }
        resetPlayback();
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog of its own;
     * the flow restarts with connected set.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(4, ""));
        if (playbackListener != null) {
            playbackListener.onError();
        }
        restartFlow();
        return true;
    }

    public static boolean isOpenedWithParams(
            VideoViewFragment videoViewFragment) {
        return videoViewFragment.openedWithParams;
    }

    /**
     * Implemented by the host activity to observe prepare, completion and error; onAttach picks it
     * up.
     */
    public interface PlaybackListener {
        public void onCompleted();
        public void onPrepared();
        public void onError();
    }

    /** Asks the card server for the click-to-call numbers (the same request as the sign-in screen's). */
    public void getClickToCallNumbers() {
        l_2.g(-23, 10, "", controller, new HashMap<>());
    }

    /** Asks the card server for the session's details (the same request as the sign-in screen's). */
    public void getApiKeyDetails() {
        controller.request(XorStringDecoder.decryptString("daqstm{icmc`j|b", 347 / 104), null);
    }
}
