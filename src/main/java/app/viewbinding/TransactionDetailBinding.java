package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;
import com.banking.nydig.R;

/**
 * The views of a crypto trade's receipt (activity_transaction_detail). The screen and the
 * observers that update it name some views by their role, so those views are reachable under both
 * names: the buttons, the disclaimer, the error message, the content and the loading cover. The
 * bitcoin amount and the date rows each stand in a group, their container.
 */
public final class TransactionDetailBinding {

    private final ConstraintLayout rootView;
    public final DetailViewBinding detailViewBinding;
    public final IconMessageView error;
    public final Button goToAccounts;
    public final NestedScrollView scrollView;
    public final CryptoToolbarBinding toolbarLayout;
    public final Button tradeMore;
    public final AppCompatImageView transactionIcon;
    public final TextView transactionTitle;
    public final TextView tvDisclosure;
    public final View whiteBorder;

    // The same views under the names of their roles.
    public final Button tradeMoreButton;
    public final Button goToAccountsButton;
    public final TextView receiptDisclaimer;
    public final IconMessageView iconMessage;
    public final NestedScrollView content;
    public final View progress;
    public final DetailViewBinding details;
    public final TextView titleText;
    public final View confirmationBanner;
    public final View transactionDateContainer;
    public final View transactionAmountContainer;
    // The parts that a load error hides.
    public final View sourceGroup;
    public final RetryContainer retryContainer;
    public final View amountGroup;
    public final View footerGroup;

    /** The retry part of the receipt: the button that starts another trade. */
    public static final class RetryContainer {
        public final View retryGroup;

        RetryContainer(View retryGroup) {
            this.retryGroup = retryGroup;
        }
    }

    public TransactionDetailBinding(ConstraintLayout rootView, DetailViewBinding detailViewBinding,
            IconMessageView error, Button goToAccounts, NestedScrollView scrollView,
            CryptoToolbarBinding toolbarLayout, Button tradeMore, AppCompatImageView transactionIcon,
            TextView transactionTitle, TextView tvDisclosure, View whiteBorder) {
        this.rootView = rootView;
        this.detailViewBinding = detailViewBinding;
        this.error = error;
        this.goToAccounts = goToAccounts;
        this.scrollView = scrollView;
        this.toolbarLayout = toolbarLayout;
        this.tradeMore = tradeMore;
        this.transactionIcon = transactionIcon;
        this.transactionTitle = transactionTitle;
        this.tvDisclosure = tvDisclosure;
        this.whiteBorder = whiteBorder;

        this.tradeMoreButton = tradeMore;
        this.goToAccountsButton = goToAccounts;
        this.receiptDisclaimer = tvDisclosure;
        this.iconMessage = error;
        this.content = scrollView;
        this.progress = whiteBorder;
        this.details = detailViewBinding;
        this.titleText = transactionTitle;
        this.confirmationBanner = transactionIcon;
        this.transactionDateContainer = detailViewBinding.getRoot().findViewById(R.id.transaction_date_container);
        this.transactionAmountContainer = detailViewBinding.getRoot().findViewById(R.id.transaction_amount_container);
        this.sourceGroup = detailViewBinding.getRoot();
        this.retryContainer = new RetryContainer(tradeMore);
        this.amountGroup = transactionIcon;
        this.footerGroup = tvDisclosure;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
