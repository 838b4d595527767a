/*
 * Feeds a RecyclerView that shows one account's transaction history. The list has an optional
 * account summary card at the top, then section headings and transaction rows drawn from
 * historyItems, then an optional loading footer. getItemCount and getItemViewType map adapter
 * positions onto that list, shifting by one when the summary is shown, and onCreateViewHolder and
 * onBindViewHolder inflate and fill one of four holder types by view type code. onCreateViewHolder
 * stores the parent's Context and binding the summary stores an AccountViewModel, and later
 * bindings read both fields. Tapping a transaction row opens a check image or deposit slip screen
 * when that item has one and the flags allow it.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fonts.FontLoader;
import app.banking.helpers.ConfigStore;
import app.banking.helpers.DateUtils;
import events.AppSession;
import app.theme.ColorResources;
import viewmodel.AccountViewModel;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckImageDisplayActivity;
import com.banking.bankinglibrary.activities.DepositSlipImageActivity;
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Uses four view type codes, which onCreateViewHolder and getItemViewType must agree on: 0 is the
 * account summary card, 1 a transaction row, 2 the progress footer, and 3 a section heading.
 */
public final class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Account account;
    /**
     * A raw list holding the history entries in display order. Both transaction entries and
     * HistoryRowHeader section entries are read back by casting to HistoryItem. Its indexes
     * exclude the summary card and footer, so adapter positions must be shifted before use.
     */
    public ArrayList historyItems;
    public final TransactionHistoryFragment.AccountSelectionListener listener;
    public Context context;
    /**
     * Replaced with a new AccountViewModel on every bind of the summary card. Until that happens
     * it stays null, and transaction rows then treat the account as not eligible for interest and
     * principal breakdowns.
     */
    public AccountViewModel accountViewModel;
    /**
     * Both flags add a row to getItemCount and move the positions of the other rows. A caller that
     * flips either flag must notify the adapter so that RecyclerView recomputes the layout.
     */
    public boolean showHeader = true;
    public boolean showFooter = true;

    /**
     * Copies the incoming list into a new ArrayList, so adding to or removing from the caller's
     * list later does not change this adapter. The entries themselves are still shared between the
     * two lists.
     */
    public TransactionHistoryAdapter(List<HistoryItem> listDetails, Account account, TransactionHistoryFragment.AccountSelectionListener listener) {
        this.account = account;
        this.historyItems = new ArrayList<>(listDetails);
        this.listener = listener;
        // The session's current account is loaded here once, before any binding reads session
        // flags such as checkImagesEnabled in hasCheckImageAt.
        AppSession.getInstance().loadCurrentAccount();
    }

    @Override
    public int getItemCount() {
        // The history entries plus one row for each shown extra. For example, 3 entries with both
        // the summary and the footer shown give 5 rows.
        int count = historyItems.size();
        if (showFooter) {
            count++;
        }
        if (showHeader) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case with showHeader and showFooter true and 3 entries. Position 0 returns 0,
        // positions 1 to 3 read entries 0 to 2 and return 3 or 1, and position 4 equals size + 1
        // and returns 2 for the footer. With showHeader false, the footer instead sits at position
        // size.
        if (showHeader && position == 0) {
            return 0;
        } else if ((showHeader && position == historyItems.size() + 1) || (!showHeader && position == historyItems.size())) {
            return 2;
        } else if (showHeader && position > 0) {
            if (historyItems.get(position - 1) instanceof HistoryRowHeader) {
                return 3;
            } else {
                return 1;
            }
        } else {
            // Only reached with the summary hidden, where the adapter position is the entry index
            // unchanged.
            if (historyItems.get(position) instanceof HistoryRowHeader) {
                return 3;
            } else {
                return 1;
            }
        }


    }

    /**
     * Takes an index into historyItems, not an adapter position. Callers must subtract the summary
     * row first. Returns true only when all three of these hold: the account type is CHECKING or
     * MONEY_MARKET, the entry reports a check image, and the session has check images enabled.
     * With a null account it returns false without reading the list.
     */
    public boolean hasCheckImageAt(int position) {
        if (account != null && (account.getAccountType().equals(Account.AccountTypeEnum.CHECKING.name()) || account.getAccountType().equals(Account.AccountTypeEnum.MONEY_MARKET.name()))) {
            // ArrayList.get throws for an index outside the list, so an out-of-range index fails
            // here and does not fall through to false.
            HistoryItem entity = (HistoryItem) historyItems.get(position);
            if (entity != null && entity.hasCheckImage()) {
                final var currentAccountInfo = AppSession.getInstance();
                if (currentAccountInfo.checkImagesEnabled) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. Each class is built for
        // exactly one code in onCreateViewHolder.
        if (holder instanceof AccountSummaryViewHolder) {

            AccountSummaryViewHolder accountHolder = (AccountSummaryViewHolder) holder;
            // Built from the adapter's account on each bind. It is also kept in the field, which
            // is how transaction rows bound later learn the account category.
            AccountViewModel accountViewModelCross = new AccountViewModel(account);
            this.accountViewModel = accountViewModelCross;
            accountHolder.accountTitleView.setAccountViewModel(accountViewModelCross);
            NativeAccount nativeAccount = this.accountViewModel.nativeAccount;
            // Reveals the past-due block when the underlying account reports it is past due. This
            // bind never sets it back to hidden.
            if (nativeAccount != null && nativeAccount.getIsAccountPastDue()) {
                accountHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
            }

            // Each row from the view model reveals and fills its matching row in the card.
            // Attribute types with no case here are skipped.
            for (AccountViewModel.AccountRow row : this.accountViewModel.getRows()) {
                switch (row.attribute.getType()) {

                    case CURRENT_BALANCE_AMOUNT:
                        accountHolder.currentBalanceRow.setVisibility(View.VISIBLE);

                        accountHolder.currentBalanceLabel.setText(row.getLabel());
                        accountHolder.currentBalanceLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.currentBalanceValue.setText(row.getValue());
                        accountHolder.currentBalanceValue.setContentDescription(row.getValueDescription());
                        if (accountHolder.currentBalanceCentsLayout != null) {
                            // When available balance is the primary figure, the current-balance
                            // row is drawn as the secondary amount: no cents part, the secondary
                            // text size and the secondary color. The label comparison means only a
                            // row carrying the current-balance label string gets this treatment.
                            if (Utils.isAvailableBalancePrimary()
                                    && row.getLabel().equals(Utils.getString(R.string.account_details_current_balance_label))) {
                                accountHolder.currentBalanceCentsLayout.setVisibility(View.GONE);
                                accountHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                accountHolder.currentBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                            } else {
                                String string = row.getValue();
                                // split takes a regular expression, so the dot is escaped; an
                                // unescaped dot would match every character. For example,
                                // "1,234.56" gives the whole part "1,234" and the cents part "56".
                                // A value with no dot yields one part and keeps the full text set
                                // above.
                                String[] parts = string.split("\\.");
                                if (parts.length > 1) {
                                    String amount = parts[0];
                                    String cents = parts[1];
                                    // When Utils.shouldHideCents says the cents should stay
                                    // visible, the whole part moves to the value view and the
                                    // formatted cents go to their own view. Both are shown at the
                                    // primary size, in the row's value color.
                                    if (!Utils.shouldHideCents(amount, cents)) {
                                        accountHolder.currentBalanceCentsLayout.setVisibility(View.VISIBLE);
                                        accountHolder.currentBalanceValue.setText(amount);
                                        cents = Utils.formatCents(cents);
                                        accountHolder.currentBalanceCents.setText(cents);
                                        accountHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                context.getResources().getDimension(R.dimen.transaction_header_primary_amount_size));
                                        accountHolder.currentBalanceValue.setTextColor(ContextCompat.getColor(context, row.getValueColor()));
                                        accountHolder.currentBalanceCents.setTextColor(ContextCompat.getColor(context, row.getValueColor()));
                                    }
                                }

                            }
                        }
                        break;

                    case AVAILABLE_BALANCE_AMOUNT:
                        accountHolder.availableBalanceRow.setVisibility(View.VISIBLE);
                        accountHolder.availableBalanceLabel.setText(row.getLabel());
                        accountHolder.availableBalanceLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.availableBalanceValue.setText(row.getValue());
                        accountHolder.availableBalanceValue.setContentDescription(row.getValueDescription());
                        if (accountHolder.availableBalanceCentsLayout != null) {
                            // The mirror of the current-balance logic. The available balance is
                            // split into whole and cents parts only when it is the primary figure
                            // and the cents are not hidden. Otherwise the cents layout is hidden,
                            // and when it is not primary the value also takes the secondary size
                            // and color.
                            if (Utils.isAvailableBalancePrimary()) {
                                String string = row.getValue();
                                String[] parts = string.split("\\.");
                                if (parts.length > 1 && !Utils.shouldHideCents(parts[0], parts[1])) {
                                    String amount = parts[0];
                                    String cents = parts[1];
                                    accountHolder.availableBalanceCentsLayout.setVisibility(View.VISIBLE);
                                    accountHolder.availableBalanceValue.setText(amount);
                                    cents = Utils.formatCents(cents);
                                    accountHolder.availableBalanceCents.setText(cents);
                                    accountHolder.availableBalanceCents.setTextColor(ContextCompat.getColor(context, row.getAvailableValueColor()));
                                    accountHolder.availableBalanceValue.setTextColor(ContextCompat.getColor(context, row.getAvailableValueColor()));
                                } else {
                                    accountHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                }
                            } else {
                                accountHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                accountHolder.availableBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                accountHolder.availableBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                            }
                        }
                        break;

                    case STATEMENT_BALANCE_AMOUNT:
                        // Each of the statement, due amount and due date rows also reveals the
                        // shared loan section that contains them.
                        accountHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountHolder.statementBalanceRow.setVisibility(View.VISIBLE);
                        accountHolder.statementBalanceLabel.setText(row.getLabel());
                        accountHolder.statementBalanceLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.statementBalanceValue.setText(row.getValue());
                        accountHolder.statementBalanceValue.setContentDescription(row.getValueDescription());
                        break;

                    case DUE_AMOUNT:
                        accountHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountHolder.dueAmountRow.setVisibility(View.VISIBLE);
                        accountHolder.dueAmountLabel.setText(row.getLabel());
                        accountHolder.dueAmountLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.dueAmountValue.setText(row.getValue());
                        accountHolder.dueAmountValue.setContentDescription(row.getValueDescription());
                        break;

                    case DUE_DATE:
                        accountHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountHolder.dueDateRow.setVisibility(View.VISIBLE);
                        accountHolder.dueDateLabel.setText(row.getLabel());
                        accountHolder.dueDateLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.dueDateValue.setText(row.getValue());
                        accountHolder.dueDateValue.setContentDescription(row.getValueDescription());
                        break;

                    case PAST_DUE_AMOUNT:
                        accountHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
                        accountHolder.pastDueAmountLabel.setText(row.getLabel());
                        accountHolder.pastDueAmountLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.pastDueAmountValue.setText(row.getValue());
                        accountHolder.pastDueAmountValue.setContentDescription(row.getValueDescription());
                        break;

                    case PAST_DUE_DATE:
                        accountHolder.pastDueDateRow.setVisibility(View.VISIBLE);
                        accountHolder.pastDueDateLabel.setText(row.getLabel());
                        accountHolder.pastDueDateLabel.setContentDescription(row.getLabelDescription());
                        accountHolder.pastDueDateValue.setText(row.getValue());
                        accountHolder.pastDueDateValue.setContentDescription(row.getValueDescription());
                        break;

                    case SHOW_PAST_DUE_WARNING_ICON:
                        accountHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

            boolean hasAdditionalDetails = false;
            // Each level of the chain is checked for null, so a missing native account, attribute
            // set or item list simply leaves the additional-details section hidden.
            if (this.accountViewModel.nativeAccount != null && (this.accountViewModel.nativeAccount.getAdditionalAttributes() != null) && this.accountViewModel.nativeAccount.getAdditionalAttributes().getItems() != null) {
                if (!this.accountViewModel.nativeAccount.getAdditionalAttributes().getItems().isEmpty()) {
                    hasAdditionalDetails = true;
                }
            }
            if (hasAdditionalDetails) {
                LinearLayout viewToShow = accountHolder.additionalDetailsLayout;
                viewToShow.setVisibility(View.VISIBLE);
                accountHolder.additionalDetailsButton.setTextColor(ColorResources.getButtonColor());
                // A tap forwards the adapter's account to the listener supplied by the fragment.
                // The listener is captured in the lambda, so it must not be null when the button
                // is tapped.
                viewToShow.findViewById(R.id.show_additional_account_details_button).setOnClickListener(
                        view -> listener.showAdditionalDetails(account));
            }

        } else if (holder instanceof ProgressViewHolder) {

            ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
            // The footer only shows an indeterminate spinner and holds no data.
            progressHolder.progressBar.setIndeterminate(true);

        } else if (holder instanceof TransactionViewHolder) {

            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            // Converts the adapter position to an entry index. The reassigned position is then
            // also passed to hasCheckImageAt and stored as the check icon's tag below.
            if (showHeader && position > 0) {
                position--;
            }
            TransactionHistoryHandler historyData = TransactionHistoryHandler.getAccountHistoryData();
            HistoryItem historyItem = (HistoryItem) historyItems.get(position);

            // getItemViewType gives code 1 only to entries that are not HistoryRowHeader, so this
            // branch binds every transaction row.
            if (!(historyItem instanceof HistoryRowHeader)) {
                boolean hasCheckImage = historyItem.hasCheckImage();
                boolean hasDepositSlipImage = historyItem.hasDepositSlipImage();
                final boolean isPending = historyItem.isPending();

                final boolean isCreditTransaction = historyItem.isCreditTransaction();

                // Interest and principal splits are shown only for LOAN or TIERED_LOAN accounts.
                // They also depend on the summary card having been bound first, since that bind is
                // what sets accountViewModel.
                final var isEligibleForIntPrincipalDetails = accountViewModel != null &&
                        accountViewModel.account != null &&
                        EnumSet.of(Account.AccountCategoryEnum.LOAN, Account.AccountCategoryEnum.TIERED_LOAN).contains(accountViewModel.account.getAccountCategoryEnum());
                String description = "";
                String amount = "";
                String accessibilityAmount = "";
                String balance = "";
                String accessibilityBalance = "";
                String interestPaymentAmount = "";
                String principalPaymentAmount = "";
                // With no history handler every text stays empty. The description and balance
                // views are then hidden, and the amount view shows an empty string.
                if (historyData != null) {
                    // The flag passed in is true only when the account type is
                    // LINE_OF_CREDIT_LOAN.
                    description = historyData.getDescriptionForTransactionFiltered(historyItem, account.getAccountType().equals(Account.AccountTypeEnum.LINE_OF_CREDIT_LOAN.name()));
                    amount = historyData.getDisplayAmount(historyItem);
                    accessibilityAmount = historyData.getAccessibilityAmount(historyItem);
                    balance = historyData.getDisplayBalance(historyItem);
                    accessibilityBalance = historyData.getAccessibilityBalance(historyItem);
                    interestPaymentAmount = historyData.getPaymentAmountToInterest(historyItem);
                    principalPaymentAmount = historyData.getPaymentAmountToPrincipal(historyItem);
                }

                // Both rows are hidden first because the holder is recycled. A row that showed a
                // split before must not keep it for a transaction without one.
                transactionHolder.interestAmountLabel.setVisibility(View.GONE);
                transactionHolder.interestAmountText.setVisibility(View.GONE);
                if (!Utils.isNullOrEmpty(interestPaymentAmount) && isEligibleForIntPrincipalDetails) {
                    transactionHolder.interestAmountLabel.setVisibility(View.VISIBLE);
                    transactionHolder.interestAmountText.setVisibility(View.VISIBLE);
                    transactionHolder.interestAmountLabel.setText(R.string.account_details_amount_to_interest_text);
                    transactionHolder.interestAmountLabel.setContentDescription(Utils.getString(R.string.account_details_amount_to_interest_text));
                    transactionHolder.interestAmountText.setText(interestPaymentAmount);
                    transactionHolder.interestAmountText.setContentDescription(interestPaymentAmount);
                }

                transactionHolder.principalAmountLabel.setVisibility(View.GONE);
                transactionHolder.principalAmountText.setVisibility(View.GONE);
                if (!Utils.isNullOrEmpty(principalPaymentAmount) && isEligibleForIntPrincipalDetails) {
                    transactionHolder.principalAmountLabel.setVisibility(View.VISIBLE);
                    transactionHolder.principalAmountText.setVisibility(View.VISIBLE);
                    transactionHolder.principalAmountLabel.setText(R.string.account_details_amount_to_principal_text);
                    transactionHolder.principalAmountLabel.setContentDescription(Utils.getString(R.string.account_details_amount_to_principal_text));
                    transactionHolder.principalAmountText.setText(principalPaymentAmount);
                    transactionHolder.principalAmountText.setContentDescription(principalPaymentAmount);
                }

                Typeface normalTypeFace;
                // Pending and posted transactions get different typefaces from FontLoader. The
                // chosen face is applied to the description, amount, balance and date views alike.
                if (isPending) {
                    normalTypeFace = FontLoader.getTypeface(8, Utils.appContext);
                } else {
                    normalTypeFace = FontLoader.getTypeface(13, Utils.appContext);
                }

                if (TextUtils.isEmpty(description)) {
                    transactionHolder.descriptionText.setVisibility(View.GONE);
                } else {
                    transactionHolder.descriptionText.setVisibility(View.VISIBLE);
                    transactionHolder.descriptionText.setTypeface(normalTypeFace);
                    transactionHolder.descriptionText.setText(description);
                }

                transactionHolder.amountText.setTypeface(normalTypeFace);
                transactionHolder.amountText.setText(amount);
                transactionHolder.amountText.setContentDescription(accessibilityAmount);
                // Credit amounts use the primary amount color and all others use the mid grey
                // color.
                if (isCreditTransaction) {
                    transactionHolder.amountText.setTextColor(Utils.getColor(R.color.account_primary_amount));
                } else {
                    transactionHolder.amountText.setTextColor(Utils.getColor(R.color.mid_grey));
                }

                // Hidden before the check because the holder is recycled; it is shown again only
                // when a balance string exists.
                transactionHolder.balanceAmountText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(balance)) {
                    transactionHolder.balanceAmountText.setVisibility(View.VISIBLE);
                    transactionHolder.balanceAmountText.setTypeface(normalTypeFace);
                    transactionHolder.balanceAmountText.setText(balance);
                    transactionHolder.balanceAmountText.setContentDescription(accessibilityBalance);
                }


                // Pending rows show the localized pending word in upper case in place of a date,
                // or "---" when that string resource is empty.
                if (isPending) {
                    String date = Utils.getString(R.string.Pending);
                    if (Utils.isNullOrEmpty(date)) {
                        date = "---";
                    }
                    date = date.toUpperCase();
                    transactionHolder.transactionDateText.setVisibility(View.VISIBLE);
                    transactionHolder.transactionDateText.setTypeface(normalTypeFace);
                    transactionHolder.transactionDateText.setText(date);
                    transactionHolder.transactionDateText.setContentDescription(date);
                } else {
                    // Posted rows show the parsed date as an abbreviated month, a two-digit day
                    // and a four-digit year, all upper-cased. An empty result hides the date view.
                    String date = DateUtils.formatDate(historyItem.getParsedTransactionDate(), "MMM dd, yyyy").toUpperCase();
                    if (!TextUtils.isEmpty(date)) {
                        transactionHolder.transactionDateText.setVisibility(View.VISIBLE);
                        transactionHolder.transactionDateText.setTypeface(normalTypeFace);
                        transactionHolder.transactionDateText.setText(date);
                        transactionHolder.transactionDateText.setContentDescription(date);
                    } else {
                        transactionHolder.transactionDateText.setVisibility(View.GONE);
                    }
                }

                // By Java precedence this reads as (check image and hasCheckImageAt) or (deposit
                // slip and flag and not pending). The depositSlipEnabled flag counts as false when
                // the config value is null. Otherwise Boolean.parseBoolean accepts only "true", in
                // any letter case.
                if ((hasCheckImage) && hasCheckImageAt(position) || (hasDepositSlipImage
                        && (ConfigStore.getValue(0, "depositSlipEnabled") != null
                        ? Boolean.parseBoolean(ConfigStore.getValue(0, "depositSlipEnabled")) : false)
                        && (!isPending))) {
                    transactionHolder.checkImage.setVisibility(View.VISIBLE);
                    // The tag holds the entry index, not the adapter position, and the icon reuses
                    // the description as its accessibility text.
                    transactionHolder.checkImage.setTag(position);
                    transactionHolder.checkImage.setContentDescription(description);
                } else {
                    transactionHolder.checkImage.setVisibility(View.GONE);
                }
            }


        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
            int itemPosition = position;
            // Same header shift as for transaction rows. Section entries live in historyItems
            // alongside the transactions.
            if (showHeader && position > 0) {
                itemPosition = itemPosition - 1;
            }
            HistoryItem headerItem = (HistoryItem) historyItems.get(itemPosition);
            if (headerItem instanceof HistoryRowHeader) {
                HistoryRowHeader header = (HistoryRowHeader) headerItem;
                holderHeader.headerText.setText(header.getHeader());
                int color = ColorResources.getSectionHeaderColor();
                holderHeader.headerText.setBackgroundColor(color);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept in a field because the summary bind reads resources and colors through it.
        // RecyclerView creates a holder before binding it, so the field is set by the time binding
        // uses it.
        context = parent.getContext();
        if (viewType == 1) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_row, parent, false);
            return new TransactionViewHolder(view);

        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_history_header, parent, false);
            View availableBalanceLayout = LayoutInflater.from(context).inflate(R.layout.account_summary_available_balance_layout,
                    parent, false);
            View currentBalanceLayout = LayoutInflater.from(context).inflate(R.layout.account_summary_current_balance_layout, parent, false);
            // The two balance layouts are inflated separately and added to the dynamic area.
            // Whichever balance is primary is added first and so appears on top. They are added
            // before the holder is built, so its findViewById calls can reach the rows inside
            // them.
            ViewGroup balanceLayout = view.findViewById(R.id.account_summary_dynamic_fields_layout);
            if (Utils.isAvailableBalancePrimary()) {
                balanceLayout.addView(availableBalanceLayout);
                balanceLayout.addView(currentBalanceLayout);
            } else {
                balanceLayout.addView(currentBalanceLayout);
                balanceLayout.addView(availableBalanceLayout);
            }

            return new AccountSummaryViewHolder(view);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_history_list_header, parent, false);
            return new HeaderViewHolder(view);

        } else {
            // Any code not handled above, which in practice is 2 from getItemViewType, gets the
            // progress footer.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_item, parent, false);
            return new ProgressViewHolder(view);
        }


    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerText = view.findViewById(R.id.transaction_header_text);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progress_bar_item);
        }
    }


    /**
     * An inner class rather than static, because a tap reads the adapter's historyItems,
     * showHeader and hasCheckImageAt.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView checkImage;
        public final AppCompatTextView descriptionText;
        public final AppCompatTextView balanceAmountText;
        public final AppCompatTextView interestAmountText;
        public final AppCompatTextView interestAmountLabel;
        public final AppCompatTextView principalAmountText;
        public final AppCompatTextView principalAmountLabel;
        public final AppCompatTextView amountText;
        public final AppCompatTextView transactionDateText;

        public TransactionViewHolder(View view) {
            super(view);
            this.descriptionText = view.findViewById(R.id.txt_description);
            this.amountText = view.findViewById(R.id.txt_amount);
            this.transactionDateText = view.findViewById(R.id.txt_transaction_date);
            this.balanceAmountText = view.findViewById(R.id.txt_balance_amount);
            this.checkImage = view.findViewById(R.id.img_check);
            this.principalAmountText = view.findViewById(R.id.txt_payment_to_principal_amount);
            this.interestAmountText = view.findViewById(R.id.txt_payment_to_interest_amount);
            this.interestAmountLabel = view.findViewById(R.id.payment_to_interest_amount_text);
            this.principalAmountLabel = view.findViewById(R.id.payment_to_principal_amount_text);
            // Starts hidden; binding shows the icon only for entries with an image that can be
            // opened.
            checkImage.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        /**
         * Maps the tapped row back to an entry. A check image takes precedence over a deposit
         * slip. A deposit slip opens only when the depositSlipEnabled flag parses as true and the
         * entry is not pending, the same test that shows the icon. Nothing happens without a
         * history handler.
         */
        @Override
        public void onClick(View view) {
            TransactionHistoryHandler historyData = TransactionHistoryHandler.getAccountHistoryData();
            // When the holder is no longer laid out this returns RecyclerView.NO_POSITION, which
            // is -1. That value is not greater than zero, so it is not shifted and the guard below
            // rejects it.
            int position = getLayoutPosition();
            if (showHeader && position > 0) {
                position--;
            }
            if (historyData != null && position >= 0) {
                HistoryItem historyItem = (HistoryItem) historyItems.get(position);
                if (hasCheckImageAt(position)) {
                    showCheckImageActivity(view.getContext(), position, historyData);
                } else if (historyItem.hasDepositSlipImage()) {
                    if ((ConfigStore.getValue(0, "depositSlipEnabled") != null
                            ? Boolean.parseBoolean(ConfigStore.getValue(0, "depositSlipEnabled")) : false)
                            && (!historyItem.isPending())) {
                        showCheckImageSlipActivity(view.getContext(), position);
                    }
                }
            }
        }

        /**
         * Opens the check image screen with the entry's account id and the entry's index in the
         * handler's check list. indexOf matches by equals and gives -1 when the entry is not in
         * that list.
         */
        private void showCheckImageActivity(Context context, int position, TransactionHistoryHandler historyData) {
            HistoryItem model = (HistoryItem) historyItems.get(position);
            if (context != null && model != null) {
                String accountId = model.getAccountId();
                int checkIndex = historyData.getCheckList().indexOf(model);
                Intent intent = new Intent(context, CheckImageDisplayActivity.class);
                intent.putExtra("KEY_ACCOUNT_ID", accountId);
                intent.putExtra("KEY_POSITION", checkIndex);
                context.startActivity(intent);
            }
        }

        /**
         * Opens the deposit slip screen with the account id, the slip identifier, the amount as a
         * string, and the transaction date formatted as year-month-day. The date extra is null
         * when the entry has no parsed date.
         */
        private void showCheckImageSlipActivity(Context context, int position) {
            HistoryItem model = (HistoryItem) historyItems.get(position);
            if (context != null && model != null) {
                Intent intent = new Intent(context, DepositSlipImageActivity.class);
                Date date = model.getParsedTransactionDate();
                String slipDate = date != null ? DateUtils.formatDate(date, "yyyy-MM-dd") : null;
                intent.putExtra("DEPOSIT_ACCOUNT_ID", model.getAccountId());
                intent.putExtra("DEPOSIT_SLIP_IDENTIFIER", model.getDepositSlipIdentifier());
                intent.putExtra("DEPOSIT_SLIP_DATE", slipDate);
                intent.putExtra("DEPOSIT_SLIP_AMOUNT", String.valueOf(model.getAmount()));
                context.startActivity(intent);
            }
        }

    }

    /**
     * Holds the views of the summary card. The balance rows come from the two layouts added in
     * onCreateViewHolder, and the loan, past-due and additional-details views come from the main
     * header layout.
     */
    public static final class AccountSummaryViewHolder extends RecyclerView.ViewHolder {
        public final TextView availableBalanceLabel;
        public final TextView availableBalanceValue;
        public final ImageView pastDueWarningIcon;
        public final LinearLayout pastDueInfoLayout;
        public final LinearLayout loanLayout;
        public final TextView statementBalanceValue;
        public final TextView dueDateLabel;
        public final TextView dueDateValue;
        public final TextView pastDueAmountLabel;
        public final TextView pastDueAmountValue;
        public final TextView pastDueDateLabel;
        public final TextView pastDueDateValue;
        public final TextView dueAmountLabel;
        public final TextView dueAmountValue;
        public final LinearLayout availableBalanceRow;
        public final LinearLayout statementBalanceRow;
        public final LinearLayout pastDueAmountRow;
        public final LinearLayout pastDueDateRow;
        public final LinearLayout dueAmountRow;
        public final LinearLayout dueDateRow;
        public final LinearLayout additionalDetailsLayout;
        public final Button additionalDetailsButton;
        public final LinearLayout currentBalanceRow;
        public TextView currentBalanceLabel;
        public final TextView currentBalanceValue;
        public final TextView statementBalanceLabel;
        public final AccountTitleView accountTitleView;
        public final TextView currentBalanceCents;
        public final LinearLayout currentBalanceCentsLayout;
        public final TextView availableBalanceCents;
        public final LinearLayout availableBalanceCentsLayout;

        public AccountSummaryViewHolder(View view) {
            super(view);
            currentBalanceLabel = view.findViewById(R.id.account_current_balance_label);
            this.accountTitleView = view.findViewById(R.id.account_summary_account_title_view);
            this.pastDueInfoLayout = view.findViewById(R.id.account_past_due_info_layout);
            this.loanLayout = view.findViewById(R.id.account_list_loan_layout);
            this.currentBalanceRow = view.findViewById(R.id.account_current_balance_row);
            // Labels and values are looked up inside their own row, so each lookup depends on that
            // row having been found first.
            this.currentBalanceLabel = currentBalanceRow.findViewById(R.id.account_current_balance_label);
            this.currentBalanceValue = currentBalanceRow.findViewById(R.id.account_current_balance_value);
            this.currentBalanceCents = currentBalanceRow.findViewById(R.id.account_current_balance_value_cents);
            this.currentBalanceCentsLayout = currentBalanceRow.findViewById(R.id.linear_for_cents_current_balance);
            this.availableBalanceRow = view.findViewById(R.id.account_available_balance_row);
            this.availableBalanceLabel = availableBalanceRow.findViewById(R.id.account_available_balance_label);
            this.availableBalanceValue = availableBalanceRow.findViewById(R.id.account_available_balance_value);
            this.availableBalanceCents = availableBalanceRow.findViewById(R.id.account_available_balance_value_cents);
            this.availableBalanceCentsLayout = availableBalanceRow.findViewById(R.id.linear_for_cents_available_balance);
            this.statementBalanceRow = view.findViewById(R.id.account_statement_balance_row);
            this.statementBalanceLabel = statementBalanceRow.findViewById(R.id.account_statement_balance_label);
            this.statementBalanceValue = statementBalanceRow.findViewById(R.id.account_statement_balance_value);
            this.dueDateRow = view.findViewById(R.id.account_due_date_row);
            this.dueDateLabel = dueDateRow.findViewById(R.id.account_due_date_label);
            this.dueDateValue = dueDateRow.findViewById(R.id.account_due_date_value);
            this.dueAmountRow = view.findViewById(R.id.account_due_amount_row);
            this.dueAmountLabel = dueAmountRow.findViewById(R.id.account_due_amount_label);
            this.dueAmountValue = dueAmountRow.findViewById(R.id.account_due_amount_value);
            this.pastDueDateRow = view.findViewById(R.id.account_past_due_date_row);
            // The past-due label and value are looked up from the whole card rather than from
            // their rows.
            this.pastDueDateLabel = view.findViewById(R.id.account_past_due_date_label);
            this.pastDueDateValue = view.findViewById(R.id.account_past_due_date_value);
            this.pastDueAmountRow = view.findViewById(R.id.account_past_due_amount_row);
            this.pastDueAmountLabel = view.findViewById(R.id.account_past_due_amount_label);
            this.pastDueAmountValue = view.findViewById(R.id.account_past_due_amount_value);
            this.pastDueWarningIcon = view.findViewById(R.id.account_past_due_warning_icon);
            this.additionalDetailsLayout = view.findViewById(R.id.show_additional_account_details);
            // This button gets the theme color during binding; the click listener there is
            // attached to a view looked up by the same id.
            this.additionalDetailsButton = additionalDetailsLayout.findViewById(R.id.show_additional_account_details_button);
        }
    }
}
