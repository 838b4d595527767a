package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The numbers a customer can be reached at to verify a payment, as the bank answers them: each
 * number as shown, with the destination that takes a text message and the one that takes a call
 * (either may be missing).
 */
public class OOBDestinationDataContainer extends BaseDataContainer {

    private List<ContactInfo> destinations;

    public OOBDestinationDataContainer(List<ContactInfo> destinations) {
        this.destinations = destinations;
    }

    /** The text-message destinations by number. */
    public Map<String, ContactInfo> getSmsMap() {
        return byNumber("SMS");
    }

    /** The call destinations by number. */
    public Map<String, ContactInfo> getCallMap() {
        return byNumber("VOICE");
    }

    /** Each number once, in the order the bank gave them. */
    public List<String> getDisplayNumberList() {
        List<String> numbers = new ArrayList<>();
        if (destinations != null) {
            for (ContactInfo contact : destinations) {
                if (contact.getContactInfo() != null && !numbers.contains(contact.getContactInfo())) {
                    numbers.add(contact.getContactInfo());
                }
            }
        }
        return numbers;
    }

    private Map<String, ContactInfo> byNumber(String protocol) {
        Map<String, ContactInfo> map = new LinkedHashMap<>();
        if (destinations != null) {
            for (ContactInfo contact : destinations) {
                if (protocol.equalsIgnoreCase(contact.getProtocol()) && contact.getContactInfo() != null) {
                    map.put(contact.getContactInfo(), contact);
                }
            }
        }
        return map;
    }
}
