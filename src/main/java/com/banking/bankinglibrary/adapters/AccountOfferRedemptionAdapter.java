package com.banking.bankinglibrary.adapters;

import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

/**
 * The offer account spinner: one entry per enrolled account with its number of offers. The
 * closed spinner shows the selected account (selectedPosition).
 */
public class AccountOfferRedemptionAdapter extends AccountOfferSpinnerAdapter {

    public final List<AccountOfferRedemption> redemptions;

    public AccountOfferRedemptionAdapter(Context context, List<AccountOfferRedemption> redemptions) {
        super(context);
        this.redemptions = redemptions;
    }

    /** "1 Offer" or "n Offers" for the account's offers. */
    public static String getOfferCountText(AccountOfferRedemption redemption) {
        int count = redemption == null || redemption.getRedemptionList() == null ? 0
                : redemption.getRedemptionList().size();
        return Utils.appContext.getResources().getQuantityString(R.plurals.pr_offer_count, count, count);
    }

    @Override
    public int getCount() {
        return redemptions == null ? 0 : redemptions.size();
    }
}
