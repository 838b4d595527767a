package com.banking.bankinglibrary.model.datacontainer.intraFI;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's same-bank recipients as the core API sends them, kept in the app session.
 */
public class EpoxyIntraFIRecipientsResponse {

    private final List<IntraFIRecipientBaseDataContainer> recipients = new ArrayList<>();

    public List<IntraFIRecipientBaseDataContainer> getRecipients() {
        return recipients;
    }
}
