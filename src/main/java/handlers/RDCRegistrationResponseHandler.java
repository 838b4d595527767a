package handlers;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.google.gson.Gson;

import java.util.List;

import deposit.db.DepositAccount;
import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's remote deposit registration and keeps it in the session, with the accounts
 * a check may be deposited into as the session's remote deposit accounts.
 */
public class RDCRegistrationResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        RDCRegistrationDataContainer registration =
                new Gson().fromJson(response.getBodyAsString(), RDCRegistrationDataContainer.class);
        AppSession.getInstance().putData(registration);
        AppSession.getInstance().remoteDepositsData = remoteDeposits(registration);
    }

    /** The deposit accounts of the registration; none when it names none. */
    static AppSession.RemoteDeposits remoteDeposits(RDCRegistrationDataContainer registration) {
        AppSession.RemoteDeposits deposits = new AppSession.RemoteDeposits();
        AccountDetailsDataContainer details = registration == null ? null : registration.getAccountDetailsDataContainer();
        List<Account> accounts = details == null ? null : details.getList();
        if (accounts == null) {
            return deposits;
        }
        String customerId = AppSession.getInstance().customerId;
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            DepositAccount deposit = new DepositAccount();
            deposit.customerId = customerId;
            deposit.accountNumber = account.getAcctIdentifier();
            deposit.accountId = numericId(account.getAcctIdentifier(), i + 1);
            deposit.name = account.getName();
            deposit.nickname = account.getNickName();
            deposit.accountType = account.getAccountType();
            deposit.balance = account.getAvailableBalance();
            deposits.accounts.add(deposit);
        }
        return deposits;
    }

    /** The account's identifier as a number, or its position in the list when it is no number. */
    private static long numericId(String identifier, long position) {
        try {
            return Long.parseLong(identifier);
        } catch (NumberFormatException | NullPointerException e) {
            return position;
        }
    }
}
