/*
 * Screen that renders a workflow state as a form and submits it. initialize() inflates the layout,
 * then ensurePresenter() creates the StateViewBuilder, and then bindViews() finds the views and
 * calls bindPage(). bindPage() builds one widget per state parameter into a WidgetGroup. When the
 * submit button is tapped, onSubmit() validates that group and sends the state through a lazily
 * created McsResponseController. stateModel, widgetGroup, stateBuilder and controller are shared
 * with the base activity.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class PassExpiredInfoActivity extends com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity implements PaymentPayoffListener {

    private TextView titleView;
    private LinearLayout widgetContainer;
    private Button submitButton;
    private Button cancelButton;

    /**
     * A null widget is not added to the container, so the layout shows only the widgets that were
     * built.
     */
    private void addWidget(ViewProvider widget) {
        if (widget != null) {
            widgetContainer.addView(widget.getView());
        }
    }

    /**
     * Both buttons are labelled and wired before the null check, so they still respond when there
     * is no model. In that case widgetGroup is never assigned, and onSubmit then does nothing.
     */
    private void bindPage(StateModel stateModel) {
        submitButton.setText(R.string.app_global_submitButton_text);
        submitButton.setAllCaps(false);
        submitButton.setOnClickListener(this);
        cancelButton.setText(R.string.app_global_cancel_text);
        cancelButton.setOnClickListener(this);
        cancelButton.setAllCaps(false);
        if (stateModel == null) {
            return;
        } else {
            titleView.setText(stateModel.getPageTitle());
        }
        // A fresh group is created on each call, so widgets from an earlier binding are no longer
        // validated.
        widgetGroup = new WidgetGroup();
        if (!StringUtils.isEmpty(stateModel.getPageTitle())) {
            setupTitleBar(false, false, stateModel.getPageTitle(), null, null);
        }
        List<StateParameterModel> stateParameterModels = stateModel.getStateParameterList();
        List<ViewProvider> widgetList = new ArrayList();
        if (stateParameterModels != null) {
            for (StateParameterModel stateParameterModel : stateParameterModels) {
                String paramType = stateParameterModel.getParamType();
                // A submit-button parameter relabels the real submit button, but it still goes
                // through createParamWidget like any other parameter.
                if (paramType.equalsIgnoreCase(StateParameterType.SUBMIT_BUTTON.getType())) {
                    submitButton.setText(stateParameterModel.getDisplayLabel());
                }
                ViewProvider widget = stateBuilder.createParamWidget(stateParameterModel);
                addWidget(widget);
                widgetList.add(widget);
            }
            // The group gets its widgets only when the parameter list is non-null; a null list
            // leaves an empty group.
            widgetGroup.setWidgets(widgetList);
        }
    }

    /**
     * This must run before bindViews, because bindPage calls stateBuilder.createParamWidget.
     */
    private void ensurePresenter() {
        if (stateBuilder == null) {
            stateBuilder = new StateViewBuilder(this);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        widgetContainer = (LinearLayout) findViewById(R.id.layout_container);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        bindPage(stateModel);
    }

    private void onCancel() {
        finishScreen();
    }

    /**
     * focusFirstInvalid runs before the validity check, so an invalid form leaves focus on the
     * first bad field. A valid form is prepared and dispatched, and the controller is created once
     * and then reused.
     */
    private void onSubmit() {
        if (widgetGroup != null) {
            widgetGroup.focusFirstInvalid();
            if (widgetGroup.isValid()) {
                hideKeyboard();
                FormWidgetActions.prepareSubmit(this.widgetGroup, stateModel);
                if (controller == null) {
                    controller = new McsResponseController(this, this);
                }
                // Loading is shown before dispatch, so the response path is expected to dismiss
                // it.
                showLoading(this);
                ((McsResponseController) controller).dispatchState(stateModel);
            }
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
        super.initialize();
        LayoutInflater inflater = Integer.parseInt("0") != 0 ? null : (LayoutInflater) this.getSystemService(com.beltera.mcs.StringCrypto.decryptStringWithKey(13 * 51, "{y`unhBwqfmcwaw"));
        View view = Integer.parseInt("0") != 0 ? null : inflater.inflate(R.layout.activity_pass_expired, null);
        // The layout must be in place before bindViews, because findViewById searches the current
        // content.
        replaceContent(view);
        // The title starts blank. bindPage replaces it when the model has a non-empty page title.
        setupTitleBar(false, false, Integer.parseInt("0") != 0 ? null : "", null, null);
        ensurePresenter();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here because bindPage registered this activity as their listener.
        if (v.getId() == R.id.buttonCancel) {
            onCancel();
        } else if (v.getId() == R.id.buttonSubmit) {
            onSubmit();
        }
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from super.onDestroy() or dismissDialog() is swallowed, so
        // teardown does not crash the app.
        try {
            super.onDestroy();
            dismissDialog();
        } catch (NullPointerException ex) {

        }
    }

}
