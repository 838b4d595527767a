package com.banking.bankinglibrary.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.adobe.adms.measurement.ADMS_MeasurementBase;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.AppLaunchState;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.intuit.security.SecureVaultException;
import com.obvora.internal.features.debug.PulsateDebugLogger;

import java.io.File;

import config.ConfigEventListener;
import events.AppSession;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.RemindLaterPromptCounts;
import app.banking.helpers.RootDetector;
import com.banking.bankinglibrary.services.NetworkService;
import inflation.LayoutFactory;
import locator.ServiceLocator;
import measurement.AdobeTracking;
import tracking.AnalyticsTracker;
import vault.SecureVaultWrapper;

/**
 * This class will be used as the app's startup screen which will make sure that
 * any errors checking the configuration updates ae handled gracefully. After
 * the delay, launch the next screen, for now call login screen.
 */
public class SplashActivity extends IFSActivityController implements ConfigEventListener,
    NetworkEventListener {
    /* FINAL CONSTANTS */
    public static final int WHAT_FINISH_DELAY = 0;
    /* CLASS SCOPE VARIABLES */
    // Provide access to application session
    public final AppSession mSession = AppSession.getInstance();

    /**
     * Wall-clock milliseconds taken at the end of onCreate. proceedToNextScreen holds the splash
     * until 3000 ms after this time.
     */
    public long mStartTimeStamp;

    // Set once the login screen has been started
    public boolean navigatedAway;

    // Set in onPause so onResume can listen for config events again
    private boolean mPausedBeforeResume;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity, which is the main thread.
     */
    public final Handler mDelayHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // msg.what is never read, so every message is handled as WHAT_FINISH_DELAY and
            // proceeds with no config result.
            int msgWhat = WHAT_FINISH_DELAY;

            switch (msgWhat) {
                case WHAT_FINISH_DELAY:
                    // Move on to the next screen
                    proceedToNextScreen(null);
                    break;
            }
        }
    };

    /* Events */

    /**
     * Do not apply a theme for the splash screen.
     */
    @Override
    public final void applyThemeForAsset() {

    }

    @Override
    public final int getScreenType() {
        return 7;
    }

    /**
     * Network events are ignored on the splash screen.
     */
    @Override
    public final void onNetworkEvent(Message networkErrorCode) {
    }

    /**
     * Called when the configuration update is done; moves on to the next screen
     * with the given result.
     */
    @Override
    public final void onConfigEvent(final Message errorCode) {
        proceedToNextScreen(errorCode);
    }

    /**
     * This is synchronized and guarded by navigatedAway, so a config event and a delayed message
     * cannot both open the login screen.
     */
    public final synchronized void proceedToNextScreen(final Message pMsg) {
        // Don't proceed if we have already navigated to new screen
        if (navigatedAway) {
            return;
        }

        // If there is a remaining delay, postpone
        if (mStartTimeStamp + 3000L > System.currentTimeMillis()) {
            // The retry waits only the remaining time. A call 1000 ms after start proceeds at
            // about 3000 ms.
            mDelayHandler.sendEmptyMessageDelayed(WHAT_FINISH_DELAY,
                    mStartTimeStamp + 3000L - System.currentTimeMillis());
            // There is remaining delay. Come back later
            return;
        }

        // The flag defaults to true when it is absent, so a fresh install takes the config branch
        // once.
        boolean isFirstTimeLaunch = PrefsStore.getBooleanOr(
                "KEY_IS_FIRST_TIME_LAUNCH", true);
        PrefsStore.putBoolean("epoxyLoginConfigEnabled", Utils.isEpoxyLoginConfigEnabled());

        // On the first launch with epoxy login config, the flag is cleared and the config service
        // runs again. Its onConfigEvent comes back here and then opens the login screen.
        if (Utils.isEpoxyLoginConfigEnabled() && isFirstTimeLaunch) {
            PrefsStore.putBoolean("KEY_IS_FIRST_TIME_LAUNCH", false);
            startConfigService();
        } else {
            openLoginScreen(pMsg);
        }
    }

    public final void startConfigService() {
        // Listen for the result of the config update
        mSession.setConfigListener(AppConstants.CONFIG_LISTENER_ID, this);
        Intent i = new Intent(this, UnSecuredConfigService.class);
        startService(i);

        // A delayed fallback is posted only when a lastTimeStamp is stored. Otherwise, moving on
        // depends on onConfigEvent alone.
        if (PrefsStore.getLong("lastTimeStamp") != 0L) {
            mDelayHandler.sendEmptyMessageDelayed(WHAT_FINISH_DELAY, 3000L);
        }
        // The proceedToNextScreen will get called from onConfigEvent() event when the service
        // is done performing the config update.
    }

    public final void openLoginScreen(final Message errorMessage) {
        // Remember whether a consumer secret is stored when app ratings are enabled
        if (((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
                .getAppRatings().isEnabled()) {
            // This records whether a consumer secret is stored. The value is left unchanged when
            // app ratings are disabled.
            if (PrefsStore.getString("consumer_secret") != null) {
                RemindLaterPromptCounts.remindLaterInitialized = true;
            } else {
                RemindLaterPromptCounts.remindLaterInitialized = false;
            }
        }
        Intent loginIntent = new Intent(Utils.appContext, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A null message, or one whose arg1 is 2002, is not forwarded, so the login screen gets no
        // config error for it.
        if (errorMessage != null && errorMessage.arg1 != NetworkService.STATUS_SUCCESS) {
            loginIntent.putExtra("KEY_ERROR_ON_UNSECURED_CONFIG", errorMessage);
        }

        startActivity(loginIntent);
        // Once this is set, later delayed messages and config events return early.
        navigatedAway = true;
        finish();
    }

    /* Lifecycle */

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Drop the pending delay so the login screen is not opened after the splash has
            // closed. The key event is consumed.
            mDelayHandler.removeMessages(WHAT_FINISH_DELAY);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the pulsate SDK
        Application application = getApplication();
        if (com.obvora.internal.PulsateProvider.getDI(application) != null) {
            // All Pulsate debug logging and test modes are switched off before the SDK calls
            // below.
            PulsateDebugLogger.LOG_PULSATE = false;
            PulsateDebugLogger.LOG_PULSATE_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_USER_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_ANALYTICS_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC = false;
            PulsateDebugLogger.LOG_SESSION_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_LIFECYCLE_MANAGER = false;
            PulsateDebugLogger.LOG_ROOM = false;
            PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_FCM_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_FCM = false;
            PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER = false;
            PulsateDebugLogger.LOG_INBOX_MANAGER = false;
            PulsateDebugLogger.LOG_IN_APP_MANAGER = false;
            PulsateDebugLogger.LOG_LOCATION_MANAGER = false;
            PulsateDebugLogger.LOG_LOCATION_UPDATE = false;
            PulsateDebugLogger.LOG_GEOFENCE_MANAGER = false;
            PulsateDebugLogger.LOG_GEOFENCE_EVENTS = false;
            PulsateDebugLogger.LOG_BEACON_MANAGER = false;
            PulsateDebugLogger.LOG_BEACON_EVENTS = false;
            PulsateDebugLogger.PULSATE_TEST_MODE = false;
            PulsateDebugLogger.UNIT_TEST_MODE = false;
            PulsateDebugLogger.MULTI_LOGIN_MODE = false;
            PulsateDebugLogger.PULSATE_LOG_NETWORK = false;
            marketing.MarketingNotificationsProvider.getInstance().initPulsate(application);
            marketing.MarketingNotificationsProvider.getInstance().logoutPulsate();
            marketing.MarketingNotificationsProvider.getInstance().setUserUnauthorizedListener(application);
        }
        setContentView(R.layout.splash_activity_layout);
        titleBar.setTitleVisible(false);
        // On a fresh start, begin with clean web storage and session state.
        if (savedInstanceState == null) {
            // This runs only on a fresh start. A recreated activity keeps its cookies, web storage
            // and session data.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // Cookie manager does not clear the cookies for the webview control, clear them too.
            WebStorage.getInstance().deleteAllData();
            // Clear the appSession to start a clean slate
            AppSession.getInstance().sessionData = null;
            try {
                // Intialize the ServiceLocator with the App context.
                ServiceLocator.initialize(getApplicationContext());

                // The vault is deleted unless the lookup reports NO_DATA_FOUND. Any exception here
                // is logged and startup continues.
                SecureVaultException.SecureVaultErrors alvetecError = com.intuit.security.b_2.e(
                        "EYEPRINT_VAULT");

                if (alvetecError != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND) {
                    SecureVaultWrapper.deleteVault("EYEPRINT_VAULT");
                }
            } catch (Exception e) {
                e.getMessage();
                Utils.logDebug();
            }
        }

        boolean checkDeviceJailbreak;
        try {
            // A missing or unreadable resource is treated as detection being disabled.
            checkDeviceJailbreak = Utils.getBooleanResource(R.bool.jailbreak_detection_enabled);
        } catch (Exception e) {
            e.getMessage();
            Utils.logDebug();
            checkDeviceJailbreak = false;
        }
        if (checkDeviceJailbreak) {
            if (RootDetector.isDeviceRooted()) {
                Utils.logDebug();
                // This method only ever sets the flag to true. A later run on an unrooted device
                // does not clear it.
                PrefsStore.putBoolean("is_device_rooted", true);
            }
        }
        // Delete the redundant file 'securedPreferenceFile'
        File securePreference = new File("/data/data/"
                + getPackageName() + "/shared_prefs/securedPreferenceFile.xml");
        if (securePreference.exists()) {
            securePreference.delete();
        }
        //Log app version
        String appVersion = "";
        try {
            try {
                // NameNotFoundException is wrapped so one catch covers it and verifyAppProperties.
                // The version toast shows only when both succeed.
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                throw new AppPropertyException(e);
            }
            Utils.verifyAppProperties();
            Toast.makeText(SplashActivity.this, "Version " + appVersion, Toast.LENGTH_SHORT).show();
        } catch (AppPropertyException e) {
            Utils.logDebug();
        }

        // With no stored version, any legacy key means an earlier install, so app_state becomes
        // upgrade; with none, it becomes new install. A stored but different version also means
        // upgrade. The same version leaves app_state as stored.
        if (!PrefsStore.containsKey("CMA_APP_VERSION")) {
            boolean hasPreviousInstallData = (PrefsStore.containsKey("rememberDevice") ||
                    PrefsStore.containsKey("RDC_flash_mode") ||
                    PrefsStore.containsKey("hasActivePR") ||
                    PrefsStore.containsKey("LOGIN_STATUS") ||
                    PrefsStore.containsKey(app.banking.helpers.LoginPreferenceKeys.getSaveUserIdKey()) ||
                    PrefsStore.containsKey("unsecureConfigStatus") ||
                    PrefsStore.containsKey("updateAcc")
            );
            //New installation
            if (!hasPreviousInstallData) {
                PrefsStore.putString("app_state",
                        AppLaunchState.APP_NEW_INSTALL.getStateName());
            }
            //upgrade with another version
            else {
                PrefsStore.putString("app_state",
                        AppLaunchState.APP_UPGRADE.getStateName());
            }
            //first time update the version in pref
            PrefsStore.putString("CMA_APP_VERSION", Utils.getAppVersion());
        } else if (PrefsStore.containsKey("CMA_APP_VERSION") &&
                !PrefsStore.getString("CMA_APP_VERSION").equals(Utils.getAppVersion())) {
            //upgrade with another version
            PrefsStore.putString("CMA_APP_VERSION", Utils.getAppVersion());
            PrefsStore.putString("app_state",
                    AppLaunchState.APP_UPGRADE.getStateName());
        }
        if (DeviceFeatures.isTablet()) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // LayoutInflater.setFactory throws if a factory is already set, so one is installed
            // only when none exists.
            if (inflater.getFactory() == null) {
                inflater.setFactory(new LayoutFactory());
            }
        } else {
            getApplicationContext().setTheme(android.R.style.Theme);
        }

        // Configure analytics tracking
        boolean isAnalyticsEnabled = getResources().getBoolean(R.bool.enable_analytics);
        AnalyticsTracker.enabled = isAnalyticsEnabled;

        String rsid = getResources().getString(R.string.tracking_rsid);
        String trackingServer = getResources().getString(R.string.tracking_server);
        // guid is an empty string when no user is logged in.
        String guid = (AppSession.getInstance().isLoggedIn) ?
                AppSession.getInstance().guid : "";
        // Removes "DI" and zero-pads to five digits, so DI123 becomes 00123. A remainder that is
        // not a number throws NumberFormatException, which is not caught here.
        String fiid =
                String.format("%05d", Integer.valueOf(Integer.parseInt(getResources().getString(
                        R.string.fiid).replace("DI", ""))));
        String UI_TYPE = DeviceFeatures.isTablet() ?
                "Android tablet" :
                "Android mobile";
        String buildNo = "n/a";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            buildNo = pInfo.versionName;
            if (!TextUtils.isEmpty(buildNo)) {
                // Drops the last dot segment, so 5.2.1 becomes 5.2. A versionName without a dot
                // makes substring throw.
                buildNo = buildNo.substring(0, buildNo.lastIndexOf('.'));
            }
        } catch (PackageManager.NameNotFoundException e) {
            /*supress*/
        }

        if (AnalyticsTracker.enabled) {
            //Initialize tracking using adobe SDK
            if (AnalyticsTracker.adobeEnabled) {
                AdobeTracking.initialize(this);
                ADMS_MeasurementBase measurement = AdobeTracking.Holder.measurementBase;
                measurement.b = ADMS_MeasurementBase.b(rsid);
                measurement.c = trackingServer;
                measurement.f = true;
                synchronized (AdobeTracking.trackingState) {
                    AdobeTracking.trackingState.enabled = true;
                }
                measurement.q(10, guid);
                measurement.q(11, fiid);
                measurement.q(12, UI_TYPE);
                measurement.q(13, buildNo);
                measurement.r(10, guid);
                measurement.r(11, fiid);
                measurement.r(12, UI_TYPE);
                measurement.r(13, buildNo);
                measurement.d = true;
                measurement.e = false;
            }

            //Initialize tracking using firebase SDK
            AnalyticsTracker.initFirebase(this);
            FirebaseAnalytics firebaseAnalytics = AnalyticsTracker.firebaseAnalytics;
            // Firebase user properties are set only when initFirebase left an instance.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty("offline_tracking_enabled", "true");
                AnalyticsTracker.firebaseAnalytics.setUserId(guid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("GUID", guid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("FIID", fiid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("UI_TYPE", UI_TYPE);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("SRC_VERSION", buildNo);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("ssl", "true");
                AnalyticsTracker.firebaseAnalytics.setUserProperty("debug_logging", "false");
            }
        }

        // The config update starts first. The 3000 ms minimum is then measured from the timestamp
        // taken after it.
        startConfigService();
        mStartTimeStamp = System.currentTimeMillis();
    }

    /**
     * Clearing the config listener stops a result that arrives while paused from navigating.
     * onResume registers it again and posts a delayed message.
     */
    @Override
    public final void onPause() {
        super.onPause();

        //Tracking
        AnalyticsTracker.pauseTracking();

        //Stop receiving config events.
        mSession.setConfigListener(AppConstants.CONFIG_LISTENER_ID, null);
        mPausedBeforeResume = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Tracking
        AnalyticsTracker.resumeTracking(this);

        // Receive config events again, and come back later in case a result was missed
        if (mPausedBeforeResume && !navigatedAway) {
            mPausedBeforeResume = false;
            mSession.setConfigListener(AppConstants.CONFIG_LISTENER_ID, this);
            mDelayHandler.sendEmptyMessageDelayed(WHAT_FINISH_DELAY, 3000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Drop pending delays so a destroyed splash does not open the login screen
        mDelayHandler.removeMessages(WHAT_FINISH_DELAY);
        super.onDestroy();
    }

}
