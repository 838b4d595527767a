/*
 * Exposes the transaction attribute table of the app's SQLCipher database as a content provider. A
 * static block resolves the authority and table name once and registers two URI patterns: one for
 * the whole table and one for a single row addressed by the last path segment. Delete, insert,
 * query and update each match the incoming URI against these patterns and throw
 * IllegalArgumentException for any pattern they don't handle. Writes use the writable database and
 * queries use the readable one, both opened with the helper's database identifier, and each write
 * notifies observers of the URI it was given.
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

public class TransactionAttributeProvider extends BaseContentProvider {
	/**
	 * Match codes returned by uriMatcher; insert accepts only this whole-table code.
	 */
	private static final int TRANSACTION_ATTRIBUTES = 1;
	private static final int TRANSACTION_ATTRIBUTE_ID = 2;
	private static final String AUTHORITY;
	private static final String tableName;
	public static final Uri CONTENT_URI;
	private static final UriMatcher uriMatcher;
	static {
		// Locals hold each value so that every static final is assigned exactly once, after the
		// try, whether or not setup throws.
		String authority = null;
		String name = null;
		String contentUriString = null;
		Uri contentUri = null;
		UriMatcher matcher = null;
		try {
			authority = buildAuthority();
			name = OndotTables.TRANSACTION_ATTRIBUTE.getName();
			contentUriString = StringDecoder.decode("", 5);

			contentUri = Uri.parse(contentUriString + authority + ""
					+ name);
			matcher = new UriMatcher(UriMatcher.NO_MATCH);
			matcher.addURI(authority, name, TRANSACTION_ATTRIBUTES);
			// The second pattern extends the table path so a trailing segment selects one row,
			// which the handlers read back as the row id.
			matcher.addURI(authority, name + StringDecoder.decode("", 6), TRANSACTION_ATTRIBUTE_ID);
		} catch (TransactionAttributeProvider$IOException e) {
			// whatever was set up before the failure is kept
		}
		AUTHORITY = authority;
		tableName = name;
		CONTENT_URI = contentUri;
		uriMatcher = matcher;
	}

	// Rejects projections that ask for columns outside this table.
	private void validateProjection(String[] projection) {
		// The six allowed column names are rebuilt on every call.
		String[] tableAttrs = new String[6];
		tableAttrs[0] = StringLookup.lookup(5, "");
		tableAttrs[1] = StringLookup.lookup(3465, "");
		tableAttrs[2] = StringLookup.lookup(187, "");
		tableAttrs[3] = StringLookup.lookup(153, "");
		tableAttrs[4] = StringLookup.lookup(3, "");
		tableAttrs[5] = StringLookup.lookup(33, "");

		// A null projection asks for all columns and is passed through unchecked.
		if (projection != null) {

			HashSet<String> requestedCols = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableCols = new HashSet<String>(
					Arrays.asList(tableAttrs));
			// Both sides are sets, so duplicate requested columns don't matter, and a single
			// unknown column rejects the whole projection.
			boolean containsCheck = availableCols.containsAll(requestedCols);
			if (!containsCheck) {

				throw new IllegalArgumentException(
						StringLookup.lookup(6, "")
								+ Arrays.toString(projection));
			}
		}
	}

	/**
	 * Returns null instead of failing when resolving the authority throws the checked exception.
	 */
	private static String buildAuthority() {
		String authority = null;
		try {
			authority = AuthorityResolver.resolve(
					MCSApplicationInstance.getContext(),
					TransactionAttributeProvider.class);
		} catch (TransactionAttributeProvider$IOException e) {
			// no authority available
		}
		return authority;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper
				.getDbIdentifier());
		int rowsDeleted = 0;
		switch (uriType) {
		case TRANSACTION_ATTRIBUTES:
			rowsDeleted = sqlDB.delete(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
					selection, selectionArgs);
			break;
		case TRANSACTION_ATTRIBUTE_ID:
			// The row id is the final path segment and is bound as a selection argument instead of
			// being placed in the SQL text.
			String id = uri.getLastPathSegment();

			String[] bargs = new String[1];
			bargs[0] = id;

			// With no caller selection, the id condition alone is the where clause. Otherwise the
			// caller's selection is joined with an id condition, and combineSelectionArgs merges
			// the id with the caller's arguments.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
						StringLookup.lookup(6, ""), bargs);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(selection).append(StringLookup.lookup(-37, ""))
						.append(StringLookup.lookup(2303, ""))
						.append(StringLookup.lookup(41, ""));

				String where = sb.toString();
				String[] selected = OnDotAppUtils.combineSelectionArgs(selectionArgs, id);

				rowsDeleted = sqlDB.delete(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
						where, selected);
			}
			break;
		default:
			throw new IllegalArgumentException(StringLookup.lookup(221, "")
					+ uri);
		}
		// Observers of the given URI are notified even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		long id = 0;

		switch (uriType) {
		case TRANSACTION_ATTRIBUTES:
			// The insert call returns the new row id, or -1 when the row could not be inserted.
			id = sqlDB.insert(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
					null, values);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 3)
					+ uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		// The result is the table name with the id appended, not a CONTENT_URI child; an id of 7
		// yields the table name followed by 7.
		return Uri
				.parse(tableName + "" + id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Validation runs before any database work, so an unknown column fails fast.
		validateProjection(projection);

		queryBuilder.setTables(OndotTables.TRANSACTION_ATTRIBUTE.getName());

		int uriType = uriMatcher.match(uri);
		StringBuilder sb = new StringBuilder();
		// Every query, for either URI form, is limited by a where fragment that includes the
		// current user's subscriber credentials.
		sb.append(StringLookup.lookup(4, ""))
				.append(
						MCSUserModel.getSharedInstance(getContext())
								.getUniqueSubscriberCredentials())
				.append("");
		queryBuilder.appendWhere(sb.toString());
		switch (uriType) {
		case TRANSACTION_ATTRIBUTES:
			break;
		case TRANSACTION_ATTRIBUTE_ID:
			// For a single row, an id condition is appended to the same where clause and the last
			// path segment is added as an escaped string literal.
			queryBuilder.appendWhere(StringLookup.lookup(943, ""));
			queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException(StringLookup.lookup(3, "")
					+ uri);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase(dbHelper.getDbIdentifier());
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);

		// Registering the notification URI lets observers of this cursor see the changes that the
		// write methods announce.
		if (cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		int rowsUpdated = 0;
		switch (uriType) {
		case TRANSACTION_ATTRIBUTES:
			rowsUpdated = sqlDB.update(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
					values, selection, selectionArgs);
			break;
		// This follows delete: the id comes from the last path segment and is used alone when
		// there is no selection, or combined with the caller's selection and arguments otherwise.
		case TRANSACTION_ATTRIBUTE_ID:
			String id = uri.getLastPathSegment();

			String[] bargs = new String[1];
			bargs[0] = id;

			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(OndotTables.TRANSACTION_ATTRIBUTE.getName(),
						values, StringDecoder.decode("", 41), bargs);
			} else {
				StringBuilder builder = new StringBuilder();

				builder.append(selection);
				builder.append(StringDecoder.decode("", 5));
				builder.append(StringDecoder.decode("", 1425));
				builder.append(StringDecoder.decode("", 615));

				String where = builder.toString();
				String[] secondArgs = OnDotAppUtils.combineSelectionArgs(selectionArgs, id);

				rowsUpdated = sqlDB.update(
						OndotTables.TRANSACTION_ATTRIBUTE.getName(), values,
						where, secondArgs);
			}
			break;
		default:
			throw new IllegalArgumentException(
					StringDecoder.decode("", 3087) + uri);
		}

		// Notification happens even when zero rows matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

    // The content URI under the other names that the callers use.
    public static final String CONTENT_URI_PREFIX = String.valueOf(CONTENT_URI);
}
