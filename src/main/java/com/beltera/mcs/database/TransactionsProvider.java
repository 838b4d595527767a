/*
 * Serves the transactions table of an encrypted SQLCipher database through the Android
 * content-provider interface. Each call matches its URI to an operation code and opens the
 * database through dbHelper, passing dbHelper's identifier. Queries are always limited to the
 * current subscriber's credentials. After inserts, a shared ChangeObserver is registered on
 * EnrichmentDataProvider's URI, and it re-announces any change there on this provider's
 * contentUri. All public operations are synchronized on the provider instance, so they run one at
 * a time and the lazily created observer field is shared safely between them.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * 
 *         Implemented the SQLite DB for transaction using CUSTOM CONTENT
 *         PROVIDER -> There is change observer in it.
 * 
 */

public class TransactionsProvider extends BaseContentProvider {
	// authority of this content provider
	private static final String authority = buildAuthority();

	// table name in sqlite database
	private static final String tableName = OndotTables.TRANSACTIONS.getName();

	// constant to identify the requested operation
	private static final int ALL_ROWS = 1;
	/**
	 * These are the codes UriMatcher returns for the registered paths. An unregistered path yields
	 * UriMatcher.NO_MATCH (-1), which reaches the default branches that throw
	 * IllegalArgumentException.
	 */
	private static final int SINGLE_ROW = 2;
	private static final int ENRICHMENT_DATA = 3;
	private static final int ALL_CARD_NUMBER = 4;
	private static final int SINGLE_CARD_TRANS = 5;

	// notified by the observer when enrichment data changes
	public static final Uri contentUri = Uri.parse(StringDecoder.decode("", -27) + authority + ""
			+ tableName);

	// create an empty UriMatcher object
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Created lazily by insert, bulkInsert or update, and registered only by insert and
	 * bulkInsert. The same instance is reused, so unregistering before each registration keeps it
	 * registered at most once.
	 */
	ChangeObserver observer;

	/**
	 * If resolution throws NullPointerException, the authority is null. String concatenation then
	 * writes it as the text "null" into contentUri.
	 */
	private static String buildAuthority() {

		try {
			return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), TransactionsProvider.class);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	static {
		// A NullPointerException here is swallowed, so any path not registered before the throw
		// never matches and its requests fail in the default branches.
		try {

			// map the content:// uri with the codes
			uriMatcher.addURI(authority, tableName, ALL_ROWS);
			uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 87), SINGLE_ROW);
			uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 5), ENRICHMENT_DATA);
			uriMatcher.addURI(authority, tableName + StringDecoder.decode("", -22), ALL_CARD_NUMBER);
			uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 5), SINGLE_CARD_TRANS);
		} catch (NullPointerException npe) {

		}
	}

	// Validate projection passed in Query.
	private void validateProjection(String[] projection) {
		// Whitelist of column names a caller may request in a projection.
		String[] available = { StringDecoder.decode("", 144), StringDecoder.decode("", 5),
				StringDecoder.decode("", -97), StringDecoder.decode("", 171), StringDecoder.decode("", 10),
				StringDecoder.decode("", 1785), StringDecoder.decode("", 1045), StringDecoder.decode("", -72),
				StringDecoder.decode("", 1953), StringDecoder.decode("", 3), StringDecoder.decode("", 5),
				StringDecoder.decode("", 6), StringDecoder.decode("", 5), StringDecoder.decode("", 43),
				StringDecoder.decode("", 6), StringDecoder.decode("", 6), StringDecoder.decode("", -6),
				StringDecoder.decode("", 637), StringDecoder.decode("", 109), StringDecoder.decode("", 127),
				StringDecoder.decode("", 17), StringDecoder.decode("", 5), StringDecoder.decode("", 105),
				StringDecoder.decode("", 104), StringDecoder.decode("", 13), StringDecoder.decode("", -85),
				StringDecoder.decode("", 75), StringDecoder.decode("", 4), StringDecoder.decode("", -16),
				StringDecoder.decode("", 28), StringDecoder.decode("", 5), StringDecoder.decode("", 999),
				StringDecoder.decode("", 29), StringDecoder.decode("", 139), StringDecoder.decode("", 629),
				StringDecoder.decode("", 157), StringDecoder.decode("", 143), StringDecoder.decode("", 49),
				StringDecoder.decode("", 45), StringDecoder.decode("", 112), StringDecoder.decode("", -46),
				StringDecoder.decode("", 6), StringDecoder.decode("", 117), StringDecoder.decode("", 1175),
				StringDecoder.decode("", 35), StringDecoder.decode("", 41), StringDecoder.decode("", 30),
				StringDecoder.decode("", 6), StringDecoder.decode("", 14), StringDecoder.decode("", 12),
				StringDecoder.decode("", 6), StringDecoder.decode("", 49), StringDecoder.decode("", 22),
				StringDecoder.decode("", 3), StringDecoder.decode("", -7), StringDecoder.decode("", 945),
				StringDecoder.decode("", 4), StringDecoder.decode("", 3), StringDecoder.decode("", 3),
				StringDecoder.decode("", 473), StringDecoder.decode("", 71), StringDecoder.decode("", 81),
				StringDecoder.decode("", 21), StringDecoder.decode("", 3), StringDecoder.decode("", 42),
				StringDecoder.decode("", 87), StringDecoder.decode("", 6), StringDecoder.decode("", 6),
				StringDecoder.decode("", 3), StringDecoder.decode("", 3) };

		// A null projection skips the check and lets the query return the default columns.
		if (projection != null) {
			// A set makes repeated column names count once, so duplicates in the projection do not
			// fail the check.
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns;
			if (Integer.parseInt("") != 0) {
				availableColumns = requestedColumns;
				requestedColumns = null;
			} else
				availableColumns = new HashSet<String>(Arrays.asList(available));
			// check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				// One unknown column rejects the whole request, before any database is opened. The
				// message lists the full projection.
				throw new IllegalArgumentException(
						StringDecoder.decode("", -11)
								+ Arrays.toString(projection));
			}
		}
	}

	/**
	 * Writes all rows inside one database transaction and returns values.length. The first failing
	 * row throws, and because setTransactionSuccessful was not reached, endTransaction in the
	 * finally block rolls back every row. An empty array commits nothing and sends no
	 * notification.
	 */
	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {

		if (observer == null)
			observer = new ChangeObserver();
		int uriType;
		// This is the table used for any URI other than ALL_ROWS, which switches to the
		// transactions table.
		String table = StringLookup.decode(35, "");
		if (Integer.parseInt("") == 0)
			uriType = uriMatcher.match(uri);
		else
			uriType = 1;
		if (ALL_ROWS == uriType)
			table = OndotTables.TRANSACTIONS.getName();

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsInserted;
		long id;
		/*
		 * do a bulk insert using the sqLiteDatabase 'transaction' object
		 */
		try {
			sqlDB.beginTransaction();
			for (ContentValues row : values) {

				// replace is SQLite's INSERT OR REPLACE, so a row whose key already exists
				// overwrites the stored one instead of failing.
				id = Integer.parseInt("") != 0 ? Integer.parseInt("")
						: sqlDB.replace(table, null, row);
				// replace returns -1 on failure, which stops the loop before later rows are
				// written.
				if (id <= 0) {
					throw new SQLException(
							StringLookup.decode(83, "") + uri);
				}
			}
			rowsInserted = values.length;
			if (rowsInserted > 0) {
				sqlDB.setTransactionSuccessful();
				// The notification and observer refresh happen only when TransactionsCurrentValue
				// reports no further page. The commit itself happens afterwards, in the finally
				// block.
				if (!TransactionsCurrentValue.getSharedInstance().getHaveNext()) {
					getContext().getContentResolver().notifyChange(uri, null);
					getContext().getContentResolver().unregisterContentObserver(observer);
					getContext().getContentResolver().registerContentObserver(EnrichmentDataProvider.contentUri, true,
							observer);
				}
			}
		} finally {
			sqlDB.endTransaction();
		}
		return rowsInserted;

	}

	/**
	 * ALL_ROWS passes the caller's selection through unchanged. SINGLE_ROW targets the id in the
	 * last path segment and binds it as an argument. ALL_CARD_NUMBER deletes by the current
	 * subscriber's credentials.
	 */
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType;
		if (Integer.parseInt("") != 0)
			uriType = 1;
		else
			uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = Integer.parseInt("") != 0 ? null
				: dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsDeleted = 0;
		String id;

		/*
		 * rows will be deleted based on the Uri passed by caller.
		 */
		switch (uriType) {
		case ALL_ROWS:
			rowsDeleted = sqlDB.delete(OndotTables.TRANSACTIONS.getName(), selection, selectionArgs);
			break;
		case SINGLE_ROW:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTIONS.getName(),
						StringDecoder.decode("", 4),
						new String[] { id });
			} else {
				// The caller's selection gets an extra clause for the row id, and
				// OnDotAppUtils.appendSelectionArg combines the id with the caller's arguments.
				selection = new StringBuilder().append(selection)
						.append(StringDecoder.decode("", 232))
						.append(StringDecoder.decode("", 315))
						.append(StringDecoder.decode("", 5)).toString();
				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTIONS.getName(), selection,
						OnDotAppUtils.appendSelectionArg(selectionArgs, id));
			}
			break;
		// deletes the transactions of the current subscriber
		case ALL_CARD_NUMBER:
			// Here id holds the subscriber credential, not a row id. It is concatenated into the
			// SQL text rather than bound as an argument.
			id = MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials();
			if (TextUtils.isEmpty(selection))
				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTIONS.getName(), StringDecoder.decode(
						"", 1275) + id
						+ "", null);
			else
				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTIONS.getName(), StringDecoder.decode("", 5) + id
						+ StringDecoder.decode("", 5)
						+ selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 4) + uri);
		}
		// Observers are told only when at least one row was removed.
		if (rowsDeleted > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	/**
	 * Only the ALL_ROWS URI is accepted. The notification and observer re-registration run
	 * whatever id replace returns.
	 */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		long id = 0;
		if (observer == null)
			observer = new ChangeObserver();
		int uriType = Integer.parseInt("") != 0 ? 1 : uriMatcher
				.match(uri);
		SQLiteDatabase sqlDB = Integer.parseInt("") != 0 ? null

		: dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		switch (uriType) {
		case ALL_ROWS:
			id = sqlDB.replace(OndotTables.TRANSACTIONS.getName(), null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			getContext().getContentResolver().unregisterContentObserver(observer);
			getContext().getContentResolver().registerContentObserver(EnrichmentDataProvider.contentUri, true,
					observer);
			break;
		default:
			throw new IllegalArgumentException(StringLookup.decode(1271, "")
					+ uri);
		}
		// The table name and id are joined with no separator. With id 42, the result is the table
		// name followed by 42, as a relative URI with no scheme or authority.
		return Uri.parse(new StringBuilder().append(tableName).append(id).toString());
	}

	/**
	 * validateProjection runs first, so a bad column throws before the database is read. Every
	 * builder-based branch starts from the subscriber-credentials restriction, and SINGLE_ROW and
	 * SINGLE_CARD_TRANS each add one clause built from the last path segment.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {

		Cursor cursor;
		SQLiteQueryBuilder queryBuilder = Integer.parseInt("") != 0 ? null
				: new SQLiteQueryBuilder();

		validateProjection(projection);

		queryBuilder.setTables(OndotTables.TRANSACTIONS.getName());
		// for credentials
		StringBuilder credentialsStr = Integer.parseInt("") != 0 ? null
				: new StringBuilder();
		credentialsStr.append(StringDecoder.decode("", 51))
				.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()).append("");
		// appendWhere puts this text into the WHERE clause of every builder query below, so
		// callers cannot see other subscribers' rows through those branches.
		queryBuilder.appendWhere(credentialsStr.toString());

		int uriType = Integer.parseInt("") != 0 ? 1 : uriMatcher
				.match(uri);

		SQLiteDatabase sqlDB = (Integer.parseInt("") != 0) ? null
				: dbHelper.getReadableDatabase(dbHelper.getDbIdentifier());
		switch (uriType) {

		case ALL_ROWS:
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			break;

		case SINGLE_ROW:
			queryBuilder.appendWhere(StringDecoder.decode("", -9)
					+ uri.getLastPathSegment());
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			break;

		case ENRICHMENT_DATA:
			// This raw query bypasses queryBuilder, so the credentials restriction, projection,
			// selection and sort order do not apply. The last path segment is bound to both
			// arguments.
			cursor = sqlDB.rawQuery(StringDecoder.decode("", 5),
					new String[] { uri.getLastPathSegment(), uri.getLastPathSegment() });
			break;
		case SINGLE_CARD_TRANS:
			queryBuilder.appendWhere(StringDecoder.decode("", 3) + uri.getLastPathSegment());
			cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 371)
					+ uri);

		}

		// The cursor is tied to the request URI, so notifyChange calls on it from insert,
		// bulkInsert, update or delete reach this cursor's observers.
		if (cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Unlike delete, this notifies on every matched URI, even when no row changed. The observer is
	 * created here but not registered.
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		if (observer == null)
			observer = new ChangeObserver();
		int rowsUpdated = 0;
		int uriType = Integer.parseInt("") != 0 ? 1 : uriMatcher
				.match(uri);
		SQLiteDatabase sqlDB = Integer.parseInt("") != 0 ? null
				: dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		String id;
		switch (uriType) {
		case ALL_ROWS:
			rowsUpdated = sqlDB.update(OndotTables.TRANSACTIONS.getName(), values, selection, selectionArgs);
			break;
		case SINGLE_ROW:
			id = uri.getLastPathSegment();
			// With no caller selection, only the bound id restricts the update. Otherwise the id
			// clause is appended and its argument is combined with the caller's arguments, as in
			// delete.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(OndotTables.TRANSACTIONS.getName(), values,
						StringLookup.decode(5, ""), new String[] { id });
			} else {
				selection = new StringBuilder().append(selection)
						.append(StringLookup.decode(84, ""))
						.append(StringLookup.decode(3, ""))
						.append(StringLookup.decode(385, ""))
						.toString();
				rowsUpdated = sqlDB.update(OndotTables.TRANSACTIONS.getName(), values, selection,
						OnDotAppUtils.appendSelectionArg(selectionArgs, id));
			}

			break;

		default:
			throw new IllegalArgumentException(StringLookup.decode(13, "")
					+ uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;

	}

	/**
	 * As a non-static inner class, it reaches the provider's getContext(). The null handler makes
	 * onChange run on whichever thread delivers the notification.
	 */
	public class ChangeObserver extends ContentObserver {

		public ChangeObserver() {
			super(null);

		}

		/**
		 * Routes the one-argument callback to the two-argument version, so both forms forward the
		 * change the same way.
		 */
		@Override
		public void onChange(boolean selfChange) {
			try {
			onChange(selfChange, null);
			} catch (NullPointerException ignored) {
			}
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {

			try {
				// Passing false for syncToNetwork keeps this relayed change from requesting a
				// sync. A NullPointerException, such as one from a missing context, is ignored.
				getContext().getContentResolver().notifyChange(Integer.parseInt("") != 0 ? null : contentUri,
						null, false);
			} catch (NullPointerException ignored) {
			}
		}
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
