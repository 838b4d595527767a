/*
 * Shows a workflow step that tells the user to update their contact details and offers Back and
 * Contact Us actions. initialize inflates the layout and announces a default title. onCreate then
 * creates the helpers, binds the header views and applies the inherited stateModel. The step's
 * parameters can replace the page title, heading, description and a second description that holds
 * a contact link. Both buttons end the workflow, and Contact Us also opens the ContactUs screen.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.BoundCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ContactUsView;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffPresenter;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateContactInfoWorkFlowActivity extends BaseWorkflowActivity implements PaymentPayoffListener {
    /**
     * Does nothing for a null model. A non-empty page title from the model replaces the default
     * one announced in initialize. Each parameter is turned into a widget by stateViewBuilder, so
     * initHelpers must run first. The three contact keys write into header views that
     * initScreenViews binds, and a key whose label is null leaves its view unchanged.
     */
    private void applyStateModel(StateModel stateModel) {
        if(stateModel != null){

            if(!StringUtils.isNullOrEmpty(stateModel.getPageTitle())){
                announcePageTitle(stateModel.getPageTitle());
            }

            List<StateParameterModel> parameterModels = stateModel.getStateParameterList();
            List<ViewProvider> contentViewList = new ArrayList<>();
            if(parameterModels != null){
                for(StateParameterModel model : parameterModels){

                    StateParameterName paramName = StateParameterName.get(model.getStateParamKey());
                    ViewProvider generatedView = stateViewBuilder.createParamWidget(model);

                    if(paramName == StateParameterName.CONTACT_US_TITLE && model.getDisplayLabel() != null){
                        titleView.setText(model.getDisplayLabel());
                    }
                    if(paramName == StateParameterName.CONTACT_US_DESCRIPTION && model.getDisplayLabel() != null){
                        descriptionView.setText(model.getDisplayLabel());
                    }
                    if(paramName == StateParameterName.CONTACT_US_DESCRIPTION_2 && model.getDisplayLabel() != null){
                        // The second description is switched to a single text with a contact link
                        // before its label is set. Its link clicks go to a BoundCallbackAdapter
                        // built with this activity and 11.
                        contactUsView.setNeedToHaveSingleTextViewWithContactUsLink(true);
                        contactUsView.setValue(model.getDisplayLabel());
                        contactUsView.setLinkViewClickListener(new BoundCallbackAdapter(this, 11));
                    }

                    contentViewList.add(generatedView);
                }
            }
        }

    }

    /**
     * Binds the header fields that applyStateModel writes to, so it must run before that method or
     * those writes hit null fields. This activity handles the clicks of both buttons.
     */
    private void initScreenViews() {
                titleView = findViewById(R.id.text_page_title);
                descriptionView = findViewById(R.id.text_page_description);
                contactUsView = findViewById(R.id.text_page_description2);

        Button mContactUsButton = findViewById(R.id.button_contact_us);
        mContactUsButton.setText(R.string.app_global_contactUs_text);
        mContactUsButton.setAllCaps(false);
        mContactUsButton.setOnClickListener(this);
        // The Contact Us button stays visible only when the stored preference list reports the
        // feature as enabled.
        if (!PreferenceListStore.getInstance(this).hasEnabledFeature(XorStringDecoder.decryptString("", 234))){
            mContactUsButton.setVisibility(View.GONE);
        }

        Button mBackButton = findViewById(R.id.button_back);
        mBackButton.setText(R.string.dcs_back_text);
        mBackButton.setOnClickListener(this);
        mBackButton.setAllCaps(false);
    }

    @Override
    public void initialize() {
        // The layout is inflated without a parent and swapped in as the screen content. The
        // default title announced here may be replaced later by the state model's page title.
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 315));
        View contentView = inflater.inflate(R.layout.layout_update_contact_workflow, null);

        replaceContent(contentView);
        announcePageTitle(getString(R.string.update_contact_page_title_text));
    }

    @Override
    public void onClick(View v) {
        // The workflow is finished first, then the ContactUs screen is started from this activity.
        if (v.getId() == R.id.button_contact_us) {
            finishWorkflow();
            openContactUs();
        } else if (v.getId() == R.id.button_back) {
            finishWorkflow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers and views must exist before applyStateModel, which uses stateViewBuilder and the
        // bound header views.
        initHelpers();
        initScreenViews();

        applyStateModel(stateModel);
    }

    @Override
    public void hideProgress() {
        // Progress-hiding callback from the payoff listener, forwarded to dismissProgress.
        dismissProgress();
    }


    /**
     * Rebuilds the title bar with the new text, then makes the title focusable, gives it focus and
     * sends a focused accessibility event, so screen readers read the new title at once. The right
     * icon's click handler is cleared afterwards.
     */
    private void announcePageTitle(String newTitle){
        setupTitleBar(true, false, true, newTitle);
        titleLabel.setFocusable(true);
        titleLabel.requestFocus();
        titleLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        rightIcon.setOnClickListener(null);
    }

    TextView titleView;
    TextView descriptionView;
    ContactUsView contactUsView;


    /**
     * Ignores all three arguments and does the same as the Contact Us button. A
     * NullPointerException from either step is swallowed, so a failure here leaves the screen
     * without feedback.
     */
    private void continueWorkflow(View fromView, LinkType linkType, Bundle linkParamBundle){
        try {
            finishWorkflow();
            openContactUs();
        }
        catch(NullPointerException e){}
    }

    /**
     * Static entry point that runs the private continueWorkflow on the given activity instance.
     */
    public static void continueWorkflowFrom(UpdateContactInfoWorkFlowActivity context, View fromView, LinkType linkType, Bundle linkParamBundle){
        context.continueWorkflow(fromView, linkType, linkParamBundle);
    }

    /**
     * Each helper is created only when still null, so repeated calls keep the existing instances.
     * The presenter receives this activity for both of its arguments.
     */
    private void initHelpers() {
        if(stateViewBuilder == null) {
            stateViewBuilder = new StateViewBuilder(this);
        }

        if(presenter == null) {
            presenter = new PaymentPayoffPresenter(this, this);
        }
    }

    private void openContactUs() {
        try {
            // A NullPointerException while starting ContactUs is swallowed, so the workflow may
            // already be finished with no screen opened.
            startActivity(new Intent(getApplicationContext(), ContactUs.class));
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onStop() {
        try{
            // The visibility flag is cleared before the base class stops, and a
            // NullPointerException from either step is ignored.
            isVisible = false;
            super.onStop();
        }catch(NullPointerException e){
            //silently ignore errors here
        }
    }
}
