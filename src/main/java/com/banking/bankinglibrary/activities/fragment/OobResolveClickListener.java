package com.banking.bankinglibrary.activities.fragment;

import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

import events.AppSession;
import tracking.AnalyticsTracker;

public final class OobResolveClickListener implements View.OnClickListener {
    public final ContactDetailsFragment fragment;

    public OobResolveClickListener(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Without payment details, a tap does nothing.
        if (fragment.paymentDetails != null) {
            P2PUserDataContainer p2pUserDataContainer = (P2PUserDataContainer) AppSession.getInstance()
                    .getDataContainer(P2PUserDataContainer.class.getName());
            // The OOB transaction id from the session container is preferred, even if null; the
            // payment id is used only when no container exists.
            String trxId = (p2pUserDataContainer != null)
                    ? p2pUserDataContainer.getOOBTrnxId()
                    : fragment.paymentDetails.getId();
            String contactToken = null;
            P2PContactTokenTypeEnum contactTokenType = null;
            // Token priority is phone, then email, then account; the first non-empty one wins.
            if (!TextUtils.isEmpty(fragment.paymentDetails.getSentToPhoneToken())) {
                contactToken = fragment.paymentDetails.getSentToPhoneToken();
                contactTokenType = P2PContactTokenTypeEnum.PHONE_TOKEN;
            } else if (!TextUtils.isEmpty(fragment.paymentDetails.getSentToEmailToken())) {
                contactToken = fragment.paymentDetails.getSentToEmailToken();
                contactTokenType = P2PContactTokenTypeEnum.EMAIL_TOKEN;
            } else if (!TextUtils.isEmpty(fragment.paymentDetails.getSentToAccountToken())) {
                contactToken = fragment.paymentDetails.getSentToAccountToken();
                contactTokenType = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
            }

            // If all three tokens are empty, neither the analytics event nor the OOB activity is
            // started.
            if (contactToken != null) {
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
                fragment.p2pActivity.startOOBActivity(fragment.paymentDetails.getSentToContact(), contactToken,
                        contactTokenType, fragment.paymentDetails.getAmount(),
                        fragment.paymentDetails.getId(), trxId);
            }
        }
    }
}
