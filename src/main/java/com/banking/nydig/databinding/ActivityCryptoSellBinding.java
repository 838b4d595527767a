/*
 * Inflates the sell screen's layout and looks up each of its views once, in the private
 * constructor, so the screen can reach them as final fields. Some views are reachable under two
 * field names that hold the same object. The toolbar and the loading placeholder are wrapped in
 * their own bindings rather than held as plain views.
 */
package com.banking.nydig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

import app.viewbinding.CryptoToolbarBinding;
import app.viewbinding.ShimmerLayoutBinding;

/**
 * The views of the sell screen (activity_crypto_sell). Next is also reachable as the action
 * button.
 */
public final class ActivityCryptoSellBinding {

    /** The heading of the sell panel. */
    public static final class HeadingPanel {
        public final TextView headingText;

        /**
         * Package-private, so only code in this package can build the panel; the constructor's
         * heading_text lookup feeds it.
         */
        HeadingPanel(TextView headingText) {
            this.headingText = headingText;
        }
    }

    private final LinearLayout rootView;
    public final CryptoToolbarBinding toolbarLayout;
    public final HeadingPanel headingPanel;
    public final FrameLayout balanceContainer;
    public final TextView toLabel;
    public final View accountSelector;
    public final TextView amountLabel;
    public final EditText etAmountInput;
    /** The amount input (etAmountInput), focused before the keyboard shows. */
    public final EditText inputView;
    public final Button amountSelector;
    public final TextView amountExceedsBalanceText;
    public final TextView balanceView;
    public final Button nextButton;
    public final Button actionButton;
    public final Button sellAllButton;
    public final View backButton;
    public final ShimmerLayoutBinding loadingIndicator;
    /** The chosen checking account's label and balance, inside the account selector. */
    public final TextView accountLabel;
    public final TextView balanceText;

    /**
     * findViewById returns null for an id the layout lacks, which leaves that field null; the two
     * nested bind calls are handed whatever the lookup returned.
     */
    private ActivityCryptoSellBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbarLayout = CryptoToolbarBinding.bind(rootView.findViewById(R.id.toolbar_layout));
        this.headingPanel = new HeadingPanel(rootView.findViewById(R.id.heading_text));
        this.balanceContainer = rootView.findViewById(R.id.balance_container);
        this.toLabel = rootView.findViewById(R.id.to_label);
        this.accountSelector = rootView.findViewById(R.id.account_selector);
        this.amountLabel = rootView.findViewById(R.id.amount_label);
        this.etAmountInput = rootView.findViewById(R.id.et_amount_input);
        // Copies the reference found just above, so both fields name one EditText; this line has
        // to stay after that lookup.
        this.inputView = etAmountInput;
        this.amountSelector = rootView.findViewById(R.id.amount_selector);
        this.amountExceedsBalanceText = rootView.findViewById(R.id.amount_exceeds_balance_text);
        // Found by the balance_disclaimer id, not by a balance id; balanceText below is a separate
        // view.
        this.balanceView = rootView.findViewById(R.id.balance_disclaimer);
        this.nextButton = rootView.findViewById(R.id.next_button);
        // Same object as nextButton, so a listener set through either field acts on the one
        // button.
        this.actionButton = nextButton;
        this.sellAllButton = rootView.findViewById(R.id.sell_all_button);
        this.backButton = rootView.findViewById(R.id.back_button);
        this.loadingIndicator = ShimmerLayoutBinding.bind(rootView.findViewById(R.id.shimmer_frame_layout));
        this.accountLabel = rootView.findViewById(R.id.account_label);
        this.balanceText = rootView.findViewById(R.id.balance_text);
    }

    public static ActivityCryptoSellBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must set getRoot as the
        // content view. The cast throws ClassCastException if the layout's root is not a
        // LinearLayout.
        return new ActivityCryptoSellBinding((LinearLayout) inflater.inflate(R.layout.activity_crypto_sell, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
