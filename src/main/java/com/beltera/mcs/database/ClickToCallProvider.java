/*
 * Exposes one encrypted SQLCipher table through the Android content provider interface, so other
 * components can query, insert, bulk insert, update and delete its rows by URI. A static
 * UriMatcher is built once from the resolved authority and the table name, and each operation uses
 * it to pick the table or reject the URI. Writes and reads go through the inherited dbHelper,
 * which opens the database with its own identifier. Bulk inserts and deletes notify observers of
 * the URI, and query cursors register for those notifications so that open results can be
 * refreshed.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class ClickToCallProvider extends BaseContentProvider {

	/**
	 * Get the authority for this content provider.
	 */
	private static String getAuthority() {
		// The authority is resolved from the application context when the class loads. If the
		// resolver throws this exception type, the authority is null.
		try {
			return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), ClickToCallProvider.class);
		} catch (ClickToCallProvider$Exception e) {
			return null;
		}
	}
	/**
	 * Static fields initialize in textual order, so this runs before contentUri and the matcher
	 * block, which both read it.
	 */
	private static final String authority = getAuthority();

	/** The name of the table for this content provider. */
	private static final String tableName = OndotTables.CLICK_TO_CALL.getName();

	/** Uri of this table under the provider's authority. */
	public static final Uri contentUri = Uri.parse(StringDecoder.decode("", -24) + authority + "" + tableName);

	// UriMatcher stuff
	private static final int toCall = 1;
	/**
	 * Only the bare table path is registered, and it maps to code 1. Any other URI matches as
	 * UriMatcher.NO_MATCH (-1).
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, tableName, toCall);
	}

	/**
	 * A null projection passes and means all columns. Duplicates collapse in the sets, so a
	 * projection naming each allowed column twice still passes, while any unknown column throws
	 * IllegalArgumentException.
	 */
	private void checkProjection(final String[] projection) {
		final String[] available = {
			StringLookup.decode(107, ""),
		StringLookup.decode(2623, "") };
		if (projection != null) {
			final HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			final HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) { throw new IllegalArgumentException(StringLookup.decode(-3, "") + Arrays.toString(projection)); }
		}
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		String tblName = OndotTables.CLICK_TO_CALL.getName();
		switch (uriMatcher.match(uri)) {
			case toCall:
				tblName = OndotTables.CLICK_TO_CALL.getName();
				break;
			default:
				break;
		}
		int rowsAdded = 0;
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
		// All rows share one transaction, so they are committed together or not at all.
		db.beginTransaction();
		try {
			for (final ContentValues cv : values) {
				final long newID = db.replace(tblName, null, cv);
				// replace returns -1 when a row cannot be written. The throw skips
				// setTransactionSuccessful, so the finally rolls back every earlier row. For
				// example, with three values where the second fails, nothing is stored and the
				// exception reaches the caller.
				if (newID <= 0) { throw new SQLException(StringLookup.decode(74, "") + uri); }
			}
			rowsAdded = values.length;
			// An empty array leaves rowsAdded at 0, so nothing is committed, no one is notified
			// and 0 is returned.
			if (rowsAdded > 0) {
				db.setTransactionSuccessful();
				this.getContext().getContentResolver().notifyChange(uri, null);
			}
		} finally {
			db.endTransaction();
		}
		return rowsAdded;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		final int uriType = uriMatcher.match(uri);
		final SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
		int rowsDeleted = 0;
		switch (uriType) {
			case toCall:
				rowsDeleted = sqlDB.delete(OndotTables.CLICK_TO_CALL.getName(), selection, selectionArgs);
				break;
			// Code 2 is the sum toCall + toCall. The id is the last path segment and is bound as a
			// selection argument.
			case (toCall + toCall):
				final String id = uri.getLastPathSegment();
				String[] arrayOfString = new String[toCall];
				arrayOfString[0] = id;
				if (TextUtils.isEmpty(selection)) {
					rowsDeleted = sqlDB.delete(OndotTables.CLICK_TO_CALL.getName(), StringLookup.decode(59, ""), arrayOfString);
				} else {
					final StringBuilder whereClause = new StringBuilder();
					// The caller's selection is extended with an id clause, and the id is passed
					// along with the caller's arguments through appendSelectionArg.
					whereClause.append(selection).append(StringLookup.decode(945, "")).append(2).append(StringLookup.decode(4, ""));
					rowsDeleted = sqlDB.delete(OndotTables.CLICK_TO_CALL.getName(), whereClause.toString(), OnDotAppUtils.appendSelectionArg(selectionArgs, id));
				}
				break;
			default:
				throw new IllegalArgumentException(StringLookup.decode(70, "") + uri);
		}
		// Observers are notified for every accepted URI, even when no rows were deleted.
		this.getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final int uriType = uriMatcher.match(uri);
		final SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
		long id = 0;
		switch (uriType) {
			case toCall:
				// replace returns the new row id, or -1 on failure. That value is placed after the
				// table name to form the returned Uri, so id 7 yields the table name followed by
				// 7.
				id = sqlDB.replace(OndotTables.CLICK_TO_CALL.getName(), null, values);
				break;
			default:
				throw new IllegalArgumentException(StringLookup.decode(-14, "") + uri);
		}
		return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		Cursor cursor = null;
		try {
			// The projection is checked before the URI is matched, so an unknown column is
			// reported before an unknown URI.
			this.checkProjection(projection);
			final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			final int uriType = uriMatcher.match(uri);
			final SQLiteDatabase sqlDB = this.dbHelper.getReadableDatabase(this.dbHelper.getDbIdentifier());
			switch (uriType) {
				case toCall:
					queryBuilder.setTables(OndotTables.CLICK_TO_CALL.getName());
					break;
				default:
					throw new IllegalArgumentException(StringLookup.decode(15, "") + uri);
			}
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			if (cursor != null) {
				// The cursor registers for notifications on this URI, so notifyChange from
				// bulkInsert or delete signals its observers to reload.
				cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
			}
		} catch (ClickToCallProvider$Exception e) {
			cursor = null;
		}
		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		final int uriType = uriMatcher.match(uri);
		final SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
		int rowsUpdated = 0;
		switch (uriType) {
			case toCall:
				// A null selection updates every row in the table, and the count of changed rows
				// is returned.
				rowsUpdated = sqlDB.update(OndotTables.CLICK_TO_CALL.getName(), values, selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException(StringDecoder.decode("", 3) + uri);
		}
		return rowsUpdated;
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
