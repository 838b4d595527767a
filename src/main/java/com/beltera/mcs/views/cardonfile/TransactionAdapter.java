/*
 * Shows a card's transactions in a RecyclerView, one row each with a title, a formatted date and
 * an amount. The adapter keeps its own ArrayList, filled from the constructor or replaced by
 * setTransactions, so later changes to the caller's list do not reach the rows. Each holder caches
 * its three text views when it is inflated, and binding fills them again for whatever position the
 * holder is reused at.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cardonfile.model.CardTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's transactions at a merchant, one row each: what was bought, when, and the amount.
 */
class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {

    private static final String DATE_PATTERN = "MMM dd, yyyy";

    private final Context context;
    private final List<CardTransaction> transactions = new ArrayList<>();

    TransactionAdapter(Context context, List<CardTransaction> transactions) {
        this.context = context;
        // A null list leaves the adapter empty, so getItemCount returns 0 and no rows are drawn.
        if (transactions != null) {
            this.transactions.addAll(transactions);
        }
    }

    public void setTransactions(List<CardTransaction> newTransactions) {
        // Clearing first makes this a replacement rather than an append, and passing null just
        // empties the list.
        transactions.clear();
        if (newTransactions != null) {
            transactions.addAll(newTransactions);
        }
        // No per-row change is tracked, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for its layout params; attachToRoot is false because
        // RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cof_merchant_transaction, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        CardTransaction transaction = transactions.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the merchant
        // name as the title.
        String title = !TextUtils.isEmpty(transaction.getDescription()) ? transaction.getDescription()
                : transaction.getMerchantName();
        holder.titleView.setText(title);
        holder.dateView.setText(DateFormatter.format(context, transaction.getDate(), DATE_PATTERN, true));
        holder.amountView.setText(OnDotAppUtils.formatAmount(context, transaction.getAmount(), transaction.getCurrency()));
        // Built after the three setText calls, so the screen reader gets one phrase made of the
        // texts just formatted.
        holder.itemView.setContentDescription(title + " " + holder.dateView.getText() + " " + holder.amountView.getText());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    static class TransactionHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView dateView;
        final TextView amountView;

        TransactionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.cof_transaction_title);
            dateView = (TextView) itemView.findViewById(R.id.cof_transaction_date);
            amountView = (TextView) itemView.findViewById(R.id.cof_transaction_amount);
        }
    }
}
