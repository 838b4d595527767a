/*
 * Holds a merchant row and, on bind, looks up its views and adds child rows for recurring
 * transactions. bind must run before any field is used, because the constructor only stores the
 * item view and every field stays null until then.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.views.cardonfile.model.CardOnFile;

import java.util.List;

/**
 * This class contains merchant view holder logic
 */
class MerchantViewHolder extends RecyclerView.ViewHolder {

    TextView titleView,amountView, amountStatusView, txnTimeView;
    Context context;
    ShimmerFrameLayout shimmerContainer;
    ImageView merchantIcon, alertIcon,arrowIndicator;
    TransactionView merchantView;
    LinearLayout recurringItemsLayout;

    public MerchantViewHolder(View itemView) {
        super(itemView);

    }

    public void bind(List<CardOnFile> list,
                     View.OnClickListener clickListener) {

        context = itemView.getContext();
        merchantView = itemView.findViewById(R.id.ll_merchant_parent_view);
        titleView = itemView.findViewById(R.id.txtTitle);
        shimmerContainer = itemView.findViewById(R.id.shimmer_icon_container);
        merchantIcon = itemView.findViewById(R.id.merchant_icon);
        amountView = itemView.findViewById(R.id.txtAmount);
        amountStatusView = itemView.findViewById(R.id.txtAmountStatus);
        txnTimeView = itemView.findViewById(R.id.txtTxnTime);
        arrowIndicator = itemView.findViewById(R.id.arrow_group_indicator);
        alertIcon = itemView.findViewById(R.id.merchant_alert_icon);
        recurringItemsLayout = itemView.findViewById(R.id.ll_recurring_transactions_items);
        // The recurring container is hidden on every bind, so the child rows added below stay
        // invisible until other code makes it visible.
        recurringItemsLayout.setVisibility(View.GONE);
        // Every item in the list is scanned, not only the one for this row, so all qualifying
        // child rows end up in this single container.
        for (int count = 0; count < list.size(); count++) {
            if (list.get(count).getRecurringMerchants() != null) {
                int size = list.get(count).getRecurringMerchants().size();
                // we drawn the child views for merchant who contains multiple transactions info
                if (size >= 2) {

                    for (int s = 0; s < size; s++) {
                        View childView = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, null, false);
                        // Every child row and the parent view share the same click listener, so
                        // the listener has to tell them apart by the view it receives.
                        childView.setOnClickListener(clickListener);
                        recurringItemsLayout.addView(childView);
                    }
                }
            }
        }
        merchantView.setOnClickListener(clickListener);
    }

}
