package com.beltera.mcs.views.fraudalert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The fraud alert workflow. Opened from a fraud alert (a push or its notification) with the
 * alert's id and card, it asks the workflow server for the alert's first page; the pages that
 * the workflow sends back (the suspicious transactions to confirm or deny) open this screen
 * again, which shows the page's widgets one under the other.
 */
public class FraudAlertWorkFlowActivity extends BaseWorkflowActivity implements WorkflowCallback {

    /** The extras that the alert's push hands over: the alert's id and the card's reference. */
    private static final String EXTRA_ALERT_ID = StringDecoder.decode("", 177);
    private static final String EXTRA_CARD_REFERENCE_ID = StringDecoder.decode("", 1431);

    @Override
    public void setupViews() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pageLayout);
        setContentLayout(scrollView);

        if (stateModel == null) {
            setupTitleBar(true, false, false, getString(R.string.app_appName_value));
            startWorkflow();
            return;
        }
        setupTitleBar(true, false, false, stateModel.getPageTitle());
        WidgetGroup page = new StateViewBuilder(this).createPageWidget(stateModel);
        if (page != null && page.getWidgets() != null) {
            for (ViewProvider widget : page.getWidgets()) {
                View view = widget != null ? widget.getView() : null;
                if (view != null) {
                    pageLayout.addView(view);
                }
            }
        }
    }

    /** Asks the workflow server for the alert's first page; it opens as this screen's next page. */
    private void startWorkflow() {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put(EXTRA_CARD_REFERENCE_ID, getIntent().getStringExtra(EXTRA_CARD_REFERENCE_ID));
        DynamicWorkflowConfig config = DynamicWorkflowConfig.builder(this)
                .withTenantId(XorStringDecoder.decryptString("\rEQMQPZJH[]UXXBBJ^", 767))
                .withOrganizationId(XorStringDecoder.decryptString("_K__CFLXZECGJNTPXP", 13))
                .withEnvironment(getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                .withPageClass(FraudAlertWorkFlowActivity.class)
                .withEntryPage(getIntent().getStringExtra(EXTRA_ALERT_ID))
                .withExtras(extras)
                .build();
        WorkflowEngine.start(getApplication(), this, config, new ResponseForwarder(this, ApiClient.getInstance()),
                new CardDataProvider(this, AssetStore.getInstance()), this).start(null);
    }

    @Override
    public void onResponse(Map<String, Object> response) {
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        hideProgress();
        finish();
    }

    @Override
    public void onError(int code, String message) {
        hideProgress();
        showMessage(message, false);
    }

    /** The workflow's next page opened: this starting screen is done. */
    @Override
    public void progressedToNextState(String state) {
        if (stateModel == null) {
            finish();
        }
    }
}
