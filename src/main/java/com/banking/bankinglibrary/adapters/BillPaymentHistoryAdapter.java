package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import events.PayeeSelectedEvent;
import app.banking.helpers.AccessibilityUtils;

import java.util.List;

/**
 * A {@link RecyclerView} adapter used to create bill payment
 * {@link View}s.
 */
//CHECKSTYLE:OFF
public class BillPaymentHistoryAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
  //CHECKSTYLE:ON 
    /** A list of bill payments. */
    public final List<BillPaymentViewModel> payments;
    /** Used for instantiating {@link View}s. */
    public final Context context;

    /**
     * Constructs the adapter used by the {@link RecyclerView} that displays
     * a list of payments.
     *
     * @param context {@link Context} from the parent activity or fragment.
     * @param items A list of {@link BillPaymentViewModel}s.
     */
    public BillPaymentHistoryAdapter(final FragmentActivity context,
            final List<BillPaymentViewModel> items) {
        // The caller's list is kept by reference, so later changes to it show once the adapter is
        // notified.
        this.payments = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return payments.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
            final int position) {
        PaymentHistoryViewHolder holder = (PaymentHistoryViewHolder) viewHolder;
        final BillPaymentViewModel payment;
        // Positions past the end reuse the last payment, which requires a non-empty list.
        if (position < payments.size()) {
            payment = payments.get(position);
        } else {
            // Fall back to the last payment for an out-of-range position.
            payment = payments.get(payments.size() - 1);
        }
        // Stored on the holder so that a row click reports the payee of the payment bound last.
        holder.payment = payment;

        final String formattedDate = payment.getFormattedDate();

        // Date
        holder.dateView.setText(formattedDate);
        holder.dateView.setContentDescription(formattedDate);

        // Amount
        final String formattedAmount = Utils.formatAmount(holder.payment.amount);
        // Screen readers get a separately formatted balance, while the row shows the plain
        // formatted amount.
        final String accessibleAmount =
                AccessibilityUtils.formatBalance(holder.payment.amount);

        holder.amountView.setText(formattedAmount);
        holder.amountView.setContentDescription(accessibleAmount);

        // Status
        holder.statusView.setText(holder.payment.status);
        holder.statusView.setContentDescription(holder.payment.status);
     }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup viewGroup, final int viewType) {

        // Inflated against the parent without attaching: RecyclerView attaches the row itself, and
        // the parent's layout params still apply.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.bill_pay_payee_history_item,
                        viewGroup, false);

        return new PaymentHistoryViewHolder(v);
    }

    /**
     * A view holder used by the {@link BillPaymentHistoryAdapter} to
     * create a display {@link View}.
     */
    public final class PaymentHistoryViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        /** Date of the bill payment. */
        public final TextView dateView;
        /** Amount of the bill payment. */
        public final TextView amountView;
        /** Status of the bill payment. */
        public final TextView statusView;
        /** The bill payment associated with the {@link View}. */
        public BillPaymentViewModel payment;

        /**
         * Sets up a {@link View} for each payment item.
         *
         * @param itemView {@link View}
         */
        public PaymentHistoryViewHolder(final View itemView) {
            super(itemView);

            dateView = (TextView) itemView
                    .findViewById(R.id.payment_date);
            amountView = (TextView) itemView
                    .findViewById(R.id.payment_amount);
            statusView = (TextView) itemView
                    .findViewById(R.id.payment_status);
            // The holder is the row's click listener. A click posts the bound payment's id
            // on the event bus.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View paramView) {
            Utils.getEventBus().post(new PayeeSelectedEvent(payment.getPayment().getPaymentId()));
        }
    }
}
