package app.viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The rows of a crypto trade's receipt (the detail_view of activity_transaction_detail).
 */
public final class DetailViewBinding {

    private final ConstraintLayout rootView;
    public final TextView tvInfoAccountHolder;
    public final TextView tvInfoTransactionAccount;
    public final TextView tvInfoTransactionAmount;
    public final TextView tvInfoTransactionDateAndTime;
    public final TextView tvInfoTransactionFee;
    public final TextView tvInfoTransactionId;
    public final TextView tvInfoTransactionRate;
    public final TextView tvInfoTransactionTotal;
    public final TextView tvInfoTransactionType;
    public final TextView tvInfoTransactionUsdAmount;
    public final TextView tvTransactionAmountLabel;
    public final TextView tvTransactionTotalLabel;
    public final TextView tvTransactionUsdAmountLabel;
    public final TextView tvVoidWatermark;

    public DetailViewBinding(ConstraintLayout rootView, TextView tvInfoAccountHolder,
            TextView tvInfoTransactionAccount, TextView tvInfoTransactionAmount,
            TextView tvInfoTransactionDateAndTime, TextView tvInfoTransactionFee, TextView tvInfoTransactionId,
            TextView tvInfoTransactionRate, TextView tvInfoTransactionTotal, TextView tvInfoTransactionType,
            TextView tvInfoTransactionUsdAmount, TextView tvTransactionAmountLabel,
            TextView tvTransactionTotalLabel, TextView tvTransactionUsdAmountLabel, TextView tvVoidWatermark) {
        this.rootView = rootView;
        this.tvInfoAccountHolder = tvInfoAccountHolder;
        this.tvInfoTransactionAccount = tvInfoTransactionAccount;
        this.tvInfoTransactionAmount = tvInfoTransactionAmount;
        this.tvInfoTransactionDateAndTime = tvInfoTransactionDateAndTime;
        this.tvInfoTransactionFee = tvInfoTransactionFee;
        this.tvInfoTransactionId = tvInfoTransactionId;
        this.tvInfoTransactionRate = tvInfoTransactionRate;
        this.tvInfoTransactionTotal = tvInfoTransactionTotal;
        this.tvInfoTransactionType = tvInfoTransactionType;
        this.tvInfoTransactionUsdAmount = tvInfoTransactionUsdAmount;
        this.tvTransactionAmountLabel = tvTransactionAmountLabel;
        this.tvTransactionTotalLabel = tvTransactionTotalLabel;
        this.tvTransactionUsdAmountLabel = tvTransactionUsdAmountLabel;
        this.tvVoidWatermark = tvVoidWatermark;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
