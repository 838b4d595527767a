/*
 * Exposes one shared-card user table through a content provider that recognises three URI shapes,
 * match codes 1 for the whole table and 2 and 3 for a single row keyed by the last path segment.
 * Code 2 passes that key as a bound selection argument, while code 3 escapes it into the SQL text.
 * Queries are always narrowed first to the current subscriber's credentials, then by the row key.
 * Delete and update notify observers on the URI they were given, and inserts are accepted only on
 * the whole-table URI.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class CardsSharedUserProvider extends BaseContentProvider {
    /**
     * Resolved once at class load; it becomes null if the resolver throws, and the URIs and
     * matcher patterns below are built from it.
     */
    protected static final String	authority      = getAuthority();
    protected static final String	tableName                             = OndotTables.CARDS_SHARED_USER.getName();
    /**
     * The public URI is built from a decoded prefix, the authority and the table name, so it
     * shares its authority and path with the matcher patterns below.
     */
    public static final Uri contentUri	 = Uri.parse(StringDecoder.decode(
            "", 817
    ) + authority + ""
                                                                         + tableName);
    /**
     * Starting from NO_MATCH means any unrecognised URI matches as -1, which every switch below
     * sends to its throwing default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The bare table path maps to code 1, which each method treats as a whole-table operation.
        uriMatcher.addURI(authority, tableName, 1);
        // Codes 2 and 3 both read the row key from the last path segment later; they differ only
        // in how that key reaches the SQL.
        uriMatcher.addURI(authority, tableName +StringDecoder.decode(
                "", 5
        ), 2);
        uriMatcher.addURI(authority, tableName +StringDecoder.decode(
                "", 407
        ), 3);
    }

    private static String getAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(),CardsSharedUserProvider.class);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized int bulkInsert(final Uri subjectUri, final ContentValues[] itemCvs) {
        // The table name is the same whatever the match result, so this method does not reject any
        // URI itself.
        String tableName = OndotTables.CARDS_SHARED_USER.getName();
        if (1 == uriMatcher.match(subjectUri)) {
            tableName = OndotTables.CARDS_SHARED_USER.getName();
        }
        // The base helper does the inserting and gets the raw URI and the value array.
        return bulkInsertRows(getContext(), tableName, subjectUri, itemCvs, true);
    }

    @Override
    public int delete(Uri subjectUri, String whereCondition, String[] injectedValues) {
        // The match code decides how the row key, if any, is combined with the caller's condition.
        int uriTypeReturned = uriMatcher.match(subjectUri);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        int rowsDeleted;
        switch (uriTypeReturned) {
            case 1:
                // Whole-table deletes pass the caller's condition and arguments through unchanged.
                rowsDeleted = writableDatabase.delete(OndotTables.CARDS_SHARED_USER.getName(), whereCondition, injectedValues);
                break;
            case 2: {
                String id = subjectUri.getLastPathSegment();
                // With no caller condition, a fixed clause is used and the key is its single bound
                // argument.
                if (TextUtils.isEmpty(whereCondition)) {
                    rowsDeleted = writableDatabase.delete(OndotTables.CARDS_SHARED_USER.getName(),
                            StringDecoder.decode("", 4),
                            new String[]{id});
                } else {
                    // The caller's condition is followed by three fixed pieces, and the argument
                    // array becomes whatever OnDotAppUtils.join builds from the caller's values
                    // and the key.
                    StringBuilder conditionStringBuilder = new StringBuilder();
                    conditionStringBuilder.append(whereCondition);
                    conditionStringBuilder.append(StringDecoder.decode("", 48));
                    conditionStringBuilder.append(StringDecoder.decode("", 3));
                    String joinedConditionKeys = conditionStringBuilder.append(StringDecoder.decode("", 28)).toString();
                    rowsDeleted = writableDatabase.delete(OndotTables.CARDS_SHARED_USER.getName(),
                            joinedConditionKeys,
                            OnDotAppUtils.join(injectedValues, id));
                }
                break;
            }
            case 3: {
                String id = subjectUri.getLastPathSegment();
                if (TextUtils.isEmpty(whereCondition)) {
                    // sqlEscapeString wraps the key as a quoted SQL literal, so no selection
                    // arguments are needed here.
                    rowsDeleted = writableDatabase.delete(OndotTables.CARDS_SHARED_USER.getName(),
                            StringDecoder.decode("", -75) + DatabaseUtils.sqlEscapeString(id), null);
                } else {
                    // The escaped key comes first and the caller's condition is appended after a
                    // fixed connector; the caller's arguments still bind to placeholders in that
                    // condition.
                    rowsDeleted = writableDatabase.delete(OndotTables.CARDS_SHARED_USER.getName(),
                            StringDecoder.decode("", 425) + DatabaseUtils.sqlEscapeString(id) + StringDecoder.decode("", 6) + whereCondition,
                            injectedValues);
                }
                break;
            }
            default:
                // Reached for match code -1 and any other code, before anything is deleted or
                // notified.
                throw new IllegalArgumentException(StringDecoder.decode("", -62) + subjectUri);
        }
        // Observers are notified on the URI as given, even when no rows were deleted.
        getContext().getContentResolver().notifyChange(subjectUri, null);
        return rowsDeleted;
    }

    @Override
    public Uri insert(final Uri subjectUri, final ContentValues item) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
        // Only code 1 is accepted; row URIs of codes 2 and 3 are refused here.
        if (1 != uriMatcher.match(subjectUri)) {
            throw new IllegalArgumentException(TextDecoder.decode(
                    4, ""
            ) + subjectUri);
        }

        long id = writableDatabase.insert(OndotTables.CARDS_SHARED_USER.getName(), null, item);
        Context context = getContext();
        // Observers hear of the insert before the result URI is built.
        context.getContentResolver().notifyChange(subjectUri, null);
        // The result is parsed from the table name followed directly by the row id, e.g. id 42
        // gives the table name with 42 appended; contentUri's prefix and authority are not part of
        // it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tableName);
        stringBuilder.append("");
        stringBuilder.append(id);
        return Uri.parse(stringBuilder.toString());
    }

    @Override
    public Cursor query(Uri subjectUri, String[] projection, String whereCondition, String[] valSubstitutionArray, String orderBy) {
        SQLiteQueryBuilder b = new SQLiteQueryBuilder();
        // Runs before the builder is used, so an unknown column stops the query before the
        // database is touched.
        checkProjection(projection);

        b.setTables(OndotTables.CARDS_SHARED_USER.getName());
        StringBuilder builder = new StringBuilder();

        // The subscriber clause is decoded text followed by the credential taken from the shared
        // MCSUserModel for this context.
        builder.append(StringDecoder.decode("", 58));

        Context context = getContext();
        String subscriberCredentials = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

        builder.append(subscriberCredentials);
        builder.append("");

        // Rows are always limited to the current subscriber
        b.appendWhere(builder.toString());

        // appendWhere adds to the subscriber clause already in the builder, so the row filters for
        // codes 2 and 3 only narrow the subscriber's rows.
        switch (uriMatcher.match(subjectUri)) {
            case 1:
                break;
            case 2:
                b.appendWhere(StringDecoder.decode("", 143));
                // appendWhereEscapeString quotes the key as a literal instead of binding it.
                b.appendWhereEscapeString(subjectUri.getLastPathSegment());
                break;
            case 3:
                b.appendWhere(StringDecoder.decode("", 6));
                b.appendWhereEscapeString(subjectUri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 3) + subjectUri);
        }
        // The base helper receives the caller's own selection, arguments and sort order in
        // addition to the builder's fixed clauses.
        return runQuery(b, subjectUri, projection, whereCondition, valSubstitutionArray, orderBy);
    }

    @Override
    public int update(Uri subjectUri, ContentValues item, String whereCondition, String[] injectedValues) {
        // Same key handling as delete, with the new values in item applied to the matched rows.
        int uriTypeReturned = uriMatcher.match(subjectUri);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());

        int rowsUpdated;
        switch (uriTypeReturned) {
            case 1:
                rowsUpdated = writableDatabase.update(OndotTables.CARDS_SHARED_USER.getName(), item, whereCondition, injectedValues);
                break;
            case 2: {
                String id = subjectUri.getLastPathSegment();
                if (TextUtils.isEmpty(whereCondition)) {
                    // No caller condition means the fixed clause alone, with the key as its only
                    // argument.
                    rowsUpdated = writableDatabase.update(OndotTables.CARDS_SHARED_USER.getName(), item,
                            StringDecoder.decode("", -56), new String[]{id});
                } else {
                    // The caller's condition is extended with fixed pieces, and the arguments come
                    // from OnDotAppUtils.join over the caller's values and the key.
                    StringBuilder conditionStringBuilder = new StringBuilder();
                    conditionStringBuilder.append(whereCondition);
                    conditionStringBuilder.append(StringDecoder.decode("", 206));
                    conditionStringBuilder.append(StringDecoder.decode("", -16));
                    conditionStringBuilder.append(StringDecoder.decode("", 97));
                    rowsUpdated = writableDatabase.update(OndotTables.CARDS_SHARED_USER.getName(), item,
                            conditionStringBuilder.toString(), OnDotAppUtils.join(injectedValues, id));
                }
                break;
            }
            case 3: {
                String id = subjectUri.getLastPathSegment();
                if (TextUtils.isEmpty(whereCondition)) {
                    // The key is embedded as an escaped literal, so the argument array is null.
                    rowsUpdated = writableDatabase.update(OndotTables.CARDS_SHARED_USER.getName(), item,
                            StringDecoder.decode("", 34) + DatabaseUtils.sqlEscapeString(id), null);
                } else {
                    // The escaped key clause comes before the caller's condition, whose own
                    // arguments bind to its placeholders.
                    rowsUpdated = writableDatabase.update(OndotTables.CARDS_SHARED_USER.getName(), item,
                            StringDecoder.decode("", 861) + DatabaseUtils.sqlEscapeString(id) + StringDecoder.decode("", 2337) + whereCondition,
                            injectedValues);
                }
                break;
            }
            default:
                throw new IllegalArgumentException(StringDecoder.decode("", 2907) + subjectUri);
        }

        // Notification uses the request URI and happens only when the switch completed without
        // throwing.
        getContext().getContentResolver().notifyChange(subjectUri, null);
        return rowsUpdated;
    }


    // Rejects projections that ask for columns this table does not have
    private void checkProjection(String[] projection) {
        // The sixteen allowed column names, compared as exact strings.
        String[] availableColumns = new String[16];
        availableColumns[0] = TextDecoder.decode(50, "");
        availableColumns[1] = TextDecoder.decode(67, "");
        availableColumns[2] = TextDecoder.decode(735, "");
        availableColumns[3] = TextDecoder.decode(92, "");
        availableColumns[4] = TextDecoder.decode(19, "");
        availableColumns[5] = TextDecoder.decode(153, "");
        availableColumns[6] = TextDecoder.decode(12, "");
        availableColumns[7] = TextDecoder.decode(67, "");
        availableColumns[8] = TextDecoder.decode(6, "");
        availableColumns[9] = TextDecoder.decode(-23, "");
        availableColumns[10] = TextDecoder.decode(4, "");
        availableColumns[11] = TextDecoder.decode(1485, "");
        availableColumns[12] = TextDecoder.decode(4, "");
        availableColumns[13] = TextDecoder.decode(61, "");
        availableColumns[14] = TextDecoder.decode(21, "");
        availableColumns[15] = TextDecoder.decode(413, "");
        // A null projection skips the check entirely and so is always allowed.
        if (projection != null) {
            // Comparing as sets ignores order and duplicates; one name not in the list makes the
            // call throw, and the message shows the whole projection.
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
            HashSet<String> availableColumnSet = new HashSet<>(Arrays.asList(availableColumns));
            if (!availableColumnSet.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(TextDecoder.decode(
                        513, ""
                        ) + Arrays.toString(projection));
            }
        }
    }

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
    /**
     * The same URI in string form, via the Uri's toString.
     */
    public static final String BASE_URI = String.valueOf(contentUri);
}
