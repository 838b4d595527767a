/*
 * A row of the payments activity list backed by one payment data container, which the constructor
 * keeps as is. The title, detail and amount getters each read that payment on every call, turning
 * a missing status or amount into "". Opening the row pushes the payment detail fragment with the
 * payment's id.
 */
package p2pitems;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PPaymentDetailFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import items.P2PActivityItem;

/**
 * A payment of the activity list: to or from whom, its state, and its amount; it opens the
 * payment's details.
 */
public final class PaymentItem extends P2PActivityItem {

    public final P2PPaymentDataContainer payment;

    public PaymentItem(P2PPaymentDataContainer payment) {
        this.payment = payment;
    }

    @Override
    public String getTitle() {
        // Only a RECEIVER payment shows its sender's name; every other type shows the contact it
        // was sent to.
        return payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER ? payment.getSenderName() : payment.getSentToContact();
    }

    @Override
    public String getDetail() {
        return payment.getStatus() == null ? "" : payment.getStatus().description;
    }

    @Override
    public String getAmountText() {
        // Both the amount wrapper and its inner value may be null. toPlainString keeps a value
        // such as 1E+3 as "1000" before formatting.
        return payment.getAmount() == null || payment.getAmount().getAmount() == null
                ? "" : Utils.formatAmount(payment.getAmount().getAmount().toPlainString());
    }

    @Override
    public void open(P2PActivity activity) {
        Bundle args = new Bundle();
        args.putString("P2P_PAYMENT_ID", payment.getId());
        // The detail screen goes on the activities tab's stack and finds the payment by this id.
        activity.pushFragment(Utils.getString(R.string.p2p_activities_tab_tag), P2PPaymentDetailFragment.class, args);
    }
}
