/*
 * Keeps its own copy of the merchant list, which setItems replaces in full, and binds each
 * CardOnFile into a MerchantHolder built from the item_merchant_parent_child_listing layout.
 * Binding stores the merchant id as the row's tag. The holder's click reads that tag and the row's
 * title back from the views, adds the adapter's merchantType, and opens the merchant details.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cardonfile.model.CardOnFile;
import com.beltera.mcs.views.cardonfile.model.LastTransactionDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the merchants that hold the card on file: each row shows the merchant, its last
 * transaction and, for a merchant the user is asked about, an alert icon; a click opens the
 * merchant's details.
 */
class CardOnFileMerchantAdapter extends RecyclerView.Adapter<CardOnFileMerchantAdapter.MerchantHolder> {

    private static final String DATE_PATTERN = "MMM dd, yyyy";

    private final String merchantType;
    /**
     * setItems copies the given merchants into this list, so later changes to the caller's list
     * don't reach the rows until setItems is called again.
     */
    private final List<CardOnFile> items = new ArrayList<>();

    CardOnFileMerchantAdapter(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setItems(List<CardOnFile> merchants) {
        // Clearing first means a null argument leaves the list empty. notifyDataSetChanged then
        // redraws every row, since no finer change is known.
        items.clear();
        if (merchants != null) {
            items.addAll(merchants);
        }
        notifyDataSetChanged();
    }

    /** How many merchants the user is asked to confirm. */
    public int getMerchantCount() {
        int count = 0;
        for (CardOnFile merchant : items) {
            // Only an explicit true counts and a null flag counts as no. For example, flags true,
            // null and false give a count of 1.
            if (Boolean.TRUE.equals(merchant.getNeedCofFeedback())) {
                count++;
            }
        }
        return count;
    }

    /** Shows the merchant's logo, or the icon of its category while there is none. */
    static void bindMerchantIcon(CardOnFile merchant, MerchantViewHolder holder, Drawable drawable) {
        // A row whose layout has no icon view gets no icon.
        if (holder.merchantIcon == null) {
            return;
        }
        String logo = merchant.getMerchantLogo();
        if (!TextUtils.isEmpty(logo)) {
            // The same drawable shows while Picasso loads and stays if the load fails.
            Picasso.get().load(logo).placeholder(drawable).error(drawable).into(holder.merchantIcon);
        } else {
            holder.merchantIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public MerchantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        return new MerchantHolder(view);
    }

    @Override
    public void onBindViewHolder(MerchantHolder holder, int position) {
        CardOnFile merchant = items.get(position);
        Context context = holder.itemView.getContext();
        holder.titleView.setText(merchant.getName());
        // onClick sends this tag on as the merchant id.
        holder.merchantView.setTag(merchant.getId());
        bindMerchantIcon(merchant, holder, context.getDrawable(R.drawable.ic_category_others));
        LastTransactionDetails last = merchant.getLastTransaction();
        if (last != null) {
            // A merchant with no currency of its own gets the app's default currency.
            String currency = merchant.getCurrency() != null ? merchant.getCurrency()
                    : context.getString(R.string.default_currency);
            // Time and amount are shown or hidden together. Both branches set visibility, so a
            // reused row doesn't keep the previous merchant's state.
            holder.txnTimeView.setText(DateUtils.formatDate(context, last.getTime(), DATE_PATTERN, false));
            holder.amountView.setText(OnDotAppUtils.formatAmount(context, last.getAmount(), currency));
            holder.txnTimeView.setVisibility(View.VISIBLE);
            holder.amountView.setVisibility(View.VISIBLE);
        } else {
            holder.txnTimeView.setVisibility(View.GONE);
            holder.amountView.setVisibility(View.GONE);
        }
        if (holder.alertIcon != null) {
            // Same test as getMerchantCount, so the number of rows showing the alert icon equals
            // that count.
            holder.alertIcon.setVisibility(Boolean.TRUE.equals(merchant.getNeedCofFeedback()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MerchantHolder extends MerchantViewHolder implements View.OnClickListener {

        MerchantHolder(View itemView) {
            super(itemView);
            bind(items, this);
            // The listener is set once per holder. The click reads the tag and title from the
            // views rather than from items, so it follows whatever merchant was bound last.
            merchantView.setOnClickListener(this);
        }

        /** Opens the details of the merchant that the row shows. */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), COFMerchantDetailsActivity.class);
            intent.putExtra(XorStringDecoder.decryptString("", 6), merchantType);
            // String concatenation turns a null tag into the text "null" instead of failing.
            intent.putExtra(XorStringDecoder.decryptString("", 8), "" + merchantView.getTag());
            intent.putExtra(XorStringDecoder.decryptString("", 6), titleView.getText().toString());
            v.getContext().startActivity(intent);
        }
    }
}
