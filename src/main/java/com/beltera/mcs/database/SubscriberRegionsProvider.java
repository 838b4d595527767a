/*
 * Serves the SUBSCRIBER_REGIONS table of a SQLCipher-encrypted database as a content provider,
 * using the inherited dbHelper to open the database for every call. A UriMatcher maps the table
 * URI to code 1 (whole table) and a longer form to code 2, whose last path segment serves as a row
 * id. Delete, update and query combine that id with any caller selection. Query also limits rows
 * to the current subscriber and checks the projection. Writes notify the resolver for the given
 * URI, and query cursors watch that same URI so observers can reload.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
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

public class SubscriberRegionsProvider extends BaseContentProvider {
	/**
	 * Static fields initialise in textual order, so authority and tableName must stay above
	 * CONTENT_URI and the matcher setup that read them; authority comes from AuthorityResolver,
	 * given the application context and this class.
	 */
	protected static final String authority = resolveAuthority();
	protected static final String tableName = OndotTables.SUBSCRIBER_REGIONS.getName();
	public static final Uri CONTENT_URI =
			Uri.parse(StringDecoder.decode("", 2457) + authority + "" + tableName);
	/**
	 * Any URI not registered below matches NO_MATCH, which every method routes to its throwing
	 * default branch.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Code 1 is the bare table path; code 2 is the table name plus a decoded suffix, and its
		// last segment is read as the row id.
		uriMatcher.addURI(authority, tableName, 1);
		uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 75), 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		McsDatabaseHelper dbHelper = this.dbHelper;

		// Every operation, reads included, opens the database through the helper's
		// getWritableDatabase with the helper's identifier.
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsDeleted = 0;
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case 2:
			String id = uri.getLastPathSegment();
			// With no caller selection, only the decoded clause is used, with the id as its sole
			// argument; otherwise three decoded fragments are appended to the caller's text and
			// the id is added to the caller's arguments through appendSelectionArg.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(OndotTables.SUBSCRIBER_REGIONS.getName(), StringDecoder.decode("", 675), new String[] { 
						id });
			} else {
				StringBuilder st = new StringBuilder();
				st.append(selection);
				st.append(StringDecoder.decode("", 935));
				st.append(StringDecoder.decode("", 6));
				st.append(StringDecoder.decode("", 4));

				rowsDeleted = sqlDB.delete(OndotTables.SUBSCRIBER_REGIONS.getName(), st.toString(), OnDotAppUtils.appendSelectionArg(selectionArgs, id));
			}
			break;
		case 1:
			// A null selection is passed straight to SQLiteDatabase.delete, which then removes
			// every row in the table.
			rowsDeleted = sqlDB.delete(OndotTables.SUBSCRIBER_REGIONS.getName(), selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", -25) + uri);
		}
		// Observers are notified even when zero rows were deleted.
		Context context = getContext();
		context.getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);

		McsDatabaseHelper dbHelper = this.dbHelper;

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		switch (uriType) {
		case 1:
			// SQLiteDatabase.insert returns -1 when the row is not inserted; that value is used
			// as-is below.
			long id = sqlDB.insert(OndotTables.SUBSCRIBER_REGIONS.getName(), null, values);
			Context context = getContext();
			context.getContentResolver().notifyChange(uri, null);
			// The result is tableName, an empty string and the new id joined, so id 7 yields the
			// table name followed by 7.
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(tableName);
			localStringBuilder.append("");
			return Uri.parse(localStringBuilder.append(id).toString());
		}
		// Only the bare table URI accepts inserts; the id form falls through to this exception.
		throw new IllegalArgumentException(TextDecoder.decode(15, "") + uri);
	}

	// Rejects projections that ask for columns outside the known set.
	private void checkProjection(String[] projection) {
		// The 15 decoded names form the whitelist; some keys here (675, 4, 6) also build the
		// delete clauses.
		String[] allowedColumns = new String[15];
		allowedColumns[0] = StringDecoder.decode("", 595);
		allowedColumns[1] = StringDecoder.decode("", 2079);
		allowedColumns[2] = StringDecoder.decode("", -54);
		allowedColumns[3] = StringDecoder.decode("", 675);
		allowedColumns[4] = StringDecoder.decode("", 1505);
		allowedColumns[5] = StringDecoder.decode("", -11);
		allowedColumns[6] = StringDecoder.decode("", -69);
		allowedColumns[7] = StringDecoder.decode("", 1075);
		allowedColumns[8] = StringDecoder.decode("", 4);
		allowedColumns[9] = StringDecoder.decode("", -20);
		allowedColumns[10] = StringDecoder.decode("", 1431);
		allowedColumns[11] = StringDecoder.decode("", 6);
		allowedColumns[12] = StringDecoder.decode("", 162);
		allowedColumns[13] = StringDecoder.decode("", 5);
		allowedColumns[14] = StringDecoder.decode("", 1045);
		// A null projection skips the check, so query then returns all columns. Duplicates and
		// order do not matter because both sides become sets. One unknown name fails the whole
		// request.
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(allowedColumns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(StringDecoder.decode("", 189) + Arrays.toString(projection));
			}
		}
	}

	/**
	 * Puts arg first and leaves the input untouched: null or empty args with "5" give {"5"};
	 * {"a","b"} gives {"5","a","b"}.
	 */
	private static String[] prependSelectionArg(String arg, String[] selectionArgs) {
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] result = new String[count + 1];
		result[0] = arg;
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, result, 1, count);
		}
		return result;
	}

	private static final String resolveAuthority() {
		return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), SubscriberRegionsProvider.class);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		//Make sure that we are not returning a column that is not on the list.
		checkProjection(projection);

		queryBuilder.setTables(OndotTables.SUBSCRIBER_REGIONS.getName());

		// Restrict rows to the current subscriber.
		StringBuilder st = new StringBuilder();
		// The subscriber credential is written into the where text itself rather than bound, so it
		// uses no slot in selectionArgs.
		st.append(TextDecoder.decode(54, ""));
		st.append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials());
		st.append("");

		queryBuilder.appendWhere(st.toString());

		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int uriType = uriMatcher.match(uri);
		Cursor cursor = null;
		switch (uriType) {
		case 1:
			cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			break;

		case 2:
			// SQLiteQueryBuilder places appended where text before the caller's selection, so this
			// "?" is the first placeholder and the id is prepended to match: args {"x"} with a URI
			// ending in 12 become {"12","x"}.
			queryBuilder.appendWhere(TextDecoder.decode(123, "") + "?");
			cursor = queryBuilder.query(db, projection, selection, prependSelectionArg(uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
			break;

		default:
			throw new IllegalArgumentException(TextDecoder.decode(136, "") + uri);
		}

		// Binding the cursor to the URI lets notifyChange from insert, delete or update on that
		// URI signal its observers.
		if (cursor != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		McsDatabaseHelper dbHelper = this.dbHelper;

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsUpdated = 0;

		switch (uriType) {
		case 1:
			rowsUpdated = sqlDB.update(OndotTables.SUBSCRIBER_REGIONS.getName(), values, selection, selectionArgs);
			break;

		case 2:
			// The last segment plays the same id role as in delete.
			String paymentId = uri.getLastPathSegment();

			// Mirrors delete: with no caller selection only a decoded clause and the id are used;
			// otherwise decoded text follows the caller's selection and the id joins its
			// arguments.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(OndotTables.SUBSCRIBER_REGIONS.getName(), values, TextDecoder.decode(103, ""), new String[] { 
						paymentId });
			} else {
				StringBuilder st = new StringBuilder();

				st.append(selection);
				st.append(TextDecoder.decode(6, ""));
				st.append(TextDecoder.decode(4, ""));
				st.append(TextDecoder.decode(55, ""));

				rowsUpdated = sqlDB.update(OndotTables.SUBSCRIBER_REGIONS.getName(), values, st.toString(), OnDotAppUtils.appendSelectionArg(selectionArgs, paymentId));
			}
			break;

		default:
			throw new IllegalArgumentException(TextDecoder.decode(4, "") + uri);

		}
		// Notification follows both matched branches even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

}
