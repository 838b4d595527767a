package com.banking.bankinglibrary.model.datacontainer.intraFI;

/**
 * A same-bank transfer recipient of the user: its id, the nickname the user gave it, the
 * recipient's name, the type of its account and the account number as shown.
 */
public class IntraFIRecipientBaseDataContainer {

    private String id;
    private String nickName;
    private String intraFIRecipientName;
    private String accountType;
    private String displayAccountNumber;

    public IntraFIRecipientBaseDataContainer() {
    }

    protected IntraFIRecipientBaseDataContainer(String id, String nickName, String intraFIRecipientName,
                                                String accountType, String displayAccountNumber) {
        this.id = id;
        this.nickName = nickName;
        this.intraFIRecipientName = intraFIRecipientName;
        this.accountType = accountType;
        this.displayAccountNumber = displayAccountNumber;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    /** The name the recipient is listed under: its nickname, else the recipient's name. */
    public String getIntraFIRecipientName() {
        return nickName != null && !nickName.isEmpty() ? nickName : intraFIRecipientName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getDisplayAccountNumber() {
        return displayAccountNumber;
    }
}
