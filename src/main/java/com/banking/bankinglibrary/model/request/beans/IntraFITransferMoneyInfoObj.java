package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A transfer to a same-bank recipient of the user instead of one of the user's own accounts: the
 * transfer request with the recipient's id in place of the account it goes to.
 */
@Root(name = "Transfer", strict = false)
public class IntraFITransferMoneyInfoObj extends TransferMoneyInfoObj {

    @Element(name = "toRecipientId")
    private String toRecipientId;

    public IntraFITransferMoneyInfoObj(int requestType) {
        super(requestType);
    }

    public String getToRecipientId() {
        return toRecipientId;
    }

    public void setToRecipientId(String toRecipientId) {
        this.toRecipientId = toRecipientId;
    }
}
