package com.beltera.mcs.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.exception.ValidationException;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;
import com.beltera.mcs.sdk.internal.SdkConfigInitializer;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.sdk.internal.helper.CardAppSessionManager;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStorage;
import com.beltera.mcs.sdk.utils.ValidationUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

/**
 * The card app's entry for a host app: the host initializes it once with its configuration, then
 * launches it for a signed-in user (or for a card push that the user tapped). The host may show the
 * card app's screens in its own container (navigation type {@link #NAVIGATION_TYPE_HOST}); then
 * the card app hands it each screen through {@link CardAppLaunchListener#attachFragmentToParent}
 * and the host asks {@link #getFragmentView} for the fragment.
 */
public final class CardAppSDK {

    /** The host shows the card app's screens in its own activity. */
    public static final int NAVIGATION_TYPE_HOST = 0;
    /** The card app opens its own activities. */
    public static final int NAVIGATION_TYPE_NONE = -1;

    /** The card app's first screen, in the card app's own activity. */
    static final String FIRST_SCREEN = "com.beltera.mcs.views.LoginActivity";

    /** The fragment of each screen type that the host may show (see CardAppScreenParams). */
    static final String[] SCREEN_FRAGMENTS = {
            null,
            "com.beltera.mcs.views.fragment.CardDetailFragment",
            "com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow.DynamicFieldsFlowFragment",
            "com.beltera.mcs.views.fragment.LocationOnBoardingFragment",
    };

    public enum SDKInitState {
        NOT_INITIALIZED,
        INITIALIZED,
        FAILED
    }

    /** The answer to a request of the host app. */
    public interface Callback {
        void onResult(Object result);
    }

    /** Receives the user configuration of a session the host app created. */
    public interface OnCardAppSessionCreationCallback {
        void onSessionCreated(CardAppUserConfiguration cardAppUserConfiguration);
    }

    /** The host app's side of the shared session. */
    public interface CardAppSessionListener {
        void onSessionTimeout();

        void renewSession(OnCardAppSessionCreationCallback callback);

        void updateHostAppSessionTime();

        default void loadingIndicator(boolean showLoading) {
        }
    }

    /** Told how a launch went, which screen to show, and when the user leaves the card app. */
    public interface CardAppLaunchListener {
        void onCardAppLaunchCompleted();

        void onCardAppLaunchFailed(CardAppError error);

        void attachFragmentToParent(CardAppScreenParams params);

        void exitFromCardApp();
    }

    /** Receives the card app's log lines, when the host app sets one. */
    public interface Logger {
        void log(String message);
    }

    private static CardAppSDK instance;
    private static CardAppLaunchListener launchListener;
    private static int navigationType = NAVIGATION_TYPE_NONE;
    private static Logger logger;

    private final Context context;
    private CardAppConfiguration configuration;
    private SDKInitState initState = SDKInitState.NOT_INITIALIZED;

    private CardAppSDK(Context context, CardAppConfiguration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
    }

    /**
     * Checks and applies the host's configuration, and keeps it so that the card app comes up
     * again with it when the process restarts (CardAppInitializer).
     */
    public static void initialize(Application application, CardAppConfiguration configuration, Callback callback) {
        CardAppResult result;
        try {
            ValidationUtils.validateNotNull(configuration, "configuration");
            ValidationUtils.validateNotNull(configuration.getCardAppDeploymentConfiguration(), "deploymentConfiguration");
            ValidationUtils.validateNotNull(configuration.getCardAppServerConfiguration(), "serverConfiguration");
            ValidationUtils.validateNotNull(configuration.getCardAppDeviceConfiguration(), "deviceConfiguration");
            configuration.getCardAppServerConfiguration().validate();
            configuration.getCardAppDeviceConfiguration().validate();
            if (configuration.getCardAppBrandingConfiguration() != null) {
                configuration.getCardAppBrandingConfiguration().validate();
            }
            internalInit(application, configuration);
            result = CardAppResult.success();
        } catch (ValidationException e) {
            result = CardAppResult.failure(CardAppError.createMissingConfigurationError(e.getMessage()));
            if (instance != null) {
                updateInitState(instance, application, SDKInitState.FAILED);
            }
        }
        saveConfigurationIfApplied(application, configuration, result);
        deliverResult(callback, result);
    }

    /** Brings the card app up with a configuration; a missing one (never initialized) is skipped. */
    public static void internalInit(Context context, CardAppConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        SdkConfigInitializer.initialize(context, configuration);
        if (instance == null) {
            instance = new CardAppSDK(context, configuration);
        } else {
            instance.configuration = configuration;
        }
        updateInitState(instance, context, SDKInitState.INITIALIZED);
    }

    public static CardAppSDK getInstance() throws CardAppNotInitializedException {
        if (instance == null || instance.initState != SDKInitState.INITIALIZED) {
            throw new CardAppNotInitializedException();
        }
        return instance;
    }

    public static void setCardAppLaunchListener(CardAppLaunchListener listener) {
        launchListener = listener;
    }

    public CardAppLaunchListener getLaunchListener() {
        return launchListener;
    }

    public static void setNavigationType(int type) {
        navigationType = type;
    }

    /** Whether the host shows the card app's screens in its own container. */
    public static boolean isNavigationSupported() {
        return navigationType == NAVIGATION_TYPE_HOST && launchListener != null;
    }

    public static boolean isDebugModeEnabled() {
        return instance != null && (instance.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setLogger(Logger cardAppLogger) {
        logger = cardAppLogger;
    }

    public static Logger getLogger() {
        return logger;
    }

    public void setSessionListener(CardAppSessionListener sessionListener) {
        CardAppSessionHelper.getInstance().setSessionListener(sessionListener);
    }

    /** Registers the device again, e.g. with a new push token. */
    public void updateDevice(Context context, CardAppDeviceConfiguration deviceConfiguration, Callback callback) {
        CardAppResult result;
        try {
            deviceConfiguration.validate();
            CardAppConfigStorage.saveDeviceConfiguration(context, deviceConfiguration);
            configuration = CardAppConfiguration.builder(context)
                    .deploymentConfiguration(configuration.getCardAppDeploymentConfiguration())
                    .serverConfiguration(configuration.getCardAppServerConfiguration())
                    .deviceConfiguration(deviceConfiguration)
                    .appBranding(configuration.getCardAppBrandingConfiguration())
                    .appADABranding(configuration.getCardAppADABrandingConfiguration())
                    .isMultiUserModeEnabled(configuration.getMultiUserModeEnabled())
                    .build();
            SdkConfigInitializer.initialize(context, configuration);
            result = CardAppResult.success();
        } catch (ValidationException e) {
            result = CardAppResult.failure(CardAppError.createMissingConfigurationError(e.getMessage()));
        }
        saveConfigurationIfApplied(context, configuration, result);
        deliverResult(callback, result);
    }

    /** Opens the card app for the signed-in user. */
    public void launch(Context context, CardAppUserConfiguration userConfiguration) {
        try {
            userConfiguration.validate();
        } catch (ValidationException e) {
            notifyLaunchFailed(CardAppError.createMissingConfigurationError(e.getMessage()));
            return;
        }
        configuration.cardAppUserConfiguration = userConfiguration;
        SdkSession.init(context, userConfiguration);
        CardAppLauncher.getInstance().setLauncherType(CardAppLauncher.LauncherType.IN_PROGRESS);
        CardAppSessionHelper.getInstance().setLauncherListener(this::onLogout);
        CardAppSessionManager.getInstance().setListener(this::onLaunched);
        Intent intent = new Intent().setClassName(context, FIRST_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            CardAppLauncher.getInstance().setLauncherType(CardAppLauncher.LauncherType.NONE);
            notifyLaunchFailed(CardAppError.create(CardAppErrorConstant.CODE_SDK_INITIALIZE_FAILED));
        }
    }

    /** Opens the card app on a card push that the user tapped. */
    public void launchForNotification(Context context, CardAppUserConfiguration userConfiguration, CardAppNotificationData notificationData) {
        launch(context, userConfiguration);
        if (CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.IN_PROGRESS) {
            CardAppScreenParams params = new CardAppScreenParams(CardAppScreenParams.SCREEN_LANDING);
            params.addParams(Intent.EXTRA_TEXT, notificationData.getNotificationData());
            CardAppSessionManager.getInstance().setScreenParams(params);
        }
    }

    /** The card app's first screen handed on: the launch is complete. */
    private void onLaunched() {
        CardAppLauncher.getInstance().setLauncherType(CardAppLauncher.LauncherType.CARD_APP);
        if (launchListener == null) {
            return;
        }
        CardAppScreenParams params = CardAppSessionManager.getInstance().getScreenParams();
        if (isNavigationSupported() && params != null) {
            launchListener.attachFragmentToParent(params);
        }
        launchListener.onCardAppLaunchCompleted();
    }

    private void onLogout() {
        CardAppLauncher.getInstance().setLauncherType(CardAppLauncher.LauncherType.NONE);
        if (launchListener != null) {
            launchListener.exitFromCardApp();
        }
    }

    private static void notifyLaunchFailed(CardAppError error) {
        if (launchListener != null) {
            launchListener.onCardAppLaunchFailed(error);
        }
    }

    /** Shows a card app screen in the host's container (navigation type host). */
    public void launchCardDetailFragmentOnParentActivity(java.util.Map<String, Object> extras) {
        CardAppScreenParams params = new CardAppScreenParams(CardAppScreenParams.SCREEN_LANDING);
        if (extras != null) {
            for (java.util.Map.Entry<String, Object> entry : extras.entrySet()) {
                params.addParams(entry.getKey(), entry.getValue());
            }
        }
        if (launchListener != null) {
            launchListener.attachFragmentToParent(params);
        }
    }

    /** The fragment of a screen the card app handed to the host, or null when it has none. */
    public Fragment getFragmentView(CardAppScreenParams params) {
        int type = params.getScreenType();
        if (type <= 0 || type >= SCREEN_FRAGMENTS.length) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(SCREEN_FRAGMENTS[type]).getDeclaredConstructor().newInstance();
            fragment.setArguments(params.getParams());
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** The resources the card app's screens resolve in the host's activity. */
    public Resources getSDKRes(Resources hostResources, Context context) {
        return context.getResources();
    }

    /** Whether the host app allows the card app's dark theme. */
    public boolean getDarModeSupported() {
        return (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /* Results handed back through the callbacks the card app gives out. */

    /** Stores the configuration once it was applied. */
    public static void saveConfigurationIfApplied(Context context, CardAppConfiguration configuration, CardAppResult result) {
        if (result != null && result.isSuccess() && configuration != null) {
            CardAppConfigStorage.saveConfiguration(context, configuration);
        }
    }

    /** Records the set-up state; a failed set-up forgets the stored configuration. */
    public static void updateInitState(CardAppSDK sdk, Context context, SDKInitState state) {
        sdk.initState = state;
        if (state == SDKInitState.FAILED) {
            CardAppConfigStorage.clearConfiguration(context);
        }
    }

    public static void deliverResult(Callback callback, CardAppResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** The answer to a launch request: the launch listener hears a failure. */
    public static void handleResult(CardAppSDK sdk, Context context, CardAppResult result) {
        if (result != null && !result.isSuccess()) {
            notifyLaunchFailed(result.getError());
        }
    }

    public static void onContextResult(CardAppSDK sdk, Context context, CardAppResult result) {
        handleResult(sdk, context, result);
    }

    /** The host renewed the session for a tapped card push: open the card app on it. */
    public static void onNotificationSessionCreated(CardAppSDK sdk, Context context, CardAppNotificationData notificationData, CardAppUserConfiguration userConfiguration) {
        sdk.launchForNotification(context, userConfiguration, notificationData);
    }

    /** The host renewed the session for a card push shown in front: open the card app on it. */
    public static void handleSessionCreated(CardAppSDK sdk, InAppNotificationData data, CardAppUserConfiguration userConfiguration) {
        sdk.launchForNotification(sdk.context, userConfiguration, data.getNotificationData());
    }

    public static void onInAppNotificationResult(CardAppSDK sdk, InAppNotificationData data, CardAppResult result) {
        handleResult(sdk, sdk.context, result);
    }

    /** A button of a card push shown in front: the positive one opens the card app on it. */
    public static void handleDialogButtonClick(CardAppSDK sdk, OnDotDialogUtils.DialogButtonType buttonType, InAppNotificationData data) {
        if (buttonType != OnDotDialogUtils.DialogButtonType.POSITIVE || data == null) {
            return;
        }
        CardAppSessionHelper.getInstance().renewSession(
                userConfiguration -> handleSessionCreated(sdk, data, userConfiguration));
    }
}
