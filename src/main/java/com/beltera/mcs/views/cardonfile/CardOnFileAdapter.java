package com.beltera.mcs.views.cardonfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.model.CofRecentTransaction;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.ArrayList;
import java.util.List;

class CardOnFileAdapter extends RecyclerView.Adapter {

    
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;

        private com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView merchantView;
        private TextView titleView;
        private ShimmerFrameLayout shimmerContainer;
        private TextView amountView;
        private TextView timeView;
        private LinearLayout recurringItemsContainer;
        private TextView amountStatusView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            merchantView = itemView.findViewById(R.id.ll_merchant_parent_view);
            titleView = itemView.findViewById(R.id.txtTitle);
            shimmerContainer = itemView.findViewById(R.id.shimmer_icon_container);
            shimmerContainer.setVisibility(View.GONE);
            amountView = itemView.findViewById(R.id.txtAmount);
            timeView = (TextView) itemView.findViewById(R.id.txtTxnTime);
            recurringItemsContainer = itemView.findViewById(R.id.ll_recurring_transactions_items);
            recurringItemsContainer.setVisibility(View.GONE);
            amountStatusView = itemView.findViewById(R.id.txtAmountStatus);

            merchantView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.ll_merchant_parent_view) {
                CofRecentTransaction transaction = (CofRecentTransaction) v.getTag();

                if (transaction != null && transaction.getTransactionReferenceId() != null) {
                    Intent intent = new Intent(v.getContext(), TransactionDetailActivity.class);
                    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, "465"), transaction.getTransactionReferenceId());
                    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(345, "-(:2.?<4(--\u0010,+\""), transaction.getTransactionTimeMillis());
                    ArrayList<String> txnRefIds = new ArrayList<>();
                    txnRefIds.add(transaction.getTransactionReferenceId());
                    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(32, "tscmwdesafdTei}"), txnRefIds);
                    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(74, "8.=8+<$\u000e&!5;%6;-342\u00027;3"), true);
                    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(228, "uuu"), IntKeyXorDecoder.decryptStringWithKey(138, ";;?"));
                    v.getContext().startActivity(intent);
                }
            }
        }
    }

    private final Activity activity;
    private List<CofRecentTransaction> transactions;

    public void setTransactions(List<CofRecentTransaction> transactions) {
        try {
            this.transactions = transactions;
            notifyDataSetChanged();
        }  catch (RecentTransactionRecyclerAdapter$NullPointerException e) {
        }
    }

    public CardOnFileAdapter(Activity activity, ArrayList<CofRecentTransaction> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        try {
            return transactions.size();
        }  catch (RecentTransactionRecyclerAdapter$NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            CardOnFileAdapter.TransactionViewHolder transactionViewHolder = (CardOnFileAdapter.TransactionViewHolder) holder;

            bindViewHolder(transactionViewHolder, position);
        }  catch (RecentTransactionRecyclerAdapter$NullPointerException e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return createTransactionViewHolder(parent, viewType);
        }  catch (RecentTransactionRecyclerAdapter$NullPointerException e) {
            return null;
        }
    }

    public TransactionViewHolder createTransactionViewHolder(ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        TransactionViewHolder holder = null;

        try {
            view = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, parent, false);
            holder = new TransactionViewHolder(view);
            return holder;
        } catch (RecentTransactionRecyclerAdapter$NullPointerException ex) {
        }

        return holder;
    }

    public void bindViewHolder(CardOnFileAdapter.TransactionViewHolder holder, final int position) {
        CofRecentTransaction transaction = transactions.get(position);

        holder.merchantView.setTag(transaction);

        if(transaction.getSourceMerchantName() != null) {
            holder.titleView.setText(transaction.getSourceMerchantName());
        }
        else if(transaction.getEnrichedMerchantName() != null) {
            holder.titleView.setText(transaction.getEnrichedMerchantName());
        }
        else {
            holder.titleView.setText("");
        }

        OnDotAppUtils.formatAmount(activity, 0.0);

        String strCurrency = activity.getResources().getString(R.string.default_currency);

        if(!TextUtils.isEmpty(transaction.getCurrencyCode())) {
            strCurrency = OnDotAppUtils.getCurrencySymbol(activity, transaction.getCurrencyCode(),transaction.getExtraNote());
        }

        TransactionDetailFormatter.setAmountText(activity,holder.amountView,transaction.getAmount(), strCurrency);

        String formattedTime = DateUtils.formatDateLocalized(activity,transaction.getTransactionTimeMillis(),IntKeyXorDecoder.decryptStringWithKey(3, "NIH&cl%*rutw"),false);

        holder.timeView.setText(formattedTime);



        StringBuilder timeViewDescriptionBuilder = new StringBuilder();
        timeViewDescriptionBuilder.append(formattedTime);

        androidx.appcompat.widget.c_2.c(1037, "#.", timeViewDescriptionBuilder, 0, 5);
        //Appending Link
        timeViewDescriptionBuilder.append(activity.getString(R.string.link));
        holder.timeView.setContentDescription(timeViewDescriptionBuilder.toString());
        holder.timeView.setVisibility(View.VISIBLE);

        String transactionStatus;
        transactionStatus = SpendInsightUtils.resolveOptionalLabel(activity,transaction.getTransactionStatusCode(),transaction.getExtraNote());

        if(TextUtils.isEmpty(transactionStatus)) {
            holder.amountStatusView.setVisibility(View.GONE);
        }
        else {
            StringBuilder amountStatusDescriptionBuilder = new StringBuilder();

            amountStatusDescriptionBuilder.append(IntKeyXorDecoder.decryptStringWithKey(3, "ppdrr{'*"));
            amountStatusDescriptionBuilder.append(transactionStatus);
            holder.amountStatusView.setContentDescription(amountStatusDescriptionBuilder.toString());
            holder.amountStatusView.setVisibility(View.VISIBLE);
            holder.amountStatusView.setText(transactionStatus);
        }

        String amount = transaction.getAmount();

        if(!TextUtils.isEmpty(amount) && Double.parseDouble(amount)==0.0) {
            String cardAdded = holder.context.getResources().getString(R.string.app_card_added);
            holder.amountView.setText(cardAdded);
        }
    }
}
