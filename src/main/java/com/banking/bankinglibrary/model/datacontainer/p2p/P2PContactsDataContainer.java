package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

/** The user's payment contacts, kept in the session under this class's name. */
public class P2PContactsDataContainer extends BaseDataContainer {

    private List<P2PContactDataContainer> contacts = new ArrayList<P2PContactDataContainer>();

    public List<P2PContactDataContainer> getContacts() {
        return contacts;
    }

    /** The contact with this id, or null. */
    public P2PContactDataContainer getContact(String contactId) {
        if (contacts != null && contactId != null) {
            for (P2PContactDataContainer contact : contacts) {
                if (contactId.equals(contact.getId())) {
                    return contact;
                }
            }
        }
        return null;
    }

    /** Adds the contact, replacing one with the same id. */
    public void addContact(P2PContactDataContainer contact) {
        if (contacts == null) {
            contacts = new ArrayList<P2PContactDataContainer>();
        }
        P2PContactDataContainer existing = getContact(contact.getId());
        if (existing != null) {
            contacts.remove(existing);
        }
        contacts.add(contact);
    }
}
