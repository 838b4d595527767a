package com.beltera.mcs.dynamicworkflow.views.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parent of the screens that show a page of a dynamic workflow: the card app's screen frame with
 * the workflow state that the page was opened for. It gets the workflow server's answers while the
 * page is shown, submits the page's values (its Submit button) and leaves the workflow (its Cancel
 * button).
 */
public abstract class BaseWorkflowActivity extends BaseActivity implements View.OnClickListener, WorkflowCallback {

    /** The Play services broadcast that carries a text message meant for this app. */
    private static final String ACTION_SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    private static final String PERMISSION_SMS_SEND = "com.google.android.gms.auth.api.phone.permission.SEND";
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b(\\d{4,8})\\b");

    /** Builds the widgets of the workflow's states for this screen (the screens name it in several ways). */
    public StateViewBuilder viewBuilder;
    protected StateViewBuilder stateViewBuilder;
    protected StateViewBuilder statesViewBuilder;
    protected StateViewBuilder stateBuilder;

    /** The workflow state that the page shows. */
    protected StateModel stateModel;

    /** The page's widgets, checked before the page's values are submitted (the screens name it in two ways). */
    protected WidgetGroup widgetGroup;
    protected WidgetGroup widgetContainer;
    protected StateViewBuilder widgetFactory;

    /** The page's request controllers. */
    protected BaseController2 presenter;
    protected BaseController2 stateHandler;

    /** The values of the page's state, by parameter key. */
    protected Map<String, Object> workflowData;

    /** The currency symbol of the card that the page is about. */
    protected String currencySymbol;

    protected boolean isForeground;
    protected boolean isVisible;
    protected boolean otpReceived;

    /** The title bar's title and right icon, under the names the workflow pages use. */
    protected TextView titleLabel;
    protected ImageView rightIcon;
    protected View menuView;

    private BroadcastReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateModel = IntentHelper.getStateModelFromIntent(getIntent());
        workflowData = readStateValues(stateModel);
        super.onCreate(savedInstanceState);
    }

    /** Runs from the frame's setup, first: names the title bar's views for the pages. */
    @Override
    public void processIntentExtras() {
        titleLabel = titleText;
        rightIcon = titleBarRightIcon;
        menuView = titleBarRightIcon;
    }

    /** Runs from the frame's setup once it is built: each page puts its own layout in one of these hooks. */
    @Override
    public void initLayout() {
        onLayoutReady();
        inflateLayout();
        inflateContent();
        inflatePage();
        setupView();
        showSsnVerification();
        onViewReady();
        onResumeState();
        onLoadComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        isVisible = true;
    }

    @Override
    protected void onStop() {
        isForeground = false;
        isVisible = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterScreenReceiver();
        super.onDestroy();
    }

    public StateModel getStateModel() {
        return stateModel;
    }

    // ---- page hooks (a page overrides the one it uses)

    public void onLayoutReady() {
    }

    public void inflateLayout() {
    }

    public void inflateContent() {
    }

    public void inflatePage() {
    }

    public void setupView() {
    }

    public void showSsnVerification() {
    }

    public void onViewReady() {
    }

    public void onResumeState() {
    }

    public void onLoadComplete() {
    }

    /** The workflow's answer had no action for the page. */
    public void onEmptyAction() {
    }

    /** A text message with a one-time code came in while the page listened (see {@link #registerSmsReceiver()}). */
    public void onMessage(String message) {
        otpReceived = true;
    }

    // ---- frame

    /** The back key and the title bar's back icon go through {@link #goBack()}. */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /** Goes back as the system does; a page may instead close itself or leave the workflow. */
    public void goBack() {
        super.onBackPressed();
    }

    /** Closes the page. */
    public void closeScreen() {
        finish();
    }

    public void setMainView(View view) {
        setContentLayout(view);
    }

    public void showProgress() {
        showProgress(false);
    }

    /** Hides the soft keyboard of the given screen. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The action (the API) that a workflow server's answer answers, or "". */
    public String extractAction(Map<String, Object> response) {
        return getStringValue2(response);
    }

    /** An image file of the app's storage (a downloaded asset), or null. */
    public Bitmap decodeBitmap(String path) {
        return getBitmap(path);
    }

    // ---- title bar

    public void setupToolBar(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink, title);
    }

    public void setupHeader(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink, title);
    }

    public void setupToolbar(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        setupTitleBar(showBack, showRightIcon, showRightLink, title);
    }

    // ---- the page's widgets

    /** Takes the page's widgets for checking: each input moves on to the next, the last one ends the form. */
    public void setupValidation(ArrayList<ViewProvider> widgets) {
        if (widgetGroup == null) {
            widgetGroup = new WidgetGroup();
            widgetGroup.setWidgets(widgets);
        }
        List<ValidatableWidget> inputs = new ArrayList<>();
        for (ViewProvider widget : widgets) {
            if (widget instanceof ValidatableWidget && !((ValidatableWidget) widget).isReadOnly()) {
                inputs.add((ValidatableWidget) widget);
            }
        }
        for (int i = 0; i < inputs.size(); i++) {
            inputs.get(i).setSoftKeyboardImeOptions(i == inputs.size() - 1
                    ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        }
    }

    public void showWidgets(ArrayList<ViewProvider> widgets) {
        setupValidation(widgets);
    }

    /**
     * Shows the page's state as the workflow server gave it: its title (the given one when the
     * state has none), a widget for each of its parameters, and an OK button that ends the workflow.
     */
    public void showStatePage(String defaultTitle) {
        String title = stateModel != null && !android.text.TextUtils.isEmpty(stateModel.getPageTitle())
                ? stateModel.getPageTitle() : defaultTitle;
        setupTitleBar(true, false, false, title);
        android.widget.LinearLayout page = new android.widget.LinearLayout(this);
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dim_16dp);
        page.setPadding(padding, padding, padding, padding);
        if (viewBuilder == null) {
            viewBuilder = new StateViewBuilder(this);
        }
        ArrayList<ViewProvider> widgets = new ArrayList<>();
        if (stateModel != null && stateModel.getStateParameterList() != null) {
            for (StateParameterModel parameter : stateModel.getStateParameterList()) {
                ViewProvider widget = viewBuilder.createParamWidget(parameter);
                if (widget != null && widget.getView() != null) {
                    page.addView(widget.getView());
                    widgets.add(widget);
                }
            }
        }
        widgetGroup = new WidgetGroup();
        widgetGroup.setWidgets(widgets);
        android.widget.Button done = new android.widget.Button(this);
        done.setText(R.string.app_global_ok_text);
        done.setOnClickListener(view -> finishWorkflow());
        page.addView(done);
        android.widget.ScrollView scroll = new android.widget.ScrollView(this);
        scroll.addView(page);
        setContentLayout(scroll);
    }

    /** An HTML head that fits the page's content to the screen's width. */
    public String getHtmlHeader() {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>";
    }

    // ---- loading state

    /**
     * Shows or hides the page's error message, its loader and its content (each a View visibility).
     */
    public void setVisibilities(int errorVisibility, int loadingVisibility, int contentVisibility, String message) {
        if (loadingVisibility == View.VISIBLE) {
            showProgress(false);
        } else {
            hideProgress();
        }
        View content = findViewById(R.id.card_base_content);
        if (content != null) {
            content.setVisibility(contentVisibility);
        }
        if (errorVisibility == View.VISIBLE && message != null) {
            showMessage(message, false);
        }
    }

    /** The page's content could not be loaded. */
    public void showLoadError(String url, boolean retry) {
        setVisibilities(View.VISIBLE, View.GONE, View.VISIBLE, getString(R.string.app_global_errorTitle_text));
    }

    public void hideLoading() {
        hideProgress();
    }

    public void beginSubmission() {
        showLoading(this);
    }

    // ---- the workflow

    /** Sends the page's values to the workflow server; its answer opens the next page. */
    public void submitState() {
        if (widgetGroup != null) {
            widgetGroup.validate();
            if (!widgetGroup.isValid()) {
                return;
            }
            FormWidgetActions.applyToState(widgetGroup, stateModel);
        }
        continueWorkflow(this);
    }

    /** Submits the page's state of the given screen to the running workflow. */
    public static void continueWorkflow(BaseWorkflowActivity activity) {
        if (WorkflowEngine.isInitialized()) {
            activity.showLoading(activity);
            WorkflowEngine.getInstance(activity, activity).submitState(activity.stateModel);
        } else {
            activity.finish();
        }
    }

    /** Goes on with the workflow from the page (the payment pages' listener). */
    public void proceed() {
        continueWorkflow(this);
    }

    /** Leaves the workflow and closes the page. */
    public void cancelWorkflow() {
        WorkflowEngine.reset();
        finish();
    }

    public void cancelFlow() {
        cancelWorkflow();
    }

    public void finishWorkflow() {
        cancelWorkflow();
    }

    public void finishScreen() {
        cancelWorkflow();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonSubmit) {
            submitState();
        } else if (view.getId() == R.id.buttonCancel) {
            cancelWorkflow();
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        hideLoading();
        onData(response);
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        hideLoading();
        onError();
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        if (message != null) {
            showMessage(message, false);
        }
    }

    @Override
    public void progressedToNextState(String state) {
        hideLoading();
    }

    // ---- one-time code by text message

    /** Listens for the one-time code text message while the page is shown; the code goes to {@link #onMessage(String)}. */
    public void registerSmsReceiver() {
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object message = intent.getExtras() != null ? intent.getExtras().get(EXTRA_SMS_MESSAGE) : null;
                if (message == null) {
                    return;
                }
                Matcher matcher = OTP_PATTERN.matcher(message.toString());
                if (matcher.find()) {
                    onMessage(matcher.group(1));
                }
            }
        };
        ContextCompat.registerReceiver(this, smsReceiver, new IntentFilter(ACTION_SMS_RETRIEVED),
                PERMISSION_SMS_SEND, null, ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregisterScreenReceiver() {
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    private static Map<String, Object> readStateValues(StateModel model) {
        Map<String, Object> values = new HashMap<>();
        if (model != null && model.getStateParameterList() != null) {
            for (StateParameterModel parameter : model.getStateParameterList()) {
                if (parameter.getStateParamKey() != null && parameter.getValue() != null) {
                    values.put(parameter.getStateParamKey(), parameter.getValue());
                }
            }
        }
        return values;
    }
}
