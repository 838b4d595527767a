/*
 * Displays a user's credit score status, which either arrives as a serializable Intent extra or is
 * stored later through showStatus, and which decides which of two view groups is visible. onCreate
 * creates the presenter, binds the views and click listeners, reads the extra, then calls
 * refreshStatus, which renders the stored status and asks the presenter to fetch only when none
 * was passed. Every display path and both click actions read the shared status field, so it must
 * be set before rendering. onData inspects a response map's code to refresh the session or show a
 * resolved error message.
 */
package com.beltera.mcs.views.creditwellness.viewcreditscore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.constraintlayout.widget.Group;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.sdk.CreditScoreCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.creditwellness.CreditScorePresenter;
import com.beltera.mcs.views.creditwellness.CreditWellnessView;
import com.beltera.mcs.views.creditwellness.viewfaq.ViewFaqActivity;
import com.beltera.mcs.views.webview.DisplayWebPageActivity;
import com.beltera.mcs.widgets.creditscoreprogressbar.CreditScoreProgressIndicator;

import java.util.Map;

/**
 * Acts as the CreditWellnessView for its presenter and as the single click listener for the info
 * button, FAQ link and terms link.
 */
public class ViewCreditScoreActivity extends BaseActivity implements CreditWellnessView, View.OnClickListener {

    private CreditScorePresenter presenter;
    private TextView scoreRateText;
    private TextView lastUpdatedText;
    private TextView nextUpdateText;
    private ImageButton statusInfoButton;
    private TextView termsView;
    private TextView faqView;
    private CreditScoreProgressIndicator scoreIndicator;
    private Group scoreGroup;
    private Group scoreWarningGroup;
    /**
     * Null until filled from the extra or by showStatus; while null, refreshStatus fetches, and
     * openTerms and showQualityPrompt do nothing.
     */
    private CreditScoreStatus status;

    /**
     * Must run after bindViews has assigned these three views, otherwise setOnClickListener would
     * be called on null.
     */
    private void bindClickListeners() {
        statusInfoButton.setOnClickListener(this);
        faqView.setOnClickListener(this);
        termsView.setOnClickListener(this);
    }

    /**
     * The status is stored as an extra that onCreate reads back with getSerializableExtra and
     * casts to CreditScoreStatus.
     */
    public static Intent createIntent(Context context, CreditScoreStatus creditScoreStatus) {
        Intent intent = new Intent(context, ViewCreditScoreActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", 3233), creditScoreStatus);
        return intent;
    }

    /**
     * Shows the score details when a positive score is present, otherwise the no-score state
     *
     * @param creditScoreStatus the credit score status to display
     */
    private void showScore(CreditScoreStatus creditScoreStatus) {
        // A score of zero or below counts as no score, so a status with score 0 shows the warning
        // group rather than the indicator.
        if (creditScoreStatus != null && creditScoreStatus.getScore() > 0) {
            showScoreDetails(creditScoreStatus);
        } else {
            showNoScore();
        }
    }

    /**
     * Renders the given credit score value inside the TextView along with an accessibility description
     *
     * @param creditScoreValue the value of the credit score
     * @param creditScoreTextView the TextView displaying the score
     */
    private void setScoreText(TextView creditScoreTextView, int creditScoreValue) {
        creditScoreTextView.setText(String.valueOf(creditScoreValue));
        // The score is inserted into the accessibility format string so screen readers get a full
        // description rather than bare digits.
        creditScoreTextView.setContentDescription(String.format(getString(R.string.app_text_credit_score_ada_text), String.valueOf(creditScoreValue)));
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showStatus(CreditScoreStatus creditScoreStatus) {
        // Stored before rendering because showNoScore reads the field, not its argument, when
        // writing the update dates.
        status = creditScoreStatus;
        showScore(creditScoreStatus);
    }

    /**
     * Lookup the text describing a fico score quality
     *
     * @param mContext Context
     * @param quality    fico score quality
     * @return fico score quality text, or an empty string when the quality is not known
     */
    public static String getQualityText(Context mContext, String quality) {
        // Stays empty when quality matches none of the five keys, including null, since
        // equalsIgnoreCase(null) returns false.
        String score = "";
        // Comparisons ignore case and stop at the first match.
        if (XorStringDecoder.decryptString("", 241/51).equalsIgnoreCase(quality)) {
            score = mContext.getString(R.string.app_view_credit_score_quality_poor_text);
        } else if (XorStringDecoder.decryptString("", 54).equalsIgnoreCase(quality)) {
            score = mContext.getString(R.string.app_view_credit_score_quality_fair_text);
        } else if (XorStringDecoder.decryptString("", 3363).equalsIgnoreCase(quality)) {
            score = mContext.getString(R.string.app_view_credit_score_quality_good_text);
        } else if (XorStringDecoder.decryptString("", 6).equalsIgnoreCase(quality)) {
            score = mContext.getString(R.string.app_view_credit_score_quality_very_good_text);
        } else if (XorStringDecoder.decryptString("", -33).equalsIgnoreCase(quality)) {
            score = mContext.getString(R.string.app_view_credit_score_quality_exceptional_text);
        }
        return score;
    }

    /**
     * Static entry point that lets code holding an activity reference reach the private
     * setScoreText.
     */
    public static void applyScoreText(ViewCreditScoreActivity activity, TextView textView, int creditScoreValue) {
        activity.setScoreText(textView, creditScoreValue);
    }

    /**
     * display no score information
     */
    private void showNoScore() {
        scoreGroup.setVisibility(View.GONE);
        scoreWarningGroup.setVisibility(View.VISIBLE);
        // Uses the stored status, so a status whose score is zero still gets its update dates
        // shown; a null status writes nothing.
        showUpdateTimes(status);
    }

    private void refreshStatus() {
        showScore(status);
        // The current (possibly empty) state is shown first, and a fetch happens only when no
        // status came with the intent.
        if (status == null) {
            presenter.fetchCreditScore();
        }
    }

    private void createPresenter() {
        presenter = new CreditScorePresenter(this, this);
    }

    /**
     * Find the views
     */
    private void bindViews() {
        // Kept local because it is only needed by the CreditScoreCallback registered below as the
        // indicator's change listener.
        TextView creditScoreText = findViewById(R.id.textViewCreditScore);

        lastUpdatedText = findViewById(R.id.textViewLastUpdateTime);
        scoreRateText = findViewById(R.id.textViewScoreStatus);
        nextUpdateText = findViewById(R.id.textViewNextUpdateDate);
        statusInfoButton = findViewById(R.id.imageButtonStatusInfo);
        faqView = findViewById(R.id.viewFaq);
        termsView = findViewById(R.id.viewTerms);
        TextView disclaimerText = findViewById(R.id.textViewDisclaimer);
        scoreIndicator = findViewById(R.id.progressBar);
        scoreIndicator.setCreditScoreChangeListener(new CreditScoreCallback(this, creditScoreText));
        scoreGroup = findViewById(R.id.groupCreditScore);
        scoreWarningGroup = findViewById(R.id.groupCreditScoreWarning);
        bindClickListeners();

        // The disclaimer is formatted with the app name, and the registered-mark string inside it
        // is rendered as superscript.
        TextLinkUtils.highlightSuperscript(disclaimerText, String.format(getString(R.string.app_view_credit_score_disclaimer_text), getString(R.string.app_appName_value)), getString(R.string.app_credit_scrore_fico_score_registered));
    }

    /**
     * Shows the FICO score indicator and the corresponding details
     *
     * @param creditScoreStatus user's latest credit score status
     */
    private void showScoreDetails(CreditScoreStatus creditScoreStatus) {
        scoreGroup.setVisibility(View.VISIBLE);
        scoreWarningGroup.setVisibility(View.GONE);
        // The indicator animates to the score, also given the change status since the last
        // refresh.
        scoreIndicator.animateScore(creditScoreStatus.getScore(), creditScoreStatus.getStatusSinceLastRefreshed());
        scoreRateText.setText(creditScoreStatus.getScoreRate());
        showUpdateTimes(creditScoreStatus);
    }

	/**
	 * Lookup the fico score quality text and display them inside a dialog body
	 */
	private void showQualityPrompt() {
		// Without a status or a rate string no dialog appears.
		if (status != null && status.getScoreRate() != null) {
			// An unrecognised rate yields an empty body, but the dialog still opens with the raw
			// rate in its title.
			String qualityText = getQualityText(this, status.getScoreRate());

			OnDotDialogUtils.showAlertDialog(
					this,
					String.format(getString(R.string.app_view_credit_score_quality_prompt_title_text), status.getScoreRate()),
					qualityText,
					getString(R.string.app_view_credit_score_quality_prompt_close_text)
			);
		}
	}

    /**
     * Add the update times to the corresponding views
     *
     * @param creditScoreStatus user credit score status
     */
    private void showUpdateTimes(CreditScoreStatus creditScoreStatus) {
        // A null status leaves both date texts as they were.
        if (creditScoreStatus != null) {
            String lastUpdateTimeMessage = getString(R.string.app_view_credit_score_last_updated_time_text);
            lastUpdateTimeMessage = String.format(lastUpdateTimeMessage, creditScoreStatus.getLastRefreshedDate());
            TextLinkUtils.highlightSuperscript(
                    lastUpdatedText,
                    lastUpdateTimeMessage,
                    this.getString(R.string.app_credit_scrore_fico_score_registered)
            );

            String nextUpdatedTimeMessage = getString(R.string.app_view_credit_score_next_update_time_text);
            nextUpdatedTimeMessage = String.format(nextUpdatedTimeMessage, creditScoreStatus.getNextRefreshDate());
            nextUpdateText.setText(nextUpdatedTimeMessage);
        }
    }

    /**
     * Opens the FAQ screen
     */
    private void openFaq() {
        startActivity(new Intent(ViewCreditScoreActivity.this, ViewFaqActivity.class));
    }


    /**
     * Opens the app's Terms and Conditions url as a web page
     */
    private void openTerms() {
        if (status != null && status.getTermsNConditionsUrl() != null) {
            StringBuilder termsNConditionUrlString = new StringBuilder();
            // The address passed on is getAppVersion() followed directly by the stored terms URL,
            // with no separator added.
            termsNConditionUrlString.append(getAppVersion());
            termsNConditionUrlString.append(status.getTermsNConditionsUrl());
            startActivity(DisplayWebPageActivity.createIntent(this,
                    termsNConditionUrlString.toString(),
                    getString(R.string.app_terms_termsAndConditionTitle_text)));
        }
    }

    /**
     * Fetch the message from data packet
     *
     * @param data {@link Map}
     * @return the message
     */
    private String resolveMessage(Map<String, Object> data) {
        // An empty result tells onData there is nothing to show.
        if (data == null) {
            return "";
        }
        String message = "";
        try {
            // A non-empty direct message value takes priority over the asset lookup below.
            if (data.containsKey(XorStringDecoder.decryptString("", 3)) && data.get(XorStringDecoder.decryptString("", 5)) != null && data.get(XorStringDecoder.decryptString("", 49)).toString().length() > 0) {
                message = data.get(XorStringDecoder.decryptString("", 103)).toString();
            } else if (data.containsKey(XorStringDecoder.decryptString("", 222)) && data.get(XorStringDecoder.decryptString("", 57)) != null) {
                    // Otherwise the value under another key is used to look up multiline text from
                    // the AssetStore singleton.
                    message = AssetStore.getInstance().getMultiline(getApplicationContext(), data.get(XorStringDecoder.decryptString("", 56)).toString(), null);
                    // Template values are applied only when a further key exists and the text
                    // contains a specific marker string.
                    if (data.containsKey(XorStringDecoder.decryptString("", 7)) && message.contains(XorStringDecoder.decryptString("", 961))) {
                        message = AssetStore.applyTemplate(message, data.get(XorStringDecoder.decryptString("", 375)));
                    }
            }
        } catch (ClassCastException ignore) {
        }

        return message;
    }

    /**
     * Intentionally empty; view lookup happens in bindViews from onCreate.
     */
    @Override
    public void setupViews() {

    }

    @Override
    public void initialize() {
        // If the inflater service is unavailable, no content layout or title bar is set up at all.
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 31 * 3));

        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.activity_view_credit_score, null);
            setContentLayout(contentView);
            setupTitleBar(true, true, true, "");
            TextLinkUtils.highlightSuperscript(titleText, getString(R.string.app_credit_scrore_title_text), this.getString(R.string.app_credit_scrore_fico_score_registered));
            titleText.setFocusable(true);
            // Focusing the title and sending a focused event makes screen readers announce it
            // first.
            titleText.requestFocus();
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Clearing the listener leaves the right title-bar icon inert on this screen.
            this.titleBarRightIcon.setOnClickListener(null);
        }

    }


    @Override
    public void onClick(View view) {
        // Only the three views registered in bindClickListeners reach this method; other ids are
        // ignored.
        if (view.getId() ==  R.id.viewFaq) {
            openFaq();
        } else if (view.getId() == R.id.viewTerms) {
            openTerms();
        } else if (view.getId() ==  R.id.imageButtonStatusInfo) {
            showQualityPrompt();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        // bindViews dereferences what findViewById returns, so the content layout must already be
        // set by this point.
        bindViews();
        Intent intent = getIntent();
        // Without the extra, status stays null and refreshStatus triggers a fetch.
        if (intent.hasExtra(XorStringDecoder.decryptString("", 87+-28))) {
            status = (CreditScoreStatus) getIntent().getSerializableExtra(XorStringDecoder.decryptString("", 44 + 24));
        }
        refreshStatus();
    }

    @SuppressWarnings("unchecked")
    @Override
	public void onData(Map<String, Object> data) {
        Map<String, Object> message = null;
        // The instanceof check leaves message null when the value is absent or not a Map.
        if (data.get(IntKeyXorDecoder.decryptStringWithKey(68, "")) instanceof Map) {
            message = (Map<String, Object>) data.get(IntKeyXorDecoder.decryptStringWithKey(68, ""));
        }

        String code = "";

        if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(-50, "")) && data.get(IntKeyXorDecoder.decryptStringWithKey(295, "")) != null) {
            // code stays empty unless its key is present with a non-null value.
            code = l_2.a(57, "", data);
        }

        // One code value refreshes the session; two others count as success; any other, including
        // an empty code, goes to error handling.
        if (code.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1953, ""))) {
            this.refreshSession(false);
        } else if (!code.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(765, "")) && !code.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            // Stays -1 when message is null or lacks the key, so for example a response with no
            // code and no message still calls resolveMessage.
            int errorCode = -1;
            if (message != null && message.containsKey(IntKeyXorDecoder.decryptStringWithKey(98, ""))) {
                // parseInt throws NumberFormatException if the stored value is not a whole number.
                errorCode = Integer.parseInt(message.get(IntKeyXorDecoder.decryptStringWithKey(1189, "")).toString());
            }

            // An error code of exactly 0 suppresses any message.
            if (errorCode != 0) {
                String messageStr = resolveMessage(message);

                // An empty resolved message, such as from a null message map, shows nothing.
                if (messageStr.length() > 0) {
                    showMessage(messageStr, false);
                }
            }
        }
    }
}
