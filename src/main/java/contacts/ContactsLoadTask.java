/*
 * Filters payment contacts off the main thread. doInBackground turns each contact that has a best
 * token into an entry with ContactEntryMapper.toEntry. It keeps those whose first name, last name
 * or token text contains the lowered search text, and onPostExecute passes that list to the
 * fragment. Set callback and searchText before calling execute.
 */
package contacts;

import android.os.AsyncTask;

import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.p2p.P2PContactSearchTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the user's payment contacts for the typed text, in the first name, last name or the
 * contact's phone number or email address (ignoring case), and hands the matches to the
 * fragment as the P2P search source.
 */
public final class ContactsLoadTask extends AsyncTask<P2PContactDataContainer, Void, List<P2PContactEntry>> {

    public PopMoneyPayFragment callback;
    public String searchText;

    @Override
    protected List<P2PContactEntry> doInBackground(P2PContactDataContainer... contacts) {
        List<P2PContactEntry> matches = new ArrayList<>();
        // Trimmed and lowered once, so " Ann " becomes "ann" and matches the first name "Joanna".
        // An empty or null searchText gives "", which every non-null name or token contains.
        String search = searchText == null ? "" : searchText.trim().toLowerCase(Locale.US);
        if (contacts == null) {
            return matches;
        }
        for (P2PContactDataContainer contact : contacts) {
            // Cancelling stops the scan early; AsyncTask then skips onPostExecute, so no partial
            // list reaches the fragment.
            if (isCancelled()) {
                break;
            }
            P2PToken token = contact == null ? null : contact.getBestToken();
            if (token == null) {
                continue;
            }
            P2PContactEntry entry = ContactEntryMapper.toEntry(contact, token);
            if (contains(entry.getFirstName(), search) || contains(entry.getLastName(), search)
                    || contains(entry.getContactTokenInfo(), search)) {
                matches.add(entry);
            }
        }
        return matches;
    }

    @Override
    protected void onPostExecute(List<P2PContactEntry> matches) {
        if (callback != null) {
            callback.handleSearchResults(P2PContactSearchTypeEnum.P2P, matches);
        }
    }

    private static boolean contains(String text, String search) {
        return text != null && text.toLowerCase(Locale.US).contains(search);
    }
}
