/*
 * Holds the receipt rows of a finished crypto trade twice over: once under the layout's names and
 * once under the names the receipt screen fills. The constructor takes every row as an argument
 * and assigns it to both fields, so each pair of names reaches one TextView, and nothing here
 * looks up a view. TransactionDetailBinding searches this binding's root for the date and amount
 * containers and treats that root as the part that a load error hides.
 */
package app.viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The rows of a crypto trade's receipt (the detail_view of activity_transaction_detail).
 */
public final class DetailViewBinding {

    /**
     * Private, and read through getRoot, which other bindings search for nested containers.
     */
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

    // The same views under the names of their roles on the receipt.
    public final TextView accountHolderName;
    public final TextView bitcoinAmountTitle;
    public final TextView bitcoinAmount;
    public final TextView bitcoinAmountDescription;
    public final TextView bitcoinTransactionType;
    public final TextView amountPaid;
    public final TextView feeAmount;
    public final TextView date;
    public final TextView paymentMethodDescription;
    public final TextView purchaseAmount;
    public final TextView receiptNumber;
    public final TextView totalPaidTitle;
    public final TextView totalPaid;
    public final TextView voidCheckLayout;

    public DetailViewBinding(ConstraintLayout rootView, TextView tvInfoAccountHolder,
            TextView tvInfoTransactionAccount, TextView tvInfoTransactionAmount,
            TextView tvInfoTransactionDateAndTime, TextView tvInfoTransactionFee, TextView tvInfoTransactionId,
            TextView tvInfoTransactionRate, TextView tvInfoTransactionTotal, TextView tvInfoTransactionType,
            TextView tvInfoTransactionUsdAmount, TextView tvTransactionAmountLabel,
            TextView tvTransactionTotalLabel, TextView tvTransactionUsdAmountLabel, TextView tvVoidWatermark) {
        // All fourteen rows are stored under their layout names first, and the role fields below
        // reuse the same arguments.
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

        this.accountHolderName = tvInfoAccountHolder;
        // The bitcoin section takes its title and description from the label rows and its value
        // from the amount row, so writing to bitcoinAmountTitle changes tvTransactionAmountLabel.
        this.bitcoinAmountTitle = tvTransactionAmountLabel;
        this.bitcoinAmount = tvInfoTransactionAmount;
        this.bitcoinAmountDescription = tvTransactionUsdAmountLabel;
        this.bitcoinTransactionType = tvInfoTransactionType;
        // amountPaid is the dollar-amount row and purchaseAmount is the rate row, so the receipt's
        // dollar figures go into those two views.
        this.amountPaid = tvInfoTransactionUsdAmount;
        this.feeAmount = tvInfoTransactionFee;
        this.date = tvInfoTransactionDateAndTime;
        this.paymentMethodDescription = tvInfoTransactionAccount;
        this.purchaseAmount = tvInfoTransactionRate;
        // The transaction id row also serves as the receipt number.
        this.receiptNumber = tvInfoTransactionId;
        this.totalPaidTitle = tvTransactionTotalLabel;
        this.totalPaid = tvInfoTransactionTotal;
        // voidCheckLayout is the void watermark TextView itself, so hiding it hides only that
        // watermark.
        this.voidCheckLayout = tvVoidWatermark;
    }

    /**
     * Returns the private root, which TransactionDetailBinding also searches for the date and
     * amount containers.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
