/*
 * Sends link clicks from workflow screens to one of four actions: report a lost or stolen card,
 * contact us, manage payment accounts, or tell-me-more registration. Each action reads the card
 * reference id or state parameters from the StateModel given at construction. Every action except
 * contact us needs workflowView. Reporting a lost card first queries the local cards content
 * provider. A card found there opens the status screen directly; otherwise a DynamicWorkflowConfig
 * is built and a WorkflowEngine is started.
 */
package com.beltera.mcs.handlers;

import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.TellMeMoreRegistration;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import java.util.ListIterator;

/**
 * Instantiate and handles the action for the clicked control view.
 */
public class LinkActionHandler implements LinkListener {

    /**
     * Single-column projection used by isCardStored. It is built once in the static block when the
     * class loads.
     */
    private static String projectionColumns[] = null;

    static {
        try {
            projectionColumns = new String[]
                    {XorStringDecoder.decryptString("gsgwkn~xQqltRvlh`h", 405)};
        } catch (HybridLinkActionHandler$IOException ignored) {
        }
    }

    /**
     * Set only by the first constructor. The tell-me-more, funding-account and lost-card actions
     * all start their screens from it.
     */
    private BaseWorkflowActivity workflowView;
    /**
     * Set only by the second constructor, and replaced by workflowView when contact us runs on a
     * workflow-built handler.
     */
    private Activity activity;
    private StateModel stateModel;

    public LinkActionHandler(BaseWorkflowActivity workflowView, StateModel stateModel) {
        this.workflowView = workflowView;
        this.stateModel = stateModel;
    }

    public LinkActionHandler(Activity activity, StateModel stateModel) {
        this.activity = activity;
        this.stateModel = stateModel;
    }

    /**
     * Handles the onClick action for the clicked view.
     *
     * @param view     The view that is being clicked.
     * @param linkType The link type of the view that is clicked.
     * @param args     The arguments for the clicked view.
     */
    @Override
    public void onLinkClick(View view, LinkType linkType, Bundle args) {
        // Any link type other than these four is ignored.
        if (linkType == LinkType.REPORT_LOST_STOLEN) {
            handleReportLostStolen();
        } else if (linkType == LinkType.CONTACT_US) {
            openContactUs();
        } else if (linkType == LinkType.MANAGE_PAYMENT_ACCOUNT) {
            openFundingAccounts();
        } else if (linkType == LinkType.HAVING_TROUBLE) {
            openTellMeMore();
        }
    }

    private void openContactUs() {
        // A workflow-built handler uses workflowView as the activity. A handler built with a plain
        // Activity keeps that one, and a handler with neither returns without starting anything.
        if (this.workflowView != null) {
            this.activity = this.workflowView;
        }

        if (this.activity == null) {
            return;
        }

        // The flag is 1 when a session id exists and 0 when the id is null or empty. For example,
        // no cookie session gives 0.
        int isLoggedIn = TextUtils.isEmpty(CookieSessionManager.getSessionId(activity)) ? 0 : 1;

        Intent intent = new Intent(this.activity, ContactUs.class);
        intent.putExtra(XorStringDecoder.decryptString("\":<#839-", 81), isLoggedIn);
        this.activity.startActivity(intent);
    }

    private boolean isCardStored(final Context context, final String cardReferenceId) {
        ContentResolver resolver = context.getContentResolver();

        // The selection appends the id to a decoded prefix and then adds a closing quote. Each
        // single quote in the id is doubled, so an id such as a'b becomes a''b inside the literal.
        Cursor cursor = resolver.query(CardsProvider.CONTENT_URI,
                projectionColumns, new StringBuilder()
                        .append(XorStringDecoder.decryptString("`ewbXzlln~h`luN{w)2", 3))
                        .append(cardReferenceId.replace("'", "''"))
                        .append("'").toString(),
                null,
                null);
        boolean isCardStored = false;
        // Only the first row is read. The result is true only when the column text parses as true,
        // ignoring case. A null cursor, no rows, or any other text gives false.
        if (cursor != null && cursor.moveToNext()) {
            isCardStored = Boolean.parseBoolean(cursor.getString(cursor.
                    getColumnIndex(XorStringDecoder.decryptString("-eqmqp`bKgz~Xxbbj~", -1))));
        }

        // The cursor is closed before returning, whichever branch ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return isCardStored;
    }

    private void openTellMeMore() {
        Intent intent = new Intent(workflowView, TellMeMoreRegistration.class);

        // These three extras are fixed booleans; only the fourth extra, put below, depends on
        // state.
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(595, ":'\n9#("), true);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(30, "wlM`qpAkgedln"), false);

        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, "jwUst`Yxdz~g`~x|t\\pzg"), true);

        boolean showViewBalance = false;
        // Scans the state parameters for the selected tenure channel key, matched ignoring case.
        // The first such parameter whose value text contains the decoded substring sets the flag
        // and stops the loop. Matching keys without that substring let the scan go on.
        ListIterator<StateParameterModel> it = stateModel.getStateParameterList()
                .listIterator();
        while (it.hasNext()) {
            StateParameterModel item = it.next();
            if (item.getStateParamKey().equalsIgnoreCase(StateParameterName.SELECTED_TENURE_CHANNEL.getName())) {
                if (item.getValue().toString().contains(IntKeyXorDecoder.decryptStringWithKey(18, "a~g/"))) {
                    showViewBalance = true;
                    break;
                }
            }
        }

        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-1, "6sIgotCiuXaeei"), showViewBalance);

        // Started through the navigator for a result, with request code 1151 and workflowView
        // passed as the caller.
        workflowView.getNavigator().startForResult(intent, 1151, workflowView);

    }

    private void openFundingAccounts() {
        try {
            Intent intent = new Intent(workflowView, PaymentFundingAccountListActivity.class);
            // Works like FundingAccountNavigationHandler: nothing starts unless a card reference
            // id is present.
            if (stateModel != null && stateModel.getCardReferenceId() != null) {
                String cardRefId = stateModel.getCardReferenceId();
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(54, "uvj}H~zxlz.\"'\n "), cardRefId);
                PaymentProfileModel.getInstance().isNavigateToPaymentPay(IntKeyXorDecoder.decryptStringWithKey(62, "qq%l6*) "));
                workflowView.startActivity(intent);
            }
        } catch (HybridLinkActionHandler$IOException ignored) {
        }


    }

    /**
     * Handles the navigation of the Report a Lost or Stolen Card page.
     */
    private void handleReportLostStolen() {
        try {
            if (stateModel != null && stateModel.getCardReferenceId() != null) {
                final String cardRefId = stateModel.getCardReferenceId();

                // workflowView serves as the Context for the content resolver query.
                boolean isStoredCard = isCardStored(workflowView, cardRefId);

                // A card found in the local store goes straight to LostCardStatusActivity, with
                // its reference id as an extra.
                if (isStoredCard) {
                    Intent intent = new Intent(workflowView, LostCardStatusActivity.class);
                    intent.putExtra(XorStringDecoder.decryptString("jkyh_kiucw}wp_s", 41), cardRefId);
                    workflowView.startActivity(intent);
                } else {
                    // The tenant and organization ids are decoded strings, the environment comes
                    // from the app_default_group_id resource, and both tokens come from the
                    // deployment configuration. The card reference id becomes the entry page.
                    // Casting workflowView to WorkflowCallback requires it to implement that
                    // interface, or a ClassCastException is thrown.
                    DynamicWorkflowConfig config = DynamicWorkflowConfig.builder(workflowView)
                            .withTenantId(XorStringDecoder.decryptString("\rEQMQPZJH[]UXXBBJ^", 767))
                            .withOrganizationId(XorStringDecoder.decryptString("_K__CFLXZECGJNTPXP", 13))
                            .withEnvironment(workflowView.getString(R.string.app_default_group_id))
                            .appToken(DeploymentConfigHolder.getInstance()
                                    .getDeploymentConfiguration().getAppToken())
                            .fiToken(DeploymentConfigHolder.getInstance()
                                    .getDeploymentConfiguration().getFiToken())
                            .withPageClass(LostCardStatusActivity.class)
                            .withEntryPage(cardRefId).build();
                    // workflowView serves as both the context and the last argument, and start is
                    // given null.
                    WorkflowEngine
                            .start(workflowView.getApplication(),
                                    workflowView,
                                    config,
                                    new ResponseForwarder(workflowView, ApiClient.getInstance()),
                                    new CardDataProvider(workflowView, AssetStore.getInstance()),
                                    (WorkflowCallback) workflowView)
                            .start(null);
                }
            }
        } catch (HybridLinkActionHandler$IOException ignored) {
        }

    }
}
