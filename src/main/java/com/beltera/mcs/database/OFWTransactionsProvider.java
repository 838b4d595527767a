/*
 * Exposes one database table through Android's ContentProvider interface. A UriMatcher, built once
 * when the class loads, sorts incoming URIs into whole-table, single-row-by-id and row-number
 * forms, and each operation switches on that code. The write methods are synchronized and notify
 * the content resolver with the request URI. Queries register their cursor on that same URI, so
 * observers refresh after writes. Before any database work, query checks the requested columns
 * against a fixed list and limits the builder-based reads with a condition built from the current
 * user's subscriber credentials.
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

public class OFWTransactionsProvider extends BaseContentProvider {
	
	/**
	 * Resolved once in the static block by buildAuthority. If resolution fails it is null, and
	 * CONTENT_URI and the matcher are built with that value anyway.
	 */
	private static final String authority;
	
	/**
	 * the name of the table we are setting this provider for
	 */
	private static final String tableName = OndotTables.OFW_TRANSACTIONS.getName();
	
	/**
	 * the content uri for the table that this provider is directed to
	 */
	public static final Uri CONTENT_URI;
	
	/**
	 * content uri matcher for this provider and specified content uri {@link #CONTENT_URI}
	 */
	private static final UriMatcher uriMatcher;
	
	/**
	 * UriMatcher codes
	 */
	private static final int S = 1;
	/**
	 * Matches the table path with an extra segment pattern. The last path segment is used as the
	 * row id in delete, update and query.
	 */
	private static final int S_ID = 2;
	/**
	 * Only query handles this code, binding the last path segment into a raw query.
	 */
	private static final int S_ROW_NUM = 3;
	
	static {
		// The authority must exist before CONTENT_URI is parsed and the matcher patterns are
		// added, because both embed it.
		authority = buildAuthority();
		CONTENT_URI = Uri.parse(StringLookup.lookup("", 3) + authority + "" + tableName);
		
		// Unregistered URIs return NO_MATCH, which sends delete, insert, query and update to their
		// throwing default branches.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, tableName, S);
		uriMatcher.addURI(authority, tableName + StringLookup.lookup("", 533), S_ID);
		uriMatcher.addURI(authority, tableName + StringLookup.lookup("", 18), S_ROW_NUM);
	}

	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		// The table starts as a decoded default and becomes tableName only for the whole-table
		// code. Id and row-number URIs therefore pass the default to bulkInsert2.
		String table = StringDecoder.decode(4, "");
		switch (uriMatcher.match(uri)) {
			case S:
				table = tableName;
			break;
		}
		return bulkInsert2(getContext(), table, uri, values);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		
		// The writable database is opened before the URI is matched, so an unmatched URI still
		// opens it before the exception.
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		switch (uriMatcher.match(uri)) {
			// The literals 1 and 2 equal S and S_ID.
			case 1:
				count = db.delete(tableName, selection, selectionArgs);
			break;
			
			case 2:
				String id = uri.getLastPathSegment();
				// With no caller selection, the id is the whole condition. Otherwise an id clause
				// is appended to the caller's selection and the id is added after the caller's
				// args, e.g. args {"a"} with a URI ending in "7" become {"a","7"}.
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(tableName, StringDecoder.decode(5, ""), new String[]{id});
				}
				else {
					StringBuilder deleteSelection = new StringBuilder();
					deleteSelection.append(selection);
					deleteSelection.append(StringDecoder.decode(152, ""));
					deleteSelection.append(StringDecoder.decode(147, ""));
					deleteSelection.append(StringDecoder.decode(4, ""));
					count =  db.delete(tableName, deleteSelection.toString(), OnDotAppUtils.appendSelectionArg(selectionArgs, id));
				}
			break;
			
			default:
				throw new IllegalArgumentException(StringDecoder.decode(94, "") + uri);
		}
		
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}
	
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri returnUri;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		
		String table = null;
		switch (uriMatcher.match(uri)) {
			case S:
				table = tableName;
			break;
			
			default:
				throw new IllegalArgumentException(StringLookup.lookup("", 15) + uri);
		}
		// replace overwrites a row that conflicts on a unique key instead of failing.
		long rowId = db.replace(table, null, values);
		
		getContext().getContentResolver().notifyChange(uri, null);
		
		// The returned URI is the table name followed by the row id, with no authority prefix.
		StringBuilder parse = new StringBuilder();
		parse.append(tableName);
		parse.append("");
		parse.append(rowId);
		returnUri = Uri.parse(parse.toString());
		
		return returnUri;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Projection is validated first, so a bad column fails before the database is opened.
		checkProjection(projection);
		queryBuilder.setTables(this.tableName);
		
		// add condition to table
		StringBuilder generatedWhereCondition = new StringBuilder();
		// This condition applies to the S and S_ID branches only; S_ROW_NUM uses rawQuery, which
		// ignores the builder.
		generatedWhereCondition.append(StringLookup.lookup("", 3));
		generatedWhereCondition.append(MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials());
		generatedWhereCondition.append("");
		queryBuilder.appendWhere(generatedWhereCondition.toString());
		
		SQLiteDatabase db = dbHelper.getReadableDatabase(this.dbHelper.getDbIdentifier());
		
		Cursor cursor;
		
		switch (uriMatcher.match(uri)) {
		case S:
			cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			break;
			
		case S_ID:
			// SQLiteQueryBuilder places appended where text before the caller's selection, so the
			// id placeholder binds first. That is why the id is prepended, not appended.
			queryBuilder.appendWhere(StringLookup.lookup("", 1525) + "?");
			cursor = queryBuilder.query(db, projection, selection, prependSelectionArg(selectionArgs, uri.getLastPathSegment()), null, null, sortOrder);
			break;
			
		case S_ROW_NUM:
			String query = StringLookup.lookup("", 212);
			// The same last segment fills both arguments of the raw query.
			cursor = db.rawQuery(query, new String[] {uri.getLastPathSegment(), uri.getLastPathSegment()} );
			break;

		default:
			throw new IllegalArgumentException(StringLookup.lookup("", 26) + uri);
		}
		
		if (cursor != null) {
			// Ties the cursor to the URI so notifyChange calls from the write methods reach its
			// observers.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		
		return cursor;
	}
	
	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowsUpdated;
		
		// Update follows the same id-handling rules as delete.
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		switch (uriMatcher.match(uri)) {
		case S:
			rowsUpdated = db.update(tableName, values, selection, selectionArgs);
			break;

		case S_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = db.update(tableName, values, StringDecoder.decode(48, ""), new String[]{id});
			}
			else {
				StringBuilder updateSelection = new StringBuilder();
				updateSelection.append(selection);
				updateSelection.append(StringDecoder.decode(127, ""));
				updateSelection.append(StringDecoder.decode(84, ""));
				updateSelection.append(StringDecoder.decode(-11, ""));
				// The id goes last, after the caller's own arguments, matching the clause added
				// after the caller's selection.
				rowsUpdated = db.update(tableName, values, updateSelection.toString(), OnDotAppUtils.appendSelectionArg(selectionArgs, id));
			}
			break;
			
		default:
			throw new IllegalArgumentException(StringDecoder.decode(85, "") + uri);
		}
		
		// Notifies even when zero rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rowsUpdated;
	}
	
	/**
	 * checks that the projection of the query only contains columns of this table
	 * @param projection array of columns to check for this table
	 */
	private void checkProjection(String[] projection) {
		// Duplicate entries in this list collapse in the HashSet below, so they do not change the
		// check.
		String[] available = { StringLookup.lookup("", 1595), StringLookup.lookup("", -20), StringLookup.lookup("", 12), StringLookup.lookup("", 4), StringLookup.lookup("", 4), StringLookup.lookup("", 78), StringLookup.lookup("", 21), StringLookup.lookup("", 225), StringLookup.lookup("", 6), StringLookup.lookup("", 915), StringLookup.lookup("", 10), StringLookup.lookup("", 5), StringLookup.lookup("", 2173), StringLookup.lookup("", 160), StringLookup.lookup("", 5), StringLookup.lookup("", -61), StringLookup.lookup("", 33), StringLookup.lookup("", 559), StringLookup.lookup("", 3), StringLookup.lookup("", 51), StringLookup.lookup("", 62), StringLookup.lookup("", 125), StringLookup.lookup("", 5), StringLookup.lookup("", 29), StringLookup.lookup("", 133), StringLookup.lookup("", 5), StringLookup.lookup("", 72), StringLookup.lookup("", 171), StringLookup.lookup("", 1131), StringLookup.lookup("", 138), StringLookup.lookup("", 777), StringLookup.lookup("", 1), StringLookup.lookup("", 60), StringLookup.lookup("", 207), StringLookup.lookup("", 5), StringLookup.lookup("", 25), StringLookup.lookup("", 87), StringLookup.lookup("", 161), StringLookup.lookup("", 25) };
		
		// A null projection means all columns and skips the check. A projection naming any column
		// outside the list throws and reports the whole projection.
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(StringLookup.lookup("", 135) + Arrays.toString(projection));
			}
		}
	}
	
	/**
	 * Returns a new array with arg at index 0, e.g. {"a","b"} with "7" gives {"7","a","b"}. Null
	 * args yield a single-element array.
	 */
	private static String[] prependSelectionArg(String[] selectionArgs, String arg) {
		if (selectionArgs == null) {
			return new String[] { arg };
		}
		String[] result = new String[selectionArgs.length + 1];
		result[0] = arg;
		System.arraycopy(selectionArgs, 0, result, 1, selectionArgs.length);
		return result;
	}
	
    /**
     * Resolves the authority from the application context and this class. An IOException is
     * swallowed and null is returned.
     */
    private static String buildAuthority() {
        try {
            return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), OFWTransactionsProvider.class);
        } catch (IOException e) {
        }
        return null;
    }
}
