/*
 * Handles acceptance of a post-login disclosure dialog: it clears the fragment's disclosure flag,
 * logs the analytics event given at construction, and reports the matching profile status for
 * e-sign or TCPA conditions.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;

import tracking.AnalyticsTracker;

public final class DisclosureAcceptListener implements DialogInterface.OnClickListener {
    public final DisclosureFragment fragment;

    public final IfsAppEvent event;

    public DisclosureAcceptListener(DisclosureFragment fragment, IfsAppEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        fragment.disclosureStatus = false;
        AnalyticsTracker.trackEvent(event);
        // Only E_SIGN and TCPA send a profile status; any other condition type, or null, stops
        // after the flag and the event.
        if (PostLoginCondition.PostLoginConditionType.E_SIGN == fragment.conditionType) {
            fragment.sendProfileDisclosureStatus(ProfileStatus.ProfileStatusType.ESIGN);
        } else if (PostLoginCondition.PostLoginConditionType.TCPA == fragment.conditionType) {
            fragment.sendProfileDisclosureStatus(ProfileStatus.ProfileStatusType.TCPA);
        }
    }
}
