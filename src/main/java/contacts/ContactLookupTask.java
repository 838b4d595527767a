package contacts;

import android.os.AsyncTask;

import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges the address book matches of a payee search with the payment contacts. An address book
 * entry whose phone number or email address is already a payment contact's is not shown twice:
 * the payment contact's entry takes its address book lookup key and photo, and stands in its
 * place when the search had not found it. The rest are shown as address book entries.
 */
public final class ContactLookupTask extends AsyncTask<P2PContactEntry, Void, List<P2PContactEntry>> {

    public PopMoneyPayFragment callback;
    /** The payment contact entries that the search found, shown already or with the results. */
    public ArrayList<P2PContactEntry> entries;
    /** All of the user's payment contacts. */
    public P2PContactsDataContainer container;

    @Override
    protected List<P2PContactEntry> doInBackground(P2PContactEntry... deviceEntries) {
        Map<String, P2PContactEntry> found = new HashMap<>();
        if (entries != null) {
            for (P2PContactEntry entry : entries) {
                String key = ContactEntryMapper.tokenKey(entry);
                if (key != null) {
                    found.put(key, entry);
                }
            }
        }
        Map<String, P2PContactDataContainer> known = new HashMap<>();
        if (container != null && container.getContacts() != null) {
            for (Object item : container.getContacts()) {
                P2PContactDataContainer contact = (P2PContactDataContainer) item;
                P2PToken token = contact.getBestToken();
                if (token != null) {
                    String key = ContactEntryMapper.tokenKey(ContactEntryMapper.toEntry(contact, token));
                    if (key != null) {
                        known.put(key, contact);
                    }
                }
            }
        }

        List<P2PContactEntry> results = new ArrayList<>();
        if (deviceEntries == null) {
            return results;
        }
        for (P2PContactEntry device : deviceEntries) {
            if (isCancelled()) {
                break;
            }
            String key = ContactEntryMapper.tokenKey(device);
            P2PContactEntry match = key == null ? null : found.get(key);
            if (match == null && key != null && known.containsKey(key)) {
                P2PContactDataContainer contact = known.get(key);
                match = ContactEntryMapper.toEntry(contact, contact.getBestToken());
                found.put(key, match);
                results.add(match);
            }
            if (match != null) {
                if (match.getLocalLookup() == null) {
                    match.setLocalLookup(device.getLocalLookup());
                }
                if (match.getImageUri() == null) {
                    match.setImageUri(device.getImageUri());
                }
            } else {
                results.add(device);
            }
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<P2PContactEntry> results) {
        if (callback != null) {
            callback.showSearchResults(results);
        }
    }
}
