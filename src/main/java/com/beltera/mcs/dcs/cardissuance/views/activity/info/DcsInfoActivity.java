/*
 * Shows the result of an instant card issuance request. setupStatusScreen inflates a status
 * layout, swaps it in as the screen content, sets the title bar, then reads a status string from
 * the launching intent. It matches that status against a chain of decoded values to pick an icon,
 * a main message, an optional extra message and whether the back button shows. Both messages are
 * then written as text and as accessibility descriptions. The back button only closes the
 * activity.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.info;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

import androidx.core.content.ContextCompat;

public class DcsInfoActivity extends DcsBaseActivity {

    /**
     * Left empty, so this screen adds no work at this hook; all view setup happens in
     * setupStatusScreen.
     */
    @Override
    public void onInitialize() {
    }

    @Override
    public void setupStatusScreen() {
        // The service name comes from the decoder, and the cast assumes the returned service is a
        // LayoutInflater; any other object would throw ClassCastException here.
        LayoutInflater inflater = ((LayoutInflater)this.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-41, "")));
        // Inflated with a null parent, so the view is not attached yet; replaceContent takes it
        // and puts it on screen.
        View theView = inflater.inflate(R.layout.activity_instant_issuance_status, null);
        replaceContent(theView);

        setupTitleBar(true, false, getString(R.string.dcs_instant_issuance_status_screen_title), null, null);

        // These lookups go through the activity's view tree, so they rely on replaceContent having
        // already placed the inflated layout there.
        ImageView statusIcon = (ImageView) findViewById(R.id.status_icon);
        TextView statusInfo = (TextView) findViewById(R.id.dcs_pending_review_info);
        TextView additionalStatusInfo = (TextView) findViewById(R.id.dcs_pending_review_addl_info);
        Button backBtn = (Button) findViewById(R.id.back_btn);

        backBtn.setOnClickListener(this::onBackClicked);

        // Depending on the status of the instant issuance card, display different text
        // and icon (Pending, rejected, duplicate, etc)
        if (getIntent() != null) {
            // If this extra is absent, status is null and no branch runs, so both messages stay
            // null and the icon and back button keep whatever the layout set.
            String status = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(663, "")); // Get the status that was passed to us.
            String infoText = null;
            String addlInfoText = null;
            // Set icon and information text depending on the status
            if (status != null) {
                // This is the only branch that hides the back button, so the user cannot leave
                // this state through it.
                if (status.equals(IntKeyXorDecoder.decryptStringWithKey(26, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_pending_review));
                    infoText = getString(R.string.dcs_pending_review_info);
                    addlInfoText = getString(R.string.dcs_pending_review_addl_info);
                    backBtn.setVisibility(View.GONE);

                } else if (status.hashCode() == 609538648 && status.equals(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
                    // This status and the reject status decode from the same key; the hash tells them apart.

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_approved));
                    // This branch runs only when both the hash check and the string comparison
                    // pass.
                    infoText = getString(R.string.dcs_user_verification_error_message);
                    addlInfoText = getString(R.string.dcs_ssn_please_try_again_later);
                    backBtn.setVisibility(View.VISIBLE);

                } else if (status.equals(IntKeyXorDecoder.decryptStringWithKey(-64, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_eligible_icon));
                    infoText = getString(R.string.dcs_not_eligible_info);
                    addlInfoText = getString(R.string.dcs_not_eligible_addl_info);
                    backBtn.setVisibility(View.VISIBLE);
                } else if (status.equals(IntKeyXorDecoder.decryptStringWithKey(-23, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_duplicate_card));
                    infoText = getString(R.string.dcs_duplicate_card_info);
                    addlInfoText = getString(R.string.dcs_duplicate_card_addl_info);
                    backBtn.setVisibility(View.VISIBLE);

                } else if (status.hashCode() == -543852386 && status.equals(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_approved));
                    infoText = getString(R.string.dcs_reject_info);
                    addlInfoText = getString(R.string.dcs_reject_addl_info);
                    backBtn.setVisibility(View.VISIBLE);

                } else if (status.equals(IntKeyXorDecoder.decryptStringWithKey(81, ""))) { // Shows the reason passed in the intent, if any.

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_approved));
                    // The reason text comes from a second intent extra. When that extra is null or
                    // empty, the generic exception message is used instead.
                    infoText = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(45, ""));
                    if (TextUtils.isEmpty(infoText)) {
                        // Fall back to a generic message when no reason was passed.
                        infoText = getString(R.string.dcs_credit_underwriting_exception);
                    }
                    // For this status the extra line is always blank, whether or not a reason was
                    // passed.
                    addlInfoText = null;
                    backBtn.setVisibility(View.VISIBLE);

                } else if (status.equals(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_approved));
                    // This branch differs from the one above. A passed reason, such as "X",
                    // becomes the only message, and the extra line stays blank. Without a reason,
                    // both the generic decline message and its follow-up line are filled in.
                    infoText = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(45, ""));
                    if (TextUtils.isEmpty(infoText)) {
                        infoText = getString(R.string.dcs_credit_underwriting_declined);
                        addlInfoText = getString(R.string.dcs_credit_underwriting_declined_more);
                    }
                    backBtn.setVisibility(View.VISIBLE);

                } else if (status.equals(IntKeyXorDecoder.decryptStringWithKey(27, ""))) {

                    statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dcs_not_approved));
                    infoText = getString(R.string.dcs_user_verification_error_message_not_primary_user);
                    addlInfoText = getString(R.string.dcs_user_verification_error_message_not_primary_user_information);
                    backBtn.setVisibility(View.VISIBLE);
                }
            }

            // Set the text depending on the status passed.
            statusInfo.setText(infoText);
            // The content description mirrors the text so screen readers announce the same
            // message. A status that matches no branch leaves both values null, so both text views
            // show blank.
            statusInfo.setContentDescription(infoText);
            additionalStatusInfo.setText(addlInfoText);
            additionalStatusInfo.setContentDescription(addlInfoText);
        }
    }

    private void onBackClicked(View v) {
        // Closes this activity. It is used by every status except the pending one, which hides the
        // button.
        finish();
    }
}
