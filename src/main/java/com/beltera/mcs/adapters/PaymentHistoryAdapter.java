package com.beltera.mcs.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accounts.adapters.CardClickListener;

import com.beltera.mcs.R;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.paymentpayoff.PaymentPortfolioActivity;

import java.util.List;

/**
 * The payment history of the payment portfolio screen: one row per payment (its date, amount,
 * status and funding account); a payment that may still be cancelled shows a cancel link, which
 * asks the screen to confirm the cancellation.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder> {

    private final PaymentPortfolioActivity activity;
    private List<PaymentHistoryModel> items;

    public PaymentHistoryAdapter(PaymentPortfolioActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<PaymentHistoryModel> items) {
        this.items = items;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_history_row, parent, false);
        return new PaymentViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final PaymentPortfolioActivity activity;
        private final TextView dateText;
        private final TextView amountText;
        private final TextView statusText;
        private final TextView accountText;
        private final TextView cancelText;

        PaymentViewHolder(View itemView, PaymentPortfolioActivity activity) {
            super(itemView);
            this.activity = activity;
            dateText = itemView.findViewById(R.id.payment_history_date);
            amountText = itemView.findViewById(R.id.payment_history_amount);
            statusText = itemView.findViewById(R.id.payment_history_status);
            accountText = itemView.findViewById(R.id.payment_history_account);
            cancelText = itemView.findViewById(R.id.payment_history_cancel);
        }

        void bind(PaymentHistoryModel payment) {
            // A posted payment shows its posting date, a cancelled one its cancel date, any other
            // the date it is scheduled for.
            String date = payment.getPaymentPostedDate();
            if (TextUtils.isEmpty(date)) {
                date = payment.getPaymentCancelDate();
            }
            if (TextUtils.isEmpty(date)) {
                date = payment.getPaymentScheduledDate();
            }
            dateText.setText(date);
            String amount = payment.getPaymentAmount();
            amountText.setText(TextUtils.isEmpty(amount) ? ""
                    : OnDotAppUtils.formatAmount(activity, amount, payment.getCurrencySymbol()));
            statusText.setText(payment.getPaymentStatus());
            accountText.setText(payment.getFundingAccountNickName());
            cancelText.setVisibility(payment.isCancelPaymentAllowed() ? View.VISIBLE : View.GONE);
            cancelText.setOnClickListener(new CardClickListener(1, this, payment));
        }

        /** The cancel link of a payment: the screen asks to confirm the cancellation. */
        public static void onPaymentClick(PaymentViewHolder holder, PaymentHistoryModel payment, View view) {
            holder.activity.showConfirmDialog(view, payment);
        }
    }
}
