/*
 * Starts out-of-band resolution of a P2P payment when its resolve control is tapped. It picks a
 * transaction id and the first present contact token from the fragment's payment. It then hands
 * them, with the contact, amount and payment id, to the P2P activity. Nothing happens when the
 * payment is missing or carries no token.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

import events.AppSession;
import tracking.AnalyticsTracker;

public final class OobResolveClickListener implements View.OnClickListener {
    public final P2PPaymentDetailFragment fragment;

    public OobResolveClickListener(P2PPaymentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.paymentContainer != null) {
            P2PUserDataContainer p2pUserDataContainer = (P2PUserDataContainer) AppSession.getInstance()
                    .getDataContainer(P2PUserDataContainer.class.getName());
            // The OOB transaction id from the session's P2P user data is preferred; the payment's
            // own id is used only when no such container is registered.
            String trxId = (p2pUserDataContainer != null)
                    ? p2pUserDataContainer.getOOBTrnxId()
                    : fragment.paymentContainer.getId();
            String contactToken = null;
            P2PContactTokenTypeEnum contactTokenType = null;
            // Tokens are tried in the order phone, email, account, and the first non-empty one
            // sets both token and type. A payment with both phone and email tokens therefore
            // resolves by phone.
            if (!TextUtils.isEmpty(fragment.paymentContainer.getSentToPhoneToken())) {
                contactToken = fragment.paymentContainer.getSentToPhoneToken();
                contactTokenType = P2PContactTokenTypeEnum.PHONE_TOKEN;
            } else if (!TextUtils.isEmpty(fragment.paymentContainer.getSentToEmailToken())) {
                contactToken = fragment.paymentContainer.getSentToEmailToken();
                contactTokenType = P2PContactTokenTypeEnum.EMAIL_TOKEN;
            } else if (!TextUtils.isEmpty(fragment.paymentContainer.getSentToAccountToken())) {
                contactToken = fragment.paymentContainer.getSentToAccountToken();
                contactTokenType = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
            }

            if (contactToken != null) {
                AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
                fragment.p2pActivity.startOOBActivity(fragment.paymentContainer.getSentToContact(), contactToken,
                        contactTokenType, fragment.paymentContainer.getAmount(),
                        fragment.paymentContainer.getId(), trxId);
            }
        }
    }
}
