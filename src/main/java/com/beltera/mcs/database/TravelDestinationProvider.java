/*
 * Exposes one encrypted SQLCipher table of travel destinations through the standard content
 * provider operations, with the table name from OndotTables and the database handle from the
 * inherited dbHelper. A static UriMatcher sorts each request URI into code 1 for the whole table
 * or code 2 for one row named by the last path segment; anything else is rejected with
 * IllegalArgumentException. Writes go straight to the database and then notify observers of the
 * request URI. Queries are additionally confined to the current subscriber through a where clause
 * built from MCSUserModel.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class TravelDestinationProvider extends BaseContentProvider
{
    private static final String AUTHORITY;
    private static final String BASE_PATH;
    public static final Uri CONTENT_URI;
    private static final UriMatcher URI_MATCHER;

    /**
     * AUTHORITY is resolved first because CONTENT_URI and both matcher patterns are built from it;
     * the row pattern is BASE_PATH plus a decoded suffix and maps to code 2.
     */
    static
    {
        AUTHORITY = resolveAuthority();
        BASE_PATH = OndotTables.TRAVEL_DESTINATION.getName();
        CONTENT_URI = Uri.parse(StringDecoder.decode("", 3) + AUTHORITY + "" + BASE_PATH);
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, BASE_PATH, 1);
        URI_MATCHER.addURI(AUTHORITY, BASE_PATH + StringDecoder.decode("", 6), 2);
    }

    /**
     * The authority is looked up at class-initialisation time, so it depends on
     * MCSApplicationInstance.getInstance() returning the application when this class is first
     * loaded.
     */
    private static String resolveAuthority()
    {
        return AuthorityResolver.resolve(MCSApplicationInstance.getInstance(), TravelDestinationProvider.class);
    }

    /**
     * A null projection skips the check, so the query returns every column; otherwise every
     * requested name must be in the fixed set or the call fails before any database access.
     */
    private void checkProjection(final String[] projection)
    {
        if (projection == null)
        {
            return;
        }

        // Because both sides are sets, repeated or reordered column names in the projection pass
        // as long as each distinct name is allowed.
        final HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
        final HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(//
                StringDecoder.decode("", 55), //
                StringDecoder.decode("", 4), //
                StringDecoder.decode("", 4), //
                StringDecoder.decode("", 219)));

        // Check if all requested columns exist in the list of available columns
        if (!availableColumns.containsAll(requestedColumns))
        {
            throw new IllegalArgumentException(StringDecoder.decode("", 24) + Arrays.toString(projection));
        }
    }

    /**
     * Delegates to the base class's bulkInsertRows with the table name for every URI, including
     * non-matching ones, since the matcher result only reassigns the same name.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values)
    {
        String table = OndotTables.TRAVEL_DESTINATION.getName();
        final int uriType = URI_MATCHER.match(uri);

        if (1 == uriType)
        {
            table = OndotTables.TRAVEL_DESTINATION.getName();
        }

        return bulkInsertRows(getContext(), table, uri, values, true);
    }

    /**
     * Returns the number of rows removed; with code 1 a null selection is passed straight to
     * SQLiteDatabase.delete.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        int uriType = URI_MATCHER.match(uri);
        final SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int rowsDeleted = 0;

        switch (uriType)
        {
        case 1:
            rowsDeleted = sqlDB.delete(OndotTables.TRAVEL_DESTINATION.getName(), selection, selectionArgs);
            break;
        case 2:
            // For a row URI the id is the last path segment and is bound as a selection argument
            // rather than spliced into the SQL text.
            final String id = uri.getLastPathSegment();

            final String[] tempArgs = { id };

            if (TextUtils.isEmpty(selection))
            {
                rowsDeleted = sqlDB.delete(OndotTables.TRAVEL_DESTINATION.getName(),
                        StringDecoder.decode("", 54), tempArgs);
            }
            else
            {
                // The caller's selection is extended by three decoded fragments, and
                // OnDotAppUtils.appendSelectionArg merges the id into the caller's arguments for
                // the combined clause.
                final StringBuilder whereValue = new StringBuilder();

                whereValue.append(selection);
                whereValue.append(StringDecoder.decode("", 89));
                whereValue.append(StringDecoder.decode("", 5));
                whereValue.append(StringDecoder.decode("", 162));

                rowsDeleted = sqlDB.delete(OndotTables.TRAVEL_DESTINATION.getName(), whereValue.toString(),
                        OnDotAppUtils.appendSelectionArg(selectionArgs, id));
            }

            break;
        default:
            throw new IllegalArgumentException(StringDecoder.decode("", 4) + uri);
        }

        // Observers are notified even when no row matched; an unmatched URI throws before this
        // point, so it never triggers a notification.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    /**
     * Only the table URI accepts inserts; a row URI falls to the default branch and throws.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        final int uriType = URI_MATCHER.match(uri);
        final SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        long id = 0;

        switch (uriType)
        {
        case 1:
            // SQLiteDatabase.insert returns -1 on failure, and that value is still placed in the
            // returned URI.
            id = sqlDB.insert(OndotTables.TRAVEL_DESTINATION.getName(), null, values);
            break;
        default:
            throw new IllegalArgumentException(StringLookup.lookup(133, "") + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        // The result is a relative URI built from BASE_PATH, an empty separator and the new row
        // id, not a URI derived from CONTENT_URI.
        final StringBuilder sb = new StringBuilder();

        sb.append(BASE_PATH);
        sb.append("");
        sb.append(id);

        return Uri.parse(sb.toString());
    }

    /**
     * Validates the projection, scopes rows to the subscriber, narrows to one id for row URIs, and
     * returns a cursor registered for change notifications on the request URI.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder)
    {
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        checkProjection(projection);
        queryBuilder.setTables(OndotTables.TRAVEL_DESTINATION.getName());

        StringBuilder sb = new StringBuilder();

        // Restrict rows to the current subscriber
        sb.append(StringDecoder.decode("", 64));
        sb.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
        sb.append("");

        // SQLiteQueryBuilder combines this appendWhere clause with the selection using AND, so
        // callers cannot widen results beyond the subscriber's rows.
        queryBuilder.appendWhere(sb.toString());

        String querySelection = selection;
        String[] querySelectionArgs = selectionArgs;

        switch (URI_MATCHER.match(uri))
        {
        case 1:
            break;
        case 2:
            final String id = uri.getLastPathSegment();

            if (TextUtils.isEmpty(selection))
            {
                querySelection = StringDecoder.decode("", 54);
                querySelectionArgs = new String[] { id };
            }
            else
            {
                // The caller's selection is parenthesised so an OR inside it cannot escape the id
                // condition; for example "a=1 OR b=2" becomes "(a=1 OR b=2) AND " plus the id
                // clause.
                querySelection = "(" + selection + ") AND " + StringDecoder.decode("", 54);
                querySelectionArgs = OnDotAppUtils.appendSelectionArg(selectionArgs, id);
            }
            break;
        default:
            throw new IllegalArgumentException(StringDecoder.decode("", 315) + uri);
        }

        // A writable handle is used for reads too, obtained with the identifier from
        // dbHelper.getDbIdentifier().
        final SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        final Cursor cursor = queryBuilder.query(db, projection, querySelection, querySelectionArgs, null, null,
                sortOrder);

        // Registering the request URI lets the cursor observe the notifyChange calls that delete,
        // insert and update issue for the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Mirrors delete: code 1 updates by the caller's selection, and code 2 restricts to the id
     * from the last path segment, alone or appended to the selection.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        final int uriType = URI_MATCHER.match(uri);
        final SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int rowsUpdated = 0;

        switch (uriType)
        {
        case 1:
            rowsUpdated = sqlDB.update(OndotTables.TRAVEL_DESTINATION.getName(), values, selection, selectionArgs);
            break;
        case 2:
            final String id = uri.getLastPathSegment();

            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update(OndotTables.TRAVEL_DESTINATION.getName(), values,
                        StringLookup.lookup(6, ""),
                        new String[] { id });
            }
            else
            {
                final StringBuilder whereValue = new StringBuilder();

                whereValue.append(selection);
                // The lookup keys are integer expressions: 11 * 49 is 539 and 241 / 79 truncates
                // to 3.
                whereValue.append(StringLookup.lookup(11 * 49, ""));
                whereValue.append(StringLookup.lookup(169, ""));
                whereValue.append(StringLookup.lookup(241 / 79, ""));

                rowsUpdated = sqlDB.update(OndotTables.TRAVEL_DESTINATION.getName(), values, whereValue.toString(),
                        OnDotAppUtils.appendSelectionArg(selectionArgs, id));
            }

            break;
        default:
            throw new IllegalArgumentException(StringLookup.lookup(-20, "") + uri);
        }

        // Notifies observers after the update whatever the row count, as delete does.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }
}
