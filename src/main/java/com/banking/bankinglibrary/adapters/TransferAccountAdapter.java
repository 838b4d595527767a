/*
 * Fills the rows of the transfer-account popup list, one `Account` per row. Each row shows a
 * title, a member/account number, the primary holder for joint accounts, and an amount. The amount
 * and the one or two misc lines depend on the account category: deposit, loan, credit-card loan,
 * investment or cross-user. Rows are recycled, so each branch of `getView` resets the visibility
 * it depends on. `compactMode` is always false as constructed here, which means the due-date,
 * payoff and statement texts are the ones shown.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.AccountUtils;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.DateUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;

import java.util.List;

public final class TransferAccountAdapter extends ArrayAdapter {
    /**
     * The same list is passed to `ArrayAdapter`, so the count the base class reports matches the
     * indices used by `getItem` and `getView`.
     */
    public final List<Account> accounts;

    /**
     * When true, loan rows drop the due-date, payoff and statement texts and show the available
     * balance if there is one; it is set false in the constructor and never changed in this class.
     */
    public final boolean compactMode;
    /**
     * The row view fields are reassigned on every `getView` call, so between calls they point at
     * the most recently bound row only.
     */
    public TextView categoryView;
    public final LayoutInflater inflater;

    public final Context context;
    public TextView numberView;

    public TextView nameView;
    public TextView amountView;
    public TextView miscView;
    public TextView miscLine2View;
    public final Typeface typeface;

    public TransferAccountAdapter(FragmentActivity activity, int resource, List objects) {
        super(activity, resource, objects);
        this.accounts = objects;
        this.context = activity;
        // Loaded once and applied to every text view in each row.
        this.typeface = FontLoader.getTypeface(13, activity);
        this.compactMode = false;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final Object getItem(int position) {
        return this.accounts.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Account account = this.accounts.get(position);

        // Inflates a new row only when the list has no recycled view to reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.transfer_popup_list_row, parent, false);
        }
        // Tags the row with its `Account`, so the bound account can be read back from the view.
        convertView.setTag(account);

        this.categoryView = ((TextView)convertView.findViewById(R.id.tr_acc_category));
        this.numberView = ((TextView)convertView.findViewById(R.id.tr_acc_number));
        this.nameView = ((TextView)convertView.findViewById(R.id.tr_acc_name));
        this.amountView = ((TextView)convertView.findViewById(R.id.tr_acc_amount));
        this.miscView = ((TextView)convertView.findViewById(R.id.tr_acc_misc));
        this.miscLine2View = ((TextView)convertView.findViewById(R.id.tr_acc_misc_line_2));

        // Hidden first because a recycled row may still show a payoff line from an earlier loan;
        // only the loan branches turn it back on.
        this.miscLine2View.setVisibility(View.GONE);

        this.categoryView.setTypeface(this.typeface);
        this.numberView.setTypeface(this.typeface);
        this.nameView.setTypeface(this.typeface);
        this.amountView.setTypeface(this.typeface);
        this.miscView.setTypeface(this.typeface);
        this.miscLine2View.setTypeface(this.typeface);

        String title = null;

        // The nickname wins when present; for example, nickname "Vacation" with description
        // "Savings" shows "Vacation".
        if (TextUtils.isEmpty(account.getNickName())) {
            title = account.getDescription();
        } else {
            title = account.getNickName();
        }
        this.categoryView.setText(title);

        String accNumber = account.getDisplayAccNumber();
        String memberNumber = account.getDisplayPrimaryMemberNumber();

        // With both numbers present the text is "member:account", e.g. "1234" and "S01" give
        // "1234:S01"; otherwise whichever one is non-empty is shown, falling back to the account
        // number.
        if ((!TextUtils.isEmpty(accNumber)) && (!TextUtils.isEmpty(memberNumber))) {
            this.numberView.setText(String.format("%s:%s", new Object[] { memberNumber, accNumber }));
        } else {
            if (TextUtils.isEmpty(memberNumber)) {
                this.numberView.setText(accNumber);
            } else {
                this.numberView.setText(memberNumber);
            }
        }

        // The holder name appears only for joint ownership with a non-empty name; every other row
        // hides the view.
        if ((Account.AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType())) && (!TextUtils.isEmpty(account.getPrimaryHolderName()))) {
            this.nameView.setVisibility(View.VISIBLE);
            this.nameView.setText(account.getPrimaryHolderName());
        } else {
            this.nameView.setVisibility(View.GONE);
        }

        // Category matching ignores case throughout this chain.
        if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
            this.miscView.setVisibility(View.GONE);
            this.amountView.setVisibility(View.VISIBLE);

            // An empty available balance, or the exact string "0.00", falls back to the current
            // balance; "12.50" would show the available balance. Other spellings of zero, such as
            // "0", do not match.
            if ((TextUtils.isEmpty(account.getAvailableBalance())) || (account.getAvailableBalance().equals("0.00"))) {
                this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
                // Only deposit rows prefix the spoken amount with the `amount_accessibility` text.
                this.amountView.setContentDescription(Utils.getString(R.string.amount_accessibility) + AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));
            } else {
                this.amountView.setText(CurrencyFormatter.format(account.getAvailableBalance()));
                this.amountView.setContentDescription(Utils.getString(R.string.amount_accessibility) + AccessibilityUtils.toSpokenAmount(account.getAvailableBalance()));
            }
        } else if ("LOAN".equalsIgnoreCase(account.getCategory())
                && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            // Covers loans other than credit-card loans.
            this.miscView.setVisibility(View.VISIBLE);
            this.amountView.setVisibility(View.VISIBLE);
            String payOffAmount;
            // Shows the due date in "MMM d" form, such as "Mar 5", and hides the line in compact
            // mode or when no due date is set.
            if ((!this.compactMode) && (!TextUtils.isEmpty(account.getDueDate()))) {
                this.miscView.setText(Utils.getFormattedString(R.string.due_prefix, DateUtils.formatDate(account.getDueDate(), "MMM d")));
            } else {
                this.miscView.setVisibility(View.GONE);
            }

            if (!this.compactMode) {
                // The next payment amount is preferred, with the current balance as the fallback.
                if (!TextUtils.isEmpty(account.getNextPayment())) {
                    this.amountView.setText(CurrencyFormatter.format(account.getNextPayment()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getNextPayment()));
                } else {
                    this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));
                }

                payOffAmount = account.getPayOffAmount();
                boolean payOffHidden = AccountUtils.isPayoffAmountSuppressed();

                // Both sides go through `Utils.formatAmount`, so any payoff that formats the same
                // as 0.00 counts as zero. The line also stays hidden when `AccountUtils` reports
                // payoff suppression.
                if ((!TextUtils.isEmpty(payOffAmount)) && (!Utils.formatAmount(payOffAmount).equals(Utils.formatAmount("0.00"))) && (!payOffHidden)) {
                    this.miscLine2View.setText(Utils.getFormattedString(R.string.transfer_to_account_payoff_text, Utils.formatAmount(payOffAmount)));
                    this.miscLine2View.setVisibility(View.VISIBLE);
                }
            } else {
                // Compact rows show the available balance when the account has one, otherwise the
                // current balance.
                if (account.hasAvailableBalance()) {
                    this.amountView.setText(CurrencyFormatter.format(account.getAvailableBalance()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getAvailableBalance()));
                } else {
                    this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));
                }
            }
        } else if ("LOAN".equalsIgnoreCase(account.getCategory())
                && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            this.miscView.setVisibility(View.VISIBLE);
            this.amountView.setVisibility(View.VISIBLE);

            // The emptiness checks below test these formatted strings, not the raw account values.
            String nextPayment = CurrencyFormatter.format(account.getNextPayment());

            String statementBalance = CurrencyFormatter.format(account.getLastStateMentBal());

            String message = null;
            if (!this.compactMode) {
                // Both amounts give the "min due of" text, only the statement balance gives the
                // statement text, only the next payment gives the minimum-due text, and neither
                // hides the line.
                if ((!TextUtils.isEmpty(nextPayment)) && (!TextUtils.isEmpty(statementBalance))) {
                    message = String.format(this.context.getString(R.string.Tranfer_min_due_of_message), new Object[] { nextPayment, statementBalance });
                } else if ((TextUtils.isEmpty(nextPayment)) && (!TextUtils.isEmpty(statementBalance))) {
                    message = String.format(this.context.getString(R.string.Tranfer_stmt_bal_message), new Object[] { statementBalance });
                } else if ((TextUtils.isEmpty(statementBalance)) && (!TextUtils.isEmpty(nextPayment))) {
                    message = String.format(this.context.getString(R.string.Tranfer_min_due_message), new Object[] { nextPayment });
                } else {
                    this.miscView.setVisibility(View.GONE);
                    // Cleared as well as hidden so a recycled row keeps no stale text.
                    message = "";
                }

                this.miscView.setText(message);

                // Credit-card rows always show the current balance as the main amount in full
                // mode.
                this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
                this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));

                // Uses the same payoff rule as the other loan branch: non-empty, not zero after
                // formatting, and not suppressed.
                String payOffAmount = account.getPayOffAmount();
                boolean payOffHidden = AccountUtils.isPayoffAmountSuppressed();

                if ((!TextUtils.isEmpty(payOffAmount)) && (!Utils.formatAmount(payOffAmount).equals(Utils.formatAmount("0.00"))) && (!payOffHidden)) {
                    this.miscLine2View.setText(Utils.getFormattedString(R.string.transfer_to_account_payoff_text, Utils.formatAmount(payOffAmount)));
                    this.miscLine2View.setVisibility(View.VISIBLE);
                }
            } else {
                // Compact credit-card rows hide the statement message entirely.
                this.miscView.setVisibility(View.GONE);

                if (account.hasAvailableBalance()) {
                    this.amountView.setText(CurrencyFormatter.format(account.getAvailableBalance()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getAvailableBalance()));
                } else {
                    this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
                    this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));
                }
            }
        } else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
            // Investment rows show only the current balance.
            this.miscView.setVisibility(View.GONE);

            this.amountView.setVisibility(View.VISIBLE);
            this.amountView.setText(CurrencyFormatter.format(account.getCurrentBalance()));
            this.amountView.setContentDescription(AccessibilityUtils.toSpokenAmount(account.getCurrentBalance()));
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
            // The linked label below replaces any balance text left in a recycled row.
            this.miscView.setVisibility(View.GONE);

            this.amountView.setVisibility(View.VISIBLE);

            // Linked accounts show a label instead of a balance, and the content description is
            // cleared so the label is read.
            this.amountView.setText(this.context.getString(R.string.Transfer_linked));
            this.amountView.setContentDescription(null);
        }
        // The same view is returned whether it was reused or newly inflated.
        return convertView;
    }
}
