package com.banking.bankinglibrary.activities;

import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;

import compat.DynamicLinkEntry;

/**
 * Creates a scheduled transfer, or edits the one handed in under "EDIT_SUBSCRIPTION_KEY", with
 * its fragment taken from the layout.
 */
public class SRTEditSubscriptionActivity extends SRTActivity {
    public SRTEditSubscriptionActivity() {
        super(R.layout.srt_edit_subscription_activity, R.id.fragment_srt_edit);
    }

    /**
     * The fragment starts the add-recipient screen (request 99) on this activity: a recipient added
     * there (result 3) goes to the form, as on the transfers screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (99 == requestCode && 3 == resultCode && data != null) {
            ((SRTEditSubscriptionFragment) getFragmentById(R.id.fragment_srt_edit)).onRecipientSelected(
                    new DynamicLinkEntry(data.getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY")));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
