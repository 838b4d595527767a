/*
 * Backs a list of accounts, turning each Account into a row with its name, display number and
 * formatted balance. The list handed to the constructor is stored as given and read on every call,
 * so later changes to it show when the list is redrawn. Row views are inflated once and reused,
 * with their text views looked up again on each bind.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

public final class AccountListAdapter2 extends BaseAdapter {

    public final List<Account> accounts;
    public final Context context;

    public AccountListAdapter2(ArrayList<Account> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.accounts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular account.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView tvAccountNr;
        TextView tvName;
        TextView tvAmount;

        if (view == null) {
            LayoutInflater inflater = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflated without a parent, so the row root's own layout parameters are not applied;
            // a recycled view skips this step.
            view = inflater.inflate(R.layout.mcw_accounts_row, null);
        }

        View rowLayout = view.findViewById(R.id.account_row_layout);
        rowLayout.setVisibility(View.VISIBLE);
        tvAccountNr = (TextView) view.findViewById(R.id.account_number);
        tvName = (TextView) view.findViewById(R.id.account_name);
        tvAmount = (TextView) view.findViewById(R.id.account_amount);

        Account account = this.accounts.get(position);
        // The row view carries its Account as its tag, replacing whatever account a recycled view
        // held.
        view.setTag(account);

        String nickName = account.getNickName();
        // A non-empty nickname wins; a null or empty one falls back to the description.
        String accountName = !TextUtils.isEmpty(nickName) ? nickName : account.getDescription();
        tvName.setText(accountName);

        tvAccountNr.setText(account.getDisplayAccNumber());

        // Shows the available balance when the account has one, otherwise the current balance; the
        // spoken description uses the same value as the text.
        if(account.hasAvailableBalance()){
            tvAmount.setText(CurrencyFormatter.format(account.getAvailableBalance()));
            tvAmount.setContentDescription(AccessibilityUtils.formatBalance(account.getAvailableBalance()));
        } else {
            tvAmount.setText(CurrencyFormatter.format(account.getCurrentBalance()));
            tvAmount.setContentDescription(AccessibilityUtils.formatBalance(account.getCurrentBalance()));
        }
        return view;
    }

}
