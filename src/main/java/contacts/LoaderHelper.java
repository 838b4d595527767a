package contacts;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.p2p.P2PContactSearchTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the device address book for the payee search: loader 1 the phone numbers, loader 2
 * the email addresses whose contact name or value match the "p2p_key_selectionArgs" LIKE patterns.
 * Each loader's matches go to the fragment as the search source of the same ordinal.
 */
public final class LoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String KEY_SELECTION_ARGS = "p2p_key_selectionArgs";

    public Activity activity;
    public PopMoneyPayFragment callbacks;
    public LoaderManager loaderManager;

    /** True while a search loader is still loading. */
    public boolean isRunning() {
        return loaderManager != null && loaderManager.hasRunningLoaders();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] selectionArgs = args == null ? null : args.getStringArray(KEY_SELECTION_ARGS);
        String selection = ContactsContract.Data.DISPLAY_NAME + " LIKE ? OR " + ContactsContract.Data.DATA1 + " LIKE ?";
        android.net.Uri uri = id == 2 ? ContactsContract.CommonDataKinds.Email.CONTENT_URI
                : ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        return new ContactsLoader.AddressBookLoader(activity, uri, ContactEntryMapper.DEVICE_PROJECTION, selection, selectionArgs);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<P2PContactEntry> matches = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                P2PContactEntry entry = ContactEntryMapper.fromDevice(cursor);
                if (entry != null) {
                    matches.add(entry);
                }
            } while (cursor.moveToNext());
        }
        PopMoneyPayFragment target = callbacks;
        P2PContactSearchTypeEnum[] sources = P2PContactSearchTypeEnum.values();
        int id = loader.getId();
        if (target != null && id >= 0 && id < sources.length) {
            target.handleSearchResults(sources[id], matches);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The matches were copied out of the cursor; nothing refers to it.
    }
}
