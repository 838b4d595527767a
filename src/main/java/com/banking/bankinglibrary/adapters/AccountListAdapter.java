/*
 * Feeds a RecyclerView with one card per account, then an optional cross-sell web card, then an
 * optional deposit footer, choosing each row's view type from its position against the size of the
 * accounts list. onCreateViewHolder inflates and wires each holder, and onBindViewHolder fills it:
 * it hides every balance and loan row first, then re-shows only those named by the
 * AccountViewModel's rows. Binding and clicks share selection state through selectedPosition and
 * selectedHolder, so the highlighted card follows both scrolling and taps. A card tap hands the
 * account to the hosting AccountsFragment and its AccountDetailActivity, while a pay button tap
 * opens TransferActivity for that account.
 */
package com.banking.bankinglibrary.adapters;

import app.banking.helpers.AccountUtils;
import app.banking.helpers.HtmlAspectRatio;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.fragment.AccountsFragment;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;

import androidx.core.content.ContextCompat;
import events.AppSession;
import tracking.AnalyticsTracker;
import viewmodel.AccountViewModel;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Row order for n accounts: positions 0 to n-1 are accounts, position n is the cross-sell card
 * when the model has a container, and the footer comes last when showFooter is set.
 */
public final class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code falls through to the account layout.
     */
    private static final int ACCOUNT_HOLDER = 100;
    private static final int FOOTER_TYPE = 101;
    private static final int XSELL_TYPE = 102;
    public final Context context;
    /**
     * Account rows in display order, indexed directly by adapter position; the list reference is
     * kept, so getItemCount reads its current size on each call.
     */
    public final List<Account> accounts;
    public final HtmlAspectRatio xSellModel;
    /**
     * Adapter position of the highlighted card; set by the constructor and by each card tap, and
     * compared against in onBindViewHolder.
     */
    public int selectedPosition;
    /**
     * Holder currently drawn as selected, so a tap can clear its highlight and a recycled holder
     * can be reset when it moves to another position; null when none is recorded.
     */
    public AccountViewHolder selectedHolder;
    /**
     * Becomes true when any account's category matches DEPOSIT in any letter case; it gates the
     * footer text.
     */
    public boolean hasDepositAccount;

    /**
     * Holds the AccountDetailHost passed to the constructor; onClick casts it back to reach the
     * AccountsFragment.
     */
    public final AccountSelectionListener listener;

    /**
     * Adds one trailing footer row to the count when true.
     */
    public final boolean showFooter;
    /**
     * When false, no card is ever marked selected, though selectedPosition is still tracked.
     */
    public final boolean selectionEnabled;

    public AccountListAdapter(
            final Context context,
            final List<Account> accounts,
            final int selectedPosition,
            final HtmlAspectRatio xSellModel,
            final AccountsFragment.AccountDetailHost listener,
            final boolean showFooter,
            final boolean selectionEnabled
    ) {

        super();
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
        this.showFooter = showFooter;
        this.xSellModel = xSellModel;
        // Caches whether the cross-sell model has a container; getItemCount and getItemViewType
        // read this flag, and it is written onto the passed model object itself.
        this.xSellModel.hasContainer = xSellModel.container != null;
        this.selectedPosition = selectedPosition;
        this.selectionEnabled = selectionEnabled;

        // Determine if any Deposit accounts are present.
        for(final Account account: accounts) {
            final String category = account.getCategory();
            // Title-cases the category before a case-insensitive compare, so "deposit", "Deposit"
            // and "DEPOSIT" all match; the category must be non-null and non-empty, because
            // charAt(0) and substring(1) are read.
            if("DEPOSIT".equalsIgnoreCase((category.charAt(0) + "").toUpperCase() +
                    category.substring(1).toLowerCase())) {

                this.hasDepositAccount = true;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 accounts with footer and cross-sell give 5 rows; with neither, 3 rows.
        int count = this.accounts.size();

        if (showFooter) {
            count++;
        }
        if (xSellModel.hasContainer) {
            ++count;
        }

        return count;
    }

    @Override
    public int getItemViewType(final int position) {
        // Cross-sell takes the first slot after the accounts. Example with 3 accounts, footer and
        // cross-sell: 0 to 2 are accounts, 3 is cross-sell, 4 is the footer; without cross-sell, 3
        // is the footer.
        if(position == this.accounts.size() && xSellModel.hasContainer) {
            return XSELL_TYPE;
        }

        // Any position past the accounts that is not the cross-sell slot is treated as the footer.
        return position < this.accounts.size() ? ACCOUNT_HOLDER : FOOTER_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each branch matches the holder type that onCreateViewHolder built for this position's
        // view type.
        if(holder instanceof AccountViewHolder) {
            final AccountViewHolder accountHolder = (AccountViewHolder) holder;
            final Account account = this.accounts.get(position);
            // The view model derives the display rows, colors and native account from the Account;
            // a new one is built on every bind.
            final AccountViewModel accountViewModel = new AccountViewModel(account);

            // Don't show Section accounts.
            if(!account.getIsHeader()) {

                accountHolder.accountTitleView.setAccountViewModel(accountViewModel);

                // Clear previous views.
                accountHolder.currentBalanceRow.setVisibility(View.GONE);
                accountHolder.availableBalanceRow.setVisibility(View.GONE);
                accountHolder.loanLayout.setVisibility(View.GONE);
                accountHolder.statementBalanceRow.setVisibility(View.GONE);
                accountHolder.dueDateRow.setVisibility(View.GONE);
                accountHolder.dueAmountRow.setVisibility(View.GONE);
                accountHolder.pastDueDateRow.setVisibility(View.GONE);
                accountHolder.pastDueAmountRow.setVisibility(View.GONE);
                accountHolder.pastDueInfoLayout.setVisibility(View.GONE);
                accountHolder.pastDueWarningIcon.setVisibility(View.GONE);
                // The pay button layout is looked up by id and may be absent from the inflated
                // cell, hence the null check.
                if (accountHolder.payButtonLayout != null) {
                    accountHolder.payButtonLayout.setVisibility(View.GONE);
                }

                // Check if Account is Past Due.
                final NativeAccount nativeAccount = accountViewModel.nativeAccount;
                // The past-due banner depends only on the native account flag, separately from the
                // PAST_DUE rows below.
                if(nativeAccount != null && nativeAccount.getIsAccountPastDue()) {
                    accountHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
                }


                if(account != null) {
                    // The pay button shows only for LOAN or TIERED_LOAN accounts, when
                    // Utils.isPayButtonEnabled() is true and the account can be a transfer target;
                    // every other case leaves it hidden from the reset above.
                    final Set<Account.AccountCategoryEnum> LOAN_CATEGORIES = EnumSet.of(
                            Account.AccountCategoryEnum.LOAN,
                            Account.AccountCategoryEnum.TIERED_LOAN);
                    if (LOAN_CATEGORIES.contains(account.getAccountCategoryEnum())) {
                        if(Utils.isPayButtonEnabled()) {
                            if (account.isTransferTo()) {
                                accountHolder.payButtonLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Each row's field type picks the matching row view to show and fill; field types
                // with no case here are ignored, and row views no row names stay hidden.
                for (final AccountViewModel.AccountRow accountRow : accountViewModel.getRows()) {


                    switch (accountRow.fieldInfo.getType()) {


                        /********************************************************************
                         * Show Current Balance row.
                         *******************************************************************/
                        case CURRENT_BALANCE_AMOUNT:

                            accountHolder.currentBalanceRow.setVisibility(View.VISIBLE);
                            accountHolder.currentBalanceLabel.setText(accountRow.getLabel());
                            accountHolder.currentBalanceLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.currentBalanceValue.setText(accountRow.getValue());
                            accountHolder.currentBalanceValue.setContentDescription(accountRow.getValueDescription());

                            if (accountHolder.currentBalanceCentsLayout != null) {
                                // With available balance primary, the current balance row is
                                // styled as the secondary figure: no split cents, smaller text and
                                // the secondary color. The label must equal the current balance
                                // string resource for this styling to apply.
                                if (Utils.isAvailableBalancePrimary() && accountRow.getLabel().equals(Utils.getResourceString(R.string.account_details_current_balance_label))) {
                                    accountHolder.currentBalanceCentsLayout.setVisibility(View.GONE);
                                    accountHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountHolder.currentBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                                } else {
                                    // Splits the formatted value at the dot, e.g. "$1,234.56"
                                    // gives "$1,234" and "56", shown in separate views so the
                                    // cents can be styled apart; split takes a regex, hence the
                                    // escaped dot.
                                    final String[] amountStringArray = accountRow.getValue().split("\\.");
                                    // With no dot, or an empty part, the cents view is hidden and
                                    // the full value set above stays in place.
                                    if (amountStringArray.length > 1 && !TextUtils.isEmpty(amountStringArray[0]) && !TextUtils.isEmpty(amountStringArray[1])) {
                                        accountHolder.currentBalanceCentsLayout.setVisibility(View.VISIBLE);
                                        accountHolder.currentBalanceValue.setText(amountStringArray[0]);
                                        // The cents part goes through Utils.getTitleCase, and both
                                        // parts take the row's value color at the primary text
                                        // size.
                                        accountHolder.currentBalanceCents.setText(Utils.getTitleCase(amountStringArray[1]));
                                        accountHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_primary_amount_size));
                                        accountHolder.currentBalanceValue.setTextColor(ContextCompat.getColor(context, accountRow.getValueColor()));
                                        accountHolder.currentBalanceCents.setTextColor(ContextCompat.getColor(context, accountRow.getValueColor()));
                                    } else {
                                        accountHolder.currentBalanceCentsLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;


                        /********************************************************************
                         * Show Available Balance row.
                         *******************************************************************/
                        case AVAILABLE_BALANCE_AMOUNT:
                            accountHolder.availableBalanceRow.setVisibility(View.VISIBLE);
                            final String asterisk;
                            // The double asterisk marks the available balance as footnoted; the
                            // footer row repeats the same string before the text from
                            // getRegDDText.
                            if(AppSession.isAvailableBalanceFootnoteEnabled()) {
                                asterisk = Utils.appContext.getString(R.string.double_asterisk);
                            } else {
                                asterisk = "";
                            }
                            // Label and asterisk are merged through the super_script_string format
                            // resource and parsed as HTML, so markup in that resource is applied;
                            // the content description gets the same treatment using the spoken
                            // label.
                            final String availablePhoneHtml = Utils.getFormattedString(R.string.super_script_string, accountRow.getLabel(), asterisk);
                            final String availableExhangedContentDescription = Utils.getFormattedString(R.string.super_script_string, accountRow.getLabelDescription(), asterisk);
                            accountHolder.availableBalanceLabel.setText(Html.fromHtml(availablePhoneHtml, Html.FROM_HTML_MODE_LEGACY));
                            accountHolder.availableBalanceLabel.setContentDescription(Html.fromHtml(availableExhangedContentDescription, Html.FROM_HTML_MODE_LEGACY));
                            accountHolder.availableBalanceValue.setText(accountRow.getValue());
                            accountHolder.availableBalanceValue.setContentDescription(accountRow.getValueDescription());
                            if (accountHolder.availableBalanceCentsLayout != null) {
                                // Mirrors the current balance styling: when primary, the available
                                // balance gets split cents in the alternate color; otherwise it
                                // takes the secondary size and color with no cents view.
                                if(Utils.isAvailableBalancePrimary()) {
                                    final String[] amountStringAvailableBal = accountRow.getValue().split("\\.");
                                    if (amountStringAvailableBal.length > 1 && !Utils.isAnyEmpty(amountStringAvailableBal[0], amountStringAvailableBal[1])) {
                                        accountHolder.availableBalanceCentsLayout.setVisibility(View.VISIBLE);
                                        accountHolder.availableBalanceValue.setText(amountStringAvailableBal[0]);
                                        accountHolder.availableBalanceCents.setText(Utils.getTitleCase(amountStringAvailableBal[1]));
                                        accountHolder.availableBalanceCents.setTextColor(ContextCompat.getColor(context, accountRow.getAlternateColor()));
                                        accountHolder.availableBalanceValue.setTextColor(ContextCompat.getColor(context, accountRow.getAlternateColor()));
                                    } else {
                                        accountHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    accountHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                    accountHolder.availableBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountHolder.availableBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                                }

                            }
                            break;

                        /********************************************************************
                         * Show Statement Balance row.
                         *******************************************************************/
                        case STATEMENT_BALANCE_AMOUNT:

                            // Statement balance, due date and due amount rows each also reveal the
                            // enclosing loan layout, so it shows when at least one of them is
                            // present; the two past-due rows do not touch it.
                            accountHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountHolder.statementBalanceRow.setVisibility(View.VISIBLE);
                            accountHolder.statementBalanceLabel.setText(accountRow.getLabel());
                            accountHolder.statementBalanceLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.statementBalanceValue.setText(accountRow.getValue());
                            accountHolder.statementBalanceValue.setContentDescription(accountRow.getValueDescription());
                            break;


                        /********************************************************************
                         * Show Due Date row.
                         *******************************************************************/
                        case DUE_DATE:

                            accountHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountHolder.dueDateRow.setVisibility(View.VISIBLE);
                            accountHolder.dueDateLabel.setText(accountRow.getLabel());
                            accountHolder.dueDateLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.dueDateValue.setText(accountRow.getValue());
                            accountHolder.dueDateValue.setContentDescription(accountRow.getValueDescription());
                            break;


                        /********************************************************************
                         * Show Due Amount row.
                         *******************************************************************/
                        case DUE_AMOUNT:

                            accountHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountHolder.dueAmountRow.setVisibility(View.VISIBLE);
                            accountHolder.dueAmountLabel.setText(accountRow.getLabel());
                            accountHolder.dueAmountLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.dueAmountValue.setText(accountRow.getValue());
                            accountHolder.dueAmountValue.setContentDescription(accountRow.getValueDescription());
                            break;


                        /********************************************************************
                         * Show Past Due Date row.
                         *******************************************************************/
                        case PAST_DUE_DATE:

                            accountHolder.pastDueDateRow.setVisibility(View.VISIBLE);
                            accountHolder.pastDueDateLabel.setText(accountRow.getLabel());
                            accountHolder.pastDueDateLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.pastDueDateValue.setText(accountRow.getValue());
                            accountHolder.pastDueDateValue.setContentDescription(accountRow.getValueDescription());
                            break;


                        /********************************************************************
                         * Show Past Due Amount row.
                         *******************************************************************/
                        case PAST_DUE_AMOUNT:
                            accountHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
                            accountHolder.pastDueAmountLabel.setText(accountRow.getLabel());
                            accountHolder.pastDueAmountLabel.setContentDescription(accountRow.getLabelDescription());
                            accountHolder.pastDueAmountValue.setText(accountRow.getValue());
                            accountHolder.pastDueAmountValue.setContentDescription(accountRow.getValueDescription());
                            break;


                        /********************************************************************
                         * Show Past Due warning icon.
                         *******************************************************************/
                        case SHOW_PAST_DUE_WARNING_ICON:
                            // The warning icon carries no text; this case only makes it visible.
                            accountHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // cardDetails is null when the cell layout lacks it, and then no selection
                // highlight is applied or cleared.
                if (accountHolder.cardDetails != null) {

                    // Selection of account row is controlled by the caller
                    if (position == selectedPosition && selectionEnabled) {
                        accountHolder.cardDetails.setSelected(true);
                        // Remembered so a later tap or rebind can clear this highlight.
                        selectedHolder = accountHolder;
                    }

                    // Reset a recycled holder that was the formerly selected row
                    else if(accountHolder.equals(selectedHolder)) {
                        selectedHolder = null;
                        accountHolder.cardDetails.setSelected(false);
                    }
                }

            }
        }
        else if(holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // Hide Deposit footer by default.
            footerViewHolder.footerContainer.setVisibility(View.GONE);

            // Display Deposit footer only if we have a deposit account and the footer is enabled.
            if(this.hasDepositAccount && this.showFooter) {
                footerViewHolder.footerContainer.setVisibility(View.VISIBLE);
                // Footer text is the double asterisk, a space, then the app settings text, pairing
                // it with the asterisk on available balance labels.
                AppSettingsDataContainer appSettingsDataContainer = AppSettingsDataContainer.getInstance();
                String result = String.format("%s %s", this.context.getString(R.string.double_asterisk), appSettingsDataContainer.getRegDDText());

                footerViewHolder.footerText.setText(result);
            }
        }
        else if(holder instanceof XSellViewHolder) {
            final XSellViewHolder xSellHolder = (XSellViewHolder) holder;
            // A holder loads its HTML only once; rebinding a recycled cross-sell holder keeps the
            // page already loaded.
            if (xSellHolder.loaded) {
                return;
            }

            if (xSellHolder.container != null) {
                // Measures the card at exactly the RecyclerView's current measured width with
                // unbounded height, so getMeasuredWidth below returns that width.
                final double aspectRatio = xSellModel.getAspectRatio();
                xSellHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        xSellHolder.container.getMeasuredWidth(),
                        View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );

                final ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) xSellHolder.itemView.getLayoutParams();

                // Height follows the model's aspect ratio applied to the width inside the side
                // margins, rounded up. Example: width 1080, margins 16 and 16, ratio 0.5 gives
                // ceil(1048 * 0.5) = 524.
                final int desiredHeight =
                    (int) Math.ceil(
                        (xSellHolder.itemView.getMeasuredWidth()
                            - marginLayoutParams.leftMargin
                            - marginLayoutParams.rightMargin) * aspectRatio
                    );

                // A zero or negative result, such as when the RecyclerView has not been measured
                // yet, leaves the layout height unchanged.
                if (desiredHeight > 0) {
                    xSellHolder.itemView.getLayoutParams().height = desiredHeight;
                }
            }

            // The finish listener is attached before the load starts, wrapping this holder.
            xSellHolder.webView.setOnFinishListener(new ListenerDelegate(xSellHolder));
            // The HTML is Base64-encoded from String.getBytes() under the default charset and
            // passed with "base64" as the encoding, matching the encoded data.
            xSellHolder.webView.loadData(
                Base64.encodeToString(xSellModel.getHtml().getBytes(), Base64.DEFAULT),
                "text/html",
                "base64"
            );

            // Set once the load is started so later binds return early.
            xSellHolder.loaded = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch(viewType) {
            case FOOTER_TYPE:
                final View footerView;
                // The card-style footer layout is used when a background image URL is configured;
                // otherwise the plain footer.
                if(Utils.hasText(AccountUtils.getBackgroundImageUrl())) {
                    footerView = LayoutInflater.from(this.context).inflate(R.layout.account_detail_footer_card, parent, false);
                }
                else {
                    footerView = LayoutInflater.from(this.context).inflate(R.layout.account_detail_footer, parent, false);
                }

                final FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
                // The footer container is the whole inflated view, hidden or shown as one unit in
                // onBindViewHolder.
                footerViewHolder.footerContainer = footerView;
                footerViewHolder.footerText = (TextView) footerView.findViewById(R.id.account_info_footer_text);
                return footerViewHolder;
            case XSELL_TYPE:
                final View xSellView = LayoutInflater.from(this.context)
                    .inflate(R.layout.account_detail_xsell_card, parent, false);

                // The parent RecyclerView is kept as the container whose measured width sizes the
                // card at bind time.
                final XSellViewHolder xSellHolder = new XSellViewHolder(parent, xSellView);
                xSellHolder.webView = (XSellWebView) xSellView.findViewById(R.id.xsell_browser);
                xSellHolder.progressIndicator = xSellView.findViewById(R.id.xsell_progress_indicator);
                return xSellHolder;

            case ACCOUNT_HOLDER:
            // Any unrecognized view type also gets an account cell.
            default:

                final View itemView = LayoutInflater.from(this.context).inflate(R.layout.account_list_cell, parent, false);

                // Both balance sublayouts are inflated unattached, then added to the dynamic
                // fields layout below.
                final View singleBalanceLayout = LayoutInflater.from(this.context).inflate(R.layout.account_summary_current_balance_layout,
                        parent, false);
                final View AvailableBalanceLayout = LayoutInflater.from(this.context).inflate(R.layout.account_summary_available_balance_layout,
                        parent, false);

                final ViewGroup amountLayout = (ViewGroup) itemView.findViewById(R.id.account_summary_dynamic_fields_layout);

                // Whichever balance is primary is added first, so it comes first within the
                // dynamic fields layout.
                if(Utils.isAvailableBalancePrimary()) {
                    amountLayout.addView(AvailableBalanceLayout);
                    amountLayout.addView(singleBalanceLayout);
                } else {
                    amountLayout.addView(singleBalanceLayout);
                    amountLayout.addView(AvailableBalanceLayout);
                }

                // Views from the two added sublayouts are found through itemView, since they are
                // now its descendants.
                final AccountViewHolder accountViewHolder = new AccountViewHolder(itemView);

                accountViewHolder.accountTitleView = (AccountTitleView) itemView.findViewById(R.id.account_summary_account_title_view);

                accountViewHolder.currentBalanceRow = itemView.findViewById(R.id.account_current_balance_row);
                accountViewHolder.currentBalanceLabel = (TextView) itemView.findViewById(R.id.account_current_balance_label);
                accountViewHolder.currentBalanceValue = (TextView) itemView.findViewById(R.id.account_current_balance_value);
                accountViewHolder.currentBalanceCents = (TextView) itemView.findViewById(R.id.account_current_balance_value_cents);

                accountViewHolder.availableBalanceRow = itemView.findViewById(R.id.account_available_balance_row);
                accountViewHolder.availableBalanceLabel = (TextView) itemView.findViewById(R.id.account_available_balance_label);
                accountViewHolder.availableBalanceValue = (TextView) itemView.findViewById(R.id.account_available_balance_value);
                accountViewHolder.availableBalanceCents = (TextView) itemView.findViewById(R.id.account_available_balance_value_cents);

                accountViewHolder.loanLayout = itemView.findViewById(R.id.account_list_loan_layout);
                accountViewHolder.statementBalanceRow = itemView.findViewById(R.id.account_statement_balance_row);
                accountViewHolder.statementBalanceLabel = (TextView) itemView.findViewById(R.id.account_statement_balance_label);
                accountViewHolder.statementBalanceValue = (TextView) itemView.findViewById(R.id.account_statement_balance_value);

                accountViewHolder.dueDateRow = itemView.findViewById(R.id.account_due_date_row);
                accountViewHolder.dueDateLabel = (TextView) itemView.findViewById(R.id.account_due_date_label);
                accountViewHolder.dueDateValue = (TextView) itemView.findViewById(R.id.account_due_date_value);

                accountViewHolder.dueAmountRow = itemView.findViewById(R.id.account_due_amount_row);
                accountViewHolder.dueAmountLabel = (TextView) itemView.findViewById(R.id.account_due_amount_label);
                accountViewHolder.dueAmountValue = (TextView) itemView.findViewById(R.id.account_due_amount_value);

                accountViewHolder.pastDueDateRow = itemView.findViewById(R.id.account_past_due_date_row);
                accountViewHolder.pastDueDateLabel = (TextView) itemView.findViewById(R.id.account_past_due_date_label);
                accountViewHolder.pastDueDateValue = (TextView) itemView.findViewById(R.id.account_past_due_date_value);

                accountViewHolder.pastDueAmountRow = itemView.findViewById(R.id.account_past_due_amount_row);
                accountViewHolder.pastDueAmountLabel = (TextView) itemView.findViewById(R.id.account_past_due_amount_label);
                accountViewHolder.pastDueAmountValue = (TextView) itemView.findViewById(R.id.account_past_due_amount_value);

                accountViewHolder.pastDueInfoLayout = itemView.findViewById(R.id.account_past_due_info_layout);
                accountViewHolder.pastDueWarningIcon = (ImageView) itemView.findViewById(R.id.account_past_due_warning_icon);

                // These views may be absent from a given layout, in which case findViewById
                // returns null.
                accountViewHolder.cardDetails = itemView.findViewById(R.id.account_card_details);
                accountViewHolder.currentBalanceCentsLayout = itemView.findViewById(R.id.linear_for_cents_current_balance);
                accountViewHolder.availableBalanceCentsLayout = itemView.findViewById(R.id.linear_for_cents_available_balance);
                accountViewHolder.payButtonLayout = itemView.findViewById(R.id.pay_button_layout);


                final Button payButton = (Button) itemView.findViewById(R.id.pay_button);
                if(payButton != null) {
                    // The same holder handles both clicks; onClick tells them apart by whether the
                    // clicked view is a Button.
                    payButton.setOnClickListener(accountViewHolder);
                }

                itemView.setOnClickListener(accountViewHolder);
                return accountViewHolder;
        }
    }

    /**
     * Caches the views of one account cell, found once in onCreateViewHolder, and handles taps on
     * the cell and on its pay button.
     */
    public final class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AccountTitleView accountTitleView;
        public View currentBalanceRow;
        public TextView currentBalanceLabel;
        public TextView currentBalanceValue;
        public TextView currentBalanceCents;
        public View availableBalanceRow;
        public TextView availableBalanceLabel;
        public TextView availableBalanceValue;
        public TextView availableBalanceCents;
        public View loanLayout;
        public View statementBalanceRow;
        public TextView statementBalanceLabel;
        public TextView statementBalanceValue;
        public View dueDateRow;
        public TextView dueDateLabel;
        public TextView dueDateValue;
        public View dueAmountRow;
        public TextView dueAmountLabel;
        public TextView dueAmountValue;
        public View pastDueDateRow;
        public TextView pastDueDateLabel;
        public TextView pastDueDateValue;
        public View pastDueAmountRow;
        public TextView pastDueAmountLabel;
        public TextView pastDueAmountValue;
        public View pastDueInfoLayout;
        public ImageView pastDueWarningIcon;
        public View cardDetails;
        public View currentBalanceCentsLayout;
        public View availableBalanceCentsLayout;
        public View payButtonLayout;

        public AccountViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(final View v) {

            // The position is used to index both this adapter's accounts and the fragment's
            // displayable accounts.
            final int position = this.getAdapterPosition();

            if(v instanceof Button) {

                // Pay path: opens TransferActivity with the account identifier under the extra key
                // "pay button to Transfer".
                final Account account = AccountListAdapter.this.accounts.get(position);
                final String accID = account.getAcctIdentifier();
                final Intent transferIntent = new Intent(AccountListAdapter.this.context, TransferActivity.class);
                transferIntent.putExtra("pay button to Transfer", accID);
                AccountListAdapter.this.context.startActivity(transferIntent);
            } else {
                // The stored listener must be an AccountDetailHost; its fragment's displayable
                // list is indexed by this row's position, so that list must line up with the
                // adapter's accounts.
                final AccountsFragment.AccountDetailHost hostForTabs = (AccountsFragment.AccountDetailHost) AccountListAdapter.this.listener;
                final AccountsFragment accountsFragment = hostForTabs.getAccountsFragment();

                final List<Account> accountList = accountsFragment.getDisplayableAccounts();
                // Same as position < size; a tap beyond the fragment's list skips the detail
                // update but still moves the highlight below.
                if(accountList.size() >= (position + 1)) {
                    final Account current = accountList.get(position);
                    final boolean isExternal = AccountUtils.hasTpvReference(current);

                    // External accounts are only tracked for analytics here; they skip the
                    // overdraft lookup and single-pane tracking but are still opened below.
                    if (isExternal) {
                        // Track when an external account is tapped
                        AnalyticsTracker.trackState(IfsAppState.ACCOUNT_EXTERNAL_BROKER);
                        Utils.trackFeature("external_broker_feature");
                    }
                    else if (!current.getIsHeader()) {
                        // Finds the first displayable account whose host value hash equals this
                        // account's overdraft hash and copies its display account number onto the
                        // tapped account before it is shown.
                        if (current.hasOverdraftAccountHash()) {
                            for (Account accountObj : accountsFragment.getDisplayableAccounts()) {
                                if (accountObj.hasHostValueHash() &&
                                    accountObj.getHostValueHash().equals(current.getOverdraftAccountHash())) {
                                    current.setDisplayOverdraftAccount(accountObj.getDisplayAccNumber());
                                    break;
                                }
                            }
                        }

                        final FragmentActivity activity = accountsFragment.requireActivity();
                        // A host activity that is not an AccountDetailActivity counts as single
                        // pane.
                        final boolean singlePane = activity instanceof AccountDetailActivity
                                ? ((AccountDetailActivity) activity).singlePane : true;

                        if (singlePane) {
                            AnalyticsTracker.trackState(IfsAppState.ACCOUNT_SUMMARY);
                            AnalyticsTracker.trackSection(IfsAppSection.ACCOUNTS);
                        }
                    }
                    // The position is saved on the fragment and in the app session, then the
                    // account goes to the activity to show its history; this runs for external and
                    // header rows too.
                    accountsFragment.selectedPosition = position;
                    AppSession.getInstance().selectedAccountPosition = accountsFragment.selectedPosition;
                    // The fragment's activity must be an AccountDetailActivity, or this cast throws.
                    final AccountDetailActivity detailActivity = (AccountDetailActivity) accountsFragment.requireActivity();
                    detailActivity.currentAccount = current;
                    detailActivity.showAccountHistory(current);
                }

                // The highlight moves to the tapped card: the old holder is cleared first, then
                // this one is marked only when selection is enabled, so with selection off the tap
                // only clears the old highlight.
                AccountListAdapter.this.selectedPosition = position;
                if(selectedHolder != null && selectedHolder.cardDetails != null) {
                    selectedHolder.cardDetails.setSelected(false);
                }
                if (this.cardDetails != null && AccountListAdapter.this.selectionEnabled) {
                    this.cardDetails.setSelected(true);
                    selectedHolder = this;
                }
            }
        }
    }

    /**
     * Fields are filled by onCreateViewHolder right after construction.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView footerText;
        public View footerContainer;

        public FooterViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public static final class XSellViewHolder extends RecyclerView.ViewHolder {

        /**
         * The RecyclerView that created this holder; its measured width sizes the card.
         */
        public final ViewGroup container;
        public XSellWebView webView;
        public View progressIndicator;
        /**
         * Set after the first HTML load so rebinding does not reload.
         */
        public boolean loaded;

        public XSellViewHolder(final ViewGroup container, final View itemView) {
            super(itemView);
            this.container = container;
        }
    }

    /**
     * Declares no methods; it only types the listener field, which onClick casts back to
     * AccountDetailHost.
     */
    public interface AccountSelectionListener {
    }
}
