package com.banking.bankinglibrary.utils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import deposit.db.DepositAccount;
import events.AppSession;

/**
 * The arguments the remote deposit framework's deposit screen is built with, from the session:
 * the deposit settings of the registration, the deposit accounts, and the look of the screen.
 */
public final class RDCWrapper {

    private RDCWrapper() {
    }

    /** The registration's deposit limit and image settings, and the capture library. */
    public static JSONObject getRdcSettings() throws JSONException {
        JSONObject settings = new JSONObject();
        RDCRegistrationDataContainer registration = (RDCRegistrationDataContainer) AppSession.getInstance()
                .getDataContainer(RDCRegistrationDataContainer.class.getName());
        if (registration != null) {
            settings.put("maxDepositAmount", registration.getMaxDepositAmount());
            settings.put("compressionQuality", registration.getCompressionQuality());
            settings.put("imageMaxPixelWidth", registration.getImageMaxPixelWidth());
            settings.put("imageFormat", registration.getImageFormat());
            settings.put("library", registration.getLibrary());
        }
        settings.put("fiid", Utils.getString(R.string.fiid));
        return settings;
    }

    /** The accounts a check may be deposited into, as the session's remote deposit data holds them. */
    public static JSONObject getAccountSettings() throws JSONException {
        JSONArray accounts = new JSONArray();
        AppSession.RemoteDeposits deposits = AppSession.getInstance().remoteDepositsData;
        if (deposits != null) {
            for (DepositAccount account : deposits.accounts) {
                JSONObject item = new JSONObject();
                item.put("accountId", account.accountId);
                item.put("accountNumber", account.accountNumber);
                item.put("name", account.name);
                item.put("nickname", account.nickname);
                item.put("accountType", account.accountType);
                item.put("balance", account.balance);
                item.put("customerId", account.customerId);
                accounts.put(item);
            }
        }
        return new JSONObject().put("accounts", accounts);
    }

    /** The deposit screen's title and colours, the app's own. */
    public static JSONObject getUiSchema() throws JSONException {
        JSONObject schema = new JSONObject();
        schema.put("title", Utils.getString(R.string.navigation_depositcheck));
        schema.put("primaryColor", String.format("#%06X", 0xFFFFFF & Utils.getColor(R.color.colorPrimary)));
        return schema;
    }
}
