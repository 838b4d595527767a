package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's same-bank recipients as the older banking API answers them, kept in the app session.
 */
public class IntraFIRecipientsDataContainer {

    private List<IntraFIRecipientBaseDataContainer> recipients;

    public IntraFIRecipientsDataContainer() {
    }

    public IntraFIRecipientsDataContainer(List<IntraFIRecipientBaseDataContainer> recipients) {
        this.recipients = recipients;
    }

    public List<IntraFIRecipientBaseDataContainer> getRecipients() {
        if (recipients == null) {
            recipients = new ArrayList<>();
        }
        return recipients;
    }
}
