package contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import java.util.HashMap;

/**
 * Reads the phone numbers and email addresses of the device address book once (loader 0) and
 * keeps them as contact links, keyed by {@link ContactEntryMapper#tokenKey}, so payees can be
 * shown with their address book photo. The links survive a configuration change through
 * {@link #restoreContactLinks}.
 */
public final class ContactsLoader implements LoaderManager.LoaderCallbacks<Cursor>, ContactDataManager {

    public final Context context;
    public LoaderManager loaderManager;
    /** True once the address book was read or the links were restored. */
    public boolean loaded;
    public HashMap<String, P2PContactEntry> contactLinks;

    public ContactsLoader(Context context, LoaderManager loaderManager) {
        this.context = context;
        this.loaderManager = loaderManager;
    }

    public void restoreContactLinks(P2PContactEntry[] links) {
        contactLinks = new HashMap<>();
        if (links != null) {
            for (P2PContactEntry link : links) {
                String key = ContactEntryMapper.tokenKey(link);
                if (key != null) {
                    contactLinks.put(key, link);
                }
            }
        }
        loaded = true;
    }

    @Override
    public void fillContactDetails(P2PContactEntry entry) {
        String key = ContactEntryMapper.tokenKey(entry);
        P2PContactEntry link = key == null || contactLinks == null ? null : contactLinks.get(key);
        if (link == null) {
            return;
        }
        if (entry.getLocalLookup() == null || entry.getLocalLookup().isEmpty()) {
            entry.setLocalLookup(link.getLocalLookup());
        }
        if (entry.getImageUri() == null || entry.getImageUri().isEmpty()) {
            entry.setImageUri(link.getImageUri());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AddressBookLoader(context, ContactsContract.Data.CONTENT_URI, ContactEntryMapper.DEVICE_PROJECTION,
                ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE});
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        HashMap<String, P2PContactEntry> links = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                P2PContactEntry entry = ContactEntryMapper.fromDevice(cursor);
                String key = ContactEntryMapper.tokenKey(entry);
                if (key != null && !links.containsKey(key)) {
                    links.put(key, entry);
                }
            } while (cursor.moveToNext());
        }
        contactLinks = links;
        loaded = true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The links were copied out of the cursor; nothing refers to it.
    }

    /**
     * A cursor loader that reads nothing, instead of failing, when the app may not read the
     * address book.
     */
    static final class AddressBookLoader extends CursorLoader {

        AddressBookLoader(Context context, android.net.Uri uri, String[] projection, String selection, String[] selectionArgs) {
            super(context, uri, projection, selection, selectionArgs, null);
        }

        @Override
        public Cursor loadInBackground() {
            try {
                return super.loadInBackground();
            } catch (SecurityException e) {
                return null;
            }
        }
    }
}
