package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import helpers.AccountCardMessage;

/**
 * The accounts list of the accounts screen: the bank's account-card message first when there is
 * one, then a row per account with its name and balance. Tapping an account selects it and opens
 * its history on the account screen.
 */
public final class AccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which account the user selected. */
    public interface Callbacks {
        void selectAccount(int index);
    }

    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_ACCOUNT = 2;
    private static final String MASKED_BALANCE = "****";

    private final Context context;
    private final List<Account> accounts;
    private final AccountCardMessage cardMessage;
    private final Callbacks callbacks;
    private final boolean balanceMasked;
    /** The selected row is marked only where the history shows beside the list (two panes). */
    private final boolean selectionEnabled;
    private int selectedPosition;

    public AccountsAdapter(Context context, List<Account> accounts, int selectedPosition,
                           AccountCardMessage cardMessage, Callbacks callbacks, boolean balanceMasked,
                           boolean selectionEnabled) {
        this.context = context;
        this.accounts = accounts;
        this.selectedPosition = selectedPosition;
        this.cardMessage = cardMessage;
        this.callbacks = callbacks;
        this.balanceMasked = balanceMasked;
        this.selectionEnabled = selectionEnabled;
    }

    private boolean hasMessage() {
        return cardMessage != null && !cardMessage.isEmpty();
    }

    private int offset() {
        return hasMessage() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return accounts.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? TYPE_MESSAGE : TYPE_ACCOUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MESSAGE) {
            return new MessageViewHolder(inflater.inflate(R.layout.accounts_message_row, parent, false));
        }
        return new AccountViewHolder(inflater.inflate(R.layout.accounts_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.title.setText(cardMessage.getTitle());
            messageHolder.title.setVisibility(TextUtils.isEmpty(cardMessage.getTitle()) ? View.GONE : View.VISIBLE);
            messageHolder.body.setText(cardMessage.getBody());
            messageHolder.body.setVisibility(TextUtils.isEmpty(cardMessage.getBody()) ? View.GONE : View.VISIBLE);
            return;
        }
        AccountViewHolder accountHolder = (AccountViewHolder) holder;
        int index = position - offset();
        Account account = accounts.get(index);
        accountHolder.name.setText(account.getName());
        String balance = !TextUtils.isEmpty(account.getAvailableBalance()) ? account.getAvailableBalance()
                : account.getCurrentBalance();
        accountHolder.balance.setText(balanceMasked ? MASKED_BALANCE : Utils.formatAmount(balance));
        accountHolder.itemView.setSelected(selectionEnabled && index == selectedPosition);
    }

    final class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView body;

        MessageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.accounts_message_title);
            body = view.findViewById(R.id.accounts_message_body);
        }
    }

    final class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final TextView balance;

        AccountViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.accounts_row_name);
            balance = view.findViewById(R.id.accounts_row_balance);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int index = getAdapterPosition() - offset();
            if (index < 0 || index >= accounts.size()) {
                return;
            }
            int previous = selectedPosition + offset();
            selectedPosition = index;
            callbacks.selectAccount(index);
            notifyItemChanged(previous);
            notifyItemChanged(getAdapterPosition());
            // The fragment's context may wrap the activity.
            Context host = context;
            while (!(host instanceof AccountDetailActivity) && host instanceof ContextWrapper) {
                host = ((ContextWrapper) host).getBaseContext();
            }
            if (host instanceof AccountDetailActivity) {
                AccountDetailActivity activity = (AccountDetailActivity) host;
                Account account = accounts.get(index);
                activity.currentAccount = account;
                activity.showAccountHistory(account);
            }
        }
    }
}
