/*
 * Serves the fund transfer table of an encrypted SQLCipher database through the Android content
 * provider API, routing each call by URI to either the whole table or a single row picked by the
 * URI's last path segment. A static UriMatcher, built once from the resolved authority and the
 * table name, decides the route in delete, insert, query and update. Writes go straight to the
 * table, while every query is first limited by a clause built from the current subscriber's
 * credentials. Queries also pass through checkProjection before they run.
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

public class FundTransferProvider extends BaseContentProvider {

	private static final int FUNDTRANSFER = 1;
	private static final int FUNDTRANSFER_ID = 2;

	/**
	 * Resolved once, when the class loads; if resolution throws a NullPointerException the
	 * authority is null, and the URI and matcher below are built from that null.
	 */
	private static final String authority = resolveAuthority();
	private static final String tableName = OndotTables.FUND_TRANSFER.getName();

	public static final Uri contentUri = Uri.parse(StringDecoder.decode("", 136) + authority + "" + tableName);

	private static final UriMatcher uriMatcher;

	// UriMatcher
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, tableName, FUNDTRANSFER);
		uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 377), FUNDTRANSFER_ID);
	}

	private static String resolveAuthority() {
		try {
			return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), FundTransferProvider.class);
		} catch(NullPointerException extrasCleaner) {
			return null;
		}
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {

		int uriType = uriMatcher.match(uri);
		// The database is opened with the identifier the helper supplies, so this provider and the
		// helper must agree on which database that names.
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsDeleted = 0;

		switch (uriType) {
			case FUNDTRANSFER:
			rowsDeleted = sqlDB.delete(OndotTables.FUND_TRANSFER.getName(), where, whereArgs);
			break;
			case FUNDTRANSFER_ID:
			String id = uri.getLastPathSegment();

			// With no caller clause, a fixed clause is used whose only bound argument is the row
			// id.
			if (TextUtils.isEmpty(where)) {
				rowsDeleted = sqlDB
				.delete(OndotTables.FUND_TRANSFER.getName(), StringLookup.decode(1419, ""), new String[] { id });
			} else {
				// A caller clause is joined to the id clause, and the id is added to the end of
				// the arguments, so for whereArgs ["a"] the bound values become ["a", id],
				// matching the order of the placeholders.
				final StringBuilder where2 = new StringBuilder();
				where2.append(where);
				where2.append(StringLookup.decode(112, ""));
				where2.append(StringLookup.decode(6, ""));
				where2.append(StringLookup.decode(35, ""));
				final String selectionWithId = where2.toString();
				rowsDeleted = sqlDB
				.delete(OndotTables.FUND_TRANSFER.getName(), selectionWithId,
					OnDotAppUtils.appendToArray(whereArgs, id));
			}
			break;
			default:
			throw new IllegalArgumentException(StringLookup.decode(-40, "") + uri);
		}
		// Observers of this URI are told of the change even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		long id = 0;
		// Only the table URI accepts inserts; a row URI falls to the default and throws.
		switch (uriType) {
			case FUNDTRANSFER:
			id = sqlDB.insert(OndotTables.FUND_TRANSFER.getName(), null, values);
			break;
			default:
			throw new IllegalArgumentException(StringDecoder.decode("", 6) + uri);
		}
		// The returned URI is the table name, an empty string and the new row id, so a row id of
		// 42 gives the table name followed by "42".
		StringBuilder builder = new StringBuilder();
		builder.append(tableName);
		builder.append("");
		builder.append(id);
		return Uri.parse(builder.toString());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Runs before any database work, so an unknown column fails fast with no query made.
		checkProjection(projection);
		queryBuilder.setTables(OndotTables.FUND_TRANSFER.getName());

		StringBuilder builder = new StringBuilder();
		builder.append(StringLookup.decode(931, ""));
		builder.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
		builder.append("");
		// This subscriber clause is added before the switch, so it limits both the table and the
		// single-row query.
		queryBuilder.appendWhere(builder.toString());
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		Cursor cursor = null;

		switch (uriType) {
			case FUNDTRANSFER:
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			break;
			case FUNDTRANSFER_ID:

			queryBuilder.appendWhere(StringLookup.decode(13, ""));
			// The row id comes from the URI and is escaped as a string literal rather than bound
			// as an argument.
			queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			break;
			default:
			throw new IllegalArgumentException(StringLookup.decode(247, "") + uri);
		}
		if (cursor != null) {
			// Lets the returned cursor hear notifyChange calls on the same URI, such as the one
			// delete sends.
			cursor.setNotificationUri(getContext()
				.getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsUpdated = 0;
		switch (uriType) {
			case FUNDTRANSFER:
			rowsUpdated = sqlDB.update(OndotTables.FUND_TRANSFER.getName(), values, selection, selectionArgs);
			break;
			case FUNDTRANSFER_ID:
			String id = uri.getLastPathSegment();
			// Builds the row clause the same way delete does: a fixed clause with the id alone, or
			// the caller's clause joined to it with the id added as the last argument.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(OndotTables.FUND_TRANSFER.getName(), values,
					StringLookup.decode(51, ""), new String[] { id });
			} else {
				final StringBuilder where2 = new StringBuilder();
				where2.append(selection);
				where2.append(StringLookup.decode(4, ""));
				where2.append(StringLookup.decode(2989, ""));
				where2.append(StringLookup.decode(59, ""));
				final String selectionWithId = where2.toString();
				rowsUpdated = sqlDB.update(OndotTables.FUND_TRANSFER.getName(), values, selectionWithId,
					OnDotAppUtils.appendToArray(selectionArgs, id));
			}
			break;
			default:
			throw new IllegalArgumentException(StringLookup.decode(2, "") + uri);
		}
		return rowsUpdated;
	}

	// rejects projections that ask for columns outside the known set
	private void checkProjection(String[] projection) {
		String[] columns = new String[6];
		columns[0] = StringLookup.decode(229, "");
		columns[1] = StringLookup.decode(52, "");
		columns[2] = StringLookup.decode(58, "");
		columns[3] = StringLookup.decode(1265, "");
		columns[4] = StringLookup.decode(111, "");
		columns[5] = StringLookup.decode(53, "");

		// A null projection asks for every column and is let through; duplicate names are harmless
		// because both sides become sets, so only names outside the six listed columns cause the
		// exception.
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
				Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
				Arrays.asList(columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(StringLookup.decode(138, "")
					+ Arrays.toString(projection));
			}
		}
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
