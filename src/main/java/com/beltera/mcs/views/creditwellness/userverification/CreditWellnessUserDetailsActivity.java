/*
 * Builds the credit-wellness user verification form from the parameters of the current workflow
 * state and sorts the resulting widgets into user, contact and security sections. onCreate first
 * creates the state handler, presenter and view builder, then binds the section titles, containers
 * and the cancel and submit buttons, then turns every state parameter into a widget. Every widget
 * goes into the widget group and the validation setup, but only recognised text and boxed-text
 * fields are placed into a section. Each section and its title are shown only when the section
 * ends up with at least one child. onLayoutReady inflates the screen, sets the title and moves
 * accessibility focus to it.
 */
package com.beltera.mcs.views.creditwellness.userverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.views.creditwellness.CreditScorePresenter;

import java.util.ArrayList;
import java.util.List;

public class CreditWellnessUserDetailsActivity extends BaseWorkflowActivity {

    /*****************************************************************************
     * Object Fields
     */

    private TextView userInfoTitle;
    private TextView contactInfoTitle;
    private TextView securityInfoTitle;

    private LinearLayout userInfoContainer;
    private LinearLayout contactInfoContainer;
    private LinearLayout securityInfoContainer;


    /*******************************************************************************
    * Init Methods
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps after super.onCreate must keep this order, because bindState uses viewBuilder
        // from createPresenters and the containers from bindViews.
        super.onCreate(savedInstanceState);

        //-- Initialize the views and components
        //
        createPresenters();
        // bindViews looks up views by id, so the layout set in onLayoutReady has to be in place by
        // now; findViewById returns null for ids that are not present.
        bindViews();
        bindState(stateModel);
    }

    @Override
    public void onLayoutReady() {

        //-- Get UI framework
        //
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(IntKeyXorDecoder.decryptStringWithKey(-82,"bni~ggK|xqtxn~n"));

        //-- Inflate layout
        //
        if(inflater != null) {

            // With a null root, inflate returns the layout's own root view, which becomes the
            // content layout.
            View xmlLayout = inflater.inflate(R.layout.activity_credit_wellness_user_details, null);
            setContentLayout(xmlLayout);


            // ACCESSIBILITY
            // Init title on the page update the title bar.
            setupTitleBar(true, false, true,
                    getString(R.string.app_credit_score_enrollment_user_verification_title_text));


            // ACCESSIBILITY
            // Set the focus to the title view.
            titleView.setFocusable(true);
            // setFocusable(true) comes first because a view that is not focusable does not take
            // focus when requestFocus is called.
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Remove the click listener of the header view.
            headerView.setOnClickListener(null);
        }
    }

    private void createPresenters() {

        //-- Create presenters
        //
        stateHandler = new UserVerificationHandler(this, this);
        presenter = new CreditScorePresenter(this, this);

        //-- Initialize view builder
        //
        viewBuilder = new StateViewBuilder(this);
    }

    private void bindViews() {

        //-- Bind views
        //
        userInfoTitle = findViewById(R.id.textViewSectionUserInformation);
        contactInfoTitle = findViewById(R.id.textViewSectionContactInformation);
        securityInfoTitle = findViewById(R.id.textViewSectionSecurityInformation);

        userInfoContainer = findViewById(R.id.linearLayoutUserInformationContainer);
        contactInfoContainer = findViewById(R.id.linearLayoutContactInformationContainer);
        securityInfoContainer = findViewById(R.id.linearLayoutSecurityInformationContainer);

        Button buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        Button buttonSubmit = findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(this);
    }


    /*******************************************************************************
    * UI Methods
    */

    private void bindState(StateModel state) {

        //-- Create the widget group
        //
        widgetGroup = new WidgetGroup();

        // The new WidgetGroup above is created even when state is null; in that case no widget
        // list is set and only the section visibility update below runs.
        if (state != null) {
            List<StateParameterModel> parameterList = state.getStateParameterList();
            ArrayList<ViewProvider> widgetList = new ArrayList<>();

            if (parameterList != null) {

                //-- Execute
                //
                for (StateParameterModel parameter : parameterList) {

                    String parameterTypeId = parameter.getParamType();
                    StateParameterType parameterType = StateParameterType.get(parameterTypeId);

                    String paramKey = parameter.getStateParamKey();
                    StateParameterName paramName = StateParameterName.get(paramKey);

                    // Every parameter gets a widget, including those addFieldToSection does not
                    // place, so unplaced fields still take part in the widget group and the
                    // validation setup.
                    ViewProvider widget = viewBuilder.createParamWidget(parameter);
                    widgetList.add(widget);

                    addFieldToSection(parameterType, paramName, widget);
                }
            }

            // The group receives the full list in parameter order, once the loop has finished.
            widgetGroup.setWidgets(widgetList);

            //-- Setup for validation
            //
            setupValidation(widgetList);
        }

        //-- Update the UI
        //
        updateSectionVisibility(userInfoContainer, userInfoTitle);
        updateSectionVisibility(contactInfoContainer, contactInfoTitle);
        updateSectionVisibility(securityInfoContainer, securityInfoTitle);
    }

    /**
     * Places a widget's view in a section based on parameter type and name. TEXT fields are placed
     * by name, and names outside the three case groups are not placed. BOXED_TEXT places only SSN
     * and FULL_SSN, in the security section, and fields of any other type are not placed. For
     * example, TEXT/CITY goes to the contact container and BOXED_TEXT/EMAIL goes nowhere.
     */
    private void addFieldToSection(StateParameterType parameterType, StateParameterName parameterName, ViewProvider field) {

         try {

            // The null check is needed because a switch on a null enum value throws
            // NullPointerException.
            if (parameterType == StateParameterType.TEXT && parameterName != null) {
                switch (parameterName) {
                    case FIRST_NAME:
                    case MIDDLE_NAME:
                    case LAST_NAME:
                    case EMAIL:
                    case DOB:
                        userInfoContainer.addView(field.getView());
                        break;

                    case ADDRESS_LINE1:
                    case ADDRESS_LINE2:
                    case CITY:
                    case STATE:
                    case ZIP:
                        contactInfoContainer.addView(field.getView());
                        break;

                    case SSN:
                    case FULL_SSN:
                        securityInfoContainer.addView(field.getView());
                        break;
                }
            }else if (parameterType == StateParameterType.BOXED_TEXT) {
                if (parameterName == StateParameterName.SSN || parameterName == StateParameterName.FULL_SSN) {
                    securityInfoContainer.addView(field.getView());
                }
            }

        } catch (CreditWellnessUserDetailsActivity$ParseException e) { } // endTry

    }

    /**
     * Shows a section together with its title when its container has children and hides both
     * otherwise. A container with 0 children and its heading are set to GONE, so neither takes up
     * layout space, unlike INVISIBLE.
     */
    private void updateSectionVisibility(LinearLayout section, TextView sectionTitle) {
        if(section.getChildCount() > 0) {
            section.setVisibility(View.VISIBLE);
            sectionTitle.setVisibility(View.VISIBLE);
        }else{
            section.setVisibility(View.GONE);
            sectionTitle.setVisibility(View.GONE);
        }
    }
}
