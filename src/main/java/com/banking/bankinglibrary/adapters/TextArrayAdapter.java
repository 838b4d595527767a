/*
 * Binds a list of items to RecyclerView rows, showing each item's toString as both the row text
 * and its content description. onCreateViewHolder inflates layoutId and wraps it in a
 * TextViewHolder, which finds the TextView and registers itself as the row's click listener.
 * onBindViewHolder stores the item in the holder so a later click knows what was chosen. On a
 * click, the holder casts the listener to BillingCycleListener, maps the item text to a billing
 * cycle, stores it in the picker, shows the text and dismisses the picker's dialog.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.billpay.BillingCyclePicker;
import com.banking.bankinglibrary.billpay.BillingCyclePicker.BillingCycleListener;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.EBillEnrollmentViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows the text of each item in a list row.
 */
public final class TextArrayAdapter extends RecyclerView.Adapter
{
    /**
     * Only read here, for the count and at bind time; the adapter never adds or removes items.
     */
    public final @NonNull List<?> items;
    public final int layoutId;
    /**
     * 0 means the inflated row itself is the TextView; any other value is looked up inside the
     * row.
     */
    public final int textViewId;
    /**
     * When null, row clicks do nothing; otherwise onClick casts it to BillingCycleListener.
     */
    public final @Nullable SelectionListener listener;

    /**
     * Public constructor
     *
     * @param items items shown in the list
     * @param layoutId id of the layout of a row
     * @param textViewId id of the row's textview, or 0 if the row itself is the textview
     * @param listener onclick listener
     */
    public TextArrayAdapter(@NonNull ArrayList<?> items, int layoutId, int textViewId, @Nullable BillingCycleListener listener)
    {
        this.items = items;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.listener = listener;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates only TextViewHolder instances.
        final TextViewHolder textViewHolder = (TextViewHolder) holder;
        final Object item = items.get(position);
        // Stored so onClick reads the item this row shows now; rebinding a recycled holder
        // overwrites it.
        textViewHolder.item = item;

        textViewHolder.textView.setText(item.toString());
        textViewHolder.textView.setContentDescription(item.toString());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false the RecyclerView attaches the row itself, while parent still
        // supplies the layout params of the row's root.
        final View view = inflater.inflate(layoutId, parent, false);

        return new TextViewHolder(view);
    }

    /**
     * View holder class for the rows of the RecyclerView.
     *
     * @param <T>   Item type
     */
    public final class TextViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public @NonNull TextView textView;
        public @NonNull T item;

        public TextViewHolder(@NonNull View itemView)
        {
            super(itemView);

            itemView.setOnClickListener(this);
            // Overwritten by the try block below on every path that does not throw.
            textView = (TextView) itemView.findViewById(textViewId);

            try {
                // With 0, casting the row itself throws ClassCastException when the root is not a
                // TextView, and the handler below catches it.
                if (textViewId == 0) {
                    textView = (TextView) itemView;
                } else {
                    @Nullable TextView result = itemView.findViewById(textViewId);
                    if (result == null) {
                        // A missing id throws a plain RuntimeException, which the
                        // ClassCastException handler does not catch, so it propagates unchanged.
                        throw new RuntimeException("Failed to find view with ID " + textViewId + " in item layout");
                    } else {
                        textView = result;
                    }
                }
            } catch (@NonNull final ClassCastException e) {
                // Reports the failure first, then rethrows as IllegalStateException with the cast
                // error as its cause.
                Utils.reportFailure();
                throw new IllegalStateException("TextArrayRecyclerViewAdapter requires the resource ID to be a TextView", e);
            }
        }

        @Override
        public void onClick(View view)
        {
            if (listener != null) {
                final Object selected = item;
                final BillingCycleListener billingCycleListener = (BillingCycleListener) listener;
                // Matching compares this text with each constant's toString. For example, an item
                // whose text equals WEEKLY.toString() selects WEEKLY.
                final String text = selected.toString();

                // Maps the chosen text to its billing cycle; text that matches none counts as monthly.
                EBillEnrollmentViewModel.BillingCycleEnum cycle;
                if (EBillEnrollmentViewModel.BillingCycleEnum.ANNUALLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.ANNUALLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.SEMI_ANNUALLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.SEMI_ANNUALLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.QUATERLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.QUATERLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.BI_MONTHLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.BI_MONTHLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.MONTHLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.MONTHLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.SEMI_MONTHLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.SEMI_MONTHLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.BI_WEEKLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.BI_WEEKLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.WEEKLY.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.WEEKLY;
                } else if (EBillEnrollmentViewModel.BillingCycleEnum.NOT_SPECIFIED.toString().equals(text)) {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.NOT_SPECIFIED;
                } else {
                    cycle = EBillEnrollmentViewModel.BillingCycleEnum.MONTHLY;
                }

                final BillingCyclePicker picker = billingCycleListener.picker;
                // The choice is stored before the view update, so the picker holds it even when no
                // billing cycle view is attached.
                picker.selectedBillingCycle = cycle;
                final TextView billingCycleView = picker.billingCycleView;
                if (billingCycleView != null) {
                    billingCycleView.setText(selected.toString());
                }
                // The dialog is dismissed only when the reference still returns one, which closes
                // the picker after a choice.
                if (picker.dialogReference.get() != null) {
                    picker.dialogReference.get().dismiss();
                }
            }
        }
    }

    /**
     * A marker interface with no methods; the constructor accepts a BillingCycleListener, and
     * onClick casts back to that type.
     */
    public interface SelectionListener<T> {
    }
}
