/*
 * A ContentProvider over one table of a SQLCipher database, with URIs for the whole table (match
 * code 1) and for one row keyed by the last path segment (match code 2). Each write method asks
 * dbHelper for a writable database, routes on the match code, then notifies observers of the URI.
 * Queries first check the projection against a fixed column list, then pass a SQLiteQueryBuilder
 * to the inherited runQuery. The authority and table name are set in static initialisers, so the
 * application context must exist before this class loads.
 */
package com.beltera.mcs.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringCodec;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class AlertCardRegionMappingProvider extends BaseContentProvider {

	protected static final String authority;
	protected static final String tableName;

	static {
		authority = buildAuthority();
		tableName = OndotTables.ALERT_CARD_REGION_MAPPING.getName();
		// content URI of the table; the parsed value is not kept
		Uri.parse(StringCodec.decode(48, "") + authority + "" + tableName);
	}

	/**
	 * Built after the first static block so that authority and tableName are already set when the
	 * patterns are registered.
	 */
	private static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, tableName, 1);
		uriMatcher.addURI(authority, tableName + StringCodec.decode(27, ""), 2);
	}

	/**
	 * A null projection passes and means all columns; otherwise every requested name must be in
	 * the four-name list. Sets are used, so a duplicated request such as two copies of one listed
	 * column still passes.
	 */
	private void checkProjection(String[] projection) {
		String[] available = { StringCodec.decode(1073, ""), StringCodec.decode(833, ""), StringCodec.decode(69, ""), StringCodec.decode(91, ""), };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(StringCodec.decode(4, "") + Arrays.toString(projection));
			}
		}
	}

	private static String buildAuthority() {
		return AuthorityResolver.resolve(MCSApplicationInstance
				.getAppContext(), AlertCardRegionMappingProvider.class);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// An unknown URI reaches the default branch and throws before anything is deleted or any
		// change is reported.
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsDeleted = 0;
		switch (uriType) {
			case 1:
				rowsDeleted = db.delete(tableName, selection, selectionArgs);
				break;
			case 2:
				// For a row URI, the row id is the last path segment.
				String rowId = uri.getLastPathSegment();
				String correctWhere = null;
				String[] seletionArgs = new String[] { rowId };
				if (TextUtils.isEmpty(selection)) {
					correctWhere = StringDecoder.decode("", 206);
					rowsDeleted = db.delete(tableName, correctWhere, seletionArgs);
				} else {
					// With a caller selection, the row-id condition is appended and the id is
					// added as the last selection argument, so its placeholder lines up after the
					// caller's own arguments.
					correctWhere = selection + StringDecoder.decode("", 3) + StringDecoder.decode("", 170) + StringDecoder.decode("", 25);
					selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, rowId);
					rowsDeleted = db.delete(tableName, correctWhere, selectionArgs);
				}
				break;
			default:
				throw new IllegalArgumentException(StringDecoder.decode("", 637) + uri);
		}
		// Reached only after a matched URI, so observers hear of every delete that runs, even one
		// that removes no rows.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		long id = 0;
		switch (uriType) {
			case 1:
				// Single-row URIs are rejected for insert; only the table URI is accepted.
				id = db.insert(tableName, null, values);
				break;
			default:
				throw new IllegalArgumentException(StringCodec.decode(51, "") + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// SQLite insert returns -1 on failure, which would then become the appended id.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Runs before URI matching, so a bad projection throws even for an unmatched URI.
		checkProjection(projection);
		queryBuilder.setTables(tableName);
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
			case 1:
				break;
			case 2:
				queryBuilder.appendWhere(StringDecoder.decode("", 99));
				// The row id is added as an escaped literal rather than a bound argument, so
				// caller selectionArgs stay unchanged.
				queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
				break;
			default:
				throw new IllegalArgumentException(StringDecoder.decode("", 2067) + uri);
		}

		return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsUpdated = 0;
		switch (uriType) {
			case 1:
				rowsUpdated = db.update(tableName, values, selection, selectionArgs);
				break;
			case 2:
				String rowId = uri.getLastPathSegment();
				String correctWhere = null;
				String[] seletionArgs = new String[] { rowId };
				if (TextUtils.isEmpty(selection)) {
					// With no caller selection, the row id is the only bound argument.
					correctWhere = StringDecoder.decode("", 53);
					rowsUpdated = db.update(tableName, values, correctWhere, seletionArgs);
				} else {
					correctWhere = selection + StringDecoder.decode("", 22) + StringDecoder.decode("", 765) + StringDecoder.decode("", 122);
					// Same merge as in delete: the row id becomes the final argument to match the
					// appended condition.
					selectionArgs = OnDotAppUtils.appendToArray(selectionArgs, rowId);
					rowsUpdated = db.update(tableName, values, correctWhere, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException(StringDecoder.decode("", 2279) + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

}
