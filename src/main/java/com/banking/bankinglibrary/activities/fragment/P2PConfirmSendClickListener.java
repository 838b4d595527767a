/*
 * Confirm button on the P2P send dialog. After logging analytics, it checks the payment, packs its
 * details into a Bundle and asks the P2P activity to move to fragment state 1037. The dialog is
 * then dismissed and sending is cleared in every case.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;

import tracking.AnalyticsTracker;

public final class P2PConfirmSendClickListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;
    public final Dialog dialog;

    public P2PConfirmSendClickListener(P2PSendMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_ENTRY);
        final P2PSendMoneyFragment fragment = this.fragment;

        // compareTo returns -1, 0 or 1, so ">= 1" needs an amount strictly above zero. A null
        // payment or a null source account skips the request, but the dialog still closes.
        boolean validPayment = fragment.payment != null &&
                fragment.payment.getAmount().compareTo(BigDecimal.ZERO) >= 1 &&
                fragment.fromAccount != null;
        if (validPayment) {
            // pack up the payment data
            Utils.prepareForRequest();
            P2PTransferSpeedEnum transferSpeedEnum = fragment.transferSpeed;
            // These keys are what the state 1037 handler gets. The amount travels as a string from
            // BigDecimal.toString, and the token type and transfer speed travel as Serializable
            // enums.
            Bundle args = new Bundle();
            args.putString("p2p_key_payment_fromaccountid", fragment.fromAccount.getId());
            args.putString("p2p_key_payment_amount", fragment.payment.getAmount().toString());
            args.putString("p2p_key_payment_message", fragment.memo);
            args.putSerializable("p2p_key_payment_tokentype", fragment.contactToken.getType());
            args.putString("p2p_key_payment_tokenid", fragment.contactToken.getContactTokenId());
            args.putSerializable("p2p_key_payment_transferspeed", transferSpeedEnum);
            args.putString("p2p_key_payment_secondfactortoken", fragment.secondFactorToken);
            fragment.p2pActivity.applyFragmentState(1037, args);
        }
        dialog.dismiss();
        fragment.sending = false;
    }
}
