/*
 * Holds the views of the buy screen so the screen and its observers can reach them without
 * lookups. The constructor takes each view once, then copies the same references into a second set
 * of fields named by role, builds a PanelHeader from the toolbar's title, and finds two more views
 * in the root by id. Every role field points at the same object as its source field, so showing,
 * hiding or filling a view through either name changes the one view. All fields are final and are
 * set once, in the constructor.
 */
package app.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;
import com.banking.nydig.R;

/**
 * The views of the buy screen (activity_crypto_buy). The screen and the observers that update it
 * name some views by their role, so those views are reachable under both names.
 */
public final class ActivityCryptoBuyBinding {

    /** The heading of the buy panel, shown in the screen's toolbar. */
    public static final class PanelHeader {
        public final TextView title;

        /**
         * Package-private, so headers are built inside app.viewbinding; here one is built from the
         * toolbar's title view.
         */
        PanelHeader(TextView title) {
            this.title = title;
        }
    }

    /**
     * Private, so getRoot is the only way to reach it.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout amountSection;
    public final TextView availableBalance;
    public final FrameLayout balanceContainer;
    public final TextView checkingAccount;
    public final ConstraintLayout checkingAccountSection;
    public final TextView disclosure;
    public final IconMessageView errorMessageView;
    public final EditText amountInput;
    public final TextView maxBalanceAllowedErrorItem;
    public final TextView maxErrorItem;
    public final TextView minErrorItem;
    public final Button nextButton;
    public final ShimmerLayoutBinding shimmer;
    public final CryptoToolbarBinding toolbar;
    public final TextView amount;
    public final TextView amountError;
    public final TextView from;

    // The same views under the names of their roles.
    public final EditText etAmountInput;
    /** The amount input, focused before the keyboard shows. */
    public final EditText inputView;
    public final CryptoToolbarBinding toolbarLayout;
    public final ShimmerLayoutBinding loadingOverlay;
    public final PanelHeader panelHeader;
    public final TextView fromLabel;
    public final TextView amountLabel;
    public final TextView balanceDisclaimer;
    public final ConstraintLayout fromAccountContainer;
    public final TextView accountNameText;
    public final TextView availableBalanceText;
    public final TextView maximumError;
    public final TextView minimumError;
    public final IconMessageView insufficientFundsError;
    public final TextView amountExceedsBalanceError;
    /** The amount row, which opens the amount input when tapped. */
    public final View amountContainer;
    /** The smallest and largest purchase. */
    public final TextView limitsValue;

    public ActivityCryptoBuyBinding(ConstraintLayout rootView, ConstraintLayout amountSection,
            TextView availableBalance, FrameLayout balanceContainer, TextView checkingAccount,
            ConstraintLayout checkingAccountSection, TextView disclosure, IconMessageView errorMessageView,
            EditText amountInput, TextView maxBalanceAllowedErrorItem, TextView maxErrorItem,
            TextView minErrorItem, Button nextButton, ShimmerLayoutBinding shimmer,
            CryptoToolbarBinding toolbar, TextView amount, TextView amountError, TextView from) {
        // Each view the constructor receives is stored once under its layout name, and the role
        // names below are filled from these same arguments.
        this.rootView = rootView;
        this.amountSection = amountSection;
        this.availableBalance = availableBalance;
        this.balanceContainer = balanceContainer;
        this.checkingAccount = checkingAccount;
        this.checkingAccountSection = checkingAccountSection;
        this.disclosure = disclosure;
        this.errorMessageView = errorMessageView;
        this.amountInput = amountInput;
        this.maxBalanceAllowedErrorItem = maxBalanceAllowedErrorItem;
        this.maxErrorItem = maxErrorItem;
        this.minErrorItem = minErrorItem;
        this.nextButton = nextButton;
        this.shimmer = shimmer;
        this.toolbar = toolbar;
        this.amount = amount;
        this.amountError = amountError;
        this.from = from;

        // Both etAmountInput and inputView alias amountInput, so the three names reach one
        // EditText, and focusing or reading any of them acts on the same field.
        this.etAmountInput = amountInput;
        this.inputView = amountInput;
        this.toolbarLayout = toolbar;
        this.loadingOverlay = shimmer;
        // This dereferences toolbar, so a null toolbar makes the constructor throw a
        // NullPointerException; the header holds the title view, not the toolbar.
        this.panelHeader = new PanelHeader(toolbar.toolbarTitle);
        this.fromLabel = from;
        this.amountLabel = amount;
        this.balanceDisclaimer = disclosure;
        this.fromAccountContainer = checkingAccountSection;
        this.accountNameText = checkingAccount;
        this.availableBalanceText = availableBalance;
        this.maximumError = maxErrorItem;
        this.minimumError = minErrorItem;
        // The error message view serves as the insufficient-funds message, and the balance-limit
        // item serves as the amount-exceeds-balance message.
        this.insufficientFundsError = errorMessageView;
        this.amountExceedsBalanceError = maxBalanceAllowedErrorItem;
        // These two views are looked up in the inflated root rather than passed in. findViewById
        // returns null when the layout holds no view with that id, so amountContainer or
        // limitsValue is then null.
        this.amountContainer = rootView.findViewById(R.id.amount_container);
        this.limitsValue = rootView.findViewById(R.id.limits_value);
    }

    /**
     * This is the only way to reach the private root layout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
