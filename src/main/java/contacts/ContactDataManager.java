package contacts;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

/**
 * Completes a payee entry with what the device address book knows of it.
 */
public interface ContactDataManager {

    /** Sets the entry's address book lookup key and photo when the book has its phone or email. */
    void fillContactDetails(P2PContactEntry entry);
}
