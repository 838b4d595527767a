package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * Reads the bill pay disclosure (GET, its language in the query), or, for an acceptance, tells
 * the service that the user accepted it (POST to the disclosure, the acceptance in the body).
 * The disclosure read is kept in the session.
 */
public class BillPayDisclosuresRequest extends BillPayBaseRequest {

    @Override
    public void setBaseInfoObj(com.banking.bankinglibrary.model.request.beans.BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        setMethodType(baseInfoObj instanceof BillPayDisclosureAcceptInfoObj ? 1 : 2);
    }

    @Override
    public String getRequestBody() throws Exception {
        return mBaseInfoObj instanceof BillPayDisclosureAcceptInfoObj
                ? serialize(((BillPayDisclosureAcceptInfoObj) mBaseInfoObj).getAcceptance()) : null;
    }

    @Override
    public String getURL() {
        String url = mStrBaseUrl + Utils.getString(R.string.bill_pay_disclosures_url);
        if (mBaseInfoObj instanceof BillPayDisclosureAcceptInfoObj) {
            return url + "/" + Uri.encode(((BillPayDisclosureAcceptInfoObj) mBaseInfoObj).getAcceptance().getDisclosureId());
        }
        BillPayDisclosuresInfoObj info = (BillPayDisclosuresInfoObj) mBaseInfoObj;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("languageCode", info.getQuery().getLanguageCode())
                .appendQueryParameter("languageLocation", info.getQuery().getLanguageLocation())
                .build().toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(mBaseInfoObj instanceof BillPayDisclosureAcceptInfoObj ? null : Disclosure.class);
    }
}
