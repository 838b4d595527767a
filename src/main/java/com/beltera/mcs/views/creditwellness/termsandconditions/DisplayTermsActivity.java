/*
 * Shows a terms-and-conditions page as a workflow step and lets the user accept or decline it.
 * onCreate sets the title and places a WebPageFragment in the fragment container. When the base
 * layout is ready, initScreenViews inflates the screen and keeps the accept and decline buttons
 * hidden. When the fragment is ready, the HTML header plus the terms text taken from the state
 * parameters is loaded into it, and the page-load callbacks then adjust the loading views and
 * reveal the buttons once loading finishes. Accepting submits the current stateModel to the
 * WorkflowEngine and shows a loading indicator, which the response, error and state-progress
 * callbacks hide again; declining cancels the workflow.
 */
package com.beltera.mcs.views.creditwellness.termsandconditions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.webview.WebPageFragment;

import java.util.List;
import java.util.Map;

public class DisplayTermsActivity extends BaseWorkflowActivity
        implements WebPageFragment.WebPageListener {

    /*****************************************************************************
     * Object Fields
     */

    private WebPageFragment webViewFragment;
    /**
     * Row holding the accept and decline buttons; it is bound in initScreenViews and kept GONE
     * until onPageLoaded, so neither button can be tapped before the terms have loaded.
     */
    private LinearLayout buttonLayout;


/*******************************************************************************
* Init Methods
*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-14, "\u0016:'%:6!\r?)1.\u001f<thtjp|&*(fdH~ho{u"), "");

            super.onCreate(savedInstanceState);

            updateTitle();
            // The fragment is only created and attached here; its content is loaded later in
            // onFragmentReady, which relies on webViewFragment having been assigned by this call.
            setUpWebViewFragment();

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }


/******************************************************************************
* Lifecycle
 *
 */

    @Override
    public void onResume() {
        try
        {
            super.onResume();

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Move the accessibility focus after a short delay.
        //
        Handler handler = new Handler(Looper.getMainLooper());
        // The 2000 ms delay runs on the main looper, so focus moves to the title about two seconds
        // after each resume, and only if accessibility is on at that moment.
        handler.postDelayed(() -> focusActivityForAccessibility(this), 2000); // 2 secs
    }


/*******************************************************************************
* Click Methods
*/

    @Override
    public void onClick(View view) {
        // Both buttons share this activity as their click listener, so the view id decides between
        // accept and decline; clicks from any other id are ignored.
        if(view.getId() == R.id.buttonAccept) {
            acceptTerms();

        }else if(view.getId() == R.id.buttonDecline) {
            declineTerms();
        }
    }


/*******************************************************************************
* UI Methods
*/

    private void updateTitle() {

        //-- Execute
        //
        setupTitleBar(true, false, false, stateModel != null ? stateModel.getPageTitle() : "");
    }

    private void setUpWebViewFragment() {

        //-- Create
        //
        webViewFragment = new WebPageFragment();

        //-- Show in container
        //
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment the container already holds, so it ends up with only
        // this one; commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.fragmentContainer, webViewFragment, null);
        fragmentTransaction.commit();
    }

    private void showButtonLayout() {
        try{
            // Show the buttons only when the page is loaded
            //
            buttonLayout.setVisibility(View.VISIBLE);


        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    private void hideButtonLayout() {
        try{
            buttonLayout.setVisibility(View.GONE);


        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    private void initScreenViews() {

        //-- Get UI framework
        //
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                IntKeyXorDecoder.decryptStringWithKey(15, "cqh}f`J\u007fy~u{oyo"));

        //-- Inflate layout
        //
        if(inflater != null) {

            // When getSystemService yields no inflater, this whole block is skipped, so neither
            // the content layout nor buttonLayout is set. Inflating with a null root returns the
            // layout's own root view, which is then handed to setContentLayout.
            View xmlLayout = inflater.inflate(R.layout.activity_display_terms, null);
            setContentLayout(xmlLayout);

            buttonLayout = findViewById(R.id.buttonLayout);

            Button buttonAccept = findViewById(R.id.buttonAccept);
            buttonAccept.setOnClickListener(this);

            Button buttonDecline = findViewById(R.id.buttonDecline);
            buttonDecline.setOnClickListener(this);

            //-- Hide the button layout until the page is loaded.
            hideButtonLayout();
        }
    }


/*******************************************************************************
* Propietary Methods
*/

    private void focusActivityForAccessibility(DisplayTermsActivity activity) {
        // Move the accessibility focus to the title view.
        //
        Context context = activity.getApplicationContext();
        // The check runs when the delayed task fires, not when it is posted, so turning
        // accessibility off within the two seconds stops the focus move.
        if (OnDotAppUtils.isAccessibilityEnabled(context)) {
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * Returns the value of the first parameter whose type is HTML_CONTENT, whose key maps to
     * TERMS_AND_CONDITIONS and whose value is non-null; it returns null when there is no state
     * model, no parameter list or no match. For example, given TEXT/TERMS_AND_CONDITIONS, then
     * HTML_CONTENT/TERMS_AND_CONDITIONS with a null value, then HTML_CONTENT/TERMS_AND_CONDITIONS
     * with "<p>Terms</p>", the first fails the type check, the second is skipped for its null
     * value and "<p>Terms</p>" is returned.
     */
    private String findTermsContent() {
        String content = null;

        if (stateModel != null) {
            List<StateParameterModel> parameterList = stateModel.getStateParameterList();

            if (parameterList != null) {
                for (StateParameterModel parameter : parameterList) {

                    String parameterTypeId = parameter.getParamType();
                    StateParameterType parameterType;
                    parameterType = StateParameterType.get(parameterTypeId);

                    String paramKey = parameter.getStateParamKey();
                    StateParameterName paramName = StateParameterName.get(paramKey);

                    if (parameterType == StateParameterType.HTML_CONTENT) {
                        if (paramName == StateParameterName.TERMS_AND_CONDITIONS) {
                            if (parameter.getValue() != null) {
                                content = (String) parameter.getValue();
                                // Stopping here keeps the first match; any later matching
                                // parameters are ignored.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return content;
    }

    private void acceptTerms() {
        // If the engine is not initialized, tapping Accept does nothing: nothing is submitted and
        // no loading indicator appears.
        if (WorkflowEngine.isInitialized()) {

            //-- Submit the accept info
            //
            WorkflowEngine engine = WorkflowEngine.getInstance(this, this);
            // The whole current stateModel is submitted; the loading indicator shown next is
            // hidden again in onResponse, onError and progressedToNextState.
            engine.submitState(stateModel);
            showLoading(this);
        }
    }

    private void declineTerms() {
        // Declining only cancels the workflow; no state is submitted.
        cancelWorkflow();
    }


/*******************************************************************************
* Callback Methods
*/

    @Override
    public void onLayoutReady() {
        // Views are bound in this callback rather than in onCreate, so buttonLayout is only set
        // once this callback has run.
        initScreenViews();
    }

    @Override
    public void onFragmentReady() {

        //-- Get terms content
        //
        String terms = getHtmlHeader();
        // Despite its name, terms holds the HTML header; the terms body found here is appended
        // after it.
        String content = findTermsContent();

        //-- Render in web page fargment
        //
        String html = terms + (content != null ? content : "");
        // With no terms parameter, content is null and an empty string is appended, so only the
        // header is loaded; for example, a header "<html><body>" and content "<p>A</p>" give
        // "<html><body><p>A</p>".
        webViewFragment.loadPage(html);
    }

    @Override
    public void onPageStarted2(String url) {
        // 8 and 0 are the Android values of View.GONE and View.VISIBLE; onPageLoaded repeats this
        // call with only the second argument changed from 0 to 8.
        try
        {
            //-- Update UI
            //
            setVisibilities(8, 0, 0, null);

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    @Override
    public void onPageLoaded(String url) {

        //-- Update UI
        //
        setVisibilities(8, 8, 0, null);
        // This is the only place the buttons are made visible, so accept and decline are offered
        // only after the page has finished loading.
        showButtonLayout();

        // Unlike the delayed move in onPostResume, this focus request is made without an
        // accessibility check.
        titleView.requestFocus();
    }

    @Override
    public void onLoadError(String url) {
        try
        {
            // After a load error the buttons stay hidden, since only onPageLoaded reveals them.
            showLoadError(url, false);

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        try
        {
            hideLoading();

            // The loading indicator is hidden before the response data is passed to onData.
            onData(data);

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    @Override
    public void onError(McsApiResponse<?> apiResponse) {
        try
        {
            hideLoading();

            // The API response object is not read here; control passes to the parameterless
            // onError.
            onError();

        } catch (DisplayTermsActivity$ArrayOutOfBoundsException e) { } //endTry
    }

    @Override
    public void onError(int code, String message) {
        // This variant only hides the loading indicator; the code and message are not used.
        hideLoading();
    }

    /** Call back method when a user progressed from one state to another state
     * @param stateName to which user currently is view the UI
     */
    @Override
    public void progressedToNextState(String stateName) {
        //-- Update UI
        //
        hideLoading();
    }

    @Override
    public void onEmptyAction() {
        //-- Do nothing!
    }

}
