package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ImageLoader;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.banking.helpers.DateUtils;

/**
 * Rows of the purchase rewards offers list. One instance is kept in {@link #instance} while the
 * list screen lives, so a refresh reuses it with new items; the offer screens drop it when they
 * clear their state. sort, remove and insert change {@link #items} in place.
 */
public class OfferRedemptionAdapter extends BaseAdapter {

    /** The shared adapter of the offers list; null until the list builds one. */
    public static OfferRedemptionAdapter instance;

    public final Context context;

    /** The offers shown (OfferRedemption items); the list screen replaces it on refresh. */
    public List items;

    public OfferRedemptionAdapter(Context context, List items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OfferRedemption getItem(int position) {
        return (OfferRedemption) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Sorts the items in place (a stable sort, so an earlier order survives among equal items). */
    @SuppressWarnings("unchecked")
    public void sort(Comparator comparator) {
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    public void remove(OfferRedemption item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void insert(OfferRedemption item, int index) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pr_offer_row, parent, false);
        final OfferRedemption offer = getItem(position);

        ((TextView) row.findViewById(R.id.pr_offer_merchant)).setText(offer.getMerchantName());
        ((TextView) row.findViewById(R.id.pr_offer_expiry))
                .setText(DateUtils.expirationText(offer.getDaysLeft(), offer.getExpiryDate()));
        final boolean onCard = offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD;
        ((TextView) row.findViewById(R.id.pr_offer_status)).setText(Utils.getString(
                onCard ? R.string.pr_offer_status_on_card : R.string.pr_offer_status_new));

        final ImageView image = row.findViewById(R.id.pr_offer_image);
        ImageLoader.getInstance().load(offer.getImageId(), image, offer.getId());
        return row;
    }
}
