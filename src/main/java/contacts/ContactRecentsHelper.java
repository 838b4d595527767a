package contacts;

import android.content.SharedPreferences;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The five most recent payees, kept in the user's preferences under {@link #KEYS}, most recent
 * first. Each value has four comma-separated parts: the contact id, the first and last name (for
 * reading only; the entry is rebuilt from the contact), and the address book lookup key, "0"
 * for none.
 */
public final class ContactRecentsHelper {

    public static final String[] KEYS = {
            "p2p_recent_contact_1",
            "p2p_recent_contact_2",
            "p2p_recent_contact_3",
            "p2p_recent_contact_4",
            "p2p_recent_contact_5"
    };

    private ContactRecentsHelper() {
    }

    /** Puts the contact first; an earlier slot of the same contact is dropped, the oldest falls off. */
    public static void saveRecent(P2PContactEntry entry) {
        if (entry == null || entry.getId() == null) {
            return;
        }
        String id = entry.getId();
        String lookup = entry.getLocalLookup();
        String value = clean(id) + "," + clean(entry.getFirstName()) + "," + clean(entry.getLastName()) + ","
                + (lookup == null || lookup.isEmpty() ? "0" : clean(lookup));

        SharedPreferences preferences = Utils.context.getSharedPreferences(
                Utils.getPreferencesName(androidx.core.view.x0_2.t()), 0);
        String[] slots = new String[KEYS.length];
        slots[0] = value;
        int next = 1;
        for (String key : KEYS) {
            String stored = preferences.getString(key, null);
            if (stored == null || next >= slots.length || id.equals(stored.split(",", -1)[0])) {
                continue;
            }
            slots[next++] = stored;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < KEYS.length; i++) {
            if (slots[i] != null) {
                editor.putString(KEYS[i], slots[i]);
            } else {
                editor.remove(KEYS[i]);
            }
        }
        editor.commit();
    }

    private static String clean(String part) {
        return part == null ? "" : part.replace(",", " ");
    }
}
