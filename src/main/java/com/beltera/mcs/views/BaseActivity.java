package com.beltera.mcs.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.ActivityNavigator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.Map;

/**
 * Base of the card screens. It lays out the frame every card screen shares (a title bar, the screen's
 * own content and a floating action button), then lets the screen build itself: {@link #setupViews()}
 * and {@link #initialize()} run from {@link #onCreate(Bundle)}. It also shows the screens' message,
 * confirmation and progress dialogs, starts their cursor loaders and hands activity results on to
 * {@link #onReceiveActivityResult(int, int, Intent)}.
 */
public abstract class BaseActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        AppUpdateListener, com.beltera.mcs.utils.ActivityResultHelper.ResultCallback {

    protected final AppLogger logger = new AppLogger();

    /** The title bar, its title, back icon, right icon and right link. */
    protected View titleBarView;
    protected TextView titleText;
    protected ImageView logoImage;
    protected ImageView titleBarRightIcon;
    protected TextView titleBarRightLink;
    /** The screen's floating action button ({@code actionButton} and {@code fab} are the same view). */
    protected FloatingActionButton fab;
    protected FloatingActionButton actionButton;
    /** The view that gets the accessibility focus once the screen is shown (the title by default). */
    protected View focusView;
    protected boolean isRefreshing;
    protected ProgressDialog progressDialog;

    private FrameLayout contentFrame;
    private AlertDialog messageDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityNavigator navigator = new ActivityNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator.register(this);
        isCompanionApp = getResources().getBoolean(R.bool.app_isCompanionApp_enabled);
        companionApp = isCompanionApp;
        biometricName = getString(R.string.mcs_biometric_name);
        setContentView(R.layout.activity_card_base);
        titleBarView = findViewById(R.id.card_title_bar);
        titleText = (TextView) findViewById(R.id.titlebar_text);
        logoImage = (ImageView) findViewById(R.id.titlebar_icon_left);
        titleBarRightIcon = (ImageView) findViewById(R.id.titlebar_right_icon);
        titleBarRightLink = (TextView) findViewById(R.id.titlebar_right_link);
        fab = (FloatingActionButton) findViewById(R.id.action_button);
        actionButton = fab;
        focusView = titleText;
        contentFrame = (FrameLayout) findViewById(R.id.card_base_content);
        bindFrameViews();
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        processIntentExtras();
        initController();
        setupViews();
        initViews();
        setupContentView();
        initLayout();
        onInitialize();
        initialize();
        requestData();
        requestAccountDetails();
        requestDeviceStatus();
        refreshData();
    }

    /** Loads the screen's data from the card server (see {@link #requestData()}). */
    public void refreshData() {
    }

    /** Builds the screen's content (a screen overrides this or {@link #initViews()}). */
    public void setupContentView() {
    }

    /** Sends the screen's first request; runs once the screen is set up. */
    public void requestData() {
    }

    /** Sends the account screens' first request (see {@link #requestData()}). */
    public void requestAccountDetails() {
    }

    /** Sends the device screens' first request (see {@link #requestData()}). */
    public void requestDeviceStatus() {
    }

    /** Reads what the intent that started the screen carries; runs first. */
    public void processIntentExtras() {
    }

    /** Creates the screen's request controller; runs before the views are built. */
    public void initController() {
    }

    /** Builds the screen's views (a screen overrides this or {@link #setupViews()}). */
    public void initViews() {
    }

    /** Lays the screen's views out; runs after {@link #initViews()}. */
    public void initLayout() {
    }

    /** Sets the screen's state up once its views are built; runs before {@link #initialize()}. */
    public void onInitialize() {
    }

    /** Builds the screen's views; runs first from {@link #onCreate(Bundle)}. */
    public void setupViews() {
    }

    /** Sets the screen's state up; runs after {@link #setupViews()}. */
    public void initialize() {
    }

    /** Creates the screen's request controller when it has none yet. */
    public void ensureController() {
    }

    /** Puts the screen's own layout below the title bar, in place of any layout set before. */
    public void setContentLayout(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the title bar with its title.
     *
     * @param showBack      shows the back icon, which closes the screen
     * @param showRightIcon shows the icon at the right end of the title bar
     * @param showRightLink shows the text link at the right end of the title bar
     * @param title         the screen's title
     */
    public void setupTitleBar(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        titleBarView.setVisibility(View.VISIBLE);
        logoImage.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        titleBarRightIcon.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
        titleBarRightLink.setVisibility(showRightLink ? View.VISIBLE : View.GONE);
        titleText.setText(title);
        titleText.setContentDescription(title);
        setTitle(title);
    }

    /** Moves the accessibility focus to {@link #focusView} after the given delay. */
    public void scheduleFocus(long delayMillis) {
        if (delayMillis <= 0) {
            handler.post(new DelayedHostRunnable(this, 0));
        } else {
            handler.postDelayed(new DelayedHostRunnable(this, 1), delayMillis);
        }
    }

    private void moveFocus() {
        if (focusView != null && !isFinishing()) {
            focusView.requestFocus();
            focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /** A focus move that was posted to run at once. */
    public static void runPostedTask(BaseActivity host) {
        host.moveFocus();
    }

    /** A focus move that was posted to run after a delay. */
    public static void runDelayedTask(BaseActivity host) {
        host.moveFocus();
    }

    /** The result of a screen started through the activity-result API (see {@link ActivityResultHandler}). */
    public static void handleActivityResult(BaseActivity host, androidx.activity.result.ActivityResult result) {
        host.onReceiveActivityResult(0, result.getResultCode(), result.getData());
    }

    /**
     * Shows a message.
     *
     * @param message the text
     * @param notice  true for a passing notice (a partial success), false for a dialog closed with OK
     */
    public void showMessage(String message, boolean notice) {
        if (message == null || message.length() == 0 || isFinishing()) {
            return;
        }
        if (notice) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            showConfirmDialog(null, getString(R.string.app_appName_value), message,
                    getString(R.string.app_global_ok_text), null, null);
        }
    }

    /**
     * Shows a dialog with up to three buttons; a null or empty button text leaves the button out.
     * The listener (a {@link DialogListener}, a {@link DialogCallback} or a
     * {@link SimpleListenerAdapter}, or null) is told which button closed it.
     */
    public void showConfirmDialog(final Object listener, String title, String message, String positiveText,
                                  String negativeText, String neutralText) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (positiveText != null && positiveText.length() > 0) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogListener) {
                        ((DialogListener) listener).onPositive();
                    } else if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onPositive();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onStart();
                    }
                }
            });
        }
        if (negativeText != null && negativeText.length() > 0) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogListener) {
                        ((DialogListener) listener).onNegative();
                    } else if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onNegative();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onPause();
                    }
                }
            });
        }
        if (neutralText != null && neutralText.length() > 0) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onNeutralClick();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onStop();
                    }
                }
            });
        }
        messageDialog = builder.show();
        confirmDialog = messageDialog;
    }

    /** Closes the message or confirmation dialog that is showing, if any. */
    public void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = null;
    }

    /** Shows the progress dialog of the given screen while its request runs. */
    public void showProgress(android.app.Activity activity) {
        showProgress(false);
    }

    /** Shows the progress dialog while a request runs. */
    public void showProgress(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.app_dialog_loading_processing));
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** Shows the progress dialog for the given screen's request; it can't be cancelled. */
    public void showLoading(Context context) {
        showProgress(false);
    }

    /** Closes the progress dialog. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Starts other screens for a result; the result comes to {@link #onReceiveActivityResult(int, int, Intent)}. */
    public ActivityNavigator getNavigator() {
        return navigator;
    }

    /** A request failed: the progress dialog closes and the screen is no longer refreshing. */
    @Override
    public void onError() {
        isRefreshing = false;
        hideProgress();
    }

    /** A request could not reach the server: the progress dialog closes and the reason is shown. */
    @Override
    public void onNetworkError(String info) {
        onError();
        showMessage(info, false);
    }

    /** A request started. */
    @Override
    public void onUpdateProgress() {
        showProgress(false);
    }

    /** A request finished; a message that came with it is shown. */
    @Override
    public void onUpdateComplete(String message) {
        isRefreshing = false;
        hideProgress();
        showMessage(message, false);
    }

    /** The data a request brought back; a screen that requests data overrides this. */
    @Override
    public void onData(Map<String, Object> data) {
    }

    /** The screen's controller is ready. */
    @Override
    public void onReady() {
    }

    /** The controller asks the screen to close. */
    @Override
    public void onQuit() {
        finish();
    }

    /** The application's information (settings, assets) changed. */
    @Override
    public void updateApplicationInfo() {
    }

    /** Starts (or reconnects to) the screen's cursor loaders with the given ids. */
    public void initLoaders(int... ids) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        for (int id : ids) {
            loaderManager.initLoader(id, null, this);
        }
    }

    /** Starts the screen's cursor loaders with the given ids again, with the given arguments. */
    public void restartLoaders(int[] ids, Bundle args) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        for (int id : ids) {
            loaderManager.restartLoader(id, args, this);
        }
    }

    /** The loader of the given id; a screen that loads cursors overrides this. */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        onCursorLoaded(loader, cursor);
    }

    /** A cursor loaded; hands on to {@link #onCursorReady(Loader, Cursor)}. */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        onCursorReady(loader, cursor);
    }

    /** A cursor loaded. */
    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onReceiveActivityResult(requestCode, resultCode, data);
    }

    /** The result of a screen that this one started for a result. */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        hideProgress();
        super.onDestroy();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     *
     * @param file  the file or folder
     * @param depth how many folder levels below this one are deleted; a negative depth has no limit
     */
    public static void deleteFilesRecursively(File file, int depth) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory() && depth != 0) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFilesRecursively(child, depth - 1);
                }
            }
        }
        file.delete();
    }

    // ---- Names under which the card screens reach the frame, the dialogs and the request answers ----

    /** Keys of a card server answer: the API it answers, its status, and its data with a code and a message. */
    public static final String RESPONSE_API = "api";
    public static final String RESPONSE_STATUS = "status";
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_MESSAGE = "message";
    /** The API the card server answers with when the user's session has ended. */
    public static final String API_SESSION_EXPIRED = "sessionExpired";

    private static long lastActiveTime;
    private static java.lang.ref.WeakReference<android.app.Activity> registeredActivity;

    /** The title bar's text ({@code titleView}, {@code titleView2}) and the title bar itself. */
    protected TextView titleView;
    protected TextView titleView2;
    protected View titleBar;
    protected View titleAnchorView;
    protected View titleBarActionView;
    /** The back icon at the left of the title bar. */
    protected View backButton;
    protected View titleIconLeft;
    /** The icon at the right of the title bar. */
    protected View actionView;
    protected ImageView moreButton;
    /** The screen's own content. */
    protected View rootView;
    protected View pageContainer;
    protected View contentContainer;
    protected View headerView;
    protected androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    protected Context context;
    protected android.app.Activity hostActivity;
    /** The request controller of the screen (each screen creates its own). */
    protected com.beltera.mcs.controller.BaseController2 requestController;
    protected com.beltera.mcs.controller.BaseController2 controller;
    protected com.beltera.mcs.controller.BaseController2 apiController;
    protected com.beltera.mcs.controller.BaseController2 serverRequest;
    /** The icon at the right of the title bar (a screen's menu). */
    protected ImageView menuIcon;
    /** The screen's own progress bar, when its layout has one. */
    protected View progressBar;
    /** A permission explanation that the screen shows, or null. */
    protected android.app.Dialog permissionDialog;
    protected boolean searchEnabled;
    /** Long clicks on the fields it is set on do nothing (no copy and paste in password fields). */
    public static final View.OnLongClickListener disabledLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };
    /** The title bar's text and back icon (as {@code titleText} and {@code logoImage}). */
    protected TextView titleBarText;
    protected View titleBarLeftIcon;
    /** The application's context. */
    protected Context appContext;
    /** The confirmation dialog that is showing, or null. */
    protected android.app.Dialog confirmDialog;
    /** A second line under the title (the title bar has none: the title itself stands for it). */
    protected View subtitleView;
    /** A controller of the screen for deletions, and a receiver the screen registered. */
    protected com.beltera.mcs.controller.BaseController2 deleteController;
    protected android.content.BroadcastReceiver locationReceiver;
    /** Whether the screen closes once what it edits is saved. */
    protected boolean finishOnSave;
    /** Whether the app is the companion app (as {@code isCompanionApp}). */
    public static boolean companionApp;
    /** The card app runs inside its parent app. */
    public static boolean parentAppEnabled;
    /** The landing page's companion-app setting, as it set it last. */
    public static boolean baseFlag;
    /** A card screen is in front (the app is not in the background). */
    public static boolean isAppActive;
    /** What opened the card app (a push, a link or the launcher), as the landing page hands it on. */
    public static String launchSource;
    /** The user signed in with the fingerprint. */
    public static boolean fingerprintLogin;
    protected boolean isSubScreen;
    protected boolean closeOnSuccess;
    protected boolean closeRequested;
    protected boolean hasTitlebar;
    protected boolean fromMenu;
    protected boolean skipFieldReset;
    /** Opens a dynamic link that the user clicked on the screen ({@code dynamicLinkView} is the same listener). */
    protected com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener dynamicLinkViewTouchListener =
            new com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener() {
                @Override
                public void onLinkClicked(com.beltera.mcs.views.dynamiclink.DynamicLink link, Object component) {
                    if (link != null && link.getLinkUrl() != null) {
                        openWebUrl(link.getLinkUrl());
                    }
                }
            };
    public com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener dynamicLinkView = dynamicLinkViewTouchListener;

    /** A dynamic link (banner, overlay) shown on the screen was tapped, as the shared callbacks call it. */
    public static void forwardLinkAction(BaseActivity activity, com.beltera.mcs.views.dynamiclink.DynamicLink link, Object component) {
        activity.dynamicLinkView.onLinkClicked(link, component);
    }

    /** Names the frame's views under the names the screens use; runs once the frame is set up. */
    private void bindFrameViews() {
        titleView = titleText;
        titleView2 = titleText;
        titleBar = titleBarView;
        titleAnchorView = titleBarView;
        titleBarActionView = titleBarRightIcon;
        backButton = logoImage;
        titleIconLeft = logoImage;
        actionView = titleBarRightIcon;
        moreButton = titleBarRightIcon;
        menuIcon = titleBarRightIcon;
        titleBarText = titleText;
        subtitleView = titleText;
        titleBarLeftIcon = logoImage;
        appContext = getApplicationContext();
        rootView = contentFrame;
        pageContainer = contentFrame;
        contentContainer = contentFrame;
        headerView = titleBarView;
        drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) findViewById(R.id.card_drawer_layout);
        context = this;
        hostActivity = this;
        hasTitlebar = true;
    }

    /** Puts the screen's own layout below the title bar. */
    public void replaceContent(View view) {
        setContentLayout(view);
    }

    public void setupTitleBarView(View view) {
        setContentLayout(view);
    }

    /** Paints the background of the whole screen. */
    public void setRootBackgroundColor(int color) {
        View root = findViewById(R.id.card_drawer_layout);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    /** Shows the title bar with its title and, when given, the text of its right link. */
    public void setupTitleBar(boolean showBack, boolean showRightIcon, String title, String rightLinkText,
                              View.OnClickListener rightLinkListener) {
        setupTitleBar(showBack, showRightIcon, rightLinkText != null, title);
        if (rightLinkText != null) {
            titleBarRightLink.setText(rightLinkText);
            titleBarRightLink.setOnClickListener(rightLinkListener);
        }
    }

    public void openLandingScreen(boolean showBack, boolean showRightIcon, Boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink != null && showRightLink, title != null ? title : "");
    }

    /**
     * Shows or hides the parts of the frame: the title bar, the action button and the screen's content
     * (each a View visibility); the listener, when given, handles the action button.
     */
    public void updateLoadingState(int titleBarVisibility, int actionButtonVisibility, int contentVisibility,
                                   View.OnClickListener actionListener) {
        titleBarView.setVisibility(titleBarVisibility);
        fab.setVisibility(actionButtonVisibility);
        contentFrame.setVisibility(contentVisibility);
        if (actionListener != null) {
            fab.setOnClickListener(actionListener);
        }
    }

    public void showProgress(int titleBarVisibility, int actionButtonVisibility, int contentVisibility,
                             View.OnClickListener actionListener) {
        updateLoadingState(titleBarVisibility, actionButtonVisibility, contentVisibility, actionListener);
    }

    // ---- The answer of a request ----

    /** The data map of an answer, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getNestedMap2(Map<String, Object> response) {
        Object data = response == null ? null : response.get(RESPONSE_DATA);
        return data instanceof Map ? (Map<String, Object>) data : null;
    }

    public Map<String, Object> getResponseData(Map<String, Object> response) {
        return getNestedMap2(response);
    }

    public Map<String, Object> getResultData(Map<String, Object> response) {
        return getNestedMap2(response);
    }

    public Map<String, Object> getErrorData(Map<String, Object> response) {
        return getNestedMap2(response);
    }

    public Map<String, Object> getResponseMetadata(Map<String, Object> response) {
        return getNestedMap2(response);
    }

    public Map<String, Object> extractPayload(Map<String, Object> response) {
        return getNestedMap2(response);
    }

    /** The API that an answer answers, or "". */
    public String getStringValue2(Map<String, Object> response) {
        Object api = response == null ? null : response.get(RESPONSE_API);
        return api == null ? "" : api.toString();
    }

    public String getApiName(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String getResponseType(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String getResponseMethod(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String getRequestType(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String getTriggerName(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String extractCode(Map<String, Object> response) {
        return getStringValue2(response);
    }

    public String readResponse(Map<String, Object> response) {
        return getStringValue2(response);
    }

    /** The status of an answer, or "". */
    public String getStatus(Map<String, Object> response) {
        Object status = response == null ? null : response.get(RESPONSE_STATUS);
        return status == null ? "" : status.toString();
    }

    public String getResponseStatus(Map<String, Object> response) {
        return getStatus(response);
    }

    /** The code in an answer's data (0 is success), or -1 when there is none. */
    public int getIntValue(Map<String, Object> data) {
        Object code = data == null ? null : data.get(RESPONSE_CODE);
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        try {
            return code == null ? -1 : Integer.parseInt(code.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getStatusCode(Map<String, Object> data) {
        return getIntValue(data);
    }

    public int getResultCode(Map<String, Object> data) {
        return getIntValue(data);
    }

    public int extractStatus(Map<String, Object> data) {
        return getIntValue(data);
    }

    public int getResultStatus(Map<String, Object> data) {
        return getIntValue(data);
    }

    /** The message in an answer's data, or the given text when it has none. */
    public String resolveValue(Map<String, Object> data, String defaultText) {
        Object message = data == null ? null : data.get(RESPONSE_MESSAGE);
        return message == null ? defaultText : message.toString();
    }

    public String getMessage(Map<String, Object> data, String defaultText) {
        return resolveValue(data, defaultText);
    }

    public String getResultMessage(Map<String, Object> data, String defaultText) {
        return resolveValue(data, defaultText);
    }

    public String readMessage(Map<String, Object> data, String defaultText) {
        return resolveValue(data, defaultText);
    }

    public String getErrorMessage(Map<String, Object> data) {
        return resolveValue(data, "");
    }

    public String getResponseMessage(Map<String, Object> data) {
        return resolveValue(data, "");
    }

    /** Whether the map holds a value under the key. */
    public boolean hasValue(Map<String, Object> data, String key) {
        return data != null && data.get(key) != null;
    }

    /**
     * Handles the answers that every screen handles alike: when the card server says that the session
     * has ended, the screen closes. Returns true when the answer is handled so.
     */
    public boolean handleCommonResponse(String api) {
        if (API_SESSION_EXPIRED.equalsIgnoreCase(api)) {
            hideProgress();
            finish();
            return true;
        }
        return false;
    }

    public boolean isDevDeployment(String api) {
        return handleCommonResponse(api);
    }

    public boolean isMessageHandled(String api) {
        return handleCommonResponse(api);
    }

    public boolean isResponseHandled(String api) {
        return handleCommonResponse(api);
    }

    public boolean handleResponseError(String api) {
        return handleCommonResponse(api);
    }

    public boolean shouldIgnore(String api) {
        return handleCommonResponse(api);
    }

    /** Shows the message of an answer's data whose code is not success; true when there was one. */
    public boolean handleErrors(Map<String, Object> data) {
        int code = getIntValue(data);
        if (data == null || code == 0) {
            return false;
        }
        showMessage(resolveValue(data, getString(R.string.generic_error_message)), false);
        return true;
    }

    // ---- Session, focus and timers ----

    /** Marks the user's session active now; {@code checkLock} is kept for the lock screens. */
    public void refreshSession(boolean checkLock) {
        lastActiveTime = System.currentTimeMillis();
    }

    public void resumeSession() {
        refreshSession(false);
    }

    public void clearSession() {
        lastActiveTime = 0;
    }

    public void clearSessionId() {
        clearSession();
    }

    /** When the user was last active, in milliseconds (0 when the session is cleared). */
    public static long getLastActiveTime() {
        return lastActiveTime;
    }

    public void checkSession(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void scheduleDelayed(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void scheduleRefresh(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void startAutoRefresh(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void startTimer(long delayMillis, boolean repeat) {
        scheduleFocus(delayMillis);
    }

    public void delay(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void setRefreshInterval(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void requestFocusDelayed(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    public void delayFocus(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    // ---- Loaders ----

    public void setRequestFlags(int[] loaderIds) {
        initLoaders(loaderIds);
    }

    public void lockRotation(int[] loaderIds) {
        initLoaders(loaderIds);
    }

    public void loadAccounts(Loader<Cursor> loader, Cursor cursor) {
        onCursorReady(loader, cursor);
    }

    public void loadCards(Loader<Cursor> loader, Cursor cursor) {
        onCursorReady(loader, cursor);
    }

    public void populateCards(Loader<Cursor> loader, Cursor cursor) {
        onCursorReady(loader, cursor);
    }

    /** "?,?,…": as many SQL parameter marks as asked for. */
    public String makePlaceholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return marks.toString();
    }

    public String buildPlaceholders(int count) {
        return makePlaceholders(count);
    }

    // ---- Text ----

    public boolean matchesPattern(String text, String regex) {
        return text != null && regex != null && java.util.regex.Pattern.matches(regex, text);
    }

    public boolean matchesRegex(String text, String regex) {
        return matchesPattern(text, regex);
    }

    public String replaceAllMatches(String text, String regex, String replacement) {
        return text == null ? null : text.replaceAll(regex, replacement);
    }

    public String replaceSubstring(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    public String buildQuery(String text, String target, String replacement) {
        return replaceSubstring(text, target, replacement);
    }

    /** The card server's address, which the screens' web pages are under. */
    public String getAppVersion() {
        return com.beltera.mcs.api.ApiClient.getInstance().getServerUrl();
    }

    public String buildRequestString(String path) {
        return getAppVersion() + path;
    }

    /** An image file of the app's storage (an asset that was downloaded), or null. */
    public static android.graphics.Bitmap getBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return android.graphics.BitmapFactory.decodeFile(path);
    }

    /** A downloaded image of the app's storage by its name (stored under the name's hash), or null. */
    public static android.graphics.Bitmap loadBitmap(String name, android.app.Activity activity) {
        if (name == null || activity == null) {
            return null;
        }
        File images = new File(activity.getFilesDir(), activity.getString(R.string.app_appName_value));
        return getBitmap(new File(images, String.valueOf(name.hashCode())).getPath());
    }

    // ---- Views ----

    /** Shows the view (an input's clear button, a label) or hides it. */
    public void setViewVisible(boolean visible, View view) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setClearButtonVisible(boolean visible, View view) {
        setViewVisible(visible, view);
    }

    public void setClearVisible(boolean visible, View view) {
        setViewVisible(visible, view);
    }

    public void toggleClearButton(boolean visible, View view) {
        setViewVisible(visible, view);
    }

    /** Enables or disables the screen's content. */
    public void setEnabled(boolean enabled) {
        contentFrame.setEnabled(enabled);
    }

    /** The first switch or check box in the group (searched depth first), or null. */
    public android.widget.CompoundButton findFirstToggle(ViewGroup group, boolean deep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.CompoundButton) {
                return (android.widget.CompoundButton) child;
            }
            if (deep && child instanceof ViewGroup) {
                android.widget.CompoundButton found = findFirstToggle((ViewGroup) child, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            hideKeyboard(focused, false);
        }
    }

    public void hideKeyboard(View view, boolean clearFocus) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (clearFocus) {
                view.clearFocus();
            }
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawer(android.view.Gravity.START);
        }
    }

    public void toggleMenu() {
        if (drawerLayout == null) {
            return;
        }
        if (drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawer(android.view.Gravity.START);
        } else {
            try {
                drawerLayout.openDrawer(android.view.Gravity.START);
            } catch (IllegalArgumentException e) {
                // the screen has no menu drawer
            }
        }
    }

    // ---- Dialogs and progress ----

    public void showAlertDialog(DialogCallback callback, String title, String message, String positiveText,
                                String negativeText, String neutralText) {
        showConfirmDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    public void showErrorDialog(String message, boolean notice) {
        showMessage(message, notice);
    }

    public void showToast(String message, boolean notice) {
        showMessage(message, notice);
    }

    public void dismissDialogs() {
        dismissDialog();
        hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    /** Shows the progress dialog of the given screen with the given text. */
    public static void showProgressDialog(BaseActivity activity, String message, boolean cancelable) {
        activity.showProgress(cancelable);
        if (message != null && activity.progressDialog != null) {
            activity.progressDialog.setMessage(message);
        }
    }

    // ---- Navigation ----

    public ActivityNavigator getActivityLauncher() {
        return getNavigator();
    }

    public ActivityNavigator getActivityStarter() {
        return getNavigator();
    }

    /** Remembers the screen as the card screen in front, the one that pushed events are shown on. */
    public static void registerActivity(android.app.Activity activity) {
        registeredActivity = new java.lang.ref.WeakReference<>(activity);
    }

    /** The card screen in front, or null. */
    public static android.app.Activity getRegisteredActivity() {
        return registeredActivity == null ? null : registeredActivity.get();
    }

    /** A new intent came to the screen; a screen that reads its intent overrides this. */
    public void handleIntent(Intent intent) {
        setIntent(intent);
    }

    /** Shows the tips about the screen. */
    public void openTellMeMore(java.util.ArrayList tips) {
        Intent intent = new Intent(this, TellMeMore.class);
        intent.putExtra(com.beltera.mcs.XorStringDecoder.decryptString("{yaa", 15), tips);
        startActivity(intent);
    }

    /** Opens a web address (or a tel: address) in the app that shows it. */
    public void openWebUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            logger.logError(getClass().getSimpleName(), url, e);
        }
    }

    /** Opens the user's e-mail app with a new message. */
    public void sendEmailWithAttachments(String[] to, java.util.ArrayList<android.net.Uri> attachments,
                                         String subject, String body) {
        Intent intent = new Intent(attachments == null || attachments.isEmpty() ? Intent.ACTION_SENDTO
                : Intent.ACTION_SEND_MULTIPLE);
        if (attachments == null || attachments.isEmpty()) {
            intent.setData(android.net.Uri.parse("mailto:"));
        } else {
            intent.setType("message/rfc822");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        }
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showMessage(getString(R.string.generic_error_message), false);
        }
    }

    /** Goes back: closes the screen. */
    public void handleBack() {
        finish();
    }

    public void handleBackNavigation() {
        handleBack();
    }

    /** Closes the screen; {@code withResult} reports RESULT_OK to the screen that started it. */
    public void closeActivity(boolean withResult) {
        if (withResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public void closeScreen(boolean withResult) {
        closeActivity(withResult);
    }

    public void openHomeScreen() {
        closeActivity(false);
    }

    /** The user chose a dialog button (by its DialogInterface constant); a screen with dialogs overrides this. */
    public void onDialogAction(Integer which) {
    }

    /** A request's result code and message: a message that came with a failure is shown. */
    public void handleResult(int code, String message) {
        if (code != 0 && message != null) {
            showMessage(message, false);
        }
    }

    public void handleCloseResult(int code, String message) {
        handleResult(code, message);
        if (code == 0) {
            finish();
        }
    }

    /** A status request finished: the progress dialog closes. */
    public void handleStatusResponse(boolean success) {
        isRefreshing = false;
        hideProgress();
    }

    public void handlePause() {
        dismissDialog();
    }

    public void handleResume() {
        refreshSession(false);
    }

    /** The data the screen showed were reset: the progress dialog closes. */
    public void onDataReset() {
        isRefreshing = false;
        hideProgress();
    }

    /** The screen's data are being loaded again. */
    public void refreshState() {
        isRefreshing = true;
    }

    public void refreshScreen() {
        refreshState();
    }

    public void updateLayout() {
        contentFrame.requestLayout();
    }

    /** Whether the card SDK is set up (its server is configured). */
    public boolean isSdkReady() {
        return getAppVersion().length() > 0;
    }

    /** The dynamic link groups of the card (for the given screen of the given source), or null. */
    public java.util.List<com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup> findDynamicLinks(String source,
                                                                                                   String screenId,
                                                                                                   String cardId) {
        com.beltera.mcs.model.OndotCard card = com.beltera.mcs.views.dynamiclink.DynamicLinkDataHelper.findCardById(cardId);
        return card == null ? null : card.getDynamicLinks();
    }

    /** The dynamic links of the given screen for the given reference, handed to the listener. */
    public void requestByReference(BaseActivity activity, String screenId, String referenceId,
                                   com.beltera.mcs.views.dynamiclink.DynamicLinkListener listener) {
        if (listener != null) {
            listener.onLinkResolved(screenId, activity.findDynamicLinks(null, screenId, referenceId), false);
        }
    }

    public void setRootView(View view) {
        setContentLayout(view);
    }

    /** Whether the map has the key. */
    public boolean hasKey(Map<String, Object> data, String key) {
        return data != null && data.containsKey(key);
    }

    public void navigateBack(boolean withResult) {
        closeActivity(withResult);
    }

    // ---- card sign-in state: companion app, biometrics (the sign-in, passcode and alert screens)

    /** The card app runs as the companion of the bank's app (a setting of the app). */
    public static boolean isCompanionApp;
    /** The name of the device's biometric sign-in, as the texts show it. */
    protected String biometricName;

    /** Shows or hides the text cursor of every text field in the view and its children. */
    public static void setCursorVisibilityRecursive(View view, boolean visible) {
        if (view instanceof android.widget.EditText) {
            ((android.widget.EditText) view).setCursorVisible(visible);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setCursorVisibilityRecursive(group.getChildAt(i), visible);
            }
        }
    }

    /** The colour of the theme attribute (the hyperlink colour of the app's theme). */
    public int resolveHyperlinkColor(int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                return androidx.core.content.ContextCompat.getColor(this, value.resourceId);
            }
            return value.data;
        }
        return androidx.core.content.ContextCompat.getColor(this, R.color.color_app_theme);
    }

    /**
     * A biometric prompt failed: the reason is shown, except when the user closed the prompt
     * (then the screen's own sign-in stays).
     */
    public void handleBiometricError(int errorCode) {
        int text;
        switch (errorCode) {
            case androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED:
            case androidx.biometric.BiometricPrompt.ERROR_NEGATIVE_BUTTON:
            case androidx.biometric.BiometricPrompt.ERROR_CANCELED:
                return;
            case androidx.biometric.BiometricPrompt.ERROR_HW_UNAVAILABLE:
                text = R.string.biometric_error_hw_unavailable;
                break;
            case androidx.biometric.BiometricPrompt.ERROR_HW_NOT_PRESENT:
                text = R.string.biometric_error_no_hardware;
                break;
            case androidx.biometric.BiometricPrompt.ERROR_NO_BIOMETRICS:
                text = R.string.biometric_error_none_enrolled;
                break;
            default:
                text = R.string.fingerprint_authentication_error;
                break;
        }
        showMessage(getString(text), false);
    }

    /** The device is protected by a screen lock (a PIN, pattern, password or biometric). */
    public boolean isDeviceSecure() {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /** Shows a dialog with up to three buttons (see {@link #showConfirmDialog}). */
    public void showDialog(Object callback, String title, String message, String positiveText,
                           String negativeText, String neutralText) {
        showConfirmDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    /** Shows the progress dialog of the given screen with the given text. */
    public void showDialog(BaseActivity activity, String message, boolean cancelable) {
        showProgressDialog(activity, message, cancelable);
    }

    /** Shows or hides the parts of the frame (see {@link #updateLoadingState}). */
    public void showDialog(int titleBarVisibility, int actionButtonVisibility, int contentVisibility,
                           View.OnClickListener actionListener) {
        updateLoadingState(titleBarVisibility, actionButtonVisibility, contentVisibility, actionListener);
    }

    /** The app holds the runtime permission. */
    public boolean hasPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the keyboard for the field (it takes the focus) or hides it. */
    public static void setInputState(View field, boolean editing) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editing) {
            field.requestFocus();
            if (imm != null) {
                imm.showSoftInput(field, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    /** Shows the tips about the screen (see {@link #openTellMeMore}). */
    public void showTips(java.util.ArrayList tips) {
        openTellMeMore(tips);
    }

    /** Shows the tips about the screen, under the screen's title. */
    public void showTips(java.util.ArrayList tips, String title) {
        openTellMeMore(tips);
    }

    /** Handles a status that every screen handles alike (see {@link #handleCommonResponse}). */
    public boolean handleErrorStatus(String status) {
        return handleCommonResponse(status);
    }

    public android.widget.CompoundButton findCompoundButton(ViewGroup group, boolean deep) {
        return findFirstToggle(group, deep);
    }

    /** Lets the user edit the field (it takes the focus and shows the keyboard) or not. */
    public static void setEditable(android.widget.EditText field, boolean editable) {
        field.setFocusable(editable);
        field.setFocusableInTouchMode(editable);
        field.setCursorVisible(editable);
        setInputState(field, editable);
    }

    public void addViews(View view) {
        setContentLayout(view);
    }

    public void addTouchListener(View view, View.OnTouchListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    /** Shows the title bar (see {@link #setupTitleBar(boolean, boolean, boolean, String)}). */
    public void showAppDialogSetup(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink, title);
    }

    /** Shows a message; {@code announce} also reads it out to accessibility services. */
    public void showMessage(String message, boolean notice, boolean announce) {
        showMessage(message, notice);
        if (announce && message != null) {
            getWindow().getDecorView().announceForAccessibility(message);
        }
    }

    /** Asks the user for the permissions; the answer comes to onRequestPermissionsResult. */
    public void requestAppPermissions(int requestCode, String[] permissions) {
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public void setSkipNextSearch2(long delayMillis) {
        scheduleFocus(delayMillis);
    }

    /** Sends a broadcast with the action to the app's own receivers only. */
    public void sendPackageBroadcast(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /** The biometric sign-in was locked after too many failed tries: the user is told to wait. */
    public void showTooManyAttemptsDialog(int errorCode) {
        showMessage(getString(R.string.mcs_biometric_too_many_attempts, biometricName), false);
    }

    public void setHeader(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink, title);
    }

    public void toggleSideMenu() {
        toggleMenu();
    }

    public void askPermissions(int requestCode, String[] permissions) {
        requestAppPermissions(requestCode, permissions);
    }

    /** Shows a dialog with up to three buttons (see {@link #showConfirmDialog}). */
    public void showAlert(Object listener, String title, String message, String positiveText, String negativeText,
                          String neutralText) {
        showConfirmDialog(listener, title, message, positiveText, negativeText, neutralText);
    }

    public void closeKeyboard(View view) {
        hideKeyboard(view, false);
    }

    /** Shows the screen's own progress bar (or, when its layout has none, the progress dialog), or hides it. */
    public void setProgressVisible(boolean visible) {
        isRefreshing = visible;
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            setLoading(visible);
        }
    }

    /** Whether a request of the screen is running. */
    public boolean isBusy() {
        return isRefreshing;
    }

    /**
     * Asks the user for a text: a dialog with the title, the message, a field with the hint and the
     * value, and up to three buttons (texts; a null text leaves the button out). The callback gets the
     * text with the button that closed the dialog.
     */
    public void showInputDialog(final com.beltera.mcs.interfaces.InputCallback callback, String title, String message,
                                String hint, String value, String[] buttons) {
        if (isFinishing()) {
            return;
        }
        final android.widget.EditText input = new android.widget.EditText(this);
        input.setHint(hint);
        input.setText(value);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(input);
        if (buttons != null && buttons.length > 0 && buttons[0] != null) {
            builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onPositive(input.getText().toString());
                }
            });
        }
        if (buttons != null && buttons.length > 1 && buttons[1] != null) {
            builder.setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onNegative(input.getText().toString());
                }
            });
        }
        if (buttons != null && buttons.length > 2 && buttons[2] != null) {
            builder.setNeutralButton(buttons[2], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onNeutral(input.getText().toString());
                }
            });
        }
        dismissDialog();
        messageDialog = builder.show();
        confirmDialog = messageDialog;
    }

    /** Offers the user to call the bank: the contact screen with the bank's numbers opens. */
    public void showClickToCall() {
        startActivity(new Intent(this, ContactUs.class));
    }

    public void launchClickToCall() {
        showClickToCall();
    }

    /** Whether the answer of the API was handled as every screen handles it (see {@link #handleCommonResponse}). */
    public boolean isHandled(String api) {
        return handleCommonResponse(api);
    }

    public static void deleteFiles(File file, int depth) {
        deleteFilesRecursively(file, depth);
    }

    public static void clearFiles(File file, int depth) {
        deleteFilesRecursively(file, depth);
    }

    /** Orders dynamic link groups by their display order. */
    public static int compareDynamicLinks(com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup group1,
                                          com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup group2) {
        return Integer.compare(group1.getGroupOrder(), group2.getGroupOrder());
    }

    /** The message or confirmation dialog that is showing, or null. */
    public AlertDialog getDialog() {
        return messageDialog;
    }

    /** Shows the progress dialog of the given screen with the given text (see {@link #showProgressDialog}). */
    public void showLoadingDialog(BaseActivity activity, String message, boolean cancelable) {
        showProgressDialog(activity, message, cancelable);
    }

    /** Opens a dynamic link that the user chose, with the value that the link's page asked for. */
    public static void processDynamicLinkWithParams(BaseActivity activity, com.beltera.mcs.views.dynamiclink.DynamicLink link,
                                                    String param, boolean fromUser) {
        if (link == null || link.getLinkUrl() == null) {
            return;
        }
        String url = link.getLinkUrl();
        if (param != null && param.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + param;
        }
        activity.openWebUrl(url);
    }

    /** A click on one of the frame's views, as the shared click listeners call it. */
    public static void onActionViewClicked(BaseActivity activity, View view) {
        onViewClicked(activity, view);
    }

    /** A click on a view of the frame: the back icon closes the screen. */
    public static void onViewClicked(BaseActivity activity, View view) {
        if (view == activity.logoImage) {
            activity.onBackPressed();
        }
    }

    /** The frame view's click as the screen dispatcher calls it (see {@link #onViewClicked}). */
    public static void forwardViewD(BaseActivity activity, View view) {
        onViewClicked(activity, view);
    }

    /** Records a usage event of the card screens (the card app's analytics go to its log). */
    public void trackEvent(String event) {
        logger.logInfo(getClass().getSimpleName(), event);
    }

    /** A touch outside the input fields closes the soft keyboard; the touch itself goes on. */
    public static boolean onViewTouch(View view, android.view.MotionEvent event) {
        if (view != null && event != null && event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }

    /**
     * Starts the dynamic workflow of the link (its page opens); the listener then hears the card's
     * links again, under the link's url, so that the screen shows them as they now stand.
     */
    public void startDynamicWorkflow(android.app.Activity activity, String linkUrl, String cardId,
                                     com.beltera.mcs.views.dynamiclink.DynamicLinkListener listener) {
        if (linkUrl == null || linkUrl.length() == 0) {
            return;
        }
        openWebUrl(linkUrl);
        if (listener != null) {
            listener.onLinkResolved(linkUrl, findDynamicLinks(null, null, cardId), false);
        }
    }


    // ---- a callback's click, as the shared click listeners call it: added, updated, removed ----

    public static void onCallbackClick(BaseActivity activity, com.beltera.mcs.interfaces.ObjectCallback callback, View view) {
        callback.onAdded(activity);
    }

    public static void onCallbackSecondaryClick(BaseActivity activity, com.beltera.mcs.interfaces.ObjectCallback callback, View view) {
        callback.onUpdated(activity);
    }

    public static void onCallbackActionClick(BaseActivity activity, com.beltera.mcs.interfaces.ObjectCallback callback, View view) {
        callback.onRemoved(activity);
    }

    /** A dismiss view's click: the dialog that shows closes and its listener hears the cancel (as the negative button). */
    public static void forwardDismissView(BaseActivity activity, SimpleListenerAdapter listener, View view) {
        activity.dismissDialog();
        listener.onPause();
    }

    /** The other dismiss view's click: the dialog closes and its listener hears the third (neutral) button. */
    public static void forwardDismissViewC(BaseActivity activity, SimpleListenerAdapter listener, View view) {
        activity.dismissDialog();
        listener.onStop();
    }

    /** The menu icon of the title bar: opens or closes the side menu. */
    public static void onMenuSelected1(BaseActivity activity, View view) {
        activity.toggleMenu();
    }

    /** A button of the dialog that shows: the dialog closes and its listener hears the answer (the second button is the negative one). */
    public static void onDialogListenerClick(BaseActivity activity, DialogListener listener, View view) {
        activity.dismissDialog();
        int id = view.getId();
        if (id == R.id.button2 || id == android.R.id.button2) {
            listener.onNegative();
        } else {
            listener.onPositive();
        }
    }


    /**
     * Google Play services are missing or out of date: where the user can mend it, the services'
     * own dialog says how; a screen that needs them closes when the dialog is cancelled.
     */
    public void showPlayServicesError(int status, boolean finishOnCancel, boolean cancelable) {
        com.google.android.gms.common.GoogleApiAvailability availability =
                com.google.android.gms.common.GoogleApiAvailability.getInstance();
        android.app.Dialog dialog = availability.isUserResolvableError(status)
                ? availability.getErrorDialog(this, status, 9000) : null;
        if (dialog == null) {
            if (finishOnCancel) {
                finish();
            }
            return;
        }
        dialog.setCancelable(cancelable);
        if (finishOnCancel) {
            dialog.setOnCancelListener(d -> finish());
        }
        dialog.show();
    }

    /** The answer of the device's app verification check: with it off, the user is told so. */
    public static void forwardStateChange(BaseActivity activity, boolean verifyAppsEnabled, boolean notice) {
        if (!verifyAppsEnabled) {
            activity.showMessage(activity.getString(R.string.mcs_verify_apps_off), notice);
        }
    }

    /** A button of a card push shown in front of the screen: the card app opens on the push. */
    public static void handleInAppButton(BaseActivity activity, com.beltera.mcs.utils.OnDotDialogUtils.DialogButtonType buttonType,
                                         com.beltera.mcs.push.model.InAppNotificationData data) {
        try {
            com.beltera.mcs.sdk.CardAppSDK.handleDialogButtonClick(com.beltera.mcs.sdk.CardAppSDK.getInstance(), buttonType, data);
        } catch (com.beltera.mcs.sdk.exception.CardAppNotInitializedException e) {
            activity.logger.logInfo(activity.getClass().getSimpleName(), e.toString());
        }
    }

    // ---- the screen that is to be started next (the store page of the parent app) ----

    private Intent pendingIntent;

    public static void setPendingIntent(BaseActivity activity, Intent intent) {
        activity.pendingIntent = intent;
    }

    public static Intent getLaunchIntent(BaseActivity activity) {
        return activity.pendingIntent;
    }

    /** Logs the extras that the intent carries. */
    public void logIntentExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        for (String key : intent.getExtras().keySet()) {
            logger.logInfo(getClass().getSimpleName(), key + "=" + intent.getExtras().get(key));
        }
    }
}
