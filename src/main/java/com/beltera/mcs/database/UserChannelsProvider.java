/*
 * Exposes one table of an SQLCipher-encrypted database through Android's content provider calls,
 * routing each call by matching its URI against two patterns: code 0 for the whole table and code
 * 1 for a row form. Delete and update in the row form bind the URI's last path segment as an extra
 * argument, either alone or after the caller's selection. Query in the row form instead limits
 * rows to the current subscriber. Each delete, insert and update takes a writable database from
 * the inherited helper and notifies observers of the URI afterwards.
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

/**
 * Content provider for the OndotTables.V table.<br>
 * Use contentUri to access the provider via ContentResolver
 * functions.
 */
public class UserChannelsProvider extends BaseContentProvider {
	/**
	 * Resolved once when the class loads; a NullPointerException during resolution leaves it null,
	 * and that null then flows into contentUri and both matcher patterns.
	 */
	private static final String authority = buildAuthority();
	private static final String tableName = OndotTables.V.getName();
	
	/**
	 * Joins a decoded prefix, the authority and the table name; callers hand this to
	 * ContentResolver methods.
	 */
	public static final Uri contentUri = Uri.parse(new StringBuilder().append(StringDecoder.decode("", 5))
			.append(authority).append("").append(tableName).toString());
	
	/**
	 * URIs matching neither pattern return NO_MATCH and land in each method's default branch,
	 * which throws IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(authority, tableName, 0);
		// The row form adds a decoded suffix to the table path; delete and update read the id from
		// its last segment.
		uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 1107), 1);
	}

	private static String buildAuthority() { 
		try {
		return AuthorityResolver.resolve(
				MCSApplicationInstance.getAppContext(),
				UserChannelsProvider.class); } 
		catch (NullPointerException e) { return null; }
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsDeleted;
		switch (uriMatcher.match(uri)) {
		case 1:
			// The id stays a string and is bound as an argument rather than spliced into the SQL.
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = db.delete(OndotTables.V.getName(),
						StringLookup.decode(455, ""), new String[] { id });
			} else {
				// With a caller selection, the id clause is joined after it and the id is added to
				// selectionArgs by appendToArray, so its placeholder is matched by the added
				// argument.
				StringBuilder temp = new StringBuilder();
				temp.append(selection).append(StringLookup.decode(4, ""))
						.append(StringLookup.decode(87, "")).append(StringLookup.decode(441, ""));
				final String stringBuilder = temp.toString();
				selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);
				selection = stringBuilder;
				rowsDeleted = db.delete(OndotTables.V.getName(), selection, selectionArgs);
			}
			break;
		case 0:
			rowsDeleted = db.delete(OndotTables.V.getName(), selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(StringLookup.decode(46, "") + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	/**
	 * Inserts or replaces a record in the selected table and returns the URI with
	 * the inserted record ID attached
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		long id = 0;
		switch (uriType) {
		// Case 1 has no statements, so row-form URIs take the same replace path as table URIs.
		case 1:

		case 0:
			// replace deletes any row that conflicts on a unique key and then inserts; it returns
			// the new row id, or -1 on error, which then ends up in the returned URI.
			id = sqlDB.replace(OndotTables.V.getName(), null, values);
			break;

		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 105) + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		// The result URI is built from the table name and id, not from contentUri.
		return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
	}

	/**
	 * Returns a Cursor that corresponds to the requested Uri.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// Check if the caller has requested a column which does not exists
		checkProjection(projection);

		queryBuilder.setTables(OndotTables.V.getName());

		switch (uriMatcher.match(uri)) {
		// The row form ignores the path id and appends the subscriber credentials as text to the
		// WHERE clause; SQLiteQueryBuilder joins that with the caller's selection using AND.
		case 1:
			// restrict to the current subscriber
			queryBuilder.appendWhere(StringLookup.decode(5, "")
					+ MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()
					+ "");
			break;
		case 0:
			break;
		default:
			throw new IllegalArgumentException(StringLookup.decode(151, "") + uri);
		}

		return runQuery(queryBuilder, uri, projection, selection,
				selectionArgs, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase sqlDB;
		int uriType = uriMatcher.match(uri);
		sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsUpdated = 0;
		switch (uriType) {
		// Mirrors delete's row form: an id-only clause when selection is empty, otherwise the id
		// clause and argument follow the caller's.
		case 1:

			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(OndotTables.V.getName(), values,
						StringDecoder.decode("", 198), new String[] { id });

			} else {
				StringBuilder temp = new StringBuilder();
				temp.append(selection).append(StringDecoder.decode("", 132))
						.append(StringDecoder.decode("", 5)).append(StringDecoder.decode("", 3));
				final String stringBuilder = temp.toString();
				selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, id);
				selection = stringBuilder;
				rowsUpdated = sqlDB.update(OndotTables.V.getName(), values, selection,
								selectionArgs);
			}
			break;
		case 0:
			rowsUpdated = sqlDB.update(OndotTables.V.getName(), values, selection,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 6) + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * A null projection passes unchecked and selects all columns; duplicate names collapse in the
	 * sets, and any requested name outside the list throws, quoting the whole projection.
	 */
	private void checkProjection(String[] projection) {
		String[] available = {
				
				StringLookup.decode(-11, ""),StringLookup.decode(53, ""),StringLookup.decode(6, ""),
				StringLookup.decode(122, ""),StringLookup.decode(6, ""),StringLookup.decode(1647, ""),
				StringLookup.decode(-33, ""),StringLookup.decode(-14, ""),StringLookup.decode(146, ""),StringLookup.decode(-28, "")
				
				};
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						StringLookup.decode(2457, "") + Arrays.toString(projection));
			}
		}
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
