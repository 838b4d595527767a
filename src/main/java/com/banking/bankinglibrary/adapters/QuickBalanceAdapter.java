/*
 * Renders one row per QuickBalanceDataContainer, pairing an account's WearBalance with its
 * optional list of recent transactions. getView inflates or reuses a row through RowViewHolder,
 * then shows or hides each balance line, depending on whether its value exists and on the account
 * category. A click on the "show transactions" link writes flags into the fragment's containers,
 * refreshes the list, and starts a transaction request through the ApigeeConnection held at the
 * same position. The transaction area then shows the fetched list, a "no recent transactions"
 * message, an error message, or nothing, depending on the container's state.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.banking.helpers.AccountUtils;
import app.banking.helpers.AppNameProvider;
import app.banking.helpers.DateUtils;
import app.banking.helpers.PrefsStore;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import tracking.AnalyticsTracker;

/**
 * Adapter for Quick Balance accounts list
 */
public final class QuickBalanceAdapter extends BaseAdapter {
  public final Context context;
  public final LayoutInflater layoutInflater;
  /**
   * Every method indexes this list by position. The click handler indexes fragment.containers,
   * fragment.balances and fragment.connections with that same position, so all four must stay in
   * the same order and be at least as long as this list.
   */
  public ArrayList<QuickBalanceDataContainer> balances;
  public final QuickBalanceFragment fragment;

  public QuickBalanceAdapter(FragmentActivity context, ArrayList<QuickBalanceDataContainer> wearBalances,
      QuickBalanceFragment fragment) {
    this.context = context;
    // The inflater comes from the activity's system service and is reused for rows, dynamic field
    // blocks and transaction cells.
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    balances = wearBalances;
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    return balances.size();
  }

  @Override
  public Object getItem(int position) {
    return balances.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so it changes whenever the list order changes.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    RowViewHolder rowViewHolder;
    // The row is either freshly inflated or the recycled convertView. Every visibility and text
    // below is set on both branches, so a recycled row never shows values left over from another
    // account.
    View row = null;

    QuickBalanceDataContainer dataContainer = balances.get(position);
    final WearBalance wearBalance = dataContainer.getmQuickBalanceData();
    ArrayList<Transaction> recentTransactionList = dataContainer.getmTransactionList();

    if (convertView == null) {
      rowViewHolder = new RowViewHolder();
      // Inflating with a null parent means the root layout_* attributes of the row XML are not
      // applied here.
      row = layoutInflater.inflate(R.layout.quick_balance_row_layout, null);

      // Get the three dynamic fields layout views. We'll arrange these differentely for the version with
      // current balance being on top vs version with available balance being on top. Also at step below we'll force
      // certain fields to take on certain appearance (not necessarilly intuitive names) by overriding with style
      // qb_text_account_info_value_style
      final View dynamic1FieldsLayout = layoutInflater
          .inflate(R.layout.quick_balance_widget_available_balance_layout, null);// available
      final View dynamic2FieldsLayout = layoutInflater.inflate(R.layout.quick_balance_widget_current_balance_layout,
          null);// current
      final ViewGroup dynamicLayoutParent = (ViewGroup) row
          .findViewById(R.id.quick_balance_dynamic_fields_layout);
      // The order of the two blocks is fixed only when a row is inflated. A recycled row keeps the
      // order and text style chosen at its creation even if Utils.isAvailableBalanceFirst later
      // returns a different value. Whichever block comes first has its value TextView restyled
      // with qb_text_account_info_value_style.
      if (Utils.isAvailableBalanceFirst()) {
        dynamicLayoutParent.addView(dynamic1FieldsLayout);
        dynamicLayoutParent.addView(dynamic2FieldsLayout);
        // override appearance of dynamic1FieldsLayout
        TextView textAvailableCreditVal = (TextView) dynamic1FieldsLayout.findViewById(R.id.text_available_credit_val);
        textAvailableCreditVal.setTextAppearance(R.style.qb_text_account_info_value_style);

      } else {
        dynamicLayoutParent.addView(dynamic2FieldsLayout);
        dynamicLayoutParent.addView(dynamic1FieldsLayout);
        // override appearance of dynamic2FieldsLayout
        TextView textOutstandingVal = (TextView) dynamic2FieldsLayout.findViewById(R.id.text_outstanding_val);
        textOutstandingVal.setTextAppearance(R.style.qb_text_account_info_value_style);
      }

      rowViewHolder.accountTitle = (TextView) row.findViewById(R.id.text_account_title);
      rowViewHolder.accountTitleNumber = (TextView) row.findViewById(R.id.text_account_title_number);
      rowViewHolder.outstanding = (TextView) row.findViewById(R.id.text_outstanding);
      rowViewHolder.outstandingVal = (TextView) row.findViewById(R.id.text_outstanding_val);
      rowViewHolder.availableCredit = (TextView) row.findViewById(R.id.text_available_credit);
      rowViewHolder.availableCreditVal = (TextView) row.findViewById(R.id.text_available_credit_val);
      rowViewHolder.minimumDueVal = (TextView) row.findViewById(R.id.text_minimum_due_val);
      rowViewHolder.minimumDue = (TextView) row.findViewById(R.id.text_minimum_due);
      rowViewHolder.dueDate = (TextView) row.findViewById(R.id.text_due_date);
      rowViewHolder.transactionProgress = (ProgressBar) row.findViewById(R.id.transaction_progress);
      rowViewHolder.showTransactionsLayout = (RelativeLayout) row.findViewById(R.id.showTransactionsLayout);
      rowViewHolder.transactionsLayout = (RelativeLayout) row.findViewById(R.id.transactionsLayout);
      rowViewHolder.transactionErrorMessage = (TextView) row.findViewById(R.id.transaction_error_message);
      rowViewHolder.rowOne = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_one);
      rowViewHolder.rowTwo = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_two);
      rowViewHolder.rowThree = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_three);
      rowViewHolder.rowFour = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_four);
      row.setTag(rowViewHolder);
    } else {
      row = convertView;
      rowViewHolder = (RowViewHolder) row.getTag();
    }

    String accountTitle = wearBalance.getDisplayName();
    Resources res = context.getResources();
    rowViewHolder.accountTitle.setText(accountTitle);
    rowViewHolder.accountTitle.setContentDescription(accountTitle);

    String accountMask = wearBalance.getAccountNumber();
    rowViewHolder.accountTitleNumber.setText(accountMask);
    rowViewHolder.accountTitleNumber.setContentDescription(accountMask);

    // A current balance that is null, empty or "N/A" (in any case) hides the first line entirely
    // instead of showing a blank amount.
    if (TextUtils.isEmpty(wearBalance.getCurrentBalance())
        || (wearBalance.getCurrentBalance().equalsIgnoreCase("N/A"))) {
      rowViewHolder.rowOne.setVisibility(View.GONE);
    } else {
      rowViewHolder.rowOne.setVisibility(View.VISIBLE);
      String currentBalance = Utils.formatAmount(wearBalance.getCurrentBalance());
      rowViewHolder.outstandingVal.setText(currentBalance);
      rowViewHolder.outstandingVal.setContentDescription(currentBalance);

      // The label beside the current balance comes from AccountUtils.getBalanceLabel, so it can
      // differ per account rather than being a fixed string.
      String balanceLabel = AccountUtils.getBalanceLabel(context, wearBalance);

      rowViewHolder.outstanding.setText(balanceLabel);
      rowViewHolder.outstanding.setContentDescription(balanceLabel);

    }

    if (TextUtils.isEmpty(wearBalance.getAvailableBalance())
        || (wearBalance.getAvailableBalance().equalsIgnoreCase("N/A"))) {
      rowViewHolder.rowTwo.setVisibility(View.GONE);
    } else {
      rowViewHolder.rowTwo.setVisibility(View.VISIBLE);
      String depositAvailText;
      // getCategory() is dereferenced directly here and again for the loan check, so each balance
      // is expected to carry a non-null category.
      if (wearBalance.getCategory().equalsIgnoreCase("DEPOSIT")
          && PrefsStore.getBoolean("qb_reg_dd_enabled")) {
        // If Regulation DD is enabled, the label is shown with '**' appended as superscript.
        // The strings are defined in XML and referenced here, and the result is rendered with Html.fromHtml.
        String unit = context.getResources().getString(R.string.deposit_available);
        String asterisk = context.getString(R.string.double_asterisk);
        // super_script_string takes the label and the double asterisk as its two format arguments.
        // The resulting HTML is parsed with Html.fromHtml, so the asterisks render as a
        // superscript span rather than literal text.
        depositAvailText = Utils.getFormattedString(R.string.super_script_string, unit, asterisk);
        Spanned r = Html.fromHtml(depositAvailText);

        rowViewHolder.availableCredit.setText(r);
        rowViewHolder.availableCredit.setContentDescription(r);
      } else {
        depositAvailText = res.getString(R.string.deposit_available);
        rowViewHolder.availableCredit.setText(depositAvailText);
        rowViewHolder.availableCredit.setContentDescription(depositAvailText);
      }

      String availableBal = Utils.formatAmount(wearBalance.getAvailableBalance());
      rowViewHolder.availableCreditVal.setText(availableBal);
      rowViewHolder.availableCreditVal.setContentDescription(availableBal);
    }

    // The next-payment amount and due-date lines apply only to LOAN and TIERED_LOAN categories.
    // Every other category hides both lines in the else branch.
    if (wearBalance.getCategory().equalsIgnoreCase("LOAN")
        || wearBalance.getCategory().equalsIgnoreCase("TIERED_LOAN")) {

      if (TextUtils.isEmpty(wearBalance.getNextPaymentAmount())) {
        rowViewHolder.rowThree.setVisibility(View.GONE);
      } else {
        rowViewHolder.rowThree.setVisibility(View.VISIBLE);
        String depositAmount = Utils.formatAmount(wearBalance.getNextPaymentAmount());
        rowViewHolder.minimumDueVal.setText(depositAmount);
        rowViewHolder.minimumDueVal.setContentDescription(depositAmount);

        // Calling equals on the constant keeps a null account type from throwing, and a null type
        // falls through to the generic loan label.
        if (("CREDIT_CARD_LOAN").equals(wearBalance.getAccountType())) {
          String minimumDueLabel = res.getString(R.string.credit_nextPaymentAmount);
          rowViewHolder.minimumDue.setText(minimumDueLabel);
          rowViewHolder.minimumDue.setContentDescription(minimumDueLabel);
        } else {
          String minimumDueLabel = res.getString(R.string.loan_nextPaymentAmount);
          rowViewHolder.minimumDue.setText(minimumDueLabel);
          rowViewHolder.minimumDue.setContentDescription(minimumDueLabel);
        }
      }

      if (TextUtils.isEmpty(wearBalance.getNextPaymentDate())) {
        rowViewHolder.rowFour.setVisibility(View.GONE);
      } else {
        rowViewHolder.rowFour.setVisibility(View.VISIBLE);
        QuickBalanceManager.getInstance();
        String rawPaymentDate = wearBalance.getNextPaymentDate();
        String nextPaymentDate;
        // Payment date arrives as "yyyy-MM-dd-hh:mm" and is shown as "MMM d"
        if (rawPaymentDate != null && !rawPaymentDate.trim().isEmpty()) {
          try {
            // The raw value must match "yyyy-MM-dd-hh:mm" with US month and number handling. The
            // "MMM d" rendering of the parsed date is passed with the date itself to
            // DateUtils.formatDate, whose result is what gets displayed.
            Date date = new SimpleDateFormat("yyyy-MM-dd-hh:mm", Locale.US).parse(rawPaymentDate);
            nextPaymentDate = DateUtils.formatDate(date, new SimpleDateFormat("MMM d", Locale.US).format(date));
          } catch (ParseException e) {
            // On a parse failure the due-date line stays visible but its text and content
            // description become empty.
            Utils.log();
            nextPaymentDate = "";
          }
        } else {
          nextPaymentDate = "";
        }
        rowViewHolder.dueDate.setText(nextPaymentDate);
        rowViewHolder.dueDate.setContentDescription(nextPaymentDate);
      }
    } else {
      rowViewHolder.rowThree.setVisibility(View.GONE);
      rowViewHolder.rowFour.setVisibility(View.GONE);
    }

    // Click on 'showTransactionsLayout'
    rowViewHolder.showTransactionsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Show the progress, hide the link and fetch the transactions of this account
        fragment.containers.get(position).setShowTransactions(true);
        fragment.containers.get(position).setHideTransactionsLink(true);
        fragment.refreshAdapter(fragment.containers);
        String accountId = fragment.balances.get(position).getId();
        ApigeeConnection connection = fragment.connections.get(position);
        // The callback is an inner-class instance tied to this fragment. accountId is assigned
        // before the request so the callback knows which account the response belongs to.
        QuickBalanceFragment.QuickBalanceTransactionCallback callback = fragment.new QuickBalanceTransactionCallback();
        callback.accountId = accountId;
        try {
          AnalyticsTracker.trackState(IfsAppState.TRACK_QUICKBALANCE_ACCOUNT_TRANSACTION);
          // The transaction URL is formatted from the fiid string, the stored "qb_enabled_id" and
          // this account's id, then passed through Utils.resolveUrl.
          String url = Utils.resolveUrl(Utils.getFormattedString(R.string.oauth2_base_get_transaction_details_url,
              Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id"), accountId));
          ApigeeConnection.ReturnType returnType = connection.executeRequest(fragment.getActivity(),
              fragment.userCredentials, AppNameProvider.getAppName(), PrefsStore.getString("qb_oauth_token"), url,
              Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id"),
              Utils.getAppTypeValue(AppConstants.AppType.MOBILE), callback);
          Objects.toString(returnType);
          Utils.log();
          // Only a FAILURE return is turned into an error here. Any other return type leaves the
          // outcome to the callback, and any thrown exception is routed to the same GENERIC_ERROR
          // path below.
          if (returnType == ApigeeConnection.ReturnType.FAILURE) {
            callback.onTransactionError(ApigeeConnection.ErrorType.GENERIC_ERROR);
          }
        } catch (Exception e) {
          e.getMessage();
          Utils.log();
          callback.onTransactionError(ApigeeConnection.ErrorType.GENERIC_ERROR);
        }
      }
    });

    // Check for transaction progress visibility
    if (balances.get(position).isShowTransactions()) {
      rowViewHolder.transactionProgress.setVisibility(View.VISIBLE);
    } else {
      rowViewHolder.transactionProgress.setVisibility(View.GONE);
    }

    /*
     * Check if this container has to be allowed to fetch the transactions. If respective
     * hideTransactionsLink variable is set to true, no need to attempt transaction fetching.
     * Check if the quick balance transactions are enabled.
     */
    if (!balances.get(position).isHideTransactionsLink() && QuickBalanceManager.getInstance().isQuickBalanceTransactionsEnabled()) {
      rowViewHolder.showTransactionsLayout.setVisibility(View.VISIBLE);
    } else {
      rowViewHolder.showTransactionsLayout.setVisibility(View.GONE);
    }

    // The -1 starting value keeps a null list (not fetched, or failed) apart from a fetched but
    // empty list (count 0). The branches below depend on that split.
    int count = -1;

    if (null != recentTransactionList) {
      count = recentTransactionList.size();
    }

    // If transaction list size is greater than 0
    if (null != recentTransactionList && count > 0) {

      rowViewHolder.transactionsLayout.setVisibility(View.VISIBLE);
      rowViewHolder.transactionErrorMessage.setVisibility(View.GONE);
      // Refresh the layout before populating transactions
      rowViewHolder.transactionsLayout.removeAllViews();

      for (int i = 0; i < count; i++) {

        // Update the data by its each cell
        if (null != recentTransactionList.get(i)) {
          RelativeLayout.LayoutParams relativeLayoutParmas;
          ViewGroup transactionsContainer = rowViewHolder.transactionsLayout;
          Transaction transaction = recentTransactionList.get(i);

          RelativeLayout transactionLayout = (RelativeLayout) layoutInflater.inflate(
                  R.layout.transaction_layout_template, null);
          // Each cell needs a distinct id so the next cell can reference it in a BELOW rule. For
          // example, the cell at i = 2 gets id 113 and the cell at i = 3 is placed below id 113.
          transactionLayout.setId((i + 111));
          TextView transactionDescription = (TextView) transactionLayout.findViewById(R.id.transaction_description);
          transactionDescription.setText(transaction.getDescription());

          // Boolean.parseBoolean returns true only for "true", ignoring case. Any other credit
          // flag, including null, counts as a debit: an amount of "12.50" is shown as "-" followed
          // by Utils.formatAmount("12.50").
          if (Boolean.parseBoolean(transaction.getCreditFlag())) {
            TextView transactionValue = (TextView) transactionLayout.findViewById(R.id.transaction_value);
            transactionValue.setText(Utils.formatAmount(transaction
                .getAmount()));
          } else {
            TextView transactionValue = (TextView) transactionLayout.findViewById(R.id.transaction_value);
            transactionValue.setText("-" + Utils.formatAmount(transaction.getAmount()));
          }

          // The first cell gets no explicit params and sits at the top of the container. Each
          // later cell fills the width, lies below the previous child and has a 5-pixel top
          // margin.
          if (transactionsContainer.getChildCount() > 0) {
            // Each transaction after the first is placed BELOW the last added child with a 5px top margin.
            RelativeLayout previousRelativeLayout = (RelativeLayout) transactionsContainer.getChildAt(
                transactionsContainer.getChildCount() - 1);
            int previousViewId = previousRelativeLayout.getId();
            relativeLayoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParmas.setMargins(0, 5, 0, 0);
            relativeLayoutParmas.addRule(RelativeLayout.BELOW, previousViewId);
            transactionLayout.setLayoutParams(relativeLayoutParmas);
          }
          transactionsContainer.addView(transactionLayout);
        }
      }
    }
    // Checking whether the transaction list size is equal to 0 or not
    else if (null != recentTransactionList && count == 0) {

      rowViewHolder.transactionsLayout.setVisibility(View.GONE);
      rowViewHolder.transactionErrorMessage.setVisibility(View.VISIBLE);
      rowViewHolder.transactionErrorMessage.setText(Utils.getString(R.string.no_recent_transactions_message_text));
    }
    // Checking for transactions error if show transaction error is true
    else if (recentTransactionList == null && balances.get(position).isShowTransactionError()) {
      rowViewHolder.transactionsLayout.setVisibility(View.GONE);
      rowViewHolder.transactionErrorMessage.setVisibility(View.VISIBLE);
      rowViewHolder.transactionErrorMessage.setText(Utils.getString(R.string.transactions_error_message_text));
    } else {
      rowViewHolder.transactionErrorMessage.setVisibility(View.GONE);
      rowViewHolder.transactionsLayout.setVisibility(View.GONE);
    }

    return row;
  }

  /**
   * Holds the views looked up once at inflation and stored as the row's tag, so recycled rows skip
   * repeated findViewById calls.
   */
  public static final class RowViewHolder {
    public TextView accountTitle;
    public TextView accountTitleNumber;
    public TextView outstanding;
    public TextView outstandingVal;
    public TextView availableCredit;
    public TextView availableCreditVal;
    public TextView minimumDueVal;
    public TextView minimumDue;
    public TextView dueDate;
    public ProgressBar transactionProgress;
    public RelativeLayout showTransactionsLayout;
    public RelativeLayout transactionsLayout;
    public TextView transactionErrorMessage;
    public RelativeLayout rowOne;
    public RelativeLayout rowTwo;
    public RelativeLayout rowThree;
    public RelativeLayout rowFour;
  }
}
