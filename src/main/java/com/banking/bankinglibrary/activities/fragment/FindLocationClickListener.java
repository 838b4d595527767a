package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

/**
 * "Find a location" of an in-store offer: opens the device's map app searching for the offer's
 * merchant near the user. Without a map app the tap does nothing.
 */
public final class FindLocationClickListener implements View.OnClickListener {

    public final PROfferDetailFragment fragment;
    public final OfferRedemption offer;

    public FindLocationClickListener(PROfferDetailFragment fragment, OfferRedemption offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View view) {
        final String merchant = offer.getMerchantName();
        if (merchant == null || merchant.trim().isEmpty()) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(merchant.trim())));
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.logDebug();
        }
    }
}
