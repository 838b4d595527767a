/*
 * Runs the landing screen that a user sees before logging in to the card app. onCreate resets
 * login and session state, registers its broadcast receivers, reads push and notification extras,
 * asks for the security provider, and then calls completeSetup. completeSetup builds the views in
 * onCreate2, copies launch data from intent extras, a deep link query or the parent app's
 * preferences into MCSUserModel, CookieSessionManager and PushNavHander, and asks the server for
 * the landing data. onData sends each server response, by its notification type, to the login
 * flow, the passcode screen, error dialogs or handleLaunch, which shows either the login panel or
 * the retry panel. Child screens report back through onReceiveActivityResult, keyed by request and
 * result codes, and instance flags such as fromIntent, loginRequested, companionDialogShown and
 * awaitingRetry carry state between these steps.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.PreferenceListStore;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.core.content.ContextCompat;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.model.BottomBarItem;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.multilingual.LocaleManager;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.userjourney.UserJourneyManager;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.app.NotificationManager;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.views.userjourney.CompanionAppDialogActivity;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import com.beltera.mcs.StringTable;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.PageNavigator;
import com.beltera.mcs.views.dynamiclink.LinkProcessor;
import util.StringUtils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.internal.utils.MigrationChecker;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import java.security.KeyStoreException;
import java.util.Enumeration;
import com.beltera.mcs.views.userjourney.CompanionAppIntroActivity;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.database.FiAssetIdProvider;
import android.content.res.Configuration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.beltera.mcs.DataStoreProvider;
import com.beltera.mcs.push.view.PushViewHelper;
import com.beltera.mcs.widgets.LandingPageImageView;
import com.beltera.mcs.KeyStringDecoder;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.login.LoginFlow;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.HttpCache;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import java.io.File;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    /**
     * actionButton is the login button (button_landing_login), and onClick chooses its action by
     * the button's current text; loginButton is the new-user button, whose visibility handleLaunch
     * sets from a feature flag.
     */
    private Button actionButton, loginButton;
    /**
     * Shown by onCreate2 while the landing data is awaited and hidden by handleLaunch once a
     * response has been handled.
     */
    private TextView connectingText;
    /**
     * Found in loadAnimationImages, and showNextImage cycles animationImages through it; while it
     * is null, showNextImage returns at once.
     */
    private ImageSwitcher imageSwitcher;
    /**
     * Read and incremented only through the static getCounter and getAndIncrementCounter
     * accessors.
     */
    private int counter = 0;
    /**
     * Filled by loadAnimationImages from a resource array; showNextImage indexes it with
     * imageIndex modulo its size.
     */
    private ArrayList<Drawable> animationImages = new ArrayList<>();
    /**
     * handleLaunchIntent calls loadKeyStoreAliases before reading parent app preferences while
     * this field is null.
     */
    KeyStore keyStore;
    /**
     * Reset to true on each onCreate2 and set to false on a 404 launch; onData reads it to allow
     * the offline login request and the login failure dialog.
     */
    boolean allowOfflineLogin = true;
    /**
     * Opened in onCreate2 before handleLaunchIntent runs, because handleLaunchIntent, onData and
     * handleEulaVersion all read and write it.
     */
    SharedPreferences preferences;
    /**
     * Allows one extra login attempt after a token error in onData; resetSession puts it back to
     * zero.
     */
    int retryCount = 0;
    /**
     * loadKeyStoreAliases replaces this list with the key store's aliases; showErrorDialogs works
     * on its own parameter of the same name, not on this field.
     */
    List<String> errorMessages;
    /**
     * Set on a 404 launch; loadLandingData then sends a single request and clears it, and it is
     * passed on to LoginActivity as an extra.
     */
    boolean awaitingRetry;
    boolean pendingAction;
    /**
     * Set from launch extras by handleIntentExtras and loadLandingData; retryPendingLogin clears
     * it when it opens login, so login is opened once per setting.
     */
    boolean fromIntent = false;
    /**
     * Read from the launching intent and forwarded to LoginActivity by retryPendingLogin.
     */
    boolean isFromWidget = false;
    /**
     * Read from the launching intent and forwarded to LoginActivity by retryPendingLogin.
     */
    boolean isRelaunch = false;
    /**
     * The login panel (layout_login); it starts hidden, handleLaunch(false) fades it in, and
     * results 100 and 101 show it directly.
     */
    private LinearLayout bottomLayout;
    private LinearLayout contentLayout;
    /**
     * Created on first use by getUserJourneyManager, so each activity instance keeps a single
     * manager.
     */
    private UserJourneyManager userJourneyManager;
    /**
     * Set by startUserJourney once a launch carried login data; while it is set,
     * checkPasscodeAndProceed, routeToNextScreen, onData and handleLaunch take their journey
     * routes instead of the passcode or companion intro steps.
     */
    boolean companionDialogShown = false;
    /**
     * Set by retryPendingLogin and cleared by resetSession; while it is set, handleLaunch does not
     * open the fingerprint login or the companion intro on its own.
     */
    boolean loginRequested = false;
    private String pendingValue = null;

    /**
     * Restyles the window and both landing buttons, then rebuilds the bottom menu unless the
     * intent carries a particular extra. onData calls it with a null intent, which only restyles;
     * the navigation receiver passes its broadcast intent. Both buttons must already have been
     * found by onCreate2, and the casts need them to be OndotBrandedButton views.
     */
    private void handleLaunchIntent2(Intent intent) {
        OnDotAppUtils.setupWindow(this);
        OnDotAppUtils.setStatusBarColor(getColor(R.color.color_app_theme), this);
        ((OndotBrandedButton) actionButton).applyBrandStyle();

        ((OndotBrandedButton) loginButton).applyBrandStyle();

        // With a null intent, or before setupBottomBar has found the menu view, the menu is left
        // as it is.
        if (intent != null && bottomBar != null) {
            if (intent.getExtras() != null) {

                if (intent.getExtras().containsKey(StringDecoder.decode("", 22))) {

                    // The presence of this extra leaves the bottom menu untouched even though the
                    // buttons were restyled.
                    return;
                }
            }

            // setupBottomBar needs the map keys to run 0, 1, 2 without gaps, which
            // buildBottomBarItems keeps.
            HashMap<Integer, BottomBarItem> map = buildBottomBarItems();
            setupBottomBar(true, map, R.style.menu_text_gray);
            setBottomBarColor(ContextCompat.getColor(this, R.color.app_landingpage_bottomBar_color));
        }
    }

    private BroadcastReceiver navigationReceiver;

    /**
     * Closes this screen when the finish broadcast registered in onCreate arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish runs on the main thread half a second after the broadcast, not from inside
            // onReceive itself.
            new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 500);
        }

        private void finishActivity() {
            finish();
        }
    };

    /**
     * Registered in onCreate under this app's permission and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /** A login finished elsewhere: the landing page shows again from the start. */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLandingPage();
        }
    };
    /**
     * The same object as loginReceiver: onCreate2 registers it under this name and onDestroy
     * unregisters it as loginReceiver, so the two calls pair up.
     */
    private final BroadcastReceiver broadcastReceiver = loginReceiver;

    /** The dialog that shows over the landing page, if any. */
    private android.app.Dialog activeDialog;
    /**
     * onNewIntent dismisses this dialog if it is showing and then drops the reference.
     */
    private androidx.appcompat.app.AlertDialog alertDialog;
    /** The view that animates while the landing page signs the user out. */
    private View loadingView;
    /** Whether the landing page tells the card server of the passcode step. */
    private boolean reportingEnabled;
    /**
     * Set when a launch carried login data through extras or a deep link; onData then adds an
     * extra to the intent for the next login state.
     */
    private boolean launchFlag;
    /** The landing page was opened by the app's start, not by a screen going back to it. */
    private boolean isFirstLaunch = true;
    /**
     * While true, onCreate2 reads the launch data and handles the EULA on every call, including
     * the rebuilds from onRestart and handleLaunch.
     */
    private boolean isAppLaunched = true;
    /**
     * While true, loadLandingData sends no requests.
     */
    private boolean isLoading;
    /**
     * When set, onCreate returns right after super.onCreate, before any receiver is registered or
     * any state is reset.
     */
    private boolean skipSetup;
    /**
     * When false, onCreate stops after super.onCreate in the same way as skipSetup.
     */
    private boolean setupAllowed = true;
    /**
     * When set, onDestroy skips unregistering the receivers.
     */
    private boolean skipCleanup;
    /**
     * Set the first time onCreate2 registers the login receiver, so the later rebuilds from
     * onRestart and handleLaunch do not register it twice; onDestroy unregisters only when it is
     * set.
     */
    private boolean receiversRegistered;
    /**
     * When set, a successful landing data response sends a profile fetch instead of the session or
     * offline login request; the token response and resetSession clear it.
     */
    private boolean pendingDataFetch;
    /**
     * Cleared by handleLaunch before it rebuilds the views with onCreate2.
     */
    private boolean layoutLoaded;

    /**
     * Reads one string from the parent app's private preferences by opening that app's package
     * context. It returns an empty string when the parent package is not installed or the key is
     * missing, and callers test the result with isEmpty.
     */
    @SuppressLint("WrongConstant")
    private String readParentAppPref(String key) {
        String value = "";
        Context otherAppsContext = null;
        try {

            otherAppsContext = createPackageContext(getString(R.string.app_parentAppPackageName_value), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        if (otherAppsContext != null) {
            // The preference file is opened inside the other package's context, so the read sees
            // that app's files rather than this app's.
            SharedPreferences prefs = otherAppsContext.getSharedPreferences(StringDecoder.decode("", 4), Context.MODE_PRIVATE);
            value = prefs.getString(key, "");
        }
        return value;
    }

    /**
     * Static, so a change made by one instance stays for later instances; handleLaunchIntent
     * replaces it in parent app mode when auto redirect to the companion app is enabled.
     */
    private static String pushExtraKey = StringLookup.lookup(765, "");
    private static boolean landingFlag = false;

    /**
     * Splits a push data string and gives its pieces, by position, to the shared PushNavHander:
     * key, id, subscriber id, then transaction time. The length checks skip missing trailing
     * pieces, so a string with two pieces sets only the key and the id.
     */
    private void parsePushData(String pushLastRes) {
        if (pushLastRes.contains("")) {
            String[] pData = pushLastRes.split("");
            if (pData != null && pData.length > 0 && pData[0] != null) {
                PushNavHander.getSharedInstance(this).setKey(pData[0]);
            }
            if (pData != null && pData.length > 1 && pData[1] != null) {
                PushNavHander.getSharedInstance(this).setId(pData[1]);
            }
            if (pData != null && pData.length > 2 && pData[2] != null) {
                PushNavHander.getSharedInstance(this).setSubscriberId(pData[2]);
            }
            // The fourth piece is parsed as a long; a piece that is not a number throws
            // NumberFormatException out of this method, and Long.MIN_VALUE, the value
            // handleIntentExtras uses for a missing time, is not stored.
            if (pData != null && pData.length > 3 && pData[3] != null && Long.parseLong(pData[3]) != Long.MIN_VALUE) {
                PushNavHander.getSharedInstance(this).setTransactionTime(Long.parseLong(pData[3]));
            }
        }
    }

    /**
     * Loads the locale resources once per process, and only when the locale manager reports the
     * language as supported; otherwise it returns and the default strings remain.
     */
    private void initLanguage() {
        LocaleManager _localeManager = LocaleManager.getInstance();
        if (!_localeManager.isLoaded(this)) {
            if (!_localeManager.isSupported(this, StringLookup.lookup(3, ""))) {
                return;
            }
            _localeManager.load(this, null);
        }
    }

    /**
     * Creates the request controller on first use and sends one request with the given parameters;
     * when stub data is enabled in resources nothing is sent. fetchData and requestNextState both
     * go through here.
     */
    private void submitRequest(HashMap<String, Object> params) {
        if (requestController == null) {
            requestController = new RequestController(this, this);
        }
        if (!getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            requestController.sendRequest(StringDecoder.decode("", 3), params);
        }
    }

    /**
     * Opens the fingerprint login screen for a login state, passing the state id as a string, the
     * verification fields and whether fingerprint login is enabled. Only when it is not enabled
     * does the intent also carry canSkipLogin. The screen answers with request code 102, which
     * onReceiveActivityResult handles.
     */
    private void openLoginFingerprint(State state,HashMap<String,Object> veriFields) {
        boolean isFPEnabled = isFingerprintEnabled();
        Intent intent = new Intent(this, LoginFingerprint.class);
        intent.putExtra(StringLookup.lookup(-4, ""), String.valueOf(state.getStateId()));
        intent.putExtra(StringLookup.lookup(60, ""), veriFields);
        intent.putExtra(StringLookup.lookup(63, ""), isFPEnabled);
        if (!isFPEnabled) {
            intent.putExtra(StringLookup.lookup(867, ""), canSkipLogin());
        }
        getNavigator().startForResult(intent, 102, LandingPageActivity.this);

    }

    /**
     * Shows one message dialog per entry, all in the same loop, each given a MessageDialogListener
     * with the list and its index. An empty list shows no dialog and goes straight to
     * handleLaunch(false), which reveals the login panel.
     */
    public void showErrorDialogs(List<String> errorMessages) {

        if (!errorMessages.isEmpty()) {

            final Context context = LandingPageActivity.this;
            String _ctx_title = context.getString(R.string.app_appName_value);
            for (int i = 0; i < errorMessages.size(); i++) {
                OnDotDialogUtils.showMessage(context,
                    _ctx_title,
                    errorMessages.get(i),
                    new MessageDialogListener(this, errorMessages, i));
            }
        } else {
            handleLaunch(false);
        }
    }

    /**
     * Decides whether the user must enter a passcode before going on. It reads the stored passcode
     * marker; a marker that matches, a non-empty session, an enabled feature and a known
     * subscriber open PasscodeActivity in one mode, while no marker at all with the same session
     * and feature conditions opens it in the other mode. Every other case goes to
     * routeToNextScreen. PasscodeActivity answers with request code 1007.
     */
    private void checkPasscodeAndProceed() {
        if( activeDialog != null)
            activeDialog.dismiss();

        Cursor c = getMcFieldsCursor();
        String mcfieldValue = null;
        // The loop keeps the value of the last row; an empty or null cursor leaves mcfieldValue
        // null, which can only lead to the second case below.
        while (c != null && c.moveToNext()) {
            mcfieldValue = c.getString(c.getColumnIndex(StringDecoder.decode("", -95)));
        }
        if (c != null) {
            c.close();
        }
        if (!TextUtils.isEmpty(mcfieldValue)) {
            String osinfo;
            if (Integer.parseInt("") == 0) {
                osinfo = StringDecoder.decode("", 589);
            } else {
                osinfo = "";
            }

            // All four conditions must hold; a marker that does not match falls through to the
            // second case, which it cannot meet because that case needs the marker to be null, so
            // it ends at routeToNextScreen.
            if (osinfo.equalsIgnoreCase(mcfieldValue) && !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")
                    && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 1295)) && isAppReady()) {
                // When reporting is on, the server is told about the passcode step before the
                // screen opens.
                if(reportingEnabled) {
                    if (requestController == null) {
                        requestController = new RequestController(this, this);
                    }
                    Map<String, Object> extraParams = new HashMap<String, Object>();
                    extraParams.put(StringDecoder.decode("", 23), true);
                    requestController.sendRequest(StringDecoder.decode("", 127), extraParams);
                }

                // Once the user journey has started, the passcode screen is skipped and the user
                // is routed on directly; exceptions thrown by routeToNextScreen are caught and
                // ignored.
                if (!companionDialogShown) {
                    Intent checkPasscodeIntentForBiometric = new Intent(getApplicationContext(), PasscodeActivity.class);
                    checkPasscodeIntentForBiometric.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    checkPasscodeIntentForBiometric.putExtra(StringDecoder.decode("", 11), 0);
                    getNavigator().startForResult(checkPasscodeIntentForBiometric, 1007, this);
                    return;
                } else {
                    try {
                        routeToNextScreen();
                    } catch (Exception ignore) {
                    }
                    return;
                }
            }
        }
        // Second case: no passcode marker is stored, yet the session and feature conditions hold,
        // so the passcode screen opens in its other mode with an added flag.
        if (mcfieldValue == null && !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")
                && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 4)) && isAppReady()) {
            if(reportingEnabled) {
                if (requestController == null) {
                    requestController = new RequestController(this, this);
                }
                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put(StringDecoder.decode("", -21), true);
                requestController.sendRequest(StringDecoder.decode("", 65), extraParams);
            }
            Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(StringDecoder.decode("", 4), 1);
            intent.putExtra(StringDecoder.decode("", -15), true);
            this.getNavigator().startForResult(intent, 1007, this);
            return;
        }

        // Reached when neither passcode case applies; any exception from routing is caught and
        // ignored, so the screen then stays as it is.
        try {
            routeToNextScreen();
        } catch (Exception ignore) {
        }

    }

    /**
     * Cleared when the retry panel is rebuilt and set by onUpdateComplete, so handleLaunch(true)
     * runs once per update until the next retry.
     */
    boolean bottomBarShown;

    /**
     * The server error panel (undefiend_server_panel) that holds the Retry button;
     * handleLaunch(true) fades it in, and handleLaunch(false), onClick and updateBottomBar hide
     * it.
     */
    private LinearLayout bottomBarLayout;

    // Reads push navigation and notification extras from the launching intent
    private void handleIntentExtras() {
        if (Integer.parseInt("") == 0) {
            fromIntent = false;
            // The push navigation values are read only when the intent carries this extra and its
            // integer type extra equals 500.
            if (getIntent().hasExtra(StringDecoder.decode("", 49 * 11))) {
                if (getIntent().getExtras().getInt(StringDecoder.decode("", 53 + 21)) == 500) {
                    if (getIntent().hasExtra(StringDecoder.decode(
                            "", 39 - 46))) {
                        if (getIntent().getStringExtra(StringDecoder.decode("",
                                1143 / 233)).length() > 0) {
                            // The shared handler's values are reset before the new ones are set,
                            // so a field the new push leaves out cannot keep a value from an
                            // earlier push.
                            PushNavHander navHandler = PushNavHander
                                    .getSharedInstance(this);
                            navHandler.resetValues();
                            navHandler = PushNavHander.getSharedInstance(this);
                            navHandler.logoutWhileNavigating(true);

                            PushNavHander.getSharedInstance(this)
                                    .setNavigatingViaPush(true);

                            PushNavHander.getSharedInstance(this).setKey(
                                    getIntent().getStringExtra(
                                            StringDecoder.decode("", 13 * 11)));

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 39 + 10 + 17))) {
                                if (getIntent()
                                        .getStringExtra(
                                                StringDecoder.decode("",
                                                        69 + 4))
                                        .length() > 0) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setId(getIntent().getStringExtra(
                                            StringDecoder.decode("",
                                                    4)));
                                }
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 126 + 23))) {
                                if (getIntent()
                                        .getStringExtra(StringDecoder.decode(
                                                "", 19 * 21)) != null) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setSubscriberId(getIntent()
                                            .getStringExtra(
                                                    StringDecoder.decode("",
                                                            -15)));
                                }
                            }

                            if (getIntent()
                                    .hasExtra(
                                            StringDecoder
                                                    .decode(
                                                            "",
                                                            810 / 198))) {
                                if (getIntent()
                                        .getStringExtra(StringDecoder.decode(
                                                "", 810 / 159)) != null) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setCardRefId(getIntent()
                                            .getStringExtra(
                                                    StringDecoder.decode("",
                                                            931)));
                                }
                            }

                            if (getIntent()
                                    .hasExtra(
                                            StringDecoder
                                                    .decode(
                                                            "",
                                                            583 / 118))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                // A missing time extra yields Long.MIN_VALUE, the same value that
                                // parsePushData refuses to store.
                                navHand.setTransactionTime(getIntent()
                                        .getLongExtra(
                                                StringDecoder.decode("",
                                                        1175),
                                                Long.MIN_VALUE));
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", -10 - 40))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                navHand.setMerchantClass(getIntent()
                                        .getStringExtra(
                                                StringDecoder.decode("",
                                                        3)));
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 124 - 47))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                navHand.setMerchantClassId(getIntent()
                                        .getStringExtra(StringDecoder.decode("",
                                                3 * 157 + 2)));
                            }
                        }
                    }

                    // These three flags are read only on the push path above; on other launches,
                    // fromIntent keeps the false set at the start of this method and the other two
                    // keep their previous values.
                    fromIntent = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 31 * 19), false);

                    isFromWidget = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 6), false);
                    isRelaunch = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 1173), false);
                }
            }

            if (getIntent().hasExtra(
                    StringDecoder.decode("", 55 * 5))) {
                if (getIntent()
                        .getBooleanExtra(
                                StringDecoder.decode("",
                                        55 * 5), false)) {
                    // The notification id stored in this preference file must match the id the
                    // intent carries before the push counts as this app's notification.
                    SharedPreferences pref = this.getSharedPreferences(
                            StringDecoder.decode("", 2809), Activity.MODE_PRIVATE);
                    int prefNotificaitonID = pref.getInt(
                            StringDecoder.decode("", 4), -1);

                    int serverNotificationID = getIntent().getIntExtra(
                            StringDecoder.decode("", 105 + 7), -1);
                    // A stored -1 means no id is pending, so an intent without the id extra, which
                    // also yields -1, can never match.
                    if (prefNotificaitonID != -1
                            && prefNotificaitonID == serverNotificationID) {
                        logger.log("", StringDecoder.decode("",
                                81));
                        if (!TextUtils.isEmpty(getIntent().getAction())) {
                            if (StringDecoder.decode("", 4)
                                    .equalsIgnoreCase(getIntent().getAction())) {
                                PushActionHandler.getSharedInstance()
                                        .setNavigatingViaPush(true);
                            }
                        }

                        // After a match, a value in the same preference file is set back to -1 and
                        // committed at once, before the screen continues.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(
                                StringDecoder.decode("", 26 + 21),
                                -1).commit();
                    }
                }

            }

            if (getIntent().hasExtra(
                    StringDecoder
                            .decode("", 38 + 20))) {
                if (getIntent()
                        .getBooleanExtra(
                                StringDecoder
                                        .decode("",
                                                59 + 73),
                                false)) {
                    SharedPreferences pref = this.getSharedPreferences(
                            StringDecoder.decode("", 111), Activity.MODE_PRIVATE);
                    int prefNotificaitonID = pref.getInt(StringDecoder.decode(
                            "", 585), -1);

                    int notificationID = getIntent().getIntExtra(
                            StringDecoder.decode("", 73 + 110), -1);
                    // The same id check as above, here for an action notification: on a match, the
                    // push data string is handed to PushActionHandler and a value in the file is
                    // set back to -1.
                    if (prefNotificaitonID != -1
                            && prefNotificaitonID == notificationID) {
                        logger.log("", StringDecoder.decode("",
                                59));
                        PushActionHandler.getSharedInstance()
                                .setActionNotification(true);
                        PushActionHandler.getSharedInstance().setPushDataString(
                                getIntent().getStringExtra(
                                        StringDecoder
                                                .decode("",
                                                        1074 / 252)));

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(
                                StringDecoder.decode("", 14 - 8),
                                -1).commit();
                    }
                }

            }

            if (getIntent().hasExtra(
                    StringDecoder.decode("", 9 * 33))) {
                // The notification named by the intent is removed from the status bar; when the id
                // extra is missing, -1 is passed to cancel.
                NotificationManager manager = (NotificationManager) getSystemService(StringDecoder
                        .decode("", 31 * 43));
                manager.cancel(getIntent().getIntExtra(
                        StringDecoder.decode("", 7 + 87 + 29), -1));
            }
        }
    }

    /**
     * Opens the companion app dialog with request code 0; onReceiveActivityResult answers its
     * result codes 100 and 101 by showing the login panel.
     */
    private void showCompanionAppDialog() {
        Intent intent = new Intent(getApplicationContext(), CompanionAppDialogActivity.class);
        if (Integer.parseInt("") == 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }

        getNavigator().startForResult(intent, 0, this);
    }

    /**
     * Get counter
     * 
     * @param landingPageActivity
     */
    public static int getCounter(LandingPageActivity landingPageActivity)
            {
        return landingPageActivity.counter;
    }

    /**
     * Get counter and increment it
     * 
     * @param landingPageActivity
     */
    public static int getAndIncrementCounter(LandingPageActivity landingPageActivity) {
        try {
            int counter = landingPageActivity.counter;
            landingPageActivity.counter++;
            return counter;
        } catch (LandingPageActivity$ArrayOutOfBoundsException exceg) {
            return 0;
        }
    }

    /**
     * Get a UserJourneyManager instance, instantiate one if required
     */
    private UserJourneyManager getUserJourneyManager() {
        if (userJourneyManager == null) {
            userJourneyManager = new UserJourneyManager(this);
        }
        return userJourneyManager;
    }

    /**
     * Handles a tap on Retry. It hides the retry panel, rebuilds the bottom menu hidden, colours
     * the status bar and calls refreshLandingPage, which shows the login panel. Clearing
     * bottomBarShown lets the next onUpdateComplete run handleLaunch(true) once more.
     */
    private void updateBottomBar(View view) {
        try {

        bottomBarShown = false;
        bottomBarLayout.setVisibility(View.GONE);
        setupBottomBar(false,
                buildBottomBarItems(),
                R.style.menu_text_gray);

        OnDotAppUtils.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this,
                R.color.app_landingpage_bottomBar_color), this);

        refreshLandingPage();

        } catch (LandingPageActivity$ArrayOutOfBoundsException exceg) {

        }
    }

    //Push notification key
    private String pendingPage = null;

    /**
     * Reads the launch data from the intent extras, the deep link query or the parent app
     * preferences, stores it and starts the user journey.
     */
    private void handleLaunchIntent() {
        pendingPage = null;
        boolean parentApp = BaseActivity.parentAppEnabled;
        int prefFlag = 4;
        String spareGuard = "";
        String outerGuard = "";
        // In parent app mode, the parent's package name and banking name are stored in the shared
        // user model before any launch data is read.
        if (parentApp) {
            MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
            String packageName;
            int packageFlow;
            String guard;
            if (Integer.parseInt("") != 0) {
                packageName = null;
                packageFlow = 7;
                guard = "";
            } else {
                packageName = getString(R.string.app_parentAppPackageName_value);
                packageFlow = 4;
                guard = "";
            }
            if (packageFlow != 0) {
                userModel.setParentPackageName(packageName);
                userModel = MCSUserModel.getSharedInstance(this);
                guard = "";
            }
            userModel.settCustomerBankingName(Integer.parseInt(guard) != 0 ? null
                    : getString(R.string.app_parentAppName_value));

            //Need to process only on parent app
            if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                // The push data key becomes a different table entry, which every later read of
                // push data in this and the next calls uses.
                pushExtraKey = StringTable.lookup(399, "");
            }
        }

        Uri data;
        if (getIntent() != null && getIntent().getData() != null) {
            // The URI is decoded and then parsed again, so escaped characters in the link take
            // part in the query parsing below.
            data = Uri.parse(Uri.decode(getIntent().getData().toString()));
        } else {
            data = null;
        }
        Intent launchIntent = getIntent();
        int navFlag;
        int navKeyOffset;
        int navKeyBase;
        if (Integer.parseInt("") != 0) {
            navFlag = 8;
            navKeyOffset = 0;
            navKeyBase = 0;
        } else {
            navKeyOffset = 64;
            navKeyBase = 124;
            navFlag = 10;
        }
        // The shared push handler is reset unless the launch carries the 404 code, which onCreate2
        // and handleLaunch also test.
        if (launchIntent.getIntExtra(navFlag != 0 ? StringTable.lookup(navKeyBase + navKeyOffset, "") : null, 0) != 404) {
            PushNavHander.getSharedInstance(this).resetValues();
        }

        Bundle extras = getIntent().getExtras();
        String lookupArg = "";
        int keyDividend = 256;
        int tokenFlow = 12;
        int extraFlow = 11;
        int queryFlow = 13;
        int pushFlow = 5;
        if (extras != null) {
            Intent extrasIntent = getIntent();
            int keyNumerator;
            int keyDivisor;
            BaseBundle bundle;
            if (Integer.parseInt("") != 0) {
                keyNumerator = 256;
                keyDivisor = 256;
                bundle = null;
            } else {
                bundle = extrasIntent.getExtras();
                keyNumerator = 537;
                keyDivisor = 137;
            }
            // First path: the extras carry this key. The session id, FI token, subscriber
            // credentials and page reference are copied from the extras into the shared models, a
            // page is opened, an auth header is encrypted and stored, the user journey starts,
            // push data is parsed, and the method returns before the deep link paths.
            if (bundle.containsKey(StringTable.lookup(keyNumerator / keyDivisor, ""))) {
                Context applicationContext = getApplicationContext();
                int initFlow;
                String guard;
                Activity hostActivity;
                if (Integer.parseInt("") != 0) {
                    initFlow = 4;
                    guard = "";
                    hostActivity = null;
                } else {
                    OnDotAppUtils.initialize(applicationContext, false);
                    hostActivity = this;
                    guard = "";
                    initFlow = 10;
                }
                BaseBundle messageExtras;
                int messageKey;
                if (initFlow != 0) {
                    messageExtras = hostActivity.getIntent().getExtras();
                    guard = "";
                    initFlow = 0;
                    messageKey = 5;
                } else {
                    initFlow += 13;
                    messageExtras = null;
                    messageKey = 1;
                }
                String messageSeed;
                if (Integer.parseInt(guard) != 0) {
                    initFlow += 11;
                    messageSeed = null;
                } else {
                    messageKey += 44;
                    initFlow += 7;
                    messageSeed = "";
                    guard = "";
                }
                String launchMessage;
                int messageFlow;
                if (initFlow != 0) {
                    launchMessage = messageExtras.getString(StringTable.lookup(messageKey, messageSeed));
                    guard = "";
                    messageFlow = 0;
                } else {
                    messageFlow = initFlow + 8;
                    launchMessage = null;
                }
                LandingPageActivity modelOwner;
                if (Integer.parseInt(guard) != 0) {
                    messageFlow += 12;
                    modelOwner = null;
                } else {
                    // The session id comes from the launch message extra; with no such extra, the
                    // session is set to null.
                    CookieSessionManager.setSessionId(launchMessage, this);
                    messageFlow += 8;
                    modelOwner = this;
                    guard = "";
                }
                MCSUserModel userModel;
                Intent tokenIntent;
                int modelFlow;
                if (messageFlow != 0) {
                    userModel = MCSUserModel.getSharedInstance(modelOwner);
                    tokenIntent = getIntent();
                    guard = "";
                    modelFlow = 0;
                } else {
                    modelFlow = messageFlow + 4;
                    userModel = null;
                    tokenIntent = null;
                }
                BaseBundle tokenExtras;
                String fiTokenKey;
                if (Integer.parseInt(guard) != 0) {
                    modelFlow += 5;
                    tokenExtras = null;
                    fiTokenKey = null;
                } else {
                    tokenExtras = tokenIntent.getExtras();
                    fiTokenKey = OndotConstants.PrefName.FI_TOKEN.getName();
                    modelFlow += 11;
                    guard = "";
                }
                LandingPageActivity credentialsOwner;
                int fiTokenFlow;
                if (modelFlow != 0) {
                    // The FI token is read from the extras under the preference name that onData
                    // also uses for the token.
                    userModel.setFiToken(tokenExtras.getString(fiTokenKey));
                    credentialsOwner = this;
                    guard = "";
                    fiTokenFlow = 0;
                } else {
                    fiTokenFlow = modelFlow + 11;
                    credentialsOwner = null;
                }
                int credentialsFlow;
                Intent credentialsIntent;
                MCSUserModel credentialsModel;
                if (Integer.parseInt(guard) != 0) {
                    credentialsFlow = fiTokenFlow + 8;
                    credentialsIntent = null;
                    credentialsModel = null;
                } else {
                    credentialsModel = MCSUserModel.getSharedInstance(credentialsOwner);
                    credentialsIntent = getIntent();
                    credentialsFlow = fiTokenFlow + 3;
                    guard = "";
                }
                BaseBundle credentialsExtras;
                int credentialsKeyBase;
                int credentialsKeyOffset;
                int credentialsReadFlow;
                if (credentialsFlow != 0) {
                    credentialsExtras = credentialsIntent.getExtras();
                    credentialsKeyBase = 126;
                    credentialsKeyOffset = -72;
                    credentialsReadFlow = 0;
                    guard = "";
                } else {
                    credentialsReadFlow = credentialsFlow + 15;
                    credentialsExtras = null;
                    credentialsKeyBase = 0;
                    credentialsKeyOffset = 0;
                }
                int credentialsKeyFlow;
                String credentialsKey;
                if (Integer.parseInt(guard) != 0) {
                    credentialsKeyFlow = credentialsReadFlow + 7;
                    credentialsKey = null;
                } else {
                    credentialsKey = StringTable.lookup(credentialsKeyBase + credentialsKeyOffset, "");
                    credentialsKeyFlow = credentialsReadFlow + 4;
                    guard = "";
                }
                int credentialsSetFlow;
                if (credentialsKeyFlow != 0) {
                    credentialsModel.setUniqueSubscriberCredentials(credentialsExtras.getString(credentialsKey));
                    guard = "";
                    credentialsSetFlow = 0;
                } else {
                    credentialsSetFlow = credentialsKeyFlow + 6;
                }
                int pageRefFlow;
                Activity pageRefOwner;
                MCSUserModel pageRefModel;
                if (Integer.parseInt(guard) != 0) {
                    pageRefFlow = credentialsSetFlow + 4;
                    pageRefOwner = null;
                    pageRefModel = null;
                } else {
                    pageRefModel = MCSUserModel.getSharedInstance(this);
                    pageRefFlow = credentialsSetFlow + 10;
                    guard = "";
                    pageRefOwner = this;
                }
                BaseBundle pageRefExtras;
                int pageRefKeyBase;
                int pageRefReadFlow;
                if (pageRefFlow != 0) {
                    pageRefExtras = pageRefOwner.getIntent().getExtras();
                    pageRefKeyBase = 51;
                    guard = "";
                    pageRefReadFlow = 0;
                } else {
                    pageRefReadFlow = pageRefFlow + 8;
                    pageRefExtras = null;
                    pageRefKeyBase = 0;
                }
                String pageRefSeed;
                int pageRefKey;
                if (Integer.parseInt(guard) != 0) {
                    pageRefReadFlow += 4;
                    pageRefSeed = null;
                    pageRefKey = 1;
                } else {
                    pageRefReadFlow += 2;
                    pageRefKey = pageRefKeyBase * 53;
                    pageRefSeed = "";
                    guard = "";
                }
                String pageRef;
                int navigatorFlow;
                if (pageRefReadFlow != 0) {
                    pageRef = pageRefExtras.getString(StringTable.lookup(pageRefKey, pageRefSeed));
                    guard = "";
                    navigatorFlow = 0;
                } else {
                    navigatorFlow = pageRefReadFlow + 10;
                    pageRef = null;
                }
                PageNavigator pageNavigator;
                if (Integer.parseInt(guard) != 0) {
                    navigatorFlow += 6;
                    pageNavigator = null;
                } else {
                    // The page reference is stored in the user model before PageNavigator opens
                    // the page named by another extra.
                    pageRefModel.setPageRef(pageRef);
                    pageNavigator = new PageNavigator(this);
                    navigatorFlow += 11;
                    guard = "";
                }
                int authHeaderFlow;
                if (navigatorFlow != 0) {
                    pageNavigator.openPage(getIntent().getExtras().getString(StringTable.lookup(90, "")));
                    guard = "";
                    authHeaderFlow = 0;
                } else {
                    authHeaderFlow = 14 + navigatorFlow;
                }
                Activity authOwner;
                if (Integer.parseInt(guard) != 0) {
                    authHeaderFlow += 12;
                    authOwner = null;
                } else {
                    authHeaderFlow += 13;
                    authOwner = this;
                    guard = "";
                }
                BaseBundle authExtras;
                int authHeaderKey;
                if (authHeaderFlow != 0) {
                    authExtras = authOwner.getIntent().getExtras();
                    guard = "";
                    authHeaderKey = 5;
                } else {
                    authExtras = null;
                    authHeaderKey = 1;
                }
                String authSeed;
                if (Integer.parseInt(guard) != 0) {
                    authSeed = null;
                } else {
                    authHeaderKey += 38;
                    authSeed = "";
                }

                //Get authentication Header
                String authHeader;
                // The header is read and encrypted only when the extra this line tests is not
                // empty.
                if (!TextUtils.isEmpty(authExtras.getString(StringTable.lookup(authHeaderKey, authSeed)))) {
                    Intent authIntent = getIntent();
                    BaseBundle authBundle;
                    int authKeyBase;
                    int authKeyFactor;
                    if (Integer.parseInt("") != 0) {
                        authBundle = null;
                        authKeyBase = 0;
                        authKeyFactor = 0;
                    } else {
                        authBundle = authIntent.getExtras();
                        authKeyBase = 29;
                        authKeyFactor = 35;
                        pushFlow = 9;
                    }
                    // The header value is trimmed and then encrypted with the key store;
                    // encryptWithKeyStore may return null or empty, which the next check handles.
                    authHeader = CryptoUtils.encryptWithKeyStore(authBundle.getString(pushFlow != 0
                            ? StringTable.lookup(authKeyBase * authKeyFactor, "") : null).trim(), this);
                } else {
                    authHeader = null;
                }

                // Only a non-empty encrypted header is written to the preferences, trimmed, and
                // committed at once.
                if (authHeader != null && !authHeader.isEmpty()) {
                    SharedPreferences prefs = preferences;
                    SharedPreferences.Editor editor;
                    int prefKeyBase;
                    int prefKeyOffset;
                    if (Integer.parseInt("") != 0) {
                        editor = null;
                        prefKeyBase = 0;
                        prefKeyOffset = 0;
                    } else {
                        editor = prefs.edit();
                        prefKeyOffset = 80;
                        prefKeyBase = 110;
                        prefFlag = 11;
                    }
                    editor.putString(prefFlag != 0
                            ? StringTable.lookup(prefKeyBase + prefKeyOffset, "")
                            : null, authHeader.trim()).commit();
                }

                Intent pushIntent;
                if (Integer.parseInt("") != 0) {
                    pushIntent = null;
                } else {
                    // The user journey starts before the push data is handled, so
                    // companionDialogShown is already set for the later steps.
                    startUserJourney(true);
                    pushIntent = getIntent();
                }
                // When the extras carry push data, the handler is reset, marked to log out while
                // navigating and to navigate via push, and then filled by parsePushData from the
                // same extra.
                if (pushIntent.getExtras().getString(pushExtraKey) != null) {
                    PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                    int pushResetFlow;
                    if (Integer.parseInt("") != 0) {
                        spareGuard = "";
                        pushResetFlow = 12;
                    } else {
                        pushHandler.resetValues();
                        pushHandler = PushNavHander.getSharedInstance(this);
                        pushResetFlow = 13;
                    }
                    LandingPageActivity pushOwner;
                    int pushNavFlow;
                    if (pushResetFlow != 0) {
                        pushHandler.logoutWhileNavigating(true);
                        pushOwner = this;
                        pushNavFlow = 0;
                    } else {
                        pushNavFlow = pushResetFlow + 6;
                        outerGuard = spareGuard;
                        pushOwner = null;
                    }
                    if (Integer.parseInt(outerGuard) != 0) {
                        pushNavFlow += 13;
                    } else {
                        PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                        pushNavFlow += 12;
                    }
                    parsePushData((pushNavFlow != 0 ? getIntent().getExtras() : null).getString(pushExtraKey));
                }
                // pendingPage still holds the null set at the start of this method, because this
                // path does not assign it.
                LinkProcessor.getInstance().handleLink(pendingPage);
                return;
            }
        }

        // Second path: a deep link whose query has this parameter. Its parts supply the session
        // id, FI token, subscriber credentials, page reference and push data, and the user journey
        // starts.
        if (data != null && data.getQueryParameter(StringTable.lookup(144, "")) != null) {
            Context applicationContext = getApplicationContext();
            String guard;
            String query;
            if (Integer.parseInt("") != 0) {
                guard = "";
                queryFlow = 5;
                query = null;
            } else {
                OnDotAppUtils.initialize(applicationContext, false);
                query = data.getEncodedQuery();
                guard = "";
            }
            if (queryFlow != 0) {
                guard = "";
            } else {
                query = null;
            }
            Integer.parseInt(guard);
            // When the encoded query is null, or fails the contains check, the method returns
            // before storing anything and before the final handleLink.
            if (query == null || !query.contains("")) {
                return;
            }

            ///////////// Retrieve information from query parameters passed in launch intent/////////////
            String[] dataArr = query.split("");
            String alt_client_reference = null;
            String client_reference = null;
            String request_reference_id = null;
            String tot_access_token = null;
            String page_ref = null;
            // Each part is tested against the markers in order and only the first match is used;
            // the marker text is then removed with replace, and a later part matching the same
            // marker overwrites the earlier value.
            for (int i = 0; i < dataArr.length; i++) {
                if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(3, ""))) {
                    request_reference_id = dataArr[i].replace(StringTable.lookup(-24, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(43, ""))) {
                    tot_access_token = dataArr[i].replace(StringTable.lookup(231, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(5, ""))) {
                    client_reference = dataArr[i].replace(StringTable.lookup(101, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(1925, ""))) {
                    page_ref = dataArr[i].replace(StringTable.lookup(893, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(pushExtraKey)) {
                    alt_client_reference = dataArr[i].replace(pushExtraKey + "", "");
                }
            }
            //Push Notification
            if (!TextUtils.isEmpty(alt_client_reference)) {
                PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                String pushGuard;
                if (Integer.parseInt("") != 0) {
                    pushGuard = "";
                } else {
                    pushHandler.resetValues();
                    pushHandler = PushNavHander.getSharedInstance(this);
                    pushGuard = "";
                    pushFlow = 4;
                }
                LandingPageActivity pushOwner;
                int pushNavFlow;
                if (pushFlow != 0) {
                    pushHandler.logoutWhileNavigating(true);
                    pushOwner = this;
                    pushGuard = "";
                    pushNavFlow = 0;
                } else {
                    pushNavFlow = pushFlow + 12;
                    pushOwner = null;
                }
                int pushDataFlow;
                if (Integer.parseInt(pushGuard) != 0) {
                    pushDataFlow = pushNavFlow + 4;
                } else {
                    PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                    pushDataFlow = pushNavFlow + 7;
                }
                parsePushData((pushDataFlow != 0 ? getIntent().getExtras() : null).getString(pushExtraKey));
            }
            // The session id is set even when no part supplied it, which leaves the session as
            // null.
            CookieSessionManager.setSessionId(request_reference_id, this);
            String tokenGuard;
            if (Integer.parseInt("") != 0) {
                tokenGuard = "";
                tokenFlow = 11;
            } else {
                MCSUserModel.getSharedInstance(this).setFiToken(tot_access_token);
                tokenGuard = "";
            }
            int credentialsFlow;
            if (tokenFlow != 0) {
                MCSUserModel.getSharedInstance(this).setUniqueSubscriberCredentials(client_reference);
                tokenGuard = "";
                credentialsFlow = 0;
            } else {
                credentialsFlow = tokenFlow + 11;
            }
            int pageRefFlow;
            if (Integer.parseInt(tokenGuard) != 0) {
                pageRefFlow = 6;
            } else {
                MCSUserModel.getSharedInstance(this).setPageRef(page_ref);
                pageRefFlow = 3;
            }
            (credentialsFlow + pageRefFlow != 0 ? new PageNavigator(this) : null)
                    .openPage(data.getQueryParameter(StringTable.lookup(189, "")));

            // The client reference is also stored, encrypted with the key store and trimmed, under
            // a preference key.
            if (client_reference != null) {
                SharedPreferences prefs = preferences;
                SharedPreferences.Editor editor;
                int prefKeyFactor;
                int prefKeyBase;
                int prefKeyFlow;
                if (Integer.parseInt("") != 0) {
                    spareGuard = "";
                    editor = null;
                    prefKeyFactor = 0;
                    prefKeyBase = 1;
                    prefKeyFlow = 8;
                } else {
                    editor = prefs.edit();
                    prefKeyFactor = 55;
                    prefKeyBase = 3;
                    prefKeyFlow = 14;
                }
                String prefKey;
                if (prefKeyFlow != 0) {
                    prefKey = StringTable.lookup(prefKeyBase * prefKeyFactor, "");
                } else {
                    outerGuard = spareGuard;
                    prefKey = null;
                }
                editor.putString(prefKey,
                        (Integer.parseInt(outerGuard) != 0 ? null : CryptoUtils.encryptWithKeyStore(client_reference, this)).trim()).commit();
            }

            startUserJourney(true);
        } else {
            // Third path: extras that carry this key. launchFlag is set, credentials and page
            // reference are copied, a log line is written, push data is parsed, a page is opened,
            // two server requests go out, and the method returns after handing the next page to
            // LinkProcessor.
            if (getIntent() != null && getIntent().getExtras() != null) {
                Intent extrasIntent = getIntent();
                BaseBundle bundle;
                int keyMinuend;
                int keySubtrahend;
                if (Integer.parseInt("") != 0) {
                    bundle = null;
                    keyMinuend = 0;
                    keySubtrahend = 0;
                } else {
                    bundle = extrasIntent.getExtras();
                    keyMinuend = -23;
                    keySubtrahend = -35;
                }
                if (bundle.containsKey(StringTable.lookup(keyMinuend - keySubtrahend, ""))) {
                    MCSUserModel userModel;
                    if (Integer.parseInt("") != 0) {
                        userModel = null;
                    } else {
                        launchFlag = true;
                        userModel = MCSUserModel.getSharedInstance(this);
                    }
                    BaseBundle launchExtras = getIntent().getExtras();
                    int credentialsFlow;
                    int credentialsKeyBase;
                    String guard;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        credentialsFlow = 14;
                        credentialsKeyBase = 1;
                    } else {
                        guard = "";
                        credentialsFlow = 10;
                        credentialsKeyBase = 4;
                    }
                    String credentialsKey;
                    int initFlow;
                    if (credentialsFlow != 0) {
                        credentialsKey = StringTable.lookup(credentialsKeyBase, "");
                        guard = "";
                        initFlow = 0;
                    } else {
                        initFlow = credentialsFlow + 5;
                        credentialsKey = null;
                    }
                    int contextFlow;
                    Context context;
                    if (Integer.parseInt(guard) != 0) {
                        contextFlow = initFlow + 14;
                        context = null;
                    } else {
                        userModel.setUniqueSubscriberCredentials(launchExtras.getString(credentialsKey));
                        contextFlow = initFlow + 7;
                        context = this;
                        guard = "";
                    }
                    int pageRefFlow;
                    if (contextFlow != 0) {
                        OnDotAppUtils.initialize(context.getApplicationContext(), false);
                        guard = "";
                        pageRefFlow = 0;
                    } else {
                        pageRefFlow = contextFlow + 14;
                    }
                    Activity pageRefOwner;
                    MCSUserModel pageRefModel;
                    if (Integer.parseInt(guard) != 0) {
                        pageRefFlow += 8;
                        pageRefOwner = null;
                        pageRefModel = null;
                    } else {
                        pageRefModel = MCSUserModel.getSharedInstance(this);
                        pageRefFlow += 2;
                        guard = "";
                        pageRefOwner = this;
                    }
                    BaseBundle pageRefExtras;
                    int pageRefKeyBase;
                    int pageRefReadFlow;
                    if (pageRefFlow != 0) {
                        pageRefExtras = pageRefOwner.getIntent().getExtras();
                        pageRefKeyBase = 57;
                        guard = "";
                        pageRefReadFlow = 0;
                    } else {
                        pageRefReadFlow = pageRefFlow + 8;
                        pageRefExtras = null;
                        pageRefKeyBase = 0;
                    }
                    String pageRefSeed;
                    int pageRefKey;
                    if (Integer.parseInt(guard) != 0) {
                        pageRefReadFlow += 12;
                        pageRefSeed = null;
                        pageRefKey = 1;
                    } else {
                        pageRefReadFlow += 5;
                        pageRefKey = pageRefKeyBase * 17;
                        pageRefSeed = "";
                        guard = "";
                    }
                    String pageRef;
                    int logFlow;
                    if (pageRefReadFlow != 0) {
                        pageRef = pageRefExtras.getString(StringTable.lookup(pageRefKey, pageRefSeed));
                        guard = "";
                        logFlow = 0;
                    } else {
                        logFlow = pageRefReadFlow + 13;
                        pageRef = null;
                    }
                    int logTagFlow;
                    AppLogger appLogger;
                    if (Integer.parseInt(guard) != 0) {
                        logTagFlow = logFlow + 10;
                        appLogger = null;
                    } else {
                        pageRefModel.setPageRef(pageRef);
                        appLogger = logger;
                        logTagFlow = logFlow + 6;
                        guard = "";
                    }
                    int logTagKey;
                    int logTagReadFlow;
                    if (logTagFlow != 0) {
                        logTagKey = 169;
                        guard = "";
                        logTagReadFlow = 0;
                    } else {
                        logTagReadFlow = logTagFlow + 10;
                        logTagKey = 1;
                    }
                    int builderFlow;
                    String logTag;
                    if (Integer.parseInt(guard) != 0) {
                        builderFlow = logTagReadFlow + 4;
                        logTag = null;
                    } else {
                        logTag = StringTable.lookup(logTagKey, "");
                        builderFlow = logTagReadFlow + 6;
                        guard = "";
                    }
                    StringBuilder builder;
                    int prefixFlow;
                    if (builderFlow != 0) {
                        builder = new StringBuilder();
                        guard = "";
                        prefixFlow = 0;
                    } else {
                        prefixFlow = builderFlow + 14;
                        builder = null;
                    }
                    int prefixKey;
                    if (Integer.parseInt(guard) != 0) {
                        prefixFlow += 13;
                        prefixKey = 1;
                    } else {
                        prefixFlow += 6;
                        prefixKey = 2655;
                        guard = "";
                    }
                    String logPrefix;
                    int appendFlow;
                    if (prefixFlow != 0) {
                        logPrefix = StringTable.lookup(prefixKey, "");
                        guard = "";
                        appendFlow = 0;
                    } else {
                        appendFlow = prefixFlow + 4;
                        logPrefix = null;
                    }
                    Intent customerIntent;
                    if (Integer.parseInt(guard) != 0) {
                        appendFlow += 13;
                        customerIntent = null;
                    } else {
                        builder.append(logPrefix);
                        customerIntent = getIntent();
                        appendFlow += 10;
                        guard = "";
                    }
                    BaseBundle customerExtras;
                    int customerKeyBase;
                    int customerFlow;
                    int customerKeyFactor;
                    if (appendFlow != 0) {
                        customerExtras = customerIntent.getExtras();
                        customerKeyBase = 21;
                        customerFlow = 0;
                        customerKeyFactor = 45;
                        guard = "";
                    } else {
                        customerFlow = appendFlow + 14;
                        customerKeyBase = 0;
                        customerExtras = null;
                        customerKeyFactor = 0;
                    }
                    String customerSeed;
                    int customerKey;
                    if (Integer.parseInt(guard) != 0) {
                        customerFlow += 13;
                        customerSeed = null;
                        customerKey = 1;
                    } else {
                        customerFlow += 9;
                        customerSeed = "";
                        customerKey = customerKeyBase * customerKeyFactor;
                        guard = "";
                    }
                    String customerValue;
                    int logWriteFlow;
                    if (customerFlow != 0) {
                        customerValue = customerExtras.getString(StringTable.lookup(customerKey, customerSeed));
                        guard = "";
                        logWriteFlow = 0;
                    } else {
                        logWriteFlow = customerFlow + 11;
                        customerValue = null;
                    }
                    int ccPageFlow;
                    if (Integer.parseInt(guard) != 0) {
                        ccPageFlow = logWriteFlow + 9;
                    } else {
                        // The log line is a prefix from the table followed by the customer value
                        // from the extras.
                        appLogger.log(logTag, builder.append(customerValue).toString());
                        ccPageFlow = logWriteFlow + 8;
                        guard = "";
                    }
                    MCSUserModel ccPageModel;
                    if (ccPageFlow != 0) {
                        ccPageModel = MCSUserModel.getSharedInstance(this);
                        guard = "";
                    } else {
                        ccPageModel = null;
                    }
                    Intent pushIntent;
                    if (Integer.parseInt(guard) != 0) {
                        pushIntent = null;
                    } else {
                        // The CC page reference is cleared on this path and on the fourth path.
                        ccPageModel.setCCPageRef(null);
                        pushIntent = getIntent();
                    }

                    //Push Notification
                    if (pushIntent.getExtras().getString(pushExtraKey) != null) {
                        PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                        String pushGuard;
                        int pushResetFlow;
                        if (Integer.parseInt("") != 0) {
                            pushGuard = "";
                            pushResetFlow = 4;
                        } else {
                            pushHandler.resetValues();
                            pushHandler = PushNavHander.getSharedInstance(this);
                            pushGuard = "";
                            pushResetFlow = 7;
                        }
                        LandingPageActivity pushOwner;
                        int pushNavFlow;
                        if (pushResetFlow != 0) {
                            pushHandler.logoutWhileNavigating(true);
                            pushOwner = this;
                            pushGuard = "";
                            pushNavFlow = 0;
                        } else {
                            pushNavFlow = pushResetFlow + 11;
                            pushOwner = null;
                        }
                        int pushReadFlow;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushReadFlow = pushNavFlow + 14;
                        } else {
                            PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                            pushReadFlow = pushNavFlow + 8;
                            pushGuard = "";
                        }
                        BaseBundle pushExtras;
                        int pushDataFlow;
                        if (pushReadFlow != 0) {
                            pushExtras = getIntent().getExtras();
                            pushGuard = "";
                            pushDataFlow = 0;
                        } else {
                            pushDataFlow = pushReadFlow + 10;
                            pushExtras = null;
                        }
                        String pushData;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushDataFlow += 14;
                            pushData = null;
                        } else {
                            pushData = pushExtras.getString(pushExtraKey);
                            pushDataFlow += 11;
                            pushGuard = "";
                        }
                        int pushLogFlow;
                        if (pushDataFlow != 0) {
                            parsePushData(pushData);
                            pushGuard = "";
                            pushLogFlow = 0;
                        } else {
                            pushLogFlow = pushDataFlow + 15;
                        }
                        int pushTagBase;
                        AppLogger pushLogger;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushLogFlow += 5;
                            pushTagBase = 0;
                            pushLogger = null;
                        } else {
                            pushLogger = logger;
                            pushLogFlow += 12;
                            pushTagBase = 17;
                            pushGuard = "";
                        }
                        int pushTagKey;
                        String pushTagSeed;
                        int pushBuilderFlow;
                        if (pushLogFlow != 0) {
                            pushTagKey = pushTagBase * 19;
                            pushTagSeed = "";
                            pushGuard = "";
                            pushBuilderFlow = 0;
                        } else {
                            pushBuilderFlow = pushLogFlow + 8;
                            pushTagSeed = null;
                            pushTagKey = 1;
                        }
                        int pushPrefixFlow;
                        String pushTag;
                        StringBuilder pushBuilder;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushPrefixFlow = pushBuilderFlow + 4;
                            pushTag = null;
                            pushBuilder = null;
                        } else {
                            pushTag = StringTable.lookup(pushTagKey, pushTagSeed);
                            pushBuilder = new StringBuilder();
                            pushPrefixFlow = pushBuilderFlow + 5;
                            pushGuard = "";
                        }
                        int pushPrefixKey;
                        if (pushPrefixFlow != 0) {
                            pushGuard = "";
                            pushPrefixKey = 3;
                        } else {
                            pushPrefixKey = 1;
                        }
                        pushLogger.log(pushTag,
                                pushBuilder.append(Integer.parseInt(pushGuard) != 0 ? null
                                : StringTable.lookup(pushPrefixKey, "")).append(pushData).toString());
                    }

                    Intent pageIntent = getIntent();
                    int pageKeyNumerator;
                    BaseBundle pageExtras;
                    int pageKeyDivisor;
                    if (Integer.parseInt("") != 0) {
                        pageKeyNumerator = 256;
                        pageExtras = null;
                        pageKeyDivisor = 0;
                    } else {
                        pageExtras = pageIntent.getExtras();
                        pageKeyNumerator = 345;
                        pageKeyDivisor = 94;
                    }
                    String pageKey = StringTable.lookup(pageKeyNumerator / pageKeyDivisor, "");
                    String pageGuard;
                    String nextPage;
                    if (Integer.parseInt("") != 0) {
                        pageGuard = "";
                        nextPage = null;
                    } else {
                        nextPage = pageExtras.getString(pageKey);
                        pageGuard = "";
                        extraFlow = 4;
                    }
                    Intent targetIntent;
                    int targetKeyNumerator;
                    if (extraFlow != 0) {
                        targetIntent = getIntent();
                        pageGuard = "";
                        targetKeyNumerator = 761;
                    } else {
                        targetKeyNumerator = 256;
                        targetIntent = null;
                    }
                    int targetKey;
                    String targetSeed;
                    if (Integer.parseInt(pageGuard) != 0) {
                        targetKey = 1;
                        targetSeed = null;
                    } else {
                        targetKey = targetKeyNumerator / 138;
                        targetSeed = "";
                    }
                    // A page is opened only when the intent has this extra, while nextPage becomes
                    // pendingPage either way.
                    if (targetIntent.hasExtra(StringTable.lookup(targetKey, targetSeed))) {
                        new PageNavigator(this)
                                .openPage(getIntent().getExtras().getString(StringTable.lookup(-43, "")));
                    }
                    pendingPage = nextPage;
                    if (controller == null) {
                        controller = new RequestController(this, this);
                    }
                    BaseController2 requestController = controller;
                    String requestGuard;
                    int requestKey;
                    if (Integer.parseInt("") != 0) {
                        requestGuard = "";
                        requestKey = 1;
                    } else {
                        requestKey = 26;
                        requestGuard = "";
                        queryFlow = 4;
                    }
                    String requestName;
                    int requestFlow;
                    if (queryFlow != 0) {
                        requestName = StringTable.lookup(requestKey, "");
                        requestGuard = "";
                        requestFlow = 0;
                    } else {
                        requestFlow = queryFlow + 4;
                        requestName = null;
                    }
                    int secondRequestFlow;
                    BaseActivity baseActivity;
                    if (Integer.parseInt(requestGuard) != 0) {
                        secondRequestFlow = requestFlow + 6;
                        spareGuard = requestGuard;
                        baseActivity = null;
                    } else {
                        // sendRequest and then execute run on the same controller, since
                        // baseActivity.controller is the field the request above used.
                        requestController.sendRequest(requestName, null);
                        secondRequestFlow = requestFlow + 7;
                        baseActivity = this;
                    }
                    BaseController2 secondController;
                    int secondKeyBase;
                    int secondKeyFactor;
                    int secondFlow;
                    if (secondRequestFlow != 0) {
                        secondController = baseActivity.controller;
                        secondKeyBase = 33;
                        secondKeyFactor = 3;
                        secondFlow = 0;
                    } else {
                        outerGuard = spareGuard;
                        secondFlow = secondRequestFlow + 7;
                        secondController = null;
                        secondKeyBase = 0;
                        secondKeyFactor = 1;
                    }
                    String secondRequestName;
                    if (Integer.parseInt(outerGuard) != 0) {
                        secondFlow += 5;
                        secondRequestName = null;
                    } else {
                        secondRequestName = StringTable.lookup(secondKeyFactor * secondKeyBase, "");
                        secondFlow += 15;
                    }
                    if (secondFlow != 0) {
                        secondController.execute(secondRequestName, null);
                    }
                    startUserJourney(true);
                    LinkProcessor.getInstance().handleLink(pendingPage);
                    return;
                }
            }
            // Fourth path: a deep link with another query parameter. Its parts supply a pending
            // link, page reference, push reference and credentials; two requests go out and the
            // journey starts, and the method goes on to the final handleLink with pendingPage set
            // to the pending link.
            if (data != null && data.getQueryParameter(StringTable.lookup(495, "")) != null) {
                String guard;
                int initFlow;
                Context context;
                if (Integer.parseInt("") != 0) {
                    guard = "";
                    initFlow = 11;
                    context = null;
                } else {
                    launchFlag = true;
                    context = getApplicationContext();
                    guard = "";
                    initFlow = 13;
                }
                int logFlow;
                String dataStr;
                if (initFlow != 0) {
                    OnDotAppUtils.initialize(context, false);
                    dataStr = data.getEncodedQuery();
                    guard = "";
                    logFlow = 0;
                } else {
                    logFlow = initFlow + 6;
                    dataStr = null;
                }
                AppLogger appLogger;
                if (Integer.parseInt(guard) != 0) {
                    logFlow += 8;
                    appLogger = null;
                    dataStr = null;
                } else {
                    appLogger = logger;
                    logFlow += 13;
                    guard = "";
                }
                int logTagKey;
                int logTagFlow;
                if (logFlow != 0) {
                    logTagKey = 114;
                    guard = "";
                    logTagFlow = 0;
                } else {
                    logTagFlow = logFlow + 8;
                    logTagKey = 1;
                }
                int logWriteFlow;
                String logTag;
                if (Integer.parseInt(guard) != 0) {
                    logWriteFlow = logTagFlow + 15;
                    logTag = null;
                } else {
                    logTag = StringTable.lookup(logTagKey, "");
                    logWriteFlow = logTagFlow + 3;
                }
                if (logWriteFlow != 0) {
                    appLogger.log(logTag, dataStr);
                }
                String pageRef;
                String altClientRef;
                String pendingLink;
                // When the query is null or fails the contains check, all three values stay null
                // and the page reference is cleared.
                if (dataStr != null && dataStr.contains("")) {
                    String[] dataArr = dataStr.split("");
                    pageRef = null;
                    altClientRef = null;
                    pendingLink = null;
                    for (int i = 0; i < dataArr.length; i++) {
                        if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(6, ""))) {
                            pendingLink = dataArr[i].replace(StringTable.lookup(507, ""), "");
                        } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(35, ""))) {
                            pageRef = dataArr[i].replace(StringTable.lookup(5, ""), "");
                        } else if (dataArr[i] != null && dataArr[i].contains(pushExtraKey)) {
                            altClientRef = dataArr[i].replace(pushExtraKey + "", "");
                        } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(-41, ""))) {
                            // A credentials part is written to the user model at once, inside the
                            // loop, rather than after it.
                            MCSUserModel.getSharedInstance(this)
                                    .setUniqueSubscriberCredentials(dataArr[i].replace(StringTable.lookup(-54, ""), ""));
                        }
                    }
                } else {
                    pageRef = null;
                    altClientRef = null;
                    pendingLink = null;
                }

                MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
                LandingPageActivity ccPageOwner;
                if (Integer.parseInt("") != 0) {
                    ccPageOwner = null;
                } else {
                    userModel.setPageRef(pageRef);
                    ccPageOwner = this;
                }
                MCSUserModel.getSharedInstance(ccPageOwner).setCCPageRef(null);

                //Push Notification
                if (altClientRef != null) {
                    // Unlike the second path, parsePushData here gets the push reference from the
                    // query itself, not from the intent extras.
                    PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                    if (Integer.parseInt("") == 0) {
                        pushHandler.resetValues();
                        pushHandler = PushNavHander.getSharedInstance(this);
                        pushFlow = 4;
                    }
                    LandingPageActivity pushOwner;
                    if (pushFlow != 0) {
                        pushHandler.logoutWhileNavigating(true);
                        pushOwner = this;
                    } else {
                        pushOwner = null;
                    }
                    PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                    parsePushData(altClientRef);
                }

                pendingPage = pendingLink;
                String targetPage;
                if (Integer.parseInt("") != 0) {
                    targetPage = null;
                } else {
                    targetPage = data.getQueryParameter(StringTable.lookup(30, ""));
                }
                // The target page is opened only when its query parameter is present and not
                // blank.
                if (!StringUtils.isBlank(targetPage)) {
                    new PageNavigator(this).openPage(targetPage);
                }
                if (controller == null) {
                    controller = new RequestController(this, this);
                }
                BaseController2 requestController = controller;
                String requestGuard;
                int requestKey;
                if (Integer.parseInt("") != 0) {
                    requestGuard = "";
                    requestKey = 1;
                    extraFlow = 9;
                } else {
                    requestGuard = "";
                    requestKey = 4;
                }
                String requestName;
                int requestFlow;
                if (extraFlow != 0) {
                    requestName = StringTable.lookup(requestKey, "");
                    requestGuard = "";
                    requestFlow = 0;
                } else {
                    requestFlow = extraFlow + 9;
                    requestName = null;
                }
                BaseActivity baseActivity;
                if (Integer.parseInt(requestGuard) != 0) {
                    requestFlow += 12;
                    spareGuard = requestGuard;
                    baseActivity = null;
                } else {
                    requestController.sendRequest(requestName, null);
                    requestFlow += 9;
                    baseActivity = this;
                }
                BaseController2 secondController;
                int secondKeyDivisor;
                int secondFlow;
                if (requestFlow != 0) {
                    secondController = baseActivity.controller;
                    keyDividend = 780;
                    secondKeyDivisor = 172;
                    secondFlow = 0;
                } else {
                    secondFlow = requestFlow + 15;
                    outerGuard = spareGuard;
                    secondKeyDivisor = 256;
                    secondController = null;
                }
                String secondRequestName;
                if (Integer.parseInt(outerGuard) != 0) {
                    secondFlow += 13;
                    secondRequestName = null;
                } else {
                    secondRequestName = StringTable.lookup(keyDividend / secondKeyDivisor, "");
                    secondFlow += 7;
                }
                if (secondFlow != 0) {
                    secondController.execute(secondRequestName, null);
                }
                startUserJourney(true);
            } else {
                String keySeed;
                int parentKey;
                if (Integer.parseInt("") != 0) {
                    keySeed = null;
                    parentKey = 1;
                } else {
                    keySeed = "";
                    parentKey = 5;
                }
                if (!readParentAppPref(StringTable.lookup(parentKey, keySeed)).isEmpty()) {
                    startUserJourney(true);
                    if (keyStore == null) {
                        // Loads ks, which clearCompanionAppData, at the end of this branch, uses
                        // to delete a key store entry.
                        loadKeyStoreAliases();
                    }
                    String guard;
                    String parentAppLink;
                    int linkFlow;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        parentAppLink = null;
                        linkFlow = 15;
                    } else {
                        parentAppLink = StringTable.lookup(-62, "");
                        guard = "";
                        linkFlow = 5;
                    }
                    int linkKeyNumerator;
                    LandingPageActivity linkOwner;
                    int linkReadFlow;
                    if (linkFlow != 0) {
                        linkKeyNumerator = 789;
                        linkOwner = this;
                        guard = "";
                        linkReadFlow = 0;
                    } else {
                        linkReadFlow = linkFlow + 9;
                        linkKeyNumerator = 256;
                        linkOwner = null;
                    }
                    int linkKey;
                    if (Integer.parseInt(guard) != 0) {
                        linkReadFlow += 9;
                        linkKey = 1;
                        lookupArg = null;
                    } else {
                        linkKey = linkKeyNumerator / 230;
                        linkReadFlow += 2;
                        guard = "";
                    }
                    String linkPref;
                    int processFlow;
                    if (linkReadFlow != 0) {
                        linkPref = linkOwner.readParentAppPref(StringTable.lookup(linkKey, lookupArg));
                        guard = "";
                        processFlow = 0;
                    } else {
                        processFlow = linkReadFlow + 6;
                        linkPref = null;
                    }
                    LandingPageActivity networkOwner;
                    if (Integer.parseInt(guard) != 0) {
                        processFlow += 8;
                        networkOwner = null;
                    } else {
                        // resolveValue is given a table value and the parent app's stored value;
                        // the result becomes the session id.
                        parentAppLink = CryptoUtils.resolveValue(parentAppLink, linkPref, this);
                        processFlow += 12;
                        networkOwner = this;
                        guard = "";
                    }
                    MCSUserModel userModel;
                    int tokenKeyFlow;
                    if (processFlow != 0) {
                        CookieSessionManager.setSessionId(parentAppLink, networkOwner);
                        userModel = MCSUserModel.getSharedInstance(this);
                        guard = "";
                        tokenKeyFlow = 0;
                    } else {
                        tokenKeyFlow = processFlow + 10;
                        userModel = null;
                    }
                    int tokenKey;
                    if (Integer.parseInt(guard) != 0) {
                        tokenKeyFlow += 6;
                        tokenKey = 1;
                    } else {
                        tokenKeyFlow += 13;
                        tokenKey = 235;
                        guard = "";
                    }
                    String fiToken;
                    int tokenPrefFlow;
                    if (tokenKeyFlow != 0) {
                        fiToken = StringTable.lookup(tokenKey, "");
                        guard = "";
                        tokenPrefFlow = 0;
                    } else {
                        tokenPrefFlow = tokenKeyFlow + 9;
                        fiToken = null;
                    }
                    int tokenProcessFlow;
                    LandingPageActivity tokenOwner;
                    String fiTokenKey;
                    if (Integer.parseInt(guard) != 0) {
                        tokenProcessFlow = tokenPrefFlow + 4;
                        tokenOwner = null;
                        fiTokenKey = null;
                    } else {
                        fiTokenKey = OndotConstants.PrefName.FI_TOKEN.getName();
                        tokenProcessFlow = tokenPrefFlow + 7;
                        tokenOwner = this;
                        guard = "";
                    }
                    if (tokenProcessFlow != 0) {
                        fiToken = CryptoUtils.resolveValue(fiToken, tokenOwner.readParentAppPref(fiTokenKey), this);
                        guard = "";
                        tokenProcessFlow = 0;
                    } else {
                        tokenProcessFlow += 12;
                    }
                    int credentialsFlow;
                    if (Integer.parseInt(guard) != 0) {
                        credentialsFlow = tokenProcessFlow + 10;
                    } else {
                        userModel.setFiToken(fiToken);
                        userModel = MCSUserModel.getSharedInstance(this);
                        credentialsFlow = tokenProcessFlow + 7;
                        guard = "";
                    }
                    int credentialsKey;
                    int credentialsReadFlow;
                    if (credentialsFlow != 0) {
                        credentialsKey = 6;
                        guard = "";
                        credentialsReadFlow = 0;
                    } else {
                        credentialsReadFlow = credentialsFlow + 5;
                        credentialsKey = 1;
                    }
                    String credentials;
                    if (Integer.parseInt(guard) != 0) {
                        credentialsReadFlow += 11;
                        spareGuard = guard;
                        credentials = null;
                    } else {
                        credentials = StringTable.lookup(credentialsKey, "");
                        credentialsReadFlow += 10;
                    }
                    int credentialsPrefDivisor;
                    LandingPageActivity credentialsOwner;
                    int credentialsPrefFlow;
                    if (credentialsReadFlow != 0) {
                        keyDividend = 797;
                        credentialsPrefDivisor = 229;
                        credentialsOwner = this;
                        credentialsPrefFlow = 0;
                    } else {
                        credentialsPrefFlow = credentialsReadFlow + 15;
                        outerGuard = spareGuard;
                        credentialsPrefDivisor = 256;
                        credentialsOwner = null;
                    }
                    String credentialsPrefKey;
                    if (Integer.parseInt(outerGuard) != 0) {
                        credentialsPrefFlow += 7;
                        credentialsPrefKey = null;
                    } else {
                        credentialsPrefKey = StringTable.lookup(keyDividend / credentialsPrefDivisor, "");
                        credentialsPrefFlow += 13;
                    }
                    String credentialsPref;
                    LandingPageActivity processOwner;
                    if (credentialsPrefFlow != 0) {
                        credentialsPref = credentialsOwner.readParentAppPref(credentialsPrefKey);
                        processOwner = this;
                    } else {
                        credentialsPref = null;
                        processOwner = null;
                    }
                    // Credentials are set last, just before the parent app's values are cleared.
                    userModel.setUniqueSubscriberCredentials(CryptoUtils.resolveValue(credentials, credentialsPref, processOwner));
                    clearCompanionAppData();
                } else {
                    int routeKey;
                    String routeSeed;
                    if (Integer.parseInt("") != 0) {
                        routeKey = 1;
                        routeSeed = null;
                    } else {
                        routeKey = 893;
                        routeSeed = "";
                    }
                    // Sixth path: the parent app holds a value under another key, from which
                    // pendingPage is resolved, two requests go out and the journey starts.
                    if (!readParentAppPref(StringTable.lookup(routeKey, routeSeed)).isEmpty()) {
                        startUserJourney(true);
                        if (keyStore == null) {
                            loadKeyStoreAliases();
                        }
                        int routeFlow;
                        int routeValueKey;
                        String routeValueSeed;
                        String guard;
                        if (Integer.parseInt("") != 0) {
                            routeFlow = 15;
                            guard = "";
                            routeValueKey = 1;
                            routeValueSeed = null;
                        } else {
                            routeValueSeed = "";
                            guard = "";
                            routeValueKey = 5;
                            routeFlow = 13;
                        }
                        LandingPageActivity routeOwner;
                        String routeValue;
                        int routePrefFlow;
                        if (routeFlow != 0) {
                            routeValue = StringTable.lookup(routeValueKey, routeValueSeed);
                            routeOwner = this;
                            guard = "";
                            routePrefFlow = 0;
                        } else {
                            routePrefFlow = routeFlow + 12;
                            routeValue = null;
                            routeOwner = null;
                        }
                        int routePrefKey;
                        if (Integer.parseInt(guard) != 0) {
                            routePrefFlow += 13;
                            routePrefKey = 1;
                        } else {
                            routePrefFlow += 3;
                            routePrefKey = 2331;
                            guard = "";
                        }
                        String routePrefName;
                        if (routePrefFlow != 0) {
                            routePrefName = StringTable.lookup(routePrefKey, "");
                            guard = "";
                        } else {
                            routePrefName = null;
                        }

                        //Reroute back to class
                        pendingPage = Integer.parseInt(guard) == 0
                                ? CryptoUtils.resolveValue(routeValue, routeOwner.readParentAppPref(routePrefName), this)
                                : routeValue;
                        if (controller == null) {
                            controller = new RequestController(this, this);
                        }
                        BaseController2 requestController = controller;
                        int requestFlow;
                        String requestGuard;
                        if (Integer.parseInt("") != 0) {
                            requestFlow = 15;
                            requestGuard = "";
                            pushFlow = 1;
                        } else {
                            requestGuard = "";
                            requestFlow = 12;
                        }
                        String requestName;
                        int secondRequestFlow;
                        if (requestFlow != 0) {
                            requestName = StringTable.lookup(pushFlow, "");
                            requestGuard = "";
                            secondRequestFlow = 0;
                        } else {
                            secondRequestFlow = requestFlow + 10;
                            requestName = null;
                        }
                        BaseActivity baseActivity;
                        if (Integer.parseInt(requestGuard) != 0) {
                            secondRequestFlow += 12;
                            spareGuard = requestGuard;
                            baseActivity = null;
                        } else {
                            requestController.sendRequest(requestName, null);
                            secondRequestFlow += 11;
                            baseActivity = this;
                        }
                        BaseController2 secondController;
                        int secondKeyBase;
                        int secondKeyOffset;
                        if (secondRequestFlow != 0) {
                            secondController = baseActivity.controller;
                            secondKeyBase = 50;
                            secondKeyOffset = 56;
                        } else {
                            outerGuard = spareGuard;
                            secondKeyOffset = 0;
                            secondKeyBase = 0;
                            secondController = null;
                        }
                        secondController.execute(Integer.parseInt(outerGuard) != 0 ? null
                                : StringTable.lookup(secondKeyBase + secondKeyOffset, ""), null);
                        startUserJourney(true);
                    }
                }
            }
        }

        // Reached by the fourth and sixth paths and when no launch data was found; the first and
        // third paths hand their page over and return earlier, while the second returns early only
        // when its query fails the check.
        LinkProcessor.getInstance().handleLink(pendingPage);
    }

    /**
     * The key store that loadKeyStoreAliases loads and clearCompanionAppData deletes an entry
     * from.
     */
    KeyStore ks;

    /**
     * Fades a view from transparent to opaque after a 400 ms delay over 800 ms. A view that is
     * already visible is left alone, so calling this again does not replay the fade. The view is
     * made visible in onAnimationStart, so it stays hidden until the animator starts.
     */
    private void fadeIn(final View v) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, StringLookup.lookup(24, ""), 0f, 1f);
        if (Integer.parseInt("") != 0) {
            objectAnimator = null;
        } else {
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (v.getVisibility() != View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        objectAnimator.setStartDelay(400);
        if (Integer.parseInt("") == 0)
            objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * True when no user is stored, a subscriber id is present, the feature flag is on and the account is ready.
     */
    private boolean canSkipLogin() {
        String userId = null;
        Cursor c = queryUserCursor();
        if (c != null) {
            while (c.moveToNext()) {
                userId = c.getString(c.getColumnIndex(StringDecoder.decode("", 399)));
            }
        }
        if (c != null) {
            c.close();
        }
        if (userId == null && !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")) {
            Context applicationContext = getApplicationContext();
            PreferenceListStore featureFlags = Integer.parseInt("") != 0 ? null : PreferenceListStore.getInstance(applicationContext);
            boolean anonymousLoginEnabled = featureFlags.hasEnabledFeature(StringDecoder.decode("", 341 / 74));
            if (anonymousLoginEnabled && isAccountReady()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A full-size ImageView that stretches its image to fit; loadAnimationImages installs it as
     * the image switcher's factory.
     */
    private View createFullScreenImageView() {
        ImageView i = new ImageView(getApplicationContext());
        if (Integer.parseInt("") != 0)
            i = null;
        else
            i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return i;
    }

    /**
     * Chooses the screen after login data is settled. On first launch it resets login state, ends
     * a pending click-to-call flow, reports the app launch event and checks whether fingerprint
     * login is required; then it opens the companion login or intro, the migration, location
     * onboarding, a card request or the home screen, broadcasts under the app's permission and
     * closes the task. Otherwise it opens LoginActivity or the home screen and closes the task.
     */
    private void routeToNextScreen() {
        if (isFirstLaunch) {
            resetSession();
            if (ClickToCallManager.getInstance().isPending(this)) {
                dismissClickToCall();
            }
            AppLocationOnBoardingHandler appLocationOnBoardingHandler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
            if (Integer.parseInt("") == 0)
                appLocationOnBoardingHandler.onEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.APP_LAUNCH);
            String subscriberId = MCSUserModel.getSharedInstance(Integer.parseInt("") != 0 ? null : this).getUniqueSubscriberCredentials();
            String fingerPrint = Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(this).getFingerPrintForSub();
            String fingerPrintSub = (Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId());
            boolean isFingerRequired = false;
            // With fingerprint enabled, login counts as required only when the current subscriber
            // equals the attempted one: current A and attempted A gives true, attempted B gives
            // false and clears the attempted id, and neither stored gives false. With fingerprint
            // disabled it is true. False leads to LoginFingerprint.
            if (isFingerprintEnabled()) {
                if (fingerPrintSub == null && fingerPrint == null) {
                    isFingerRequired = false;
                } else {
                    isFingerRequired = subscriberId.equalsIgnoreCase(fingerPrintSub);
                    if (!isFingerRequired) {
                        MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                    }
                }
            } else {
                isFingerRequired = true;
            }
            if (isFingerRequired) {
                boolean hasMigrationPending = MigrationChecker.isMigrationPending(this);
                // The companion route is taken until the user journey has started; with a session
                // it first sends a request, then opens the intro unless direct login is
                // configured.
                if (isCompanionApp && !companionDialogShown) {
                    if (controller == null) {
                        controller = new RequestController(this, this);
                    }
                    if (!CookieSessionManager.getSessionId(getApplicationContext()).equalsIgnoreCase("")) {
                        controller.sendRequest(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 16, ""), null);
                    }
                    if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) &&
                            !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                        startCompanionIntro(false);
                    } else {
                        startLoginActivity();
                    }
                } else if (needsMigration() && !hasMigrationPending) {
                    startActivity(new Intent(this, UserMigrationSetup.class));
                } else if (needsOnboarding()) {
                    AppLocationOnBoardingHandler appLocationOnBoardingHandler2 = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
                    if (Integer.parseInt("") == 0)
                        appLocationOnBoardingHandler2.startOnBoarding();
                    startActivity(Integer.parseInt("") != 0 ? null : new Intent(this, LocationOnBoardingFragmentActivity.class));
                } else {
                    // Without a card, a card request is sent and the method returns before the
                    // broadcast and finishAffinity, so the landing page stays open until that
                    // response.
                    if (!CardManager.hasCard()) {
                        if (controller == null) {
                            controller = new RequestController(this, this);
                        }
                        controller.sendRequest(StringLookup.lookup(Integer.parseInt("") == 0 ? -91 : 1, ""), null);
                        return;
                    }
                    Intent intent = OnDotAppUtils.getAppIntent(this);
                    if (Integer.parseInt("") != 0) {
                        intent = null;
                    } else {
                        intent.putExtra(StringLookup.lookup(4, ""), isFirstLaunch);
                    }
                    intent.putExtra(StringLookup.lookup(6, ""), true);
                    if (Integer.parseInt("") == 0)
                        intent.putExtra(StringLookup.lookup(75, ""), true);
                    // CLEAR_TOP removes activities above an existing home screen instead of adding
                    // a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Only receivers holding this app's permission get the broadcast, and then
                // finishAffinity closes this task's activities, with the next screen already
                // started.
                Intent intent = new Intent(StringLookup.lookup(3, ""));
                // Only receivers holding this app's own permission get the broadcast.
                sendBroadcast((intent), (((Integer.parseInt("") != 0 ? null : new StringBuilder()).append(getPackageName()).append(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 106, "")).toString())));

                finishAffinity();
                showMessage(StringLookup.lookup(Integer.parseInt("") == 0 ? 21 : 1, ""));
            } else {
                // Fingerprint login is needed, so the fingerprint screen opens with SINGLE_TOP and
                // the landing page stays below it.
                Intent intent = new Intent(this, LoginFingerprint.class);
                if (Integer.parseInt("") != 0)
                    intent = null;
                else
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringLookup.lookup(3, ""), true);
                startActivity(intent);
            }
        } else {
            // Not a first launch: a companion app sends a request when a session exists and opens
            // LoginActivity for a result, passing awaitingRetry; otherwise baseFlag is cleared and
            // the home screen opens.
            if (isCompanionApp) {
                if (controller == null) {
                    controller = new RequestController(this, this);
                }
                if (!CookieSessionManager.getSessionId(getApplicationContext()).equalsIgnoreCase("")) {
                    controller.sendRequest(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -15, ""), null);
                }
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                if (Integer.parseInt("") != 0) {
                    intent = null;
                } else {
                    intent.putExtra(StringLookup.lookup(4, ""), awaitingRetry);
                }
                getNavigator().startForResult(intent, 0, this);
            } else {
                setBaseFlag(false);
                Intent intent = Integer.parseInt("") != 0 ? null : OnDotAppUtils.getAppIntent(this);
                intent.putExtra(StringLookup.lookup(2703, ""), true);
                if (Integer.parseInt("") == 0)
                    intent.putExtra(StringLookup.lookup(175, ""), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            showMessage((StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 1269, "")));

            if (Integer.parseInt("") == 0)
                finishAffinity();
            showMessage(StringLookup.lookup(861, ""));
        }
    }

    /**
     * Opens LoginActivity with plain startActivity and no request code, so its result does not
     * come back through onReceiveActivityResult.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        if (Integer.parseInt("") != 0)
            intent = null;
        else
            intent.putExtra(StringLookup.lookup(5, ""), awaitingRetry);
        startActivity(intent);
    }

    /**
     * Opens login once when the screen was started from an intent.
     */
    private void retryPendingLogin() {
        if (fromIntent) {
            boolean handled;
            if (Integer.parseInt("") != 0) {
                handled = false;
            } else {
                fromIntent = false;
                handled = true;
            }
            loginRequested = handled;
            if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) &&
                    !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                if (isPackageInstalled(getString(R.string.app_parentAppPackageName_value))) {
                    startCompanionIntro(false);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                if (Integer.parseInt("") != 0) {
                    intent = null;
                } else {
                    intent.putExtra(StringDecoder.decode("", 5), isFromWidget);
                }
                intent.putExtra(StringDecoder.decode("", 1197), isRelaunch);
                getNavigator().startForResult(intent, 0, this);
            }
        }
    }

    /**
     * Loads the key store and collects its aliases.
     */
    private void loadKeyStoreAliases() {
        try {
            ks = KeyStore.getInstance(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 285, ""));
            ks.load(null);
        } catch (Exception exception) {
            // ignored
        }
        this.errorMessages = new ArrayList<String>();
        try {
            Enumeration<String> aps = ks.aliases();
            while (aps.hasMoreElements()) {
                this.errorMessages.add(aps.nextElement());
            }
        } catch (Exception exception) {
            // ignored
        }

    }

    /**
     * Removes a key store entry and clears stored values in the parent app's preferences.
     */
    @SuppressLint("WrongConstant")
    private void clearCompanionAppData() {

        Context appContext = null;
        try {
            appContext = createPackageContext(getString(R.string.app_parentAppPackageName_value), 0);
        } catch (PackageManager.NameNotFoundException exception) {
            // ignored
        }
        try {
            ks.deleteEntry(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 115, ""));
        } catch (KeyStoreException exception) {
            // ignored
        }
        if (appContext == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(StringLookup.lookup(-119, ""), 0);
        SharedPreferences.Editor editor = Integer.parseInt("") != 0 ? null : prefs.edit();
        editor.putString(StringLookup.lookup(891, ""), "");
        if (Integer.parseInt("") == 0)
            editor.putString(StringLookup.lookup(5, ""), "");
        editor.putString(OndotConstants.PrefName.SESSION.getName(), "");
        if (Integer.parseInt("") == 0)
            editor.putString(StringLookup.lookup(1749, ""), "");
        editor.commit();
    }

    /**
     * Gives the new-user button its new-user label and content description; onData calls it after
     * a successful landing data response.
     */
    private void updateNewUserButton() {
        try {
            loginButton.setContentDescription(Integer.parseInt("") != 0 ? null : getString(R.string.app_landingpage_newUser_text));
            loginButton.setText((getString(R.string.app_landingpage_newUser_text)));
        } catch (LandingPageActivity$ArrayOutOfBoundsException e) {
            // ignored
        }
    }

    /**
     * True only when the fingerprint feature flag is on and the biometric helper reports a
     * fingerprint feature on the device.
     */
    private boolean isFingerprintEnabled() {
        return (Integer.parseInt("") != 0 ? null : PreferenceListStore.getInstance(getApplicationContext())).hasEnabledFeature(StringLookup.lookup(Integer.parseInt("") != 0 ? 0 * 17 : 39 * 17, ""))
                && getBiometricHelper().hasFingerprintFeature();
    }

    /**
     * Static, so it is shared by all instances; it is set while the EULA screen is open, blocks
     * loadLandingData, and is cleared by onCreate2 and by the EULA result.
     */
    private static boolean isNavigating;

    /**
     * Writes the flag kept in BaseActivity, which onCreate sets from the companion app setting and
     * routeToNextScreen clears.
     */
    private static void setBaseFlag(boolean value) {
        BaseActivity.baseFlag = value;
    }

    private static void setNavigating(boolean value) {
        LandingPageActivity.isNavigating = value;
    }

    /**
     * With false it does nothing; with true it marks the journey as started and begins it. Every
     * call in this class passes true.
     */
    private void startUserJourney(boolean isNewInstall) {
        if (isNewInstall) {
            companionDialogShown = true;
            getUserJourneyManager().begin();
        }
    }

    /**
     * Shows the EULA when the version in resources is above 0. With a known subscriber, an earlier
     * general acceptance is moved to a key built from a prefix, the version and the encrypted
     * subscriber (version 3, subscriber XYZ gives prefix3XYZ); otherwise the EULA opens unless
     * that subscriber has accepted this version. Without a subscriber, it opens while the
     * preference, true by default, allows it.
     */
    private void handleEulaVersion() {
        int targetEulaVersion = getResources().getInteger(R.integer.app_eulaVersion_value); // 0 means EULA disabled
        if (targetEulaVersion > 0) {
            MCSUserModel mcsUserModel = MCSUserModel.getSharedInstance(this);
            String uniqueSubscriberEncrypted = mcsUserModel.getUniqueSubscriberEncrypted();
            boolean eulaEnabledByUserPreference = preferences.getBoolean(
                    StringDecoder.decode("", (103 - 87)), true);
            if (uniqueSubscriberEncrypted != null && uniqueSubscriberEncrypted.length() > 0) {
                if (preferences.contains(StringDecoder.decode("", 1378 / 205))
                        && preferences.getBoolean(StringDecoder.decode("", (116 - 14)), false)) {
                    // Store the earlier acceptance under the key of this EULA version and subscriber
                    preferences.edit().putBoolean(
                            StringDecoder.decode("", (122 + 54))
                                    +
                                    targetEulaVersion
                                    +
                                    uniqueSubscriberEncrypted
                            , true
                    ).commit();
                    preferences.edit().remove(StringDecoder.decode("", (-32 + 50))).commit();
                    return;
                }

                // The EULA of this version has not been accepted by this subscriber yet
                if (!preferences.getBoolean(
                        StringDecoder.decode("", 599 / 95)
                                +
                                targetEulaVersion
                                +
                                uniqueSubscriberEncrypted
                        ,
                        false)) {
                    preferences.edit().remove(StringDecoder.decode("", (66 + 119))).commit();
                    // Set before the screen opens, so loadLandingData, which completeSetup calls
                    // right after onCreate2, sends nothing while the EULA is shown; the 6677
                    // result clears it again.
                    setNavigating(true);
                    preferences.edit().putBoolean(StringDecoder.decode("", (45 - 12)), true).commit();
                    // 6677 is the request code of the EULA screen
                    getNavigator().startForResult(new Intent(getApplicationContext(), EulaActviity.class).putExtra(StringDecoder.decode("", 3233), uniqueSubscriberEncrypted), 6677, this);
                }
            } else if (eulaEnabledByUserPreference) {
                // No subscriber is known yet: show the EULA without subscriber data
                setNavigating(true);
                getNavigator().startForResult(new Intent(getApplicationContext(), EulaActviity.class), 6677, this);
                preferences.edit().putBoolean(StringDecoder.decode("", (-24 - 15)), true).commit();
            }
        }
    }

    /**
     * The intro is told whether a fingerprint token is stored and a biometric is enrolled, and
     * finish removes the landing page so going back does not return to it.
     */
    private void startCompanionIntro(boolean isNewInstall) {
        boolean fingerprintAvailable = !TextUtils.isEmpty(MCSUserModel.getSharedInstance(LandingPageActivity.this).getFingerprintAuthToken())
                && getBiometricHelper().isBiometricEnrolled();

        // Start the companion app intro and close this screen.
        Intent intent = new Intent(LandingPageActivity.this, CompanionAppIntroActivity.class);
        intent.putExtra(StringLookup.lookup(-35, ""), fingerprintAvailable);
        intent.putExtra(StringLookup.lookup(0x5a, ""), isNewInstall);
        startActivity(intent);
        finish();
    }

    /** Asks the card server for the landing page's data, unless a screen is being opened. */
    public void loadLandingData() {

        boolean fromRegistration = this.fromIntent = getIntent().getBooleanExtra(StringLookup.lookup(809 / 125, ""), false);

        if (!LandingPageActivity.isNavigating && !isLoading && !fromRegistration) {

            if (requestController == null) {
                requestController = new RequestController(this, this);
            }

            if (awaitingRetry) {
                awaitingRetry = false;
                requestController.sendRequest(StringLookup.lookup(0X04, ""), null);

            } else {
                requestController.sendRequest(StringLookup.lookup(0XCF, ""), null);
                requestController.sendRequest(StringLookup.lookup(418 / 116, ""), null);
            }
        }
    }

	/** Builds the landing page's views. */
	public void onCreate2() {
		if (!receiversRegistered) {
			registerReceiver(broadcastReceiver, new IntentFilter(StringDecoder.decode("", -61)), getPackageName() + StringDecoder.decode("", 86), null);
			receiversRegistered = true;
		}
		LayoutInflater se = (LayoutInflater) this.getSystemService(StringDecoder.decode("", -73));
		initLanguage();
		// The layout is inflated again on each call, so every rebuild looks up all views anew.
		View landingView = se.inflate(R.layout.layout_landing_page, null);
		setContentLayout(landingView);
		this.setNavigating(false);
		// The query result is not used; the cursor is closed right away
		Cursor cursor = getContentResolver().query(FiAssetIdProvider.contentUri, null, null, null, null);
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// The preferences must be opened here, before handleLaunchIntent, which writes the auth
		// header and client reference to them.
		preferences = getSharedPreferences(StringDecoder.decode("", 73), Context.MODE_PRIVATE);
		if(isAppLaunched) {
			handleLaunchIntent();
		}
		allowOfflineLogin = true;

		actionButton = (Button) landingView.findViewById(R.id.button_landing_login);
		actionButton.setContentDescription(getString(R.string.app_landing_login_button));
		actionButton.setText(getString(R.string.app_global_login_text));
		actionButton.setOnClickListener(this);

		loginButton = (Button) landingView.findViewById(R.id.app_landingpage_newUser_text);
		loginButton.setContentDescription(getString(R.string.app_landing_signup_button));
		loginButton.setOnClickListener(this);

		// Both panels start hidden and the connecting text visible, until a response reaches
		// handleLaunch.
		bottomBarLayout = (LinearLayout) findViewById(R.id.undefiend_server_panel);
		bottomLayout = findViewById(R.id.layout_login);
		bottomBarLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		bottomBarShown = false;
		connectingText = findViewById(R.id.connecting_to_server);
		connectingText.setVisibility(View.VISIBLE);

		Button retryButton = findViewById(R.id.Retry);
		retryButton.setContentDescription(getString(R.string.app_landing_retry_button));
		// A tap on Retry goes to updateBottomBar, which hides the retry panel and shows the login
		// panel.
		retryButton.setOnClickListener(this::updateBottomBar);

		//disable if there's a 404
		if(getIntent().getIntExtra(StringDecoder.decode("", -84), 0) == 404) {
			// On a 404 launch, the bottom menu is hidden, loadLandingData will send the single
			// retry request, and onData will not try offline login or show the failure dialog.
			setBottomBarVisible(false);
			OnDotAppUtils.setStatusBarColor(ContextCompat.getColor(this, R.color.app_landingpage_bottomBar_color), this);
			awaitingRetry = true;
			allowOfflineLogin = false;
			if(getIntent().getExtras() != null) {
				if(getIntent().getExtras().getBoolean(StringDecoder.decode("", 232)) && isAppLaunched) {
					if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode("", 6))) {
						if(!getIntent().getExtras().getString(
								StringDecoder.decode("", 4)).equalsIgnoreCase("")) {
							// When this string extra is not empty, onCreate2 ends here, before the
							// dialogs, the animation and the button focus.
							return;
						}
					}
					preferences.getBoolean(StringDecoder.decode("", 202), false);
					SharedPreferences tweaker = preferences;
					tweaker.edit().putBoolean(StringDecoder.decode("", 35), false).commit();
				}
			}

			// Message from intent, shown in a dialog
			if(getIntent().getStringExtra(StringDecoder.decode("", 39)) != null) {
				String dialogText = getIntent().getStringExtra(StringDecoder.decode(
						"", 39));
				if(dialogText.length() > 0) {
					showDialog((DialogCallback) null, getResources().getString(R.string.app_appName_value),
							dialogText,
							getString(R.string.app_global_ok_text), null, null);
				}
			}
			// Message from intent, passed to showMessage
			if(getIntent().getStringExtra(StringDecoder.decode("", 5)) != null) {
				String messageText = getIntent().getStringExtra(StringDecoder.decode(
						"", 5));
				if(messageText.length() > 0) {
					showMessage(messageText, false, true);
				}
			}
		}
		else if(isAppLaunched) {
			handleEulaVersion();
		}

		if(getResources().getBoolean(R.bool.app_landingpage_animation_enabled)) {
			loadAnimationImages();
		}
		// The login button takes both input focus and accessibility focus, so a screen reader
		// starts on it.
		actionButton.requestFocus();
		actionButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
	}

	
	

	/**
	 * When Play services are available, the security provider is installed asynchronously and this
	 * activity gets onProviderInstalled or onProviderInstallFailed; otherwise the Play services
	 * error is shown at once.
	 */
	public void installSecurityProvider() {
		try {
			int apiAside = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
			if (apiAside == ConnectionResult.SUCCESS) {
				ProviderInstaller.installIfNeededAsync(this, this);														
			}
			else {	
				showPlayServicesError(apiAside, false, false);
			}
		}  catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}

	/**
	 * Builds the menu items keyed 0, 1, 2 in order, counting only enabled items, as setupBottomBar
	 * reads keys 0 to size minus one. With find us off and contact us and info on, the map is {0:
	 * contact us, 1: info}; info is last, so the counter is not incremented after it.
	 */
	public HashMap<Integer, BottomBarItem> buildBottomBarItems() {

		HashMap<Integer, BottomBarItem> bottomBarItemsHashMap = new HashMap<Integer, BottomBarItem>();
		int counter = 0;

		// Find us section
		if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringLookup.lookup(-79, ""))
				|| PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringLookup.lookup(-22, ""))) {
			BottomBarItem findUsBottomBarItem = new BottomBarItem(R.id.button_landing_find_us_button,  
					getString(R.string.app_findus_findUsTitle_text),
					ContextCompat.getDrawable(this, R.drawable.findus_icon ),
					getString(R.string.app_findus_findUsTitle_text),
					null,
					getString(R.string.app_landing_findus_link));

			bottomBarItemsHashMap.put(counter, findUsBottomBarItem);
			counter++;	
		}

		// Contact us section
		if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringLookup.lookup(92, ""))) {
			BottomBarItem contactUsBottomBarItem = new BottomBarItem(R.id.button_landing_contact_us_button,  
					getString(R.string.app_global_contactUs_text),
					ContextCompat.getDrawable(this, R.drawable.contactus_icon ),
					getString(R.string.app_global_contactUs_text),
					null,
					getString(R.string.app_landing_contactus_link));

			bottomBarItemsHashMap.put(counter, contactUsBottomBarItem);
			counter++;
		} 

		// 'Info' tab
		if(getResources().getBoolean(R.bool.app_allowConfigurationPage_enabled)) {
			BottomBarItem infoBottomBarItem = new BottomBarItem(R.id.button_landing_info, 
					getString(R.string.app_landing_info_text),
					ContextCompat.getDrawable(this, R.drawable.info_icon),
					getString(R.string.app_landing_info_text),
					null,
					getString(R.string.app_landing_info_link));

			bottomBarItemsHashMap.put(counter, infoBottomBarItem);
		}

		return bottomBarItemsHashMap;

	}
	
	// Startup preference, on by default
	public boolean isStartupPreferenceOn() {
		// Reads the flag from a preference file; an unset flag reads as true.
		return getSharedPreferences(
				StringLookup.lookup(111, ""), 0)
				.getBoolean(StringLookup.lookup(609, ""), true);
	}

	@Override
	public View makeView() {
		LandingPageImageView imageView = new LandingPageImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_landing_login) {
			findViewById(R.id.undefiend_server_panel).setVisibility(View.GONE);
			findViewById(R.id.layout_login).setVisibility(View.GONE);
			Button clickedBtn = (Button) v;
			String text = clickedBtn.getText().toString();

			if (text.equalsIgnoreCase(getString(R.string.app_global_login_text))) {

				Intent intentLogin = new Intent(
						getApplicationContext(),
						LoginActivity.class);

				getNavigator().startForResult(intentLogin, 0, this);

			} else {

				v.setVisibility(View.INVISIBLE);

				// With the parent app installed, auto redirect opens the intro and otherwise the
				// companion dialog; without it, the intro opens.
				if (isPackageInstalled(getString(R.string.app_parentAppPackageName_value))) {
					if(getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
						startCompanionIntro(false);					
					} else {
						showCompanionAppDialog();
					}
				} else {
					startCompanionIntro(false);
				}
			}

		} else if (v.getId() == R.id.app_landingpage_newUser_text) {

			Intent intentRegister = new Intent(
					getApplicationContext(),
					UserRegistrationActivity.class);

			getNavigator().startForResult(intentRegister, 0, this);
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)  {
		try {
			super.onConfigurationChanged(newConfig);
		} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			OnDotAppUtils.applyAppSettings(this);
			super.onCreate(savedInstanceState);
			LocaleManager.getInstance().setLocaleChanged(false);

			if (skipSetup) {
				return;
			}
			if (!setupAllowed) {
				return;
			}

			DataStoreProvider.getInstance().setLoggedIn(false);
			DataStoreProvider.getInstance().setSessionActive(false);
			MCSUserModel.getSharedInstance(getApplicationContext()).setDynamicLinkWebViewInit(false);
			registerReceiver(finishReceiver, new IntentFilter(StringLookup.lookup(55, "")), getPackageName() + StringLookup.lookup(156, ""), null);

			registerReceiver(connectivityReceiver, new IntentFilter(StringLookup.lookup(5, "")), getPackageName() + StringLookup.lookup(6, ""), null);		

			// The navigation receiver is created and registered only once per instance; each
			// broadcast restyles the screen through handleLaunchIntent2.
			if (navigationReceiver == null) {
				navigationReceiver = new BroadcastReceiver() 
				{
					@Override
					public void onReceive(Context context, Intent intent) 
					{
						try {
							LandingPageActivity.handleNavigationEventUpdates(LandingPageActivity.this, intent);
						} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
						}
					}
				};

				registerReceiver(navigationReceiver, new IntentFilter(StringLookup.lookup(212, "")), getPackageName() + StringLookup.lookup(403, ""), null);				
			}

			setBaseFlag(getResources().getBoolean(
					R.bool.app_isCompanionApp_enabled));

			if (getIntent().getIntExtra(StringLookup.lookup(2337, ""),
					0) != 404 && !BaseActivity.isAppActive) {
				PushNavHander.getSharedInstance(this).resetValues();
			}

			handleIntentExtras();

			installSecurityProvider();

			retryPendingLogin();

			new PushViewHelper().attach(this);

			completeSetup();

		} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}

    // Routes the result of a logout, login, session or data request to the
    // matching screen, dialog or preference update.
    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void onData(final Map<String, Object> data) {
        // An empty or null response is ignored; otherwise the notification type is read from the
        // data and picks one branch.
        if (data == null || data.size() == 0)
            return;

        String notificationType = "";
        if (data.containsKey(StringDecoder.decode("", 6)) && data.get(StringDecoder.decode("", 391)) != null)
            notificationType = data.get(StringDecoder.decode("", 45)).toString();

        // Logout: the launch screen is restarted on top with the launch source, a logout broadcast
        // goes to receivers holding this app's permission, the task is closed and the event
        // tracked.
        if (notificationType.equalsIgnoreCase(StringDecoder.decode("", 1045))) {
            String packageName = getPackageName();
            Intent intent = OnDotAppUtils.getLaunchIntent(LandingPageActivity.this);
            intent.putExtra(StringDecoder.decode("", 6), BaseActivity.launchSource);
            intent.putExtra(StringDecoder.decode("", 259), true);
            intent.putExtra(StringDecoder.decode("", -68), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Intent logoutIntent = new Intent(StringDecoder.decode("", 227));
            sendBroadcast(logoutIntent, packageName + StringDecoder.decode("", 6));
            finishAffinity();
            trackEvent(StringDecoder.decode("", -126));
        } else if (notificationType.equals(StringDecoder.decode("", 9))) {
            // Login flow: for each state received, a fingerprint prompt opens when the state
            // requires it, the last attempted subscriber is set and differs from the current one,
            // and a biometric is enrolled. Otherwise the state's screen opens, or, when no intent
            // exists for it, the state id and state data are sent back as the next request.
            LoginFlow.start(this, data, new LoginFlow.LoginCallback() {
                @Override
                public void onStateReceived(State currentState,  McsResponseStatus mcsResponseStatus) {
                    ApiRequest apiRequest = new ApiRequest(CookieSessionManager.getSessionId(LandingPageActivity.this), getClientId(LandingPageActivity.this), null,false);
                    HashMap<String, Object> stateData = LoginFlow.buildStateData(LandingPageActivity.this,currentState.getStateParameterList(),apiRequest);
                    MCSUserModel userModel = MCSUserModel.getSharedInstance(LandingPageActivity.this);
                    String subscriberId = userModel.getUniqueSubscriberCredentials();
                    String lastAttemptedId = userModel.getFingerPrintAttemptedSubscriberId();
                    boolean isLoginState = LoginNavigation.requiresFingerprint(currentState);
                    boolean shouldShowPrompt = isLoginState &&
                            lastAttemptedId != null &&
                            !lastAttemptedId.equals(subscriberId) &&
                            getBiometricHelper().isBiometricEnrolled();

                    if (shouldShowPrompt) {
                        LandingPageActivity.showFingerprintPrompt(LandingPageActivity.this, currentState,stateData);
                    } else {
                        Intent stateIntent = LoginNavigation.createIntent(LandingPageActivity.this, currentState, apiRequest);
                        if (stateIntent != null) {
                            if (LandingPageActivity.isLaunchFlagSet(LandingPageActivity.this)) {
                                stateIntent.putExtra(KeyStringDecoder.decode(-17, ""), true);
                            }
                            startActivity(stateIntent);
                        } else {
                            HashMap<String, Object> retryData = new HashMap<>();
                            retryData.put(KeyStringDecoder.decode(4, ""), String.valueOf(currentState.getStateId()));
                            retryData.put(KeyStringDecoder.decode(-72, ""), stateData);

                            LandingPageActivity.requestNextState(LandingPageActivity.this, retryData);
                        }
                    }
                }

                @Override
                public void onStatusError(McsResponseStatus mcsResponseStatus) {
                }

                @Override
                public void onFailure(McsResponseStatus mcsResponseStatus) {
                    // A login failure opens LoginActivity; any exception thrown on the way is
                    // caught and ignored.
                    try {
                        LandingPageActivity.handleLoginFailure(LandingPageActivity.this);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (notificationType.equals(StringDecoder.decode("", 1035))) {
            // Session check: statuses -1, 1 and 2 send a request, reset the user model and open
            // login; status 0 fetches data for a matching subscriber or a started journey, and
            // otherwise checks the passcode. Any other status does nothing.
            String uniqueSubscriberId = "";
            if (data.containsKey(StringDecoder.decode("", 1575)) && data.get(StringDecoder.decode("", 59)) != null) {
                Object messageInfo = data.get(StringDecoder.decode("", 2067));
                Map convertedMessageInfo = (Map) messageInfo;
                // The status is parsed from the message info as an integer, so a missing or
                // non-numeric value throws here.
                int sessionResponseStatus = Integer.parseInt(convertedMessageInfo.get(StringDecoder.decode("", 73)).toString());

                if (convertedMessageInfo.containsKey(StringDecoder.decode("", 63)) && convertedMessageInfo.get(StringDecoder.decode("", 139)) != null)
                    uniqueSubscriberId = convertedMessageInfo.get(StringDecoder.decode("", 6)).toString();

                if (sessionResponseStatus == -1 || sessionResponseStatus == 1 || sessionResponseStatus == 2) {
                    if (requestController == null)
                        requestController = new RequestController(this, LandingPageActivity.this);
                    requestController.sendRequest(StringDecoder.decode("", -68), null);
                    MCSUserModel.getSharedInstance(LandingPageActivity.this)
                            .resetValues();
                    showLoginScreen();
                } else if (sessionResponseStatus == 0) {
                    if (StringDecoder.decode("", 32).equalsIgnoreCase(uniqueSubscriberId) || companionDialogShown) {
                        HashMap<String, Object> sessionPayload = new HashMap<>();
                        sessionPayload.put(StringDecoder.decode("", 399), null);
                        fetchData(sessionPayload);
                    } else {
                        checkPasscodeAndProceed();
                    }
                }
            }
        } else if (notificationType.equals(StringDecoder.decode("", 55))) {
            // The names held by the preference store are shown as error dialogs, or the login
            // panel opens when there are none.
            showErrorDialogs(PreferenceListStore.getInstance(getApplicationContext())
                    .getNames());
        } else if (notificationType.equals(StringDecoder.decode("", 166)) || notificationType.equals(StringDecoder.decode("", 6))) {
            if (data.containsKey(StringDecoder.decode("", 1323)) && data.get(StringDecoder.decode("", 2793)) != null) {
                // Passing null only restyles the buttons and leaves the bottom menu as it is.
                handleLaunchIntent2((Intent) null);
                Object responseStatus = data.get(StringDecoder.decode("", 3));
                Map statusCodeMap = (Map) responseStatus;
                int statusCode = Integer.parseInt(statusCodeMap.get(StringDecoder.decode("", 3127)).toString());

                // Status 0 with a pending fetch sends the profile request and returns; otherwise a
                // session sends one request, offline login another, and neither shows the login
                // panel.
                if (statusCode != -1 && statusCode != 1 && statusCode != 2) {
                    if (statusCode == 0) {
                        if (pendingDataFetch) {
                            HashMap<String, Object> profile = new HashMap<>();
                            profile.put(StringDecoder.decode("", 99), null);
                            fetchData(profile);
                            return;
                        }
                        if (!TextUtils.isEmpty(CookieSessionManager.getSessionId(this))) {
                            if (requestController == null)
                                requestController = new RequestController(this, LandingPageActivity.this);
                            requestController.sendRequest(StringDecoder.decode("", 57), null);
                        } else if (allowOfflineLogin && PreferenceListStore.getInstance(getApplicationContext()).containsEntry(StringDecoder.decode("", 989))) {
                            if (requestController == null)
                                requestController = new RequestController(this, LandingPageActivity.this);
                            requestController.sendRequest(StringDecoder.decode("", 5), null);
                        } else {
                            handleLaunch(false);
                        }
                        updateNewUserButton();
                    } else if (notificationType.equals(StringDecoder.decode("", -40))) {
                        handleLaunch(true);
                    }
                } else {
                    // Failure statuses: for these error codes the FI token is renewed from the SDK
                    // session and login is tried once more. With retryCount at 0 the retry runs
                    // and the counter becomes 1; a second failure shows the error dialog, when
                    // offline login is allowed, and then the retry panel.
                    if (notificationType.equals(StringDecoder.decode("", 14))) {
                        getSharedPreferences(StringDecoder.decode("", 3), 0).edit().clear().apply();
                    } else if (statusCodeMap.get(StringDecoder.decode("", 5)) != null) {
                        String errorCode = statusCodeMap.get(StringDecoder.decode("", 215)).toString();
                        if (errorCode != null
                                && (errorCode.equalsIgnoreCase(StringDecoder.decode("", 4)) || errorCode.equalsIgnoreCase(StringDecoder.decode("", 3)))) {
                            // Renew Fi token
                            MCSUserModel.getSharedInstance(this)
                                    .setFiToken(McsSdk.getInstance()
                                            .getSession()
                                            .getFiToken());
                            if (retryCount < 1) {
                                retryCount++;
                                proceedWithLogin();
                                return;
                            }
                            // Show error dialog once the login fails
                            if (allowOfflineLogin) {
                                final AssetManager contentAssets = AssetManager.getInstance();
                                String message = contentAssets.getMessage(getApplicationContext(), errorCode, null);
                                // The message is filled from its template only when the status
                                // holds the extra field and the message contains the placeholder.
                                if (statusCodeMap.containsKey(StringDecoder.decode("", 62)) && message.contains(StringDecoder.decode("", -5)))
                                    message = AssetStore.applyTemplate(message,
                                            statusCodeMap.get(StringDecoder.decode("", 102)));
                                showDialog((DialogListener) null, getResources().getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), (String) null, (String) null);
                            }
                        }
                    }
                    handleLaunch(true);
                }
            }
        } else if (notificationType.equals(StringDecoder.decode("", 693))) {
            pendingDataFetch = false;
            if (data.containsKey(StringDecoder.decode("", 78))) {
                Object responseStatus = data.get(StringDecoder.decode("", 97));
                if (Integer.parseInt(((Map) responseStatus).get(StringDecoder.decode("", 91)).toString()) == 0) {
                    if (data.get(StringDecoder.decode("", 192)) != null)
                        CookieSessionManager.setSessionId(data.get(StringDecoder.decode("", 28)).toString(), this);
                    if (data.get(StringDecoder.decode("", 105)) != null)
                        MCSUserModel.getSharedInstance(this).setFiToken(data.get(OndotConstants.PrefName.FI_TOKEN.getName()).toString());
                    if (data.get(StringDecoder.decode("", 195)) != null) {
                        MCSUserModel.getSharedInstance(this)
                                .setUniqueSubscriberCredentials(data.get(StringDecoder.decode("", 98)).toString());
                        String authHeader = CryptoUtils.encryptWithKeyStore(data.get(StringDecoder.decode("", 194)).toString(), this);
                        if (!TextUtils.isEmpty(authHeader)) {
                            SharedPreferences.Editor authTokenPref = preferences.edit();
                            authTokenPref.putString(StringDecoder.decode("", 102), authHeader.trim()).commit();
                        }
                    }
                    proceedWithLogin();
                } else {
                    handleLaunch(false);
                }
            } else {
                handleLaunch(true);
            }
        }
    }

	boolean loggedIn;
	boolean launchIntentHandled;

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(skipCleanup){return;}

		if (!receiversRegistered)
			return;

		try {
			unregisterReceiver(loginReceiver);

			unregisterReceiver(connectivityReceiver);

			if (navigationReceiver != null)
				unregisterReceiver(navigationReceiver);
		} catch (Exception anyException) {
		}
	}

	@Override
	public void onNetworkError(String message) {
		// Certificate based authentication failed: tell the user the certificate has expired
		if (HttpAuthModeEnum.CERTIFICATE.getValue() == ServerConfigHolder.getInstance().getAuthMode().getValue()
				&& message.contains(StringLookup.decode(-34, ""))) {
			String appName = getString(R.string.app_appName_value);
			showAlert(getDialogListener(this), appName,
					String.format(getString(R.string.cert_expiry_msg), appName),
					getString(R.string.cert_expiry_button_text), null, null);
		} else {
			onError();
		}
	}

	@Override
	@SuppressLint("MissingSuperCall")
	public void onNewIntent(Intent intent) {
		setIntent(intent);

		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		} catch (Exception anyException) {
		} finally {
			alertDialog = null;
		}

		handleLaunchIntent();
		handleIntentExtras();
		retryPendingLogin();
	}

	@Override
	public void onProviderInstallFailed(int errorcode, final Intent recoveryintent) {
		try{
			// Gracefully handle the installation error.
			showPlayServicesError(errorcode, true, false);
		}catch(ArrayOutOfBoundsException e){}
	}

	@Override
	public void onProviderInstalled() {

	}

	@Override
	public void onReceiveActivityResult(int request, final int result,
			final Intent data) {

		super.onReceiveActivityResult(request, result, data);
		if (request == 102) {
			if (BaseActivity.fingerprintLogin) {
				// Result 202 from the fingerprint screen clears the session and all stored
				// fingerprint data, then opens the companion intro.
				if (result == 202) {
					CookieSessionManager.setSessionId("", this);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(null);
					MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(false);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
					startCompanionIntro(false);
				} else if (data != null) {
					// When the fingerprint screen reports the step processed, the passcode screen
					// opens with request code 1007.
					boolean processed = data.getBooleanExtra(StringLookup.decode(4, ""), false);
					if (processed) {
						Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra(StringLookup.decode(121, ""), 1);
						intent.putExtra(StringLookup.decode(-8, ""),true);
						getNavigator().startForResult(intent, 1007, this);

					}
				}
			}
		} else if (result == 100) {
			if (bottomLayout != null)
				bottomLayout.setVisibility(View.VISIBLE);
		} else if (result == 101) {
			// Result 101 shows the login panel with only the action button, now labelled get
			// started, which onClick then treats as a companion action.
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText(getString(R.string.app_companion_get_started));
			}

		} else if (result == 1011) {

			// Result 1011 signs the user out: the loading view stops, two cached responses and the
			// fingerprint data are dropped, the FI token is refreshed from the SDK, the user model
			// is reset, cached and app files are deleted, a preference file is cleared, and the
			// screen returns to its starting layout.
			if (this.loadingView != null) {
				this.loadingView.clearAnimation();
				this.loadingView.setVisibility(View.GONE);
			}

			// Signed out: drop the stored session and fingerprint data and reset the screen
			HttpCache.getInstance().remove(StringLookup.decode(71, ""));
			HttpCache.getInstance().remove(StringLookup.decode(60, ""));
			MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
			MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
			MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(null);
			MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
			userModel.setFiToken(McsSdk.getInstance().getSession().getFiToken());
			userModel = MCSUserModel.getSharedInstance(this);
			userModel.resetValues();
			clearCachedData();
			File appDir = new File(getFilesDir(), getResources().getString(R.string.app_appName_value));
			BaseActivity.deleteFiles(appDir, -1);
			getSharedPreferences(StringLookup.decode(21, ""), 0).edit().clear().commit();
			resetSession();
			loggedIn = false;
			if (contentLayout != null)
				contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			setupBottomBar(false, buildBottomBarItems(), R.style.menu_text_gray);
			setBottomBarColor(ContextCompat.getColor(this, R.color.app_landingpage_bottomBar_color));
			// Launch data is read again only for a fingerprint login whose launch intent has not
			// yet been handled.
			if (BaseActivity.fingerprintLogin && !launchIntentHandled) {
				handleLaunchIntent();
			}
			refreshLandingPage();

		} else if (result == 1012) {

			// Result 1012 opens LoginActivity with a flag and the phone number the child screen
			// returned.
			if (data.getExtras() != null) {
				String phoneNumber = data.getStringExtra(StringLookup.decode(6, ""));
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.putExtra(StringLookup.decode(2809, ""), true);
				intent.putExtra(StringLookup.decode(837, ""), phoneNumber);
				getNavigator().startForResult(intent, 0, this);
			}

		} else if (request == 1007) {
			
			// After the passcode, an open push navigation is broadcast, and then migration or the
			// home screen opens and the landing page finishes.
			if( PushActionHandler.getSharedInstance().isNavigatingViaPush()){
				//If navigating via push - Broadcast it
				PushActionHandler.getSharedInstance().sendBroadCast(this);
			}
			
			if (controller == null)
				controller = new RequestController(this, this);
			String authType = StringLookup.decode(215, "");

			SharedPreferences sharedPreferences = getSharedPreferences(authType,
                    0);
			// The migration preference key is a prefix followed by the subscriber credentials, and
			// it reads false until the migration has been done for that subscriber.
			boolean shouldMigrateUser = sharedPreferences.getBoolean(StringLookup.decode(1881, "") + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(), false);

			boolean isPremiumAccount = requiresMigration();
			if (isPremiumAccount && shouldMigrateUser == false) {
				Intent intent = new Intent(LandingPageActivity.this, UserMigrationSetup.class);
				startActivity(intent);
			} else {
				Intent lastIntent = OnDotAppUtils.getHomeIntent(this);
				lastIntent.putExtra(StringLookup.decode(6, ""), BaseActivity.fingerprintLogin);
				lastIntent.putExtra(StringLookup.decode(4, ""), true);
				lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(lastIntent);
			}

			
			LandingPageActivity.this.finish();
			trackEvent(StringLookup.decode(5, ""));
		
		} else if (request == 6677) {
			setNavigating(false);
			if (result == Activity.RESULT_OK) {
				refreshLandingPage();
			} else {
				finish();
			}
		} else {

			// Any other result sends one request, but only when a session exists.
			if (controller == null) {
				controller = new RequestController(this, this);
			}
			if (!CookieSessionManager.getSessionId(this).equalsIgnoreCase("")) {
				controller.sendRequest(StringLookup.decode(6, ""), null);
			}
		}
	}

    @Override
    public void onRestart() {
        super.onRestart();
        LocaleManager localeManager = LocaleManager.getInstance();
        if (localeManager.isLanguageChanged()) {
            OnDotAppUtils.setLanguage(this, LocaleManager.getInstance().getLanguage(this), (Activity) null);
            onCreate2();
            setupBottomBar(true, buildBottomBarItems(), R.style.menu_text_gray);
            setBottomBarColor(ContextCompat
                    .getColor(LandingPageActivity.this, R.color.app_landingpage_bottomBar_color));
            localeManager.setLanguageChanged(false);
        }
    }

    @Override
    public void onUpdateComplete(String paramString) {
        if (!bottomBarShown) {
            handleLaunch(true);
            bottomBarShown = true;
        }
    }

    /**
     * With animate true it hides the login panel and fades in the retry panel; with false it hides
     * the retry panel, sets the login buttons and may open fingerprint login or the companion
     * intro, then fades in the login panel. Either way the connecting text is hidden.
     */
    public void handleLaunch(boolean animate) {
        String str1 = "";
        String str2 = "";
        // When the panels were never found, the views are built first so that the visibility calls
        // below have views to act on.
        if ((bottomLayout == null) || (bottomBarLayout == null)) {
            setLayoutLoaded(false);
            onCreate2();
        }

        if (animate) {
            if (Integer.parseInt("") != 0) {
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            fadeIn(bottomBarLayout);
        } else {
            bottomBarLayout.setVisibility(View.GONE);
            boolean error404 = Integer.parseInt("") != 0;
            if (Integer.parseInt("") == 0) {
                // Reads the 404 code, which is passed to LoginActivity if fingerprint login opens.
                error404 = getIntent().getIntExtra(StringDecoder.decode("", 67), 0) == 404;
            }
            String flagKey = Integer.parseInt(str1) != 0 ? str2 : StringDecoder.decode(str2, 174);
            // the second extra is only read when the first one is set
            boolean flagsSet =
                    getIntent().getBooleanExtra(flagKey, false) && getIntent().getBooleanExtra(StringDecoder.decode(str2, 147), false);
            if (!BaseActivity.isCompanionApp) {
                PreferenceListStore featureFlags = PreferenceListStore.getInstance(getApplicationContext());
                if (Integer.parseInt("") != 0) {
                    str2 = null;
                }
                if (featureFlags.hasEnabledFeature(StringDecoder.decode(str2, -49))) {
                    loginButton.setVisibility(View.VISIBLE);
                } else {
                    loginButton.setVisibility(View.GONE);
                }

                // A stored fingerprint token with an enrolled biometric opens LoginActivity on its
                // own, unless login was already opened for this launch.
                if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken()) && !loginRequested) {
                    if (getBiometricHelper().isBiometricEnrolled()) {
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        loginIntent.putExtra(StringDecoder.decode("", 4), error404);
                        loginIntent.putExtra(StringDecoder.decode("", 6), flagsSet);
                        getNavigator().startForResult(loginIntent, 0, LandingPageActivity.this);
                    }
                }
            } else {
                loginButton.setVisibility(View.GONE);
                if (!getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)
                        && !loginRequested) {
                    // Before the journey has started, a startup preference that is on, together
                    // with no fingerprint token, shows the get started button; otherwise the intro
                    // opens with the launch flags.
                    if (!companionDialogShown) {
                        if (isStartupPreferenceOn() && actionButton != null
                                && TextUtils.isEmpty(
                                MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())) {
                            if (Integer.parseInt("") != 0) {
                            } else {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                            actionButton.setText(getString(R.string.app_companion_get_started));
                        } else {
                            startCompanionIntro(flagsSet);
                        }
                    } else {
                        startCompanionIntro(flagsSet);
                    }
                } else {
                    if (!TextUtils.isEmpty(
                            MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())
                            && !loginRequested) {
                        if (getBiometricHelper().isBiometricEnrolled()) {
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            if (Integer.parseInt("") != 0) {
                                loginIntent = null;
                            } else {
                                loginIntent.putExtra(StringDecoder.decode("", 54), error404);
                            }
                            loginIntent.putExtra(StringDecoder.decode("", 194), flagsSet);
                            getNavigator().startForResult(loginIntent, 0, LandingPageActivity.this);
                        }
                    }
                }
            }
            // The login panel fades in unless it is already visible.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                fadeIn(bottomLayout);
            }

        }

        if (connectingText != null) {
            connectingText.setVisibility(View.GONE);
        }
        // The bottom menu is rebuilt and shown only while the login panel is not visible, as after
        // the animate branch hides it.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            setupBottomBar(true, buildBottomBarItems(), R.style.menu_text_gray);
            setBottomBarColor(ContextCompat
                    .getColor(LandingPageActivity.this, R.color.app_landingpage_bottomBar_color));
        }
        if (!BaseActivity.isCompanionApp) {
            // For the main app, a login that the launch intent asked for opens now that the panel
            // is set.
            retryPendingLogin();
        }
    }

    /**
     * Reloads the animation images, skipping entries without a resource id, and clears the
     * switcher's old views. No images hides the switcher; more than one gets 1500 ms fades in and
     * out; a task is then posted with no delay to show the first image.
     */
    public void loadAnimationImages() {
        if (Integer.parseInt("") == 0) {
            animationImages.clear();
        }
        Resources resources = getResources();
        TypedArray ta = resources.obtainTypedArray(R.array.app_landingpage_animationImages_values);
        for (int n = 0; n < ta.length(); n++) {
            if (ta.getResourceId(n, -1) != -1) {
                animationImages.add(ContextCompat.getDrawable(LandingPageActivity.this,ta.getResourceId(
                        n, -1)));
            }
        }
        if (Integer.parseInt("") == 0) {
            imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
        }
        if (Integer.parseInt("") == 0) {
            imageSwitcher.removeAllViews();
        }
        // The lambda factory creates the FIT_XY views, so the switcher does not use makeView.
        imageSwitcher.setFactory(() -> LandingPageActivity.this.createFullScreenImageView());
        if (animationImages != null && animationImages.isEmpty()) {
            imageSwitcher.setVisibility(View.GONE);
        } else {
            Animation in = Integer.parseInt("") != 0 ? null : new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1500);
            Animation out = Integer.parseInt("") != 0 ? null : new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1500);

            // cross-fade only when there is more than one image to cycle through
            if (animationImages != null && animationImages.size() > 1) {
                imageSwitcher.setInAnimation(in);
                imageSwitcher.setOutAnimation(out);
            }

            imageSwitcher.postDelayed(Integer.parseInt("") != 0 ? null : new ImageSwitchTask(
                    LandingPageActivity.this), 0);
        }
    }

    /** A step of the landing page that runs later, when a {@link NavigationRunnable} runs it. */
    public static class PendingTask {
        private final Runnable step;

        public PendingTask(Runnable step) {
            this.step = step;
        }

        public static void execute(PendingTask task) {
            task.step.run();
        }
    }

    /** The home screen's bottom menu: a button for each of its items. */
    private LinearLayout bottomBar;

    /** Builds the bottom menu from its items (in their order) and shows or hides it. */
    public void setupBottomBar(boolean show, HashMap<Integer, BottomBarItem> items, int textStyle) {
        // Each call removes the old buttons first, so rebuilding never duplicates them.
        if (bottomBar == null) {
            bottomBar = (LinearLayout) findViewById(R.id.landing_bottom_bar);
        }
        if (bottomBar == null) {
            return;
        }
        bottomBar.removeAllViews();
        // Keys are read from 0 to size minus one: a map {0: contact us, 1: info} gives two buttons
        // of equal weight, each half the width, and a missing key is skipped.
        for (int i = 0; i < items.size(); i++) {
            final BottomBarItem item = items.get(i);
            if (item == null) {
                continue;
            }
            TextView button = new TextView(this);
            button.setId(item.getId());
            button.setText(item.getTitle());
            button.setContentDescription(item.getContentDescription());
            androidx.core.widget.TextViewCompat.setTextAppearance(button, textStyle);
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setGravity(android.view.Gravity.CENTER);
            // A tap on a menu button hands the item's link to LinkProcessor.
            button.setOnClickListener(v -> LinkProcessor.getInstance().handleLink(item.getLink()));
            bottomBar.addView(button, new LinearLayout.LayoutParams(0,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        setBottomBarVisible(show);
    }

    /**
     * Does nothing until setupBottomBar has found the menu view.
     */
    public void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBottomBarColor(int color) {
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(color);
        }
    }

	/** The shared click listener's entry: a view of the screen was clicked. */
	public static void onLandingClick(LandingPageActivity activity, View view) {
		// Forwards the click to onClick, which acts on the view's id.
		activity.onClick(view);
	}

    // ---- the landing page's own steps, as its parts call them

    public void showMessage(String message) {
        // Shows the message with the second argument of showMessage set to false.
        showMessage(message, false);
    }

    /** The biometric prompt of this screen. */
    public com.beltera.cardappbiometric.BiometricAuthHelper getBiometricHelper() {
        return com.beltera.mcs.views.login.BiometricPrompts.forScreen(this, biometricName);
    }

    /** The stored marker of the user's passcode. */
    private Cursor getMcFieldsCursor() {
        // The caller must close the cursor, as checkPasscodeAndProceed does.
        return com.beltera.mcs.views.login.PasscodeStore.query(this);
    }

    /** The stored subscribers of the card app. */
    private Cursor queryUserCursor() {
        // Queries every stored subscriber row; the caller must close the cursor.
        return getContentResolver().query(com.beltera.mcs.database.SubscriberProvider.CONTENT_URI, null, null, null, null);
    }

    /** The card app knows its user. */
    private boolean isAppReady() {
        // True when the user model holds non-empty subscriber credentials.
        return !TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
    }

    private boolean isAccountReady() {
        return isAppReady();
    }

    /** The landing page shows again from the start. */
    private void refreshLandingPage() {
        // Shows the login panel without the retry animation.
        handleLaunch(false);
    }

    /** Forgets the state of the landing page's login attempts. */
    private void resetSession() {
        // Clears loginRequested, retryCount and pendingDataFetch, so the next launch may open
        // login, retry once and send its normal request.
        loginRequested = false;
        retryCount = 0;
        pendingDataFetch = false;
    }

    private void dismissClickToCall() {
        ClickToCallManager.getInstance().endFlow();
    }

    /** The user's card processor moved, so the user is to go through the migration. */
    private boolean needsMigration() {
        // Returns the user model's migrated flag.
        return MCSUserModel.getSharedInstance(this).isUserMigrated();
    }

    private boolean requiresMigration() {
        return needsMigration();
    }

    /** The location onboarding shows on the first visit while the app may not use the location. */
    private boolean needsOnboarding() {
        return !com.beltera.mcs.views.location.LocationSetup.hasBackgroundLocation(this)
                && AppLocationOnBoardingHandler.getInstance(this).getVisitCount() <= 1;
    }

    private boolean isPackageInstalled(String packageName) {
        // True when the package manager knows the package; a NameNotFoundException means it is not
        // installed.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The landing page's views are built and its data asked for. */
    private void completeSetup() {
        // The views must exist before the data request, because the responses go to handleLaunch,
        // which shows the panels.
        onCreate2();
        loadLandingData();
    }

    private void showLoginScreen() {
        startLoginActivity();
    }

    private void proceedWithLogin() {
        // Opens login only if fromIntent is still set; otherwise it does nothing.
        retryPendingLogin();
    }

    /** Sends the data of the next login step to the card server. */
    private void fetchData(HashMap<String, Object> data) {
        submitRequest(data);
    }

    private void clearCachedData() {
        // Deletes the files in this app's cache directory, passing -1 to deleteFiles.
        BaseActivity.deleteFiles(getCacheDir(), -1);
    }

    private void setLayoutLoaded(boolean loaded) {
        layoutLoaded = loaded;
    }

    public static void handleNavigationEventUpdates(LandingPageActivity activity, Intent intent) {
        // Restyles the screen for a navigation broadcast.
        activity.handleLaunchIntent2(intent);
    }

    /** The device's id, by which the card server knows the client of a login request. */
    public static String getClientId(LandingPageActivity activity) {
        return com.beltera.mcs.utils.OnDotApiUtils.getDeviceId(activity);
    }

    public static void showFingerprintPrompt(LandingPageActivity activity, State state, HashMap<String, Object> stateData) {
        // Opens the fingerprint login for the state, passing along its state data.
        activity.openLoginFingerprint(state, stateData);
    }

    public static boolean isLaunchFlagSet(LandingPageActivity activity) {
        // True when a launch set launchFlag, which onData reads before opening the next login
        // state.
        return activity.launchFlag;
    }

    public static void requestNextState(LandingPageActivity activity, HashMap<String, Object> data) {
        // Sends the state id and state data as the next login request.
        activity.submitRequest(data);
    }

    public static void handleLoginFailure(LandingPageActivity activity) {
        activity.showLoginScreen();
    }

    /** The certificate expired: once the user has read it, the card app closes. */
    public static DialogListener getDialogListener(final LandingPageActivity activity) {
        // Both buttons close every activity of the task.
        return new DialogListener() {
            @Override
            public void onPositive() {
                activity.finishAffinity();
            }

            @Override
            public void onNegative() {
                activity.finishAffinity();
            }
        };
    }

    /** The network came or went: once it is back, the landing page asks for its data again. */
    public static void onConnectivityChange(LandingPageActivity activity, boolean connected) {
        if (connected) {
            activity.loadLandingData();
        }
    }

    /** Shows the next image of the landing page's animation; the task comes back to it later. */
    public static void showNextImage(LandingPageActivity activity) {
        // Stops when the activity is finishing, the switcher is missing or there are no images.
        if (activity.isFinishing() || activity.imageSwitcher == null || activity.animationImages.isEmpty()) {
            return;
        }
        // The index wraps around the list: with three images it goes -1 to 0, then 1, 2 and back
        // to 0.
        activity.imageIndex = (activity.imageIndex + 1) % activity.animationImages.size();
        activity.imageSwitcher.setImageDrawable(activity.animationImages.get(activity.imageIndex));
        // The next switch is posted 4000 ms later only when there is more than one image, so a
        // single image is shown once and not swapped again.
        if (activity.animationImages.size() > 1) {
            activity.imageSwitcher.postDelayed(new ImageSwitchTask(activity), IMAGE_SWITCH_DELAY);
        }
    }

    /**
     * Starts at -1 so that the first showNextImage shows image 0.
     */
    private int imageIndex = -1;
    private static final long IMAGE_SWITCH_DELAY = 4000L;
}
