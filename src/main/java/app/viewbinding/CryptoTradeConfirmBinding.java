/*
 * Gathers the views of the trade review under their layout names. The constructor then copies the
 * same references into role-named fields, so the review screen and its observers can each use the
 * names they expect. No field is a copy: every role name points at a view passed to the
 * constructor, and two role names can share one view. All fields are final and are set in a single
 * pass, so the binding holds no state beyond these references.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.core.ui.widgets.Button;

/**
 * The views of the trade review (activity_crypto_trade_confirm). The screen and the observers
 * that update it name some views by their role, so those views are reachable under both names:
 * the countdown bar (status indicator), the quote text, the amounts and the two buttons.
 */
public final class CryptoTradeConfirmBinding {

    /**
     * Private, so getRoot is the only way to reach it.
     */
    private final ConstraintLayout rootView;
    public final TextView amountError;
    public final TextView amountInBtc;
    public final Button confirmButton;
    public final TextView disclosure;
    public final TextView quoteText;
    public final Button refreshButton;
    public final ProgressBar statusIndicator;
    public final CryptoToolbarBinding toolbarLayout;
    public final TextView tvInfoBtcPrice;
    public final TextView tvInfoFee;
    public final TextView tvInfoPaymentMethod;
    public final TextView tvInfoPurchaseAmount;
    public final TextView tvInfoTotal;
    public final TextView tvItemBtcPrice;
    public final TextView tvItemPurchaseOrSellAmount;
    public final TextView tvItemTotal;
    public final View whiteBackground;

    // The same views under the names of their roles.
    public final ProgressBar tradeCountdownTimer;
    public final ProgressBar quoteProgressBar;
    public final TextView progressCounter;
    public final TextView quoteExpirationText;
    public final Button confirmationButton;
    public final Button newQuoteButton;
    public final TextView transactionAmount;
    public final TextView transactionTotal;
    public final TextView quantityValue;
    public final TextView fromAccountValue;
    public final TextView priceLabel;
    public final TextView priceValue;
    public final TextView amountValue;
    public final TextView feeValue;
    public final TextView totalValue;
    public final TextView errorText;
    /** Covers the review while a quote or a confirmation is on its way. */
    public final View progressOverlay;

    public CryptoTradeConfirmBinding(ConstraintLayout rootView, TextView amountError, TextView amountInBtc,
            Button confirmButton, TextView disclosure, TextView quoteText, Button refreshButton,
            ProgressBar statusIndicator, CryptoToolbarBinding toolbarLayout, TextView tvInfoBtcPrice,
            TextView tvInfoFee, TextView tvInfoPaymentMethod, TextView tvInfoPurchaseAmount,
            TextView tvInfoTotal, TextView tvItemBtcPrice, TextView tvItemPurchaseOrSellAmount,
            TextView tvItemTotal, View whiteBackground) {
        // The arguments are stored first under the layout names. The role assignments below reuse
        // these arguments and look nothing up, so a null argument leaves all of its names null.
        this.rootView = rootView;
        this.amountError = amountError;
        this.amountInBtc = amountInBtc;
        this.confirmButton = confirmButton;
        this.disclosure = disclosure;
        this.quoteText = quoteText;
        this.refreshButton = refreshButton;
        this.statusIndicator = statusIndicator;
        this.toolbarLayout = toolbarLayout;
        this.tvInfoBtcPrice = tvInfoBtcPrice;
        this.tvInfoFee = tvInfoFee;
        this.tvInfoPaymentMethod = tvInfoPaymentMethod;
        this.tvInfoPurchaseAmount = tvInfoPurchaseAmount;
        this.tvInfoTotal = tvInfoTotal;
        this.tvItemBtcPrice = tvItemBtcPrice;
        this.tvItemPurchaseOrSellAmount = tvItemPurchaseOrSellAmount;
        this.tvItemTotal = tvItemTotal;
        this.whiteBackground = whiteBackground;

        // One ProgressBar answers to three names: statusIndicator, tradeCountdownTimer and
        // quoteProgressBar. Setting its progress or visibility through any of them changes the
        // same bar.
        this.tradeCountdownTimer = statusIndicator;
        this.quoteProgressBar = statusIndicator;
        // Likewise, quoteText, progressCounter and quoteExpirationText are one TextView, so text
        // written under one name replaces text written under another.
        this.progressCounter = quoteText;
        this.quoteExpirationText = quoteText;
        // confirmationButton is the confirm button and newQuoteButton is the refresh button, so a
        // click listener set under the role name replaces one set under the layout name.
        this.confirmationButton = confirmButton;
        this.newQuoteButton = refreshButton;
        // The label views (tvItem…) map to transactionAmount, transactionTotal and priceLabel, and
        // the matching value views (tvInfo…) map to amountValue, totalValue and priceValue.
        this.transactionAmount = tvItemPurchaseOrSellAmount;
        this.transactionTotal = tvItemTotal;
        this.quantityValue = amountInBtc;
        this.fromAccountValue = tvInfoPaymentMethod;
        this.priceLabel = tvItemBtcPrice;
        this.priceValue = tvInfoBtcPrice;
        this.amountValue = tvInfoPurchaseAmount;
        this.feeValue = tvInfoFee;
        this.totalValue = tvInfoTotal;
        this.errorText = amountError;
        // progressOverlay is the whiteBackground view itself, so changing its visibility under
        // either name changes the same cover.
        this.progressOverlay = whiteBackground;
    }

    /**
     * Returns the private root, the top view of the review layout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
