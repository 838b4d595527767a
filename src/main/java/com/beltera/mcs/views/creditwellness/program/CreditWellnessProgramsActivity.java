/*
 * Shows a two-page slider of credit-wellness program images with captions, plus an enroll button.
 * onCreate runs the base setup and then creates the presenter. inflateLayout swaps in the content
 * view, sets up the title and the enroll listener, and only after that runs init, because init
 * looks up the pager and indicator inside that content. A click on the enroll button passes the
 * inherited workflowData to the presenter.
 */
package com.beltera.mcs.views.creditwellness.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.views.creditwellness.CreditScorePresenter;
import com.beltera.mcs.views.creditwellness.program.model.CreditWellnessSlide;
import com.beltera.mcs.widgets.CustomPageIndicator;

import java.util.ArrayList;

public class CreditWellnessProgramsActivity extends BaseWorkflowActivity {

    private ViewPager viewPager;
    private CustomPageIndicator pageIndicator;
    /**
     * Created in init and filled by setupSlides; the adapter keeps this same list, not a copy.
     */
    private ArrayList<CreditWellnessSlide> slides;

    // region UI

    private void setupSlides(){
        CreditWellnessSlide slide1 = new CreditWellnessSlide(
                R.drawable.ic_credit_score_programs_slider_1,
                getString(R.string.app_credit_scrore_programs_slider_1_text));

        CreditWellnessSlide slide2 = new CreditWellnessSlide(
                R.drawable.ic_credit_score_programs_slider_2,
                getString(R.string.app_credit_scrore_programs_slider_2_text));

        // Insertion order fixes the page order: slide1 becomes position 0 and slide2 position 1.
        slides.add(slide1);
        slides.add(slide2);

        CreditWellnessSlideAdapter pageSliderAdapter =
                new CreditWellnessSlideAdapter(this,slides);
        // The adapter is set before the indicator is bound, so the pager already has its pages
        // when the indicator attaches and refreshes.
        viewPager.setAdapter(pageSliderAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.updateIndicators();
    }

    // endregion

    // region Initialization

    private void createPresenter() {
        try {
            // Stores the presenter in the inherited controller field, which onEnrollClicked later
            // casts back to CreditScorePresenter.
            controller = new CreditScorePresenter(this, this);
        } catch (NullPointerException ignored){}
    }

    private void initComponents() {
        init();
    }

    // endregion

    // region Actions

    private void onEnrollClicked() {
        // The cast relies on createPresenter having put a CreditScorePresenter into controller.
        try {
            ((CreditScorePresenter) controller).enroll(workflowData);
        } catch (NullPointerException ignored){}
    }

    // endregion

    // region Helper methods

    private void init() {
        viewPager = findViewById(R.id.viewPagerCenterIcon);
        pageIndicator = findViewById(R.id.page_indicator);

        slides = new ArrayList<>();
        setupSlides();
    }

    // endregion

    // region BaseWorkflowActivity methods

    @Override
    public void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(6, ""));

        // If the inflater lookup returns null, none of the view setup below runs, but
        // initComponents is still called.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_credit_wellness_programs, null);

            // The new view must be in place before findViewById can find buttonEnroll or the pager
            // views.
            replaceContent(view);

            this.setupTitleBar(
                    true,
                    true,
                    true,
                    "");

            // The header is passed together with the registered-mark text so highlightSuperscript
            // can format that text inside the title.
            String header = getString(R.string.app_credit_scrore_title_text);
            String toBeSuperescriptText =
                    getString(R.string.app_credit_scrore_fico_score_registered);

            TextLinkUtils.highlightSuperscript(titleText, header, toBeSuperescriptText);

            // Makes the title focusable, focuses it and announces the focus, so accessibility
            // services start on the title.
            titleText.setFocusable(true);
            titleText.requestFocus();
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleText.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Clears any click handler on the right title-bar icon, so tapping it does nothing on
            // this screen.
            titleBarRightIcon.setOnClickListener(null);

            ((Button) findViewById(R.id.buttonEnroll)).setOnClickListener(this);
        }

        // Runs after the content view is set, so init can find the pager and indicator.
        initComponents();
    }

    @Override
    public void onClick(View v) {
        // Only the enroll button is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.buttonEnroll) {
            onEnrollClicked();
        }
    }

    // endregion

    // region Activity methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate must run first; the presenter is created after the base activity
            // setup.
            super.onCreate(savedInstanceState);
            createPresenter();
        } catch (NullPointerException ignored){}
    }

    // endregion

}
