/*
 * Runs the app's one-time startup work. It builds the shared page WebView and the dynamic-link
 * WebView, creates the Picasso image loader, and waits for key store setup to finish. When the SDK
 * is enabled, it configures the card SDK from resources and later fetches a Firebase instance
 * token that is stored as the push token. Between those steps it clears and migrates older
 * preference stores into the passcode content provider. A single lazily created instance holds the
 * views, the loader, and the lazily built key store and secret decoder. Callers read them through
 * the getters once initialize(Context) has run.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.keystore.KeyStore2;
import com.beltera.mcs.keystore.KeyStoreSetupTask;
import com.beltera.mcs.keystore.SecretDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.CardAppSettings;
import com.beltera.mcs.sdk.internal.SdkConfigInitializer;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.dynamiclink.DynamicLinkJavaScriptInterface;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.sqlcipher.database.SQLiteDatabase;

import okhttp3.OkHttpClient;

public class AppInitializer {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * views, loader and key store.
     */
    private static AppInitializer instance;
    /**
     * Static, so the page WebView is shared by every caller; setupWebView only builds it while
     * this field is still null.
     */
    private static WebView webView;
    private KeyStore2 keyStore;
    private SecretDecoder secureStorage;
    /**
     * Reset to false in setupWebView when the WebView is created; otherwise it only changes
     * through setInitialized.
     */
    private boolean initialized;
    /**
     * Built by setupDynamicLinkView, then destroyed and rebuilt by resetDynamicLinkView.
     */
    private DynamicLinkWebView dynamicLinkView;
    private Picasso picasso;

    /**
     * Lazily creates the single instance on first use and returns the same object afterwards.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * Lets other code record that startup finished; getInitialized reads the flag back.
     */
    public void setInitialized(boolean initialized) {
        try {
            this.initialized = initialized;
        } catch (MCSApplicationInitializer$ArrayOutOfBoundsException exception) {
        }
    }

    /**
     * Null until setupPicasso has run during initialize.
     */
    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * Runs every startup step in a fixed order. The WebViews and the image loader come first. The
     * key store is ready before the SDK is configured. Legacy data is cleared before preferences
     * are migrated. Firebase comes last.
     */
    public void initialize(Context context) {
        // SDK Initializing
        setupWebView(context);
        int step;
        if (Integer.parseInt("") != 0) {
            step = 9;
        } else {
            setupDynamicLinkView(context);
            step = 3;
        }
        if (step != 0) {
            setupPicasso(context);
        }
        // Blocks until KeyStoreSetupTask finishes, so no later step starts before the key store
        // setup has completed or failed.
        runKeyStoreSetup(context);
        // When the SDK is disabled, neither the SDK configuration nor the debug logger is set up;
        // the logger also waits for the SDK config to report that debug logging is on.
        if (!OnDotAppUtils.isSdkDisabled()) {
            configureSdk(context);
            if (SdkConfigInitializer.isDebugLogEnabled()) {
                AppLogger.init(context);
            }
        }
        // Runs before the migration, so databases and preferences dropped here are never read by
        // migrateSettingsToProvider.
        clearLegacyData(context);
        if (Integer.parseInt("") == 0) {
            loadSqlCipher(context);
        }
        migrateSettingsToProvider(context);

        // The configuration preference and the push token fetch both depend on the SDK being
        // enabled, like configureSdk above.
        if (!OnDotAppUtils.isSdkDisabled()) {
            updateConfigurationPreference(context);
            initFirebase(context);
        }
    }

    public boolean getInitialized() {
        return initialized;
    }

    /**
     * Keeps the stored server URL in step with the app_allowConfigurationPage_enabled resource.
     * When the page is allowed, the saved URL is rewritten, falling back to the SDK's default base
     * URL. When it is not allowed, the entry is removed. Afterwards, a further entry is removed
     * whenever a given key is present.
     */
    private void updateConfigurationPreference(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(19, ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor;
        if (Integer.parseInt("") != 0) {
            prefEditor = null;
            sharedPrefs = null;
        } else {
            prefEditor = sharedPrefs.edit();
        }

        if (context.getResources().getBoolean(R.bool.app_allowConfigurationPage_enabled)) {
            String defaultServerUrl = ServerConfigHolder.getInstance().getBaseUrl();
            // getString returns defaultServerUrl when nothing is saved, so the first start stores
            // the SDK's base URL from ServerConfigHolder.
            String serverUrl = Integer.parseInt("") == 0
                    ? sharedPrefs.getString(IntKeyXorDecoder.decryptStringWithKey(2193, ""), defaultServerUrl)
                    : defaultServerUrl;

            // apply writes in the background, while the commit calls below write synchronously;
            // their boolean results are ignored.
            prefEditor.putString(IntKeyXorDecoder.decryptStringWithKey(2585, ""), serverUrl).apply();
        } else {
            prefEditor.remove(IntKeyXorDecoder.decryptStringWithKey(63, "")).commit();
        }

        // The presence check and the removal use separately decoded key names.
        if (sharedPrefs.contains(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            prefEditor.remove(IntKeyXorDecoder.decryptStringWithKey(4, "")).commit();
        }
    }

    /**
     * Returns the static page WebView; it stays null if initialize never ran or was given a null
     * context.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Built on first request from the application context, so holding it does not keep an Activity
     * alive; later calls return the same object.
     */
    public KeyStore2 getKeyStore(Context context) {
        if (keyStore == null)
            keyStore = new KeyStore2(context.getApplicationContext());
        return keyStore;
    }

    /**
     * Checks a boolean flag in a settings file. When the flag is unset, it deletes a database,
     * clears a second preference file and then writes a flag back with apply. The exception named
     * in the catch is swallowed, so a failure here does not stop initialize.
     */
    private void clearLegacyData(Context context) {
        try {
            int step = 6;
            SharedPreferences settings = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(6, ""), Context.MODE_PRIVATE);
            int guard = Integer.parseInt("");
            SharedPreferences prefs = null;
            SharedPreferences.Editor settingsEditor;
            if (guard != 0) {
                settings = null;
                settingsEditor = null;
            } else {
                settingsEditor = settings.edit();
            }
            // The flag defaults to false, so on a fresh install the cleanup branch runs.
            boolean oldSdkDataClearStatus = settings.getBoolean(IntKeyXorDecoder.decryptStringWithKey(297, ""), false);
            if (!oldSdkDataClearStatus) {
                context.deleteDatabase(IntKeyXorDecoder.decryptStringWithKey(113, ""));
                if (Integer.parseInt("") != 0) {
                    step = 4;
                } else {
                    prefs = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(713, ""), Context.MODE_PRIVATE);
                }
                if (step != 0) {
                    // Clearing with apply empties the whole preference file asynchronously, not
                    // just selected keys.
                    prefs.edit().clear().apply();
                }
                settingsEditor.putBoolean(IntKeyXorDecoder.decryptStringWithKey(159, ""), true).apply();
            }
        } catch (MCSApplicationInitializer$ArrayOutOfBoundsException exception) {
        }
    }

    /**
     * Like getKeyStore, this builds the decoder once from the application context and then reuses
     * it.
     */
    public SecretDecoder getSecureStorage(Context context) {
        if (secureStorage == null)
            secureStorage = new SecretDecoder(context.getApplicationContext());
        return secureStorage;
    }

    /**
     * Called from the Firebase completion listener set up in fetchInstanceToken. Failed tasks and
     * null results are ignored, and a token is only stored when it has at least one character.
     */
    private void onInstanceIdComplete(Context context, Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        if (task.getResult() != null) {
            String token = task.getResult().getToken();
            if (token.length() > 0) {
                storePushToken(context, token);
            }
        }
    }

    /**
     * Writes the token with apply into a preference file whose name is decoded. The key is decoded
     * with an integer computed below.
     */
    private void storePushToken(Context context, String token) {
        String prefName = XorStringDecoder.decryptString("", -44);
        int divisor = 0;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String guard = "";
        int parsedGuard = Integer.parseInt("");
        String encodedKey = null;
        int step;
        String pendingGuard;
        SharedPreferences.Editor editor;
        if (parsedGuard != 0) {
            step = 12;
            pendingGuard = "";
            editor = null;
        } else {
            editor = pref.edit();
            pendingGuard = "";
            step = 9;
        }
        int dividend;
        if (step != 0) {
            encodedKey = "";
            // On the working path the key number is 620 / 95, which integer division makes 6 (95 ×
            // 6 = 570, remainder 50).
            dividend = 620;
            divisor = 95;
        } else {
            dividend = 256;
            guard = pendingGuard;
        }
        editor.putString(Integer.parseInt(guard) == 0 ? XorStringDecoder.decryptString(encodedKey, dividend / divisor) : encodedKey, token).apply();
    }

    public WebView getDynamicLinkView() {
        return dynamicLinkView;
    }

    private AppInitializer() {
    }

    /**
     * Builds the SDK configuration through staged builders. Each stage type only exposes the next
     * setter, so the order below is fixed by the types. The deployment part takes an app token, an
     * FI token, a deployment token and a Google API key. The server part takes an endpoint, the
     * SSL flag and pinned keys. The device part takes an icon, a device id and a push token. They
     * are combined with multi-user mode on and handed to SdkConfigInitializer.
     */
    private void configureSdk(Context context) {
        CardAppDeploymentConfiguration.AppToken appTokenStage = CardAppDeploymentConfiguration.builder();
        String appToken = context.getString(R.string.app_appToken_value);
        String guard = "";
        int parsedGuard = Integer.parseInt("");
        String pendingGuard = "";
        CardAppConfiguration cardAppConfig = null;
        int step;
        CardAppDeploymentConfiguration.FiToken fiTokenStage;
        String fiToken;
        String stageGuard;
        if (parsedGuard != 0) {
            stageGuard = "";
            step = 9;
            fiTokenStage = null;
            fiToken = null;
        } else {
            // Starts the deployment chain with the app token string resource; the FI token and the
            // deployment token also come from string resources.
            fiTokenStage = appTokenStage.appToken(appToken);
            fiToken = context.getString(R.string.app_fiToken_value);
            step = 4;
            stageGuard = "";
        }
        int finalStep = 0;
        CardAppDeploymentConfiguration.DeploymentToken deploymentStage;
        String deploymentToken;
        if (step != 0) {
            deploymentStage = fiTokenStage.fiToken(fiToken);
            deploymentToken = context.getString(R.string.app_deployment_token);
            stageGuard = "";
            step = 0;
        } else {
            step += 7;
            deploymentStage = null;
            deploymentToken = null;
        }
        CardAppDeploymentConfiguration.GoogleAPIKey googleAPIKeyStage;
        String googleFcmKey;
        if (Integer.parseInt(stageGuard) != 0) {
            step += 7;
            googleAPIKeyStage = null;
            googleFcmKey = null;
        } else {
            googleAPIKeyStage = deploymentStage.deploymentToken(deploymentToken);
            // The value passed as the Google API key stage is the access token currently held by
            // CardAppSettings.
            googleFcmKey = CardAppSettings.getInstance().getAccessToken();
            step += 4;
            stageGuard = "";
        }
        int serverStep = 10;
        CardAppDeploymentConfiguration deploymentConfiguration;
        int urlStep;
        if (step != 0) {
            // build() closes the deployment chain; the result is only used later, at the
            // CardAppConfiguration stage.
            deploymentConfiguration = googleAPIKeyStage.googleAPIKey(googleFcmKey).build();
            stageGuard = "";
            urlStep = 0;
        } else {
            urlStep = step + 10;
            deploymentConfiguration = null;
        }

        // Server Configuration
        int builderStep;
        // Builds the server endpoint by joining the cbes URL resource and the deployment type
        // resource.
        StringBuilder severUrlBuilder;
        if (Integer.parseInt(stageGuard) != 0) {
            builderStep = urlStep + 9;
            severUrlBuilder = null;
        } else {
            severUrlBuilder = new StringBuilder();
            builderStep = urlStep + 15;
            stageGuard = "";
        }
        String urlPart;
        int appendStep;
        if (builderStep != 0) {
            urlPart = context.getString(R.string.app_cbesUrl_value);
            stageGuard = "";
            appendStep = 0;
        } else {
            appendStep = builderStep + 10;
            urlPart = null;
        }
        if (Integer.parseInt(stageGuard) == 0) {
            severUrlBuilder.append(urlPart);
            urlPart = context.getString(R.string.app_server_deploymentType_value);
        }
        // The two parts are joined with no separator added, so resources "A" and "B" give the
        // endpoint "AB".
        String serverUrl = appendStep + 9 != 0 ? severUrlBuilder.append(urlPart).toString() : null;
        int authModeRes = R.string.app_connectionAuthMode_value;
        // The auth mode resource must hold an integer, because Integer.parseInt throws
        // NumberFormatException otherwise. A value of 0 makes the SSL flag passed below true.
        boolean authModeDisabled = Integer.parseInt(context.getString(authModeRes)) == 0;
        // Pinned public keys are loaded from the pub_keys array only when the auth mode equals the
        // PUBLIC_KEY_PINNING value; in every other mode null is passed.
        String[] publicKeys = Integer.parseInt(Integer.parseInt("") != 0 ? null
                : context.getString(authModeRes)) == HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue()
                ? context.getResources().getStringArray(R.array.pub_keys) : null;
        CardAppServerConfiguration.DisableSSL disableSSL = CardAppServerConfiguration.builder().endPoint(serverUrl);
        String deviceGuard;
        CardAppServerConfiguration.Build serverConfigurationStage;
        if (Integer.parseInt("") != 0) {
            deviceGuard = "";
            serverConfigurationStage = null;
        } else {
            serverConfigurationStage = disableSSL.disableSSL(authModeDisabled).publicKeys(publicKeys);
            deviceGuard = "";
            serverStep = 15;
        }
        CardAppServerConfiguration serverConfiguration;
        CardAppDeviceConfiguration.AppIcon appIcon;
        if (serverStep != 0) {
            serverConfiguration = serverConfigurationStage.build();
            appIcon = CardAppDeviceConfiguration.builder();
            serverStep = 0;
            deviceGuard = "";
        } else {
            serverStep += 6;
            serverConfiguration = null;
            appIcon = null;
        }
        CardAppDeviceConfiguration.DeviceUniqueId deviceUniqueIdStage;
        String deviceId;
        if (Integer.parseInt(deviceGuard) != 0) {
            serverStep += 8;
            deviceUniqueIdStage = null;
            deviceId = null;
        } else {
            deviceUniqueIdStage = appIcon.appIcon(R.mipmap.app_icon);
            // The device id comes from OnDotApiUtils and the push token from OnDotAppUtils, both
            // read at the time this method runs.
            deviceId = OnDotApiUtils.getDeviceUniqueId(context);
            serverStep += 14;
            deviceGuard = "";
        }
        String pushToken;
        CardAppDeviceConfiguration.PushNotificationToken pushNotificationTokenStage;
        if (serverStep != 0) {
            pushNotificationTokenStage = deviceUniqueIdStage.deviceUniqueId(deviceId);
            // initFirebase runs after this method in initialize and reports its token
            // asynchronously, so a token fetched during this start is not part of this
            // configuration.
            pushToken = OnDotAppUtils.getPushNotificationToken(context);
            serverStep = 0;
            deviceGuard = "";
        } else {
            serverStep += 5;
            pushNotificationTokenStage = null;
            pushToken = null;
        }
        CardAppDeviceConfiguration deviceConfiguration;
        if (Integer.parseInt(deviceGuard) != 0) {
            serverStep += 5;
            pendingGuard = deviceGuard;
            deviceConfiguration = null;
        } else {
            deviceConfiguration = pushNotificationTokenStage.pushNotificationToken(pushToken).build();
            serverStep += 11;
        }
        CardAppConfiguration.ServerConfiguration serverConfigStage;
        if (serverStep != 0) {
            serverConfigStage = CardAppConfiguration.builder(context)
                    .deploymentConfiguration(deploymentConfiguration);
        } else {
            finalStep = serverStep + 11;
            guard = pendingGuard;
            serverConfigStage = null;
        }
        CardAppConfiguration.Build deviceConfigStage;
        if (Integer.parseInt(guard) != 0) {
            finalStep += 12;
            deviceConfigStage = null;
        } else {
            deviceConfigStage = serverConfigStage
                    .serverConfiguration(serverConfiguration)
                    .deviceConfiguration(deviceConfiguration);
            finalStep += 5;
        }

        // Multi-user mode is always set to true in the configuration built here.
        SdkConfigInitializer.initialize(context,
                finalStep != 0 ? deviceConfigStage.isMultiUserModeEnabled(true).build() : cardAppConfig);
    }

    /**
     * Builds the shared page WebView once, only while the static field is null and a context is
     * given. It installs a client that can trigger a dynamic-link reload after a page finishes. It
     * also enables JavaScript and DOM storage and exposes a DynamicLinkJavaScriptInterface to page
     * scripts.
     */
    private void setupWebView(Context context) {
        if (webView == null && context != null) {
            String guard = "";
            int parsedGuard = Integer.parseInt("");
            String pendingGuard = "";
            int step = 0;
            WebView interfaceView = null;
            int createStep;
            String stageGuard;
            WebView wbView;
            if (parsedGuard != 0) {
                createStep = 8;
                stageGuard = "";
                wbView = null;
            } else {
                // Creating a new WebView marks startup as not yet finished.
                this.initialized = false;
                wbView = new WebView(context);
                createStep = 10;
                stageGuard = "";
            }
            WebViewClient webViewClient;
            int settingsStep;
            if (createStep != 0) {
                // Stored in the static field before the settings are applied, because later steps
                // read the view back through webView.
                webView = wbView;
                webViewClient = new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs the reload at most once per user model flag: the flag is set before
                        // reloadLinkDelayed, so later page loads skip this block.
                        if (!MCSUserModel.getSharedInstance(context).isDynamicLinkWebViewInitialized()) {
                            // Both the session id and the subscriber credentials must be non-null
                            // and non-empty; if either is missing, the flag stays unset and a
                            // later page finish tries again.
                            if (MCSUserModel.getSharedInstance(context).getOndotSessionId() != null && !MCSUserModel.getSharedInstance(context).getOndotSessionId().isEmpty()
                                    && MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null && !MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials().isEmpty()) {
                                MCSUserModel.getSharedInstance(context).setDynamicLinkWebViewInit(true);
                                DynamicLinkProcessor.getInstance().reloadLinkDelayed();
                            }
                        }
                    }
                };
                stageGuard = "";
                settingsStep = 0;
            } else {
                settingsStep = createStep + 10;
                webViewClient = null;
            }
            WebSettings webSettings;
            if (Integer.parseInt(stageGuard) != 0) {
                settingsStep += 12;
                webSettings = null;
            } else {
                wbView.setWebViewClient(webViewClient);
                webSettings = webView.getSettings();
                settingsStep += 6;
                stageGuard = "";
            }
            int fallbackKey = 1;
            WebView storageView;
            if (settingsStep != 0) {
                webSettings.setJavaScriptEnabled(true);
                storageView = webView;
                stageGuard = "";
            } else {
                step = settingsStep + 15;
                storageView = null;
            }
            if (Integer.parseInt(stageGuard) != 0) {
                step += 12;
                pendingGuard = stageGuard;
            } else {
                storageView.getSettings().setDomStorageEnabled(true);
                step += 11;
            }
            DynamicLinkJavaScriptInterface javaScriptInterface;
            if (step != 0) {
                interfaceView = webView;
                javaScriptInterface = new DynamicLinkJavaScriptInterface(interfaceView, context);
            } else {
                guard = pendingGuard;
                javaScriptInterface = null;
            }
            // With JavaScript enabled, scripts in pages loaded by this view can call the
            // interface's annotated methods under the decoded name.
            interfaceView.addJavascriptInterface(javaScriptInterface,
                    IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt(guard) == 0 ? 825 : fallbackKey, ""));
        }
    }

    /**
     * Starts the Firebase token fetch; the exception named in the catch is swallowed, so
     * initialize carries on without a stored token.
     */
    private void initFirebase(Context context) {
        try {
            fetchInstanceToken(context);
        } catch (MCSApplicationInitializer$ArrayOutOfBoundsException indexOutOfBoundsException) {
        }
    }

    /**
     * Creates the Picasso instance returned by getPicasso. Its downloader is an OkHttp3Downloader
     * backed by an OkHttpClient made from a default builder.
     */
    private void setupPicasso(Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String guard = "";
        int parsedGuard = Integer.parseInt("");
        OkHttp3Downloader downloader = null;
        int step;
        String pendingGuard;
        OkHttpClient okHttpClient;
        if (parsedGuard != 0) {
            step = 10;
            pendingGuard = "";
            okHttpClient = null;
        } else {
            okHttpClient = new OkHttpClient(client);
            step = 15;
            pendingGuard = "";
        }
        Picasso.Builder builder;
        AppInitializer target;
        if (step != 0) {
            builder = new Picasso.Builder(context);
            target = this;
        } else {
            target = null;
            builder = null;
            okHttpClient = null;
            guard = pendingGuard;
        }
        if (Integer.parseInt(guard) == 0) {
            downloader = new OkHttp3Downloader(okHttpClient);
        }

        // The downloader must be set before build(), since the built Picasso instance takes its
        // loader from the builder.
        builder.downloader(downloader);

        target.picasso = builder.build();
    }

    /**
     * SQLCipher needs its native libraries loaded before any encrypted database opens, so this
     * runs before migrateSettingsToProvider inserts through PasscodeProvider.
     */
    private void loadSqlCipher(Context context) {
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * execute().get() blocks the calling thread until KeyStoreSetupTask completes. If the wait is
     * interrupted or the task throws, the interrupt flag is set again and initialization
     * continues.
     */
    private void runKeyStoreSetup(Context context) {
        OnDotAsyncTask task = new KeyStoreSetupTask(context);
        try {
            task.execute().get();
        } catch (ExecutionException | InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds the dynamic-link view once, while the field is null. It gets a transparent background
     * and a hardware layer, cached-first loading and the view's own initWebView. Then JavaScript,
     * DOM storage, wide viewport, automatic image loading, content access and script-opened
     * windows are turned on, and zoom is turned off.
     */
    private void setupDynamicLinkView(Context context) {
        if (this.dynamicLinkView == null) {
            String guard = "";
            int parsedGuard = Integer.parseInt("");
            AppInitializer target = null;
            int step;
            DynamicLinkWebView dynamicLinkWebView;
            if (parsedGuard != 0) {
                step = 9;
                dynamicLinkWebView = null;
            } else {
                dynamicLinkWebView = new DynamicLinkWebView(context);
                step = 6;
            }
            if (step != 0) {
                this.dynamicLinkView = dynamicLinkWebView;
            } else {
                dynamicLinkWebView = null;
            }
            int finalStep = 0;
            // Transparent background plus a hardware layer lets the view be drawn over other
            // content with GPU compositing.
            dynamicLinkWebView.setBackgroundColor(Color.TRANSPARENT);
            this.dynamicLinkView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebView webView = this.dynamicLinkView;
            int parsedGuard1 = Integer.parseInt("");
            String pendingGuard = "";
            int settingsStep;
            String stageGuard;
            if (parsedGuard1 != 0) {
                stageGuard = "";
                settingsStep = 5;
            } else {
                // LOAD_CACHE_ELSE_NETWORK uses any cached copy even when it has expired, and goes
                // to the network only when nothing is cached.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                settingsStep = 14;
                stageGuard = "";
            }
            if (settingsStep != 0) {
                // initWebView is called after the cache mode is set and before the remaining
                // settings, so those later settings are applied on top of whatever it configures.
                this.dynamicLinkView.initWebView();
                settingsStep = 0;
                stageGuard = "";
            } else {
                settingsStep += 13;
            }
            int scriptStep;
            WebSettings priorSettingWebSettings;
            if (Integer.parseInt(stageGuard) != 0) {
                scriptStep = settingsStep + 14;
                priorSettingWebSettings = null;
            } else {
                priorSettingWebSettings = this.dynamicLinkView.getSettings();
                scriptStep = settingsStep + 5;
                stageGuard = "";
            }
            AppInitializer storageTarget;
            if (scriptStep != 0) {
                priorSettingWebSettings.setJavaScriptEnabled(true);
                storageTarget = this;
                scriptStep = 0;
                stageGuard = "";
            } else {
                scriptStep += 4;
                storageTarget = null;
            }
            boolean domStorageEnabled;
            WebSettings storageSettings;
            if (Integer.parseInt(stageGuard) != 0) {
                scriptStep += 12;
                domStorageEnabled = false;
                storageSettings = null;
            } else {
                storageSettings = storageTarget.dynamicLinkView.getSettings();
                scriptStep += 13;
                stageGuard = "";
                domStorageEnabled = true;
            }
            WebView webView1;
            int zoomStep;
            if (scriptStep != 0) {
                storageSettings.setDomStorageEnabled(domStorageEnabled);
                webView1 = this.dynamicLinkView;
                zoomStep = 0;
                stageGuard = "";
            } else {
                zoomStep = scriptStep + 5;
                webView1 = null;
            }
            int viewportStep;
            if (Integer.parseInt(stageGuard) != 0) {
                viewportStep = zoomStep + 9;
            } else {
                // Zoom support is off, so pinch and zoom controls have no effect on this view.
                webView1.getSettings().setSupportZoom(false);
                viewportStep = zoomStep + 5;
                stageGuard = "";
            }
            WebSettings priorSettings;
            if (viewportStep != 0) {
                priorSettings = this.dynamicLinkView.getSettings();
                viewportStep = 0;
                stageGuard = "";
            } else {
                viewportStep += 15;
                priorSettings = null;
            }
            int imageStep;
            AppInitializer imageTarget;
            if (Integer.parseInt(stageGuard) != 0) {
                imageStep = viewportStep + 14;
                imageTarget = null;
            } else {
                // A wide viewport makes the page honour its viewport meta tag instead of the
                // view's own width.
                priorSettings.setUseWideViewPort(true);
                imageStep = viewportStep + 6;
                imageTarget = this;
                stageGuard = "";
            }
            WebSettings imageSettings;
            boolean loadImages;
            if (imageStep != 0) {
                imageSettings = imageTarget.dynamicLinkView.getSettings();
                imageStep = 0;
                stageGuard = "";
                loadImages = true;
            } else {
                imageStep += 13;
                loadImages = false;
                imageSettings = null;
            }
            int contentStep;
            WebView contentView;
            if (Integer.parseInt(stageGuard) != 0) {
                contentStep = imageStep + 9;
                contentView = null;
                pendingGuard = stageGuard;
            } else {
                imageSettings.setLoadsImagesAutomatically(loadImages);
                contentView = this.dynamicLinkView;
                contentStep = imageStep + 9;
            }
            if (contentStep != 0) {
                contentView.getSettings().setAllowContentAccess(true);
            } else {
                finalStep = contentStep + 14;
                guard = pendingGuard;
            }
            WebSettings priorSettings1;
            if (Integer.parseInt(guard) != 0) {
                finalStep += 11;
                priorSettings1 = null;
            } else {
                priorSettings1 = this.dynamicLinkView.getSettings();
                finalStep += 13;
            }
            if (finalStep != 0) {
                // Together with the multiple-window support below, this lets scripts call
                // window.open; a new window only appears if the view's WebChromeClient handles
                // onCreateWindow.
                priorSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
                target = this;
            }
            target.dynamicLinkView.getSettings().setSupportMultipleWindows(true);
        }
    }

    /**
     * Initializes the default FirebaseApp, then requests the instance id. A listener forwards the
     * result to onInstanceIdComplete, which Firebase calls later on the main thread.
     */
    private void fetchInstanceToken(Context context) {
        OnCompleteListener<InstanceIdResult> listener;

        FirebaseApp.initializeApp(context);

        Task<InstanceIdResult> instanceIdResultTask = Integer.parseInt("") != 0
                ? null : FirebaseInstanceId.getInstance().getInstanceId();

        listener = (task) -> onInstanceIdComplete(context, task);
        instanceIdResultTask.addOnCompleteListener(listener);
    }

    // Moves legacy preference entries into the new preferences and the passcode provider
    private void migrateSettingsToProvider(Context context) {
        // After this block, oldPreference holds the first decoded file and mcsPref holds the
        // second, so reads below come from the new file and copies go from old to new.
        SharedPreferences mcsPref = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(73, ""), Context.MODE_PRIVATE);
        int step;
        SharedPreferences oldPreference;
        if (Integer.parseInt("") != 0) {
            step = 6;
            oldPreference = null;
        } else {
            SharedPreferences targetPreference = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(931, ""), Context.MODE_PRIVATE);
            step = 14;
            oldPreference = mcsPref;
            mcsPref = targetPreference;
        }
        String prefValue;
        if (step != 0) {
            // A missing value reads as "" too, so the one-time migration below runs whenever the
            // new file has no entry under this key.
            prefValue = mcsPref.getString(IntKeyXorDecoder.decryptStringWithKey(51, ""), "");
        } else {
            mcsPref = null;
            prefValue = null;
        }

        // The branch below moves session data from the old file into the new one, then empties the
        // old file and two SDK preference files.
        if (prefValue.equalsIgnoreCase("")) {
            boolean ondotSessionEmpty = oldPreference.getString(IntKeyXorDecoder.decryptStringWithKey(76, ""), "")
                    .equalsIgnoreCase("");
            int fallbackKey = 1;
            // When the old file has no session value, a boolean is written as false; otherwise the
            // else branch writes a boolean true and copies one string value across.
            if (ondotSessionEmpty) {
                mcsPref.edit()
                        .putBoolean(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? 3 : fallbackKey, ""), false).apply();
            } else {
                SharedPreferences.Editor mcsEditor = mcsPref.edit();
                int editStep;
                String guard;
                int flagKeyIndex;
                if (Integer.parseInt("") != 0) {
                    editStep = 8;
                    guard = "";
                    flagKeyIndex = 1;
                } else {
                    guard = "";
                    flagKeyIndex = -48;
                    editStep = 2;
                }
                String flagKey;
                int putStep;
                if (editStep != 0) {
                    flagKey = IntKeyXorDecoder.decryptStringWithKey(flagKeyIndex, "");
                    putStep = 0;
                    guard = "";
                } else {
                    putStep = editStep + 4;
                    flagKey = null;
                }
                int copyStep;
                if (Integer.parseInt(guard) != 0) {
                    copyStep = putStep + 6;
                } else {
                    mcsEditor.putBoolean(flagKey, true).apply();
                    copyStep = putStep + 5;
                    guard = "";
                }
                SharedPreferences.Editor copyEditor;
                int keyBase;
                if (copyStep != 0) {
                    copyEditor = mcsPref.edit();
                    keyBase = 20;
                    guard = "";
                } else {
                    keyBase = 0;
                    copyEditor = null;
                }
                String encodedKey;
                if (Integer.parseInt(guard) != 0) {
                    encodedKey = null;
                } else {
                    // On the working path the decoding key is 20 - 7 = 13, used for the key of the
                    // copied string.
                    fallbackKey = keyBase - 7;
                    encodedKey = "";
                }
                // The copied value defaults to "" when the old file lacks the source key.
                copyEditor.putString(IntKeyXorDecoder.decryptStringWithKey(fallbackKey, encodedKey),
                        oldPreference.getString(IntKeyXorDecoder.decryptStringWithKey(136, ""), "")).apply();
            }
            SharedPreferences.Editor oldPreferenceEditor = oldPreference.edit();
            SharedPreferences sdkSharedPreference;
            if (Integer.parseInt("") != 0) {
                sdkSharedPreference = null;
            } else {
                // The old file is emptied only after its values have been copied above.
                oldPreferenceEditor.clear().apply();
                sdkSharedPreference = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(4, ""), Context.MODE_PRIVATE);
            }
            sdkSharedPreference.edit().clear().apply();
            context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(-79, ""), Context.MODE_PRIVATE).edit().clear().apply();
        }

        // Converts records in an SDK preference file into passcode provider rows. Entries whose
        // key contains a marker give a passcode. All entries whose keys contain that passcode then
        // fill one ContentValues row, and each distinct passcode is inserted once.
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(-63, ""), Context.MODE_PRIVATE);
        int readStep;
        ArrayList<String> generatedSDKRecords;
        if (Integer.parseInt("") != 0) {
            readStep = 6;
            sharedPreferences = null;
            generatedSDKRecords = null;
        } else {
            generatedSDKRecords = new ArrayList<>();
            readStep = 4;
        }
        Map<String, ?> sdkPreference;
        if (readStep != 0) {
            sdkPreference = sharedPreferences.getAll();
        } else {
            generatedSDKRecords = null;
            sdkPreference = null;
        }

        // The entry set is walked twice, once here and once in the nested loop, so the work grows
        // with the square of the entry count.
        for (Object mcsPreferenceItem : sdkPreference.entrySet()) {
            Map.Entry<?, ?> mcsPreferenceEntry;
            int entryStep;
            if (Integer.parseInt("") != 0) {
                mcsPreferenceEntry = null;
                entryStep = 11;
            } else {
                mcsPreferenceEntry = (Map.Entry<?, ?>) mcsPreferenceItem;
                entryStep = 4;
            }
            ContentValues data;
            if (entryStep != 0) {
                data = new ContentValues();
            } else {
                data = null;
            }
            String passcode;
            if (mcsPreferenceEntry.getKey() != null) {
                Object key = mcsPreferenceEntry.getKey();
                int dividend;
                String entryKey;
                int divisor;
                if (Integer.parseInt("") != 0) {
                    dividend = 256;
                    entryKey = null;
                    divisor = 0;
                } else {
                    entryKey = (String) key;
                    divisor = 32;
                    dividend = 220;
                }
                // On the working path the marker key is 220 / 32, which integer division makes 6
                // (32 × 6 = 192).
                if (entryKey.contains(IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, ""))) {
                    Object passcodeKeyObject = mcsPreferenceEntry.getKey();
                    int replaceStep;
                    String guard;
                    String passcodeKey;
                    int factor;
                    int multiplier;
                    if (Integer.parseInt("") != 0) {
                        replaceStep = 12;
                        guard = "";
                        passcodeKey = null;
                        factor = 0;
                        multiplier = 0;
                    } else {
                        passcodeKey = (String) passcodeKeyObject;
                        guard = "";
                        multiplier = 19;
                        factor = 31;
                        replaceStep = 5;
                    }
                    String prefix;
                    if (replaceStep != 0) {
                        // The prefix key is 31 × 19 = 589.
                        prefix = IntKeyXorDecoder.decryptStringWithKey(factor * multiplier, "");
                        guard = "";
                        replaceStep = 0;
                    } else {
                        replaceStep += 13;
                        prefix = null;
                    }
                    String replacement;
                    if (Integer.parseInt(guard) != 0) {
                        replaceStep += 15;
                        replacement = null;
                    } else {
                        replaceStep += 8;
                        replacement = "";
                    }
                    if (replaceStep != 0) {
                        // String.replace removes every occurrence of the prefix, not only a
                        // leading one, so a key holding it twice loses both.
                        passcode = passcodeKey.replace(prefix, replacement);
                    } else {
                        passcode = null;
                    }
                    // The resolved passcode is stored in the row, while the unresolved passcode is
                    // what the inner loop matches keys against.
                    String passcodeRec = CryptoUtils.resolveValue(null, passcode, context);
                    data.put(IntKeyXorDecoder.decryptStringWithKey(2109, ""), passcodeRec);
                } else {
                    passcode = null;
                }
            } else {
                // Entries with a null key or without the marker leave passcode null; the inner
                // loop then adds nothing and no row is inserted.
                passcode = null;
            }

            for (Object oldPrefItem : sdkPreference.entrySet()) {
                Map.Entry<?, ?> oldPrefEntry;
                if (Integer.parseInt("") != 0) {
                    oldPrefEntry = null;
                } else {
                    oldPrefEntry = (Map.Entry<?, ?>) oldPrefItem;
                    oldPrefItem = oldPrefEntry.getKey();
                }
                String key1 = (String) oldPrefItem;
                // Only keys that contain the current passcode feed this row. The first matching
                // substring test wins, because each branch ends with continue.
                if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(passcode) && key1.contains(passcode)) {
                    if (key1.contains(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
                        // Non-null values are stored as their toString text; null values become
                        // SQL NULL in a separately decoded column.
                        if (oldPrefEntry.getValue() != null) {
                            data.put(IntKeyXorDecoder.decryptStringWithKey(73, ""), oldPrefEntry.getValue().toString());
                            continue;
                        }
                        data.putNull(IntKeyXorDecoder.decryptStringWithKey(70, ""));
                        continue;
                    }
                    if (key1.contains(IntKeyXorDecoder.decryptStringWithKey(213, ""))) {
                        if (oldPrefEntry.getValue() != null) {
                            data.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), oldPrefEntry.getValue().toString());
                            continue;
                        }
                        data.putNull(IntKeyXorDecoder.decryptStringWithKey(65, ""));
                        continue;
                    }
                    if (key1.endsWith(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
                        if (oldPrefEntry.getValue() != null) {
                            data.put(IntKeyXorDecoder.decryptStringWithKey(18, ""), oldPrefEntry.getValue().toString());
                            continue;
                        }
                        data.putNull(IntKeyXorDecoder.decryptStringWithKey(11, ""));
                        continue;
                    }
                    if (key1.contains(IntKeyXorDecoder.decryptStringWithKey(-71, ""))) {
                        if (oldPrefEntry.getValue() != null) {
                            data.put(IntKeyXorDecoder.decryptStringWithKey(153, ""), oldPrefEntry.getValue().toString());
                            continue;
                        }
                        data.putNull(IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }
                }
            }

            // generatedSDKRecords keeps each passcode from being inserted twice. When several
            // marker keys reduce to the same passcode, only the first row is inserted.
            if (!TextUtils.isEmpty(passcode) && !generatedSDKRecords.contains(passcode)) {
                ContentResolver con = context.getContentResolver();
                if (Integer.parseInt("") == 0) {
                    con.insert(PasscodeProvider.CONTENT_URI, data);
                }
                generatedSDKRecords.add(passcode);
            }
        }

        SharedPreferences.Editor sdkEditor = sharedPreferences.edit();
        File file;
        if (Integer.parseInt("") != 0) {
            file = null;
        } else {
            // Emptying the SDK file after the loop means these records are not migrated again on
            // the next start.
            sdkEditor.clear().apply();
            // The decoded suffix is appended straight to the parent of the files directory, the
            // app's data directory.
            file = new File(context.getFilesDir().getParent() + IntKeyXorDecoder.decryptStringWithKey(4, ""));
        }
        // deleteOnExit only schedules deletion for a normal VM exit; the file is not removed now.
        file.deleteOnExit();
    }

    public void setVerbose(boolean enabled) {
    }

    /**
     * Clears history and destroys the current dynamic-link view, then nulls the field so that
     * setupDynamicLinkView passes its null check and builds a fresh one. References obtained
     * earlier from getDynamicLinkView still point to the destroyed view.
     */
    public void resetDynamicLinkView(Context context) {
        if (dynamicLinkView != null) {
            dynamicLinkView.clearHistory();
            dynamicLinkView.destroy();
        }
        dynamicLinkView = null;
        setupDynamicLinkView(context);
    }
}
