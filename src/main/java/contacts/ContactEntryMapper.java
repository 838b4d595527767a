package contacts;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;

import java.util.Locale;

import events.AppSession;

/**
 * Builds payee list entries: from a payment contact with one of its tokens, or from an address
 * book row; and gives the key under which two entries' phone numbers or email addresses match.
 */
public final class ContactEntryMapper {

    /** Id of an entry that is no payment contact yet (typed in, or from the address book). */
    public static final String LOCAL_ID = "-1";

    private ContactEntryMapper() {
    }

    /** The payment contact's entry, paid through the given token. */
    public static P2PContactEntry toEntry(P2PContactDataContainer contact, P2PToken token) {
        P2PContactEntry entry = new P2PContactEntry();
        entry.setId(contact.getId());
        entry.setFirstName(contact.getFirstName());
        entry.setLastName(contact.getLastName());
        entry.setCategory(P2PContactCategoryEnum.POPMONEY_CONTACT);
        entry.setTokenReference(token);
        return entry;
    }

    /** The user's payment contact with this id, or null. */
    public static P2PContactDataContainer getContainer(String contactId) {
        Object contacts = AppSession.getInstance().getContainer(P2PContactsDataContainer.class.getName());
        if (!(contacts instanceof P2PContactsDataContainer) || contactId == null) {
            return null;
        }
        return ((P2PContactsDataContainer) contacts).getContact(contactId);
    }

    /**
     * The entry of an address book row read with {@link #DEVICE_PROJECTION}: the display name split
     * into first name and the rest, the phone number or email address as its token, the lookup key
     * and the photo.
     */
    public static P2PContactEntry fromDevice(Cursor cursor) {
        String name = cursor.getString(1);
        String token = cursor.getString(2);
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        P2PContactEntry entry = new P2PContactEntry();
        entry.setId(LOCAL_ID);
        String trimmed = name == null ? "" : name.trim();
        int space = trimmed.indexOf(' ');
        entry.setFirstName(space < 0 ? trimmed : trimmed.substring(0, space));
        entry.setLastName(space < 0 ? "" : trimmed.substring(space + 1).trim());
        entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
        entry.setLocalLookup(cursor.getString(0));
        entry.setImageUri(cursor.getString(3));
        P2PContactFragmentController.setContactToken(entry, token.trim());
        return entry;
    }

    /** Columns read by {@link #fromDevice}: lookup key, display name, phone or email, photo. */
    public static final String[] DEVICE_PROJECTION = {
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI
    };

    /**
     * The entry's phone number or email address in a form where equal ones match: an email in
     * lower case, a phone number as its last ten digits. Null when the entry has none.
     */
    public static String tokenKey(P2PContactEntry entry) {
        String info = entry == null ? null : entry.getContactTokenInfo();
        if (info == null) {
            return null;
        }
        info = info.trim();
        if (info.indexOf('@') >= 0) {
            return info.toLowerCase(Locale.US);
        }
        String digits = info.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
