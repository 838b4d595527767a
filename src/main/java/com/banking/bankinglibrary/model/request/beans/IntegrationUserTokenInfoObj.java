package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * A new access token of the Sensibill integration user; the token held until now, if any, is sent
 * along so that the server replaces it.
 */
public class IntegrationUserTokenInfoObj extends BaseInfoObj {

    private final String accessToken;

    public IntegrationUserTokenInfoObj(String accessToken) {
        super(1098);
        this.accessToken = accessToken;
        setFIID(Utils.normalize(Utils.getString(R.string.fiid)));
        setFICustomerId(AppSession.getInstance().getCustomerId());
    }

    public String getAccessToken() {
        return accessToken;
    }
}
