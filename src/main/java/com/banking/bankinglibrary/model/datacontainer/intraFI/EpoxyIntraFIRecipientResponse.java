package com.banking.bankinglibrary.model.datacontainer.intraFI;

import com.banking.core.models.response.RecipientModel;

/**
 * A same-bank recipient as the core API sends it. Removing it names it by its account number,
 * nickname and the recipient's last name (the pass code).
 */
public class EpoxyIntraFIRecipientResponse extends IntraFIRecipientBaseDataContainer {

    private final String accountId;
    private final String passCode;

    public EpoxyIntraFIRecipientResponse(RecipientModel model) {
        super(model.getId(), model.getNickName(), model.getLastName(), model.getAccountType(),
                masked(model.getAccountNumber()));
        this.accountId = model.getAccountNumber();
        this.passCode = model.getLastName();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPassCode() {
        return passCode;
    }

    /** The account number as shown: its last four characters. */
    private static String masked(String number) {
        return number != null && number.length() > 4 ? "\u2022\u2022" + number.substring(number.length() - 4) : number;
    }
}
