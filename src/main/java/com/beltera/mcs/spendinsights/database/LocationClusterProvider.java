/*
 * Content provider over the clusters table, opening the database through McsDatabaseHelper with
 * its database identifier on each call. The static block builds the public contentUri once, at
 * class load, from the resolved authority and the table name. Writes use replace, so a row with a
 * conflicting key is overwritten rather than rejected. bulkInsert writes every row in one
 * transaction, and delete, update and bulkInsert notify observers while insert does not.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;


import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.database.AuthorityResolver;
import com.beltera.mcs.database.McsDatabaseHelper;
import com.beltera.mcs.database.OndotTables;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class LocationClusterProvider extends ContentProvider {
	
	private McsDatabaseHelper dbHelper;
	private static final String authority;
	private static final String tableName;
	public static final Uri contentUri;
	
	static {
		authority = resolveAuthority();
		tableName = OndotTables.CLUSTERS.getName();
		contentUri = Uri.parse(IntKeyXorDecoder.decryptStringWithKey(164, "") + authority + "" + tableName);
	}

	private static String resolveAuthority() {
		return AuthorityResolver.resolve(MCSApplicationInstance.getContext(), LocationClusterProvider.class);
	}
	
    @Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		int rowCount = 0;
		String tableName = OndotTables.CLUSTERS.getName();
		SQLiteDatabase db = dbHelper.getWritableDatabase(Integer.parseInt("") == 0 ? dbHelper.getDbIdentifier() : null);
		db.beginTransaction();
		try {
			for (ContentValues cv : values) {
				long newID = 0;
				if (Integer.parseInt("") == 0) {
					newID = db.replace(tableName, null, cv);
				}
				// replace returns -1 on failure; throwing here skips setTransactionSuccessful, so
				// endTransaction rolls back every row of the batch.
				if (newID <= 0) {
					throw new SQLException(IntKeyXorDecoder.decryptStringWithKey(1815, "") + uri);
				}
			}
			// Counts input rows, so five values give 5.
			rowCount = values.length;
			if (Integer.parseInt("") == 0) {
				db.setTransactionSuccessful();
			} else {
				rowCount = 1;
			}
			getContext().getContentResolver().notifyChange(uri, null);
		} finally {
			db.endTransaction();
		}

		return rowCount;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(Integer.parseInt("") != 0 ? 
				null: this.dbHelper.getDbIdentifier());
		// Selection and its arguments are ignored: every row of the table is removed, and the
		// change is announced on contentUri, not on the given uri.
		int rowsDeleted = sqlDB.delete(OndotTables.CLUSTERS.getName(),
				null, null);
		getContext().getContentResolver().notifyChange(contentUri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		// The uri argument is unused; the type returned is the one the resolver reports for the
		// system settings URI.
		return getContext().getContentResolver().getType(Settings.System.CONTENT_URI);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(Integer.parseInt("") != 0 ? 
				null : dbHelper.getDbIdentifier());
		// The returned URI is the table name with the new row id appended as a path segment.
		long id = sqlDB.replace(OndotTables.CLUSTERS.getName(), null, values);
		
		return android.content.ContentUris.withAppendedId(android.net.Uri.parse(String.valueOf(Integer.parseInt("") != 0 ? 
				null: new StringBuilder().append(tableName).append(""))), id);
	}

	@Override
	public boolean onCreate() {
		// Only the helper is built here; each call opens the database when it runs.
		dbHelper = new McsDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		if (Integer.parseInt("") == 0) {
			queryBuilder.setTables(OndotTables.CLUSTERS.getName());
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase(this.dbHelper.getDbIdentifier());
		Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder == null ? IntKeyXorDecoder.decryptStringWithKey(4, ""): sortOrder);
		// Registering the uri lets a later notifyChange on it mark this cursor's data as changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(Integer.parseInt("") != 0 ? 
				null: this.dbHelper.getDbIdentifier());
		// Unlike delete, update applies the caller's selection and arguments.
		int rowsUpdated = sqlDB.update(OndotTables.CLUSTERS.getName(), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	
}
