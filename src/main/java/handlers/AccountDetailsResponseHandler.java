package handlers;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's accounts (a JSON object) and keeps them in the session, where the account
 * screens read them. The customer id is the one the request asked for; the session's FI customer
 * id follows it, so later requests name the same customer. An answer that names tax ids (TINs) turns
 * TIN on and keeps them, the one asked for by guid selected, until they are asked for again.
 */
public class AccountDetailsResponseHandler extends ResponseHandler {

    public String customerId;

    @Override
    public void processResponse(HttpResponse response) {
        AppSession session = AppSession.getInstance();
        session.putData(new Gson().fromJson(response.getBodyAsString(), AccountDetailsDataContainer.class));
        TINAccountsDataContainer tins = new Gson().fromJson(response.getBodyAsString(), TINAccountsDataContainer.class);
        if (!tins.getTinAccounts().isEmpty() && !session.tinAccountsLoaded) {
            tins.setSelectedTINAccount(tins.getTINAccountByGuid(session.pendingTinAccountGuid));
            session.tinAccounts = tins;
            session.tinEnabled = true;
            session.tinAccountsLoaded = true;
        }
        if (customerId != null) {
            session.fiCustomerId = customerId;
        }
    }
}
