package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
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
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * A Provider for handling SubscriberCountry to the Cursors
 */
public class SubscriberCountryProvider extends BaseContentProvider {

    // --- CLASS PRIVATE ATTRIBUTES ---

    // The authority is the symbolic name for the provider
    private static final String AUTHORITY = buildAuthority();
    // The table for the cursor
    private static final String TABLE_NAME = OndotTables.SUBSCRIBER_COUNTRY.getName();
    // Construct the Content Provider content uri
    public static final Uri CONTENT_URI =
            Uri.parse(StringLookup.lookup(611, "") + AUTHORITY
                    + "" + TABLE_NAME);
    // A constant to represent all the rows
    private static final int ALL_ROWS = 1;
    // A constant to represent single rows
    private static final int SINGLE_ROW = 2;
    // A constant to represent the URI Matcher
    private static final UriMatcher URI_MATCHER;

    /**
     * An uri matcher instance
     */
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, ALL_ROWS);
        URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + StringLookup.lookup(585, ""), SINGLE_ROW);
    }

    // --- UTILITY FUNCTIONS ---

    /**
     * A method to check for probable SQL Injection
     *
     * @param paramProjection A projection
     */
    private void checkProjection(final String[] paramProjection) {
        // The default columns available for projection
        final String[] PROJECTION = new String[]{
                StringDecoder.decode("", 166),
                StringDecoder.decode("", 429),
                StringDecoder.decode("", 116),
                StringDecoder.decode("", -41),
                StringDecoder.decode("", 825),
                StringDecoder.decode("", 36),
                StringDecoder.decode("", 1419),
                StringDecoder.decode("", 49),
                StringDecoder.decode("", 245),
                StringDecoder.decode("", 36),
                StringDecoder.decode("", 57),
                StringDecoder.decode("", 4),
                StringDecoder.decode("", 5)};

        // A set to hold the requested columns
        Set<String> requestedColumns = null;

        // Check if a projection was requested
        if (paramProjection != null) {
            requestedColumns = new HashSet<String>(Arrays.asList(paramProjection));
            final Set<String> availableColumns = new HashSet<String>(Arrays.asList(PROJECTION));

            // Check if all columns actually exist
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("", 4) +
                        Arrays.toString(paramProjection));
            }
        }
    }

    /**
     * A method to build the content provider's authority and prevent the NullPointerException when accessing static variables
     *
     * @return The content provider's authority
     */
    private static final String buildAuthority() {
        String authority = null;
        try {
            authority = AuthorityResolver.resolve(
                    MCSApplicationInstance.getAppContext(),
                    SubscriberCountryProvider.class);
        } catch (NullPointerException nullPointer) {
            // Authority hasn't been resolved yet, return null
            return null;
        }

        return authority;
    }

    // --- CONTENT PROVIDER CALLBACK FUNCTIONS ---

    @Override
    public int bulkInsert(final Uri paramUri,
                          final ContentValues[] paramsContentValues) {
        // Prepare the table name and uri match
        final OndotTables table = OndotTables.SUBSCRIBER_COUNTRY;
        String tableName = table.getName(), ONDOTDROIDTable = tableName;
        int match = Integer.parseInt("") != 0 ? 1 : URI_MATCHER.match(paramUri);
        ONDOTDROIDTable = ALL_ROWS == match ? table.getName() : tableName;

        // Return the bulk insert values
        return this.bulkInsertRows(getContext(),
                ONDOTDROIDTable,
                paramUri,
                paramsContentValues,
                true);
    }

    @Override
    public int delete(final Uri paramUri,
                      final String paramSelection,
                      final String[] paramSelectionArgs) {
        // Prepare the table name and uri match
        final OndotTables table = OndotTables.SUBSCRIBER_COUNTRY;
        int match = URI_MATCHER.match(paramUri);

        // Set the database instance and return the number of deleted rows
        final int nbDeletedRows;
        final McsDatabaseHelper helper = this.dbHelper;
        final SQLiteDatabase database =
                helper.getWritableDatabase(helper.getDbIdentifier());

        // Check for uri match
        switch (match) {
            case ALL_ROWS:
                nbDeletedRows =
                        database.delete(table.getName(),
                                paramSelection,
                                paramSelectionArgs);
                break;
            case SINGLE_ROW:
                final String rowId = paramUri.getLastPathSegment();
                String[] restrictedSelectionArgs;
                restrictedSelectionArgs = new String[1];
                restrictedSelectionArgs[0] = rowId;
                String selection = StringDecoder.decode("", 483);
                if (TextUtils.isEmpty(paramSelection)) {
                    nbDeletedRows = database.delete(table.getName(),
                            selection,
                            restrictedSelectionArgs);
                } else {
                    StringBuilder builder = new StringBuilder();
                    if (Integer.parseInt("") == 0)
                        builder.append(paramSelection);
                    builder.append(StringDecoder.decode("", 28));
                    builder.append(StringDecoder.decode("", -19));
                    builder.append(StringDecoder.decode("", 2009));
                    nbDeletedRows =
                            database.delete(table.getName(),
                                    builder.toString(),
                                    OnDotAppUtils.appendSelectionArg(paramSelectionArgs,
                                            rowId));
                }
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", 3245) + paramUri);
        }

        // Notify and return the number of deleted rows
        this.getContext().getContentResolver().notifyChange(paramUri, null);
        return nbDeletedRows;
    }

    @Override
    public Uri insert(final Uri paramUri, final ContentValues paramContentValues) {
        // Prepare the uri match and query parameters
        final int match = Integer.parseInt("") != 0 ? 1 : URI_MATCHER.match(paramUri);
        final long insertedId;
        final Uri inserterUri;

        // Create the database instance
        final McsDatabaseHelper helper = Integer.parseInt("") != 0 ? null
                : this.dbHelper;
        final SQLiteDatabase database =
                Integer.parseInt("") != 0 ? null
                        : helper.getWritableDatabase(
                        Integer.parseInt("") != 0 ? ""
                                : helper.getDbIdentifier());

        // Check for uri match
        switch (match) {
            case ALL_ROWS:
                insertedId =
                        database.insert(OndotTables.SUBSCRIBER_COUNTRY.getName(),
                                null,
                                paramContentValues);
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", 435) + paramUri);
        }

        // Notify the context before returning the rebuilt uri
        if (Integer.parseInt("") == 0)
            this.getContext().getContentResolver().notifyChange(paramUri, null);
        final StringBuilder insertedUri = Integer.parseInt("") != 0 ? new StringBuilder() : new StringBuilder();
        insertedUri.append(TABLE_NAME);
        insertedUri.append("");
        insertedUri.append(insertedId);
        inserterUri = Uri.parse(insertedUri.toString());

        return inserterUri;
    } // end of function insert

    @Override
    public Cursor query(final Uri paramUri,
                        final String[] paramProjection,
                        final String paramSelection,
                        final String[] paramSelectionArgs,
                        final String paramSortOrder) {
        // Prepare the query parameters
        final SQLiteQueryBuilder sqLiteQueryBuilder = Integer.parseInt("") != 0 ? null : new SQLiteQueryBuilder();
        checkProjection(paramProjection);
        sqLiteQueryBuilder.setTables(OndotTables.SUBSCRIBER_COUNTRY.getName());

        // Build the Unique Subscriber Identifier Credentials
        StringBuilder cursorUniqueCredentialsBuilder;
        String cursorUniqueCredentials;
        cursorUniqueCredentials = Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", -15 - 62);
        final Context context = Integer.parseInt("") != 0 ? null : this.getContext();
        cursorUniqueCredentialsBuilder = Integer.parseInt("") != 0 ? new StringBuilder() : new StringBuilder();
        cursorUniqueCredentialsBuilder.append(cursorUniqueCredentials);
        cursorUniqueCredentialsBuilder.append(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        cursorUniqueCredentialsBuilder.append("");
        // Every query is restricted to the current subscriber
        if (Integer.parseInt("") == 0) {
            sqLiteQueryBuilder.appendWhere(cursorUniqueCredentialsBuilder.toString());
        }

        // Prepare the database
        final Cursor cursor;
        final McsDatabaseHelper helper = Integer.parseInt("") != 0 ? null : this.dbHelper;
        final SQLiteDatabase database =
                Integer.parseInt("") != 0 ? null
                        : helper.getWritableDatabase(
                        Integer.parseInt("") != 0 ? ""
                                : this.dbHelper.getDbIdentifier());

        // Default case ends up being a unique uri access
        switch (URI_MATCHER.match(paramUri)) {
            case ALL_ROWS:
                break;
            case SINGLE_ROW:
                final String idRestriction =
                        StringDecoder.decode("", 175);
                sqLiteQueryBuilder.appendWhere(idRestriction);
                sqLiteQueryBuilder.appendWhereEscapeString(paramUri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", 833) + paramUri);
        }

        // Return the query result
        cursor =
                sqLiteQueryBuilder.query(database,
                        paramProjection,
                        paramSelection,
                        paramSelectionArgs,
                        null,
                        null,
                        paramSortOrder);

        // Make sure the cursor can point to the uri
        if (null != cursor) {
            cursor.setNotificationUri(this.getContext().getContentResolver(),
                    paramUri);
        }

        return cursor;
    } // end of function query

    @Override
    public int update(final Uri paramUri,
                      final ContentValues paramContentValues,
                      final String paramSelection,
                      final String[] paramSelectionArgs) {
        // Prepare the uri match and query parameters
        final OndotTables table = OndotTables.SUBSCRIBER_COUNTRY;
        final int match = Integer.parseInt("") != 0 ? 1 : URI_MATCHER.match(paramUri);
        final int nbUpdatedRows;

        // Build the database
        final McsDatabaseHelper helper = Integer.parseInt("") != 0 ? null : this.dbHelper;
        final SQLiteDatabase database =
                helper.getWritableDatabase(Integer.parseInt("") !=
                        0 ? null
                        : this.dbHelper.getDbIdentifier());

        // Check for uri match
        switch (match) {
            case ALL_ROWS:
                nbUpdatedRows =
                        database.update(table.getName(),
                                paramContentValues,
                                paramSelection,
                                paramSelectionArgs);
                break;
            case SINGLE_ROW:
                final String rowId = paramUri.getLastPathSegment();
                String[] restrictedSelectionArgs = Integer.parseInt("") != 0 ? null : new String[1];
                if (Integer.parseInt("") == 0) {
                    restrictedSelectionArgs[0] = rowId;
                }
                final String selection = StringDecoder.decode("", 833);
                if (TextUtils.isEmpty(paramSelection)) {
                    nbUpdatedRows = database.update(table.getName(),
                            paramContentValues,
                            selection,
                            restrictedSelectionArgs);
                } else {
                    final StringBuilder builder = Integer.parseInt("") != 0 ? null : new StringBuilder();
                    if (Integer.parseInt("") == 0)
                        builder.append(paramSelection);
                    if (Integer.parseInt("") == 0) {
                        builder.append(StringDecoder.decode("", 549));
                    }
                    builder.append(StringDecoder.decode("", 17 * 15));
                    builder.append(StringDecoder.decode("", 456 / 149));
                    final String[] nestedSelectionArgs;
                    nestedSelectionArgs =
                            OnDotAppUtils.appendSelectionArg(paramSelectionArgs, rowId);
                    nbUpdatedRows = database.update(table.getName(),
                            paramContentValues,
                            builder.toString(),
                            nestedSelectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException(
                        StringDecoder.decode("", 6) + paramUri);
        }

        // Notify the uri and return the number of updated rows
        this.getContext().getContentResolver().notifyChange(paramUri, null);
        return nbUpdatedRows;
    } // end of function update

} // end of class
