package com.banking.bankinglibrary.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayExpeditedCheckPaymentAddressActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayPaymentFragment;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.tab.components.TextView;

import billpay.PaymentOption;
import app.banking.helpers.BillPayManager;

import java.util.ArrayList;
import java.util.List;

//CHECKSTYLE:OFF
public class PaymentOptionAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A {@link List} of {@link PaymentOption} objects representing payment
     * options available for bill pay.
     */
    public final List<PaymentOption> options;

    /**
     * Optional listener to send click callbacks back to.
     */

    public final PaymentOptionSelectionListener listener;

    /**
     * A view holder for use with a
     * {@link RecyclerView.Adapter}. It is used to hold references to the
     * {@link TextView} and {@link ImageView} objects for each cell. 
     */
    public final class PaymentOptionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * C'tor that sets up the {@link View} containing the fee and delivery
         * date display elements 
         * as well as the option selected {@link ImageView}
         * @param v The {@link View} to set up
         */
        public PaymentOptionViewHolder(final View v) {
            // Every row is its own click listener; clicks are handled in onClick below.
            super(v);
            v.setOnClickListener(this);
            feeView = (TextView)
                    v.findViewById(R.id.bill_pay_payment_option_fee);
            deliveryDateView = (TextView)
                    v.findViewById(R.id.bill_pay_payment_delivery_date);
            deliveryLabelView = (TextView) v.findViewById(
                    R.id.bill_pay_payment_delivery_label);
            methodView = (TextView) v.findViewById(
                    R.id.bill_pay_payment_option_method);
            iconView = (ImageView) v.findViewById(R.id.payment_option_icon);
        }

        /**
         * The fee associated with this bill pay option.
         */
        public final TextView feeView;

        /**
         * The delivery date associated with this bill pay option.
         */
        public final TextView deliveryDateView;

        /**
         * The view that shows the label.
         */
        public final TextView deliveryLabelView;

        /**
         * The method of payment represented by this option.
         */

        public final TextView methodView;

        /**
         * The icon that is displayed when this option is selected.
         */
        public final ImageView iconView;

        /**
         * A helper method to set text or hide the {@link TextView} as
         * appropriate.
         * @param tv The {@link TextView} in question.
         * @param text The desired text.
         */

        public static void setTextOrHide(final TextView tv, final String text) {
            // Hiding first means a recycled view never shows an earlier option's text when the new
            // text is null or empty.
            tv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(text)) {
                tv.setText(text);
                tv.setContentDescription(text);
                tv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(final View v) {
            // With a null listener, rows ignore clicks.
            PaymentOptionSelectionListener localListener = listener;
            if (localListener != null) {
                PaymentOption payOption = options.get(getLayoutPosition());
                // The constructor accepts only PaymentOptionListener, so this cast holds for every
                // non-null listener.
                BillPayPaymentFragment fragment =
                        ((BillPayPaymentFragment.PaymentOptionListener) localListener).fragment;
                // The options dialog is closed before the choice is applied.
                androidx.appcompat.app.AppCompatDialog dialog = fragment.optionsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                int ordinal = fragment.getPaymentMethodType(payOption.getMethod()).ordinal();
                // Only method-type ordinals 1, 4 and 5 act; any other ordinal just closes the
                // dialog.
                switch (ordinal) {
                    case 1:
                        fragment.selectStandardPayment();
                        break;
                    case 4:
                        // The chosen date, option id and fee are stored even when no amount has
                        // been entered. Confirmation follows only for non-empty amount text.
                        fragment.selectedDeliveryDate = payOption.getDeliveryDate();
                        fragment.selectedOptionId = payOption.getOptionId();
                        fragment.selectedFee = payOption.getFee();
                        String amountText = fragment.getAmountText();
                        if (!TextUtils.isEmpty(amountText)) {
                            fragment.confirmPaymentOption(amountText, payOption.getFee(), payOption.getMethod());
                        }
                        break;
                    case 5:
                        fragment.selectedDeliveryDate = payOption.getDeliveryDate();
                        fragment.selectedOptionId = payOption.getOptionId();
                        fragment.selectedFee = payOption.getFee();
                        // Ask for the address of an expedited check payment.
                        Intent intent = new Intent(fragment.getApplicationContext(),
                                BillPayExpeditedCheckPaymentAddressActivity.class);
                        // A saved address for this payee is passed along when one exists. Request
                        // code 1 comes back with the activity's result.
                        ExpeditedCheckPaymentAddress address =
                                BillPayManager.getExpeditedCheckAddress(fragment.payee.getPayeeId());
                        if (address != null) {
                            intent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
                        }
                        fragment.startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

   /**
     * C'tor for the {@link PaymentOptionAdapter}.
     * @param paymentOptions The list of {@link PaymentOption} objects to
     *        present to the user.
     * @param onSelectListener An optional listener to send click events to.
     */
    public PaymentOptionAdapter(
            final ArrayList<PaymentOption>  paymentOptions,
            final BillPayPaymentFragment.PaymentOptionListener onSelectListener) {
        // Both are kept by reference; the listener may be null.
        this.options = paymentOptions;
        this.listener = onSelectListener;
    }

    @Override
    public final int getItemCount() {
        return options.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
            final int position) {
        // A null holder binds nothing.
        if (viewHolder != null) {
            PaymentOptionViewHolder holder =
                    (PaymentOptionViewHolder) viewHolder;
            PaymentOption payOption = options.get(position);

            String newText = payOption.getMethod();

            // Each text field is hidden when its value is null or empty.
            PaymentOptionViewHolder.setTextOrHide(holder.methodView, newText);

            newText = payOption.getFee();
            PaymentOptionViewHolder.setTextOrHide(holder.feeView, newText);


            newText = payOption.getDeliveryLabel();
            PaymentOptionViewHolder.setTextOrHide(holder.deliveryLabelView, newText);

            newText = payOption.getDeliveryDate();
            PaymentOptionViewHolder.setTextOrHide(holder.deliveryDateView, newText);

            boolean isSelected = payOption.isSelected();
            // The check icon shows only on the option marked selected.
            if (isSelected) {
                holder.iconView.setVisibility(View.VISIBLE);

            } else {
                holder.iconView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup,
            final int viewType) {

        // Inflated with the parent's context and not attached, so RecyclerView attaches it and the
        // parent's layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bill_pay_payment_option_row, viewGroup,
                        false);

        return new PaymentOptionViewHolder(v);
    }

    /**
     * A callback that allows selections made on the adapter to be
     * handed off to the fragment.
     * 
     */
    public interface PaymentOptionSelectionListener {

    }
}
//CHECKSTYLE:ON
