package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * The Sensibill integration user of the signed-in customer, whose internal id opens the receipts
 * screens.
 */
public class IntegrationUserInfoObj extends BaseInfoObj {

    public IntegrationUserInfoObj() {
        super(1097);
        setFIID(Utils.normalize(Utils.getString(R.string.fiid)));
        setFICustomerId(AppSession.getInstance().getCustomerId());
    }
}
