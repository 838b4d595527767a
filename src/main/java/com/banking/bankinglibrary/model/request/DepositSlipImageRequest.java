package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import cache.DataCache;

import handlers.DepositSlipImageResponseHandler;
import handlers.ResponseHandler;

/**
 * Reads the images of one deposit slip of an account's history (GET); the account, the kind of
 * its id, the date of the deposit and the user go in the query.
 */
public class DepositSlipImageRequest extends GatewayServiceRequest {

    public DepositSlipImageRequest() {
        setMethodType(2);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new DepositSlipImageResponseHandler();
    }

    @Override
    public String getURL() {
        DepositSlipImageInfoObj info = (DepositSlipImageInfoObj) mBaseInfoObj;
        String path = Utils.getFormattedString(R.string.deposit_slip_image_url, Utils.getString(R.string.fiid),
                DataCache.getInstance().getCustomerId(), Uri.encode(info.getDepositImageIdentifier()));
        Uri.Builder builder = Uri.parse(path).buildUpon();
        appendIfSet(builder, "accountId", info.getAccountId());
        appendIfSet(builder, "accountIdType", info.getAccountIdType());
        appendIfSet(builder, "transactionDate", info.getTransactionDate());
        appendIfSet(builder, "userId", info.getUserId());
        return mStrBaseUrl + builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String name, String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }
}
