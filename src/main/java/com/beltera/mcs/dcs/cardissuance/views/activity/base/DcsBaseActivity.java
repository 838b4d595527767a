package com.beltera.mcs.dcs.cardissuance.views.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DiscardApplicationInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.BaseResponseCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActionListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogHelper;
import com.beltera.mcs.views.BaseActivity;

/**
 * Parent of the card issuance screens: the card app's screen frame with the journey's title bar,
 * loading view, errors and messages. The title bar's back icon (and the back key) either closes the
 * screen or, on the screens of an application in progress, first asks whether to save the
 * application for later or discard it.
 */
public abstract class DcsBaseActivity extends BaseActivity implements CardIssuanceListener {

    /** What leaving the screen does: close it, or ask about the application first. */
    public enum DCS_DISCARD_POPUP {
        /** The screen just closes. */
        NONE,
        /** The user is asked to save the application for later or discard it. */
        ENABLED,
        /** The user is asked to confirm discarding the application. */
        SHOW,
        /** An instant card is being issued: the user is told that leaving stops it. */
        INSTANT_ISSUANCE
    }

    /** The title of the title bar. */
    protected TextView toolbarTitle;

    /** The title bar's right-hand icon and action (the card pager's arrows on the card choice screen). */
    protected View headerIcon;
    protected View headerActionView;

    /** Whether the screen is in the foreground. */
    protected boolean isForeground;

    private DCS_DISCARD_POPUP discardPopup = DCS_DISCARD_POPUP.NONE;
    private BroadcastReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = titleText;
        headerIcon = titleBarRightIcon;
        headerActionView = moreButton;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    // ---- content

    /** Builds the screen's views (the DCS screens name this hook setupView), then tells it its data is in. */
    @Override
    public void setupViews() {
        headerIcon = titleBarRightIcon;
        headerActionView = moreButton;
        setupView();
        onDataLoaded();
    }

    /** The DCS screens build their views under one of these names; each does nothing unless overridden. */
    public void setupView() {
        onPreRender();
        initialize();
        setupScreen();
        setupStatusScreen();
        setUpContent();
        initView();
        onViewReady();
        loadData();
    }

    public void initView() {
    }

    /** Asks the server for the screen's data once its views are built. */
    public void loadData() {
    }

    /** Runs before the screen builds its views. */
    public void onPreRender() {
    }

    public void initialize() {
    }

    public void setupScreen() {
    }

    public void setupStatusScreen() {
    }

    public void setUpContent() {
    }

    public void onViewReady() {
    }

    /** Puts the screen's own content below the title bar. */
    public void addContentLayout(View view) {
        if (view != null) {
            setDcsContentView(view);
        }
    }

    public void onDataLoaded() {
    }

    /** The colour that the theme gives the attribute (the hyperlink colour of the links). */
    public int getColorFromAttr(int attr) {
        return resolveHyperlinkColor(attr);
    }

    public void setDcsContentView(int layoutId) {
        setDcsContentView(getLayoutInflater().inflate(layoutId, null));
    }

    public void setDcsContentView(View view) {
        setContentLayout(view);
    }

    // ---- title bar: the screens set it under these names

    public void setHeader(String title, DCS_DISCARD_POPUP discardPopup) {
        this.discardPopup = discardPopup == null ? DCS_DISCARD_POPUP.NONE : discardPopup;
        setupTitleBar(true, false, false, title == null ? "" : title);
    }

    public void setHeaderTitle(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setupHeader(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setupToolbar(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setToolbarTitle(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setTitleWithDiscardPopup(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setDiscardPopup(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    public void setupDiscardPopup(String title, DCS_DISCARD_POPUP discardPopup) {
        setHeader(title, discardPopup);
    }

    /** Shows the title bar with its back icon, title and, when given, its right link. */
    public void setupHeader(boolean showBack, boolean showRightIcon, String title, String rightLinkText,
                            View.OnClickListener rightLinkListener) {
        setupTitleBar(showBack, showRightIcon, title == null ? "" : title, rightLinkText, rightLinkListener);
    }

    public void changeNavigationBarBackIcon(boolean showBack, boolean showRightIcon, String title,
                                            String rightLinkText, View.OnClickListener rightLinkListener) {
        setupHeader(showBack, showRightIcon, title, rightLinkText, rightLinkListener);
    }

    public void showBackButton(boolean show) {
        logoImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackButtonVisible(boolean visible) {
        showBackButton(visible);
    }

    public void setHeaderNavigationEnabled(boolean enabled) {
        logoImage.setEnabled(enabled);
        showBackButton(enabled);
    }

    public void setToolbarVisible(boolean visible) {
        titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- loading view, errors and messages

    @Override
    public void showDcsLoadingView(Activity activity) {
        showProgress(false);
    }

    @Override
    public void dismissDcsLoadingView() {
        hideProgress();
    }

    public void hideLoading() {
        dismissDcsLoadingView();
    }

    public void hideLoadingView() {
        dismissDcsLoadingView();
    }

    /** The screen of the journey's current step: the journey shows its dialogs over it. */
    public void attachActivity(Activity activity) {
        CardIssuanceManager.getInstance().attachActivity(activity);
    }

    public void showError(Activity activity, ErrorType errorType, String message, boolean showRetry) {
        showDcsError(activity, errorType, message, showRetry);
    }

    /** Runs the screen's request again after an error; the screens that can retry override it. */
    public void onRetry() {
    }

    /** The journey's dialog over the screen was closed: the screen closes too. */
    public void handleDismiss() {
        finish();
    }

    public void setToolbarMenuVisible(boolean visible) {
        titleBarRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showProgress(Activity activity) {
        showProgress(false);
    }

    public void showProgressDialog(Activity activity) {
        showProgress(false);
    }

    @Override
    public void showDcsError(Activity activity, ErrorType errorType, String message, boolean showRetry) {
        dismissDcsLoadingView();
        DcsDialogHelper.showErrorDialog(activity, message);
    }

    @Override
    public void showDcsToast(Activity activity, String message, boolean longDuration) {
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showMessage(message, false);
    }

    /**
     * Listens for the one-time token text message (SMS Retriever broadcast of Play services) while
     * the screen is shown; the first run of 4 to 8 digits in it goes into the token input of a
     * token screen. unregisterScreenReceiver stops listening.
     */
    public void registerSmsReceiver() {
        if (screenReceiver != null || !(this instanceof com.beltera.mcs.dcs.cardissuance.views.interfaces.TokenVerificationView)) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                Object message = intent.getExtras() != null
                        ? intent.getExtras().get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") : null;
                if (message == null) {
                    return;
                }
                java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\b(\\d{4,8})\\b").matcher(message.toString());
                if (matcher.find()) {
                    ((com.beltera.mcs.dcs.cardissuance.views.interfaces.TokenVerificationView) DcsBaseActivity.this)
                            .fillToken(matcher.group(1));
                }
            }
        };
        androidx.core.content.ContextCompat.registerReceiver(this, screenReceiver,
                new android.content.IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                "com.google.android.gms.auth.api.phone.permission.SEND", null,
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    // ---- leaving the journey

    @Override
    public void onBackPressed() {
        switch (discardPopup) {
            case ENABLED:
                DcsDialogHelper.showExitDialog(this, new LeaveJourneyListener());
                break;
            case SHOW:
                showDiscardDialog();
                break;
            case INSTANT_ISSUANCE:
                DcsDialogHelper.showProcessingExitDialog(this);
                break;
            default:
                super.onBackPressed();
        }
    }

    /** Asks whether to discard the application, and discards it when the user confirms. */
    public void showDiscardDialog() {
        DcsDialogHelper.showDiscardDialog(this, new LeaveJourneyListener());
    }

    /** Asks whether to decline the terms; declining discards the application. */
    public void showDeclineDialog(Activity activity) {
        DcsDialogHelper.showTermsDeclineDialog(activity, new LeaveJourneyListener());
    }

    /** Saves the application for later (primary action) or discards it (secondary action). */
    private class LeaveJourneyListener implements CardActionListener {

        @Override
        public void onPrimaryAction() {
            if (discardPopup == DCS_DISCARD_POPUP.ENABLED) {
                CardIssuanceManager.getInstance().dismissJourney();
                finish();
            } else {
                discardApplication();
            }
        }

        @Override
        public void onSecondaryAction() {
            discardApplication();
        }

        @Override
        public void onCancel() {
        }
    }

    private void discardApplication() {
        showDcsLoadingView(this);
        new DiscardApplicationInteractor().discardApplication(this, new BaseResponseCallback() {
            @Override
            public void onBaseSuccess(BaseDcsResponse response) {
                dismissDcsLoadingView();
                CardIssuanceManager.getInstance().dismissJourney();
                finish();
            }

            @Override
            public void onBaseError(ErrorType errorType, String errorResponse) {
                showDcsError(DcsBaseActivity.this, errorType, errorResponse, false);
            }
        });
    }

    /** An answer arrived: the loading view goes. */
    public void onResponseReceived() {
        dismissDcsLoadingView();
    }

    /** A step of the journey was accepted by the server: ask it for the next step. */
    public void onBaseResponse(com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse response) {
        dismissDcsLoadingView();
        com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager.getInstance().refreshJourney(this, true);
    }

    /** The user's card session ended while the screen was shown (screens that care override it). */
    public void onSessionEnded() {
    }

    /** A colour of the theme by attribute (see getColorFromAttr). */
    public int getThemeColor(int attr) {
        return getColorFromAttr(attr);
    }

    /** Leaves the card issuance journey from this screen. */
    public void finishJourney() {
        com.beltera.mcs.dcs.cardissuance.views.activity.journey.JourneyScreenNavigator.finishActivity(this);
    }

    /** Shows or hides the title bar's close action. */
    public void setCloseButtonVisible(boolean visible) {
        setToolbarMenuVisible(visible);
    }

    /**
     * Entry for the shared click listener: the title bar's close action. Without a discard popup
     * the screen just closes; otherwise the user is asked first.
     */
    public static void onDiscardPopupClick(DcsBaseActivity activity, DCS_DISCARD_POPUP popup, View view) {
        if (popup == null || popup == DCS_DISCARD_POPUP.NONE) {
            activity.finish();
        } else {
            activity.showDiscardDialog();
        }
    }
}
