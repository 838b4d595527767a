/*
 * Exposes one table of the app's encrypted SQLite database through the Android content-provider
 * interface, routing each request by its URI. The static block resolves the authority and table
 * name once and registers two patterns: the table URI (code 1) and an item URI (code 2) whose last
 * path segment names one row. Delete, update and insert write through the inherited helper's
 * writable database and then notify observers of the URI. Query validates the projection, limits
 * rows to the current subscriber, optionally narrows to one item, and passes the builder to the
 * inherited runQuery.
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
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class SubscribersSummary extends BaseContentProvider {
	protected static String authority;
	protected static String tableName;
	
	public static Uri contentUri;
	
	private static UriMatcher uriMatcher;
	static {
		try {
			authority = getAuthority();
			tableName = OndotTables.SUBSCRIBERS_SUMMARY.getName();
			contentUri = Uri.parse(StringDecoder.decode("", -4) + authority + "" + tableName);

			// With NO_MATCH as the default, an unregistered URI matches -1 and lands in each
			// method's default branch, which throws IllegalArgumentException.
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			uriMatcher.addURI(authority, tableName, 1);
			// The second pattern extends the table path so that item URIs match code 2; the row id
			// is then read with getLastPathSegment.
			uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 74), 2);
		} catch (SubscribersSummary$IOException e) {
		}
	}
	
	/**
	 * A null projection passes unchecked. Otherwise every requested name must be among the seven
	 * allowed ones, or IllegalArgumentException lists the request. Because both sides become sets,
	 * order and duplicates are ignored: two allowed names pass, while adding one unknown name
	 * fails.
	 */
	private void checkProjection(String[] projection) {
		String[] available = new String[7];
		available[0] = StringDecoder.decode("", 75);
		available[1] = StringDecoder.decode("", -19);
		available[2] = StringDecoder.decode("", -5);
		available[3] = StringDecoder.decode("", 343);
		available[4] = StringDecoder.decode("", 23);
		available[5] = StringDecoder.decode("", 3);
		available[6] = StringDecoder.decode("", 65);
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(StringDecoder.decode("", 3) + Arrays.toString(projection));
			}
		}
	}
	
	/**
	 * Resolves this provider's authority from the application context and returns null when
	 * resolution throws the caught exception.
	 */
	private static String getAuthority() {
		try {
			return AuthorityResolver.resolve(MCSApplicationInstance.getApplicationContext(), SubscribersSummary.class);
		} catch (SubscribersSummary$IOException e) {
			return null;
		}
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		try {
			int result;
			int match = uriMatcher.match(uri);
			SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
			
			switch (match) {
				case 1:
					result = db.delete(OndotTables.SUBSCRIBERS_SUMMARY.getName(), where, whereArgs);
					break;
				case 2:
					String itemId = uri.getLastPathSegment();
					String[] idArgs = new String[] { itemId };
					
					// With no caller filter, only the id condition and the id argument are used.
					// Otherwise the caller's clause is extended with fixed fragments, and the item
					// id is combined with the caller's arguments through concatArgs.
					if (TextUtils.isEmpty(where)) {
						result = db.delete(OndotTables.SUBSCRIBERS_SUMMARY.getName(), StringLookup.lookup(21, ""), idArgs);
					} else {
						String selection = new StringBuilder()
								.append(where)
								.append(StringLookup.lookup(1015, ""))
								.append(StringLookup.lookup(206, ""))
								.append(StringLookup.lookup(5, ""))
								.toString();
						result = db.delete(OndotTables.SUBSCRIBERS_SUMMARY.getName(), selection, OnDotAppUtils.concatArgs(whereArgs, itemId));
					}
					break;
				default:
					throw new IllegalArgumentException(StringLookup.lookup(-2, "") + uri);
			}
			
			// Observers of the URI are notified after every successful delete, even when no row
			// was removed.
			getContext().getContentResolver().notifyChange(uri, null);
			return result;
		} catch (SubscribersSummary$IOException e) {
			// When the caught exception occurs, the caller sees zero rows deleted.
			return 0;
		}
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// Follows the same routing as delete but catches nothing, so failures reach the caller.
		int result;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		
		switch (match) {
			case 1:
				result = db.update(OndotTables.SUBSCRIBERS_SUMMARY.getName(), values, where, whereArgs);
				break;
			case 2:
				String itemId = uri.getLastPathSegment();
				String[] idArgs = new String[] { itemId };
				
				if (TextUtils.isEmpty(where)) {
					result = db.update(OndotTables.SUBSCRIBERS_SUMMARY.getName(), values, StringLookup.lookup(-48, ""), idArgs);
				} else {
					String selection = new StringBuilder()
							.append(where)
							.append(StringLookup.lookup(4, ""))
							.append(StringLookup.lookup(6, ""))
							.append(StringLookup.lookup(3, ""))
							.toString();
					result = db.update(OndotTables.SUBSCRIBERS_SUMMARY.getName(), values, selection, OnDotAppUtils.concatArgs(whereArgs, itemId));
				}
				break;
			default:
				throw new IllegalArgumentException(StringLookup.lookup(5, "") + uri);
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		long insertedId;
		
		switch (match) {
			// Only the table URI accepts inserts. An item URI falls through to the default branch
			// and throws.
			case 1:
				insertedId = db.insert(OndotTables.SUBSCRIBERS_SUMMARY.getName(), null, values);
				
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			default:
				throw new IllegalArgumentException(StringDecoder.decode("", 90) + uri);
		}
		
		// The returned URI is the table name followed by the new row id, so id 42 gives the table
		// name joined to "42".
		return Uri.parse(new StringBuilder().append(tableName).append("").append(insertedId).toString());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		
		// Runs first, so a bad column list fails before the subscriber lookup or any database
		// access.
		checkProjection(projection);
		
		queryBuilder.setTables(OndotTables.SUBSCRIBERS_SUMMARY.getName());

		// Restrict rows to the current subscriber
		StringBuilder sb = new StringBuilder();
		sb.append(StringLookup.lookup(61, ""));
		Context context = getContext();
		// The current subscriber's credentials become part of the base restriction, so both the
		// table and item URIs return only that subscriber's rows.
		sb.append(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
		sb.append("");
		
		queryBuilder.appendWhere(sb.toString());
		
		switch (uriMatcher.match(uri)) {
			case 1:
				break;
			case 2:
				queryBuilder.appendWhere(StringLookup.lookup(2623, ""));
				// The id segment is escaped and quoted before it is added after the subscriber
				// restriction.
				queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
				break;
			default:
				throw new IllegalArgumentException(StringLookup.lookup(6, "") + uri);
		}
		
		return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
