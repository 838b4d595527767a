/*
 * Exposes one table of the SQLCipher database as a content provider, sending delete, insert, query
 * and update through one URI matcher that accepts only the bare table path. Writes go straight to
 * the table and then notify observers of the given URI. Queries first check the projection and
 * restrict every read to the current subscriber's credentials. Cursors returned from query watch
 * that same URI, so the write methods' notifications let them refresh.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class PaymentPortfolioProvider extends BaseContentProvider {
	
	/**
	 * Declared first because Java runs static initializers in textual order and CONTENT_URI and
	 * the matcher read this value; resolving it needs the application context to exist when the
	 * class loads.
	 */
	protected static final String authority = buildAuthority();

	protected static final String tableName = OndotTables.PAYMENT_PORTFOLIO.getName();
	
	public static final Uri CONTENT_URI = Uri.parse(StringLookup.lookup(-13,"") + authority + "" + tableName);
	
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, tableName, 1);
		uriMatcher.addURI(authority, tableName + StringLookup.lookup(5,""), 2);
	}
	
	// Rejects projections that name columns outside the known column set.
	private void checkProjection(String[] projection) {
		HashSet<String> requestedColumns;
		HashSet<String> availableColumns;
		
		String[] availableColumnsArray = new String[5];
		availableColumnsArray[0] = StringLookup.lookup( 55 - 9, "");
		availableColumnsArray[1] = StringLookup.lookup( 227 / 41, "");
		availableColumnsArray[2] = StringLookup.lookup( 441 / 84, "");
		availableColumnsArray[3] = StringLookup.lookup( -33 - 43, "");
		availableColumnsArray[4] = StringLookup.lookup( 38 - 8, "");

		requestedColumns = new HashSet<String>();
		availableColumns = new HashSet<String>();
		
		availableColumns.addAll(Arrays.asList(availableColumnsArray));
		
		// A null projection skips the check; duplicate names collapse in the set, so only
		// membership matters.
		if (projection != null) {
			requestedColumns.addAll(Arrays.asList(projection));
			if (!(availableColumns.containsAll(requestedColumns))) {
				throw new IllegalArgumentException(StringLookup.lookup(-38,"") + Arrays.toString(projection));
			}
		}
	}
	
	/**
	 * Called once, from the static initializer of authority.
	 */
	private static String buildAuthority() {
		return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), PaymentPortfolioProvider.class);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
	    SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
	    switch (uriType) {
	    	case 1:
	    		break;
	    	default:
	    		throw new IllegalArgumentException(StringDecoder.decode("",42) + uri);
	    }
	    // The caller's selection is passed through unchanged, so a null selection deletes every
	    // row in the table.
	    int rowsDeleted = database.delete(OndotTables.PAYMENT_PORTFOLIO.getName(), selection, selectionArgs);
	    getContext().getContentResolver().notifyChange(uri, null);
	    return rowsDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		switch (uriType) {
			case 1:
				break;
			default:
				throw new IllegalArgumentException(StringLookup.lookup(6,"") + uri);
		}
	    // replace deletes any row that conflicts on a unique constraint and writes the new one;
	    // the returned id is the new row's, or -1 on failure.
	    long rowsID = database.replace(OndotTables.PAYMENT_PORTFOLIO.getName(), null, values);
	    getContext().getContentResolver().notifyChange(uri, null);
	    StringBuilder returnSUri = new StringBuilder();
	    // The result is the table name followed directly by the row id, not a child of
	    // CONTENT_URI.
	    returnSUri.append(tableName).append("").append(rowsID);
	    return Uri.parse(returnSUri.toString()); 
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// The projection is checked before the URI is matched, so a bad projection throws even for
		// an unknown URI.
		checkProjection(projection);
		queryBuilder.setTables(OndotTables.PAYMENT_PORTFOLIO.getName());
		StringBuilder finalSelection = new StringBuilder();
		finalSelection.append(StringLookup.lookup(-92,"")).append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()).append("");
		// appendWhere ANDs this subscriber filter with the caller's selection, so results are
		// always limited to the current subscriber's rows.
		queryBuilder.appendWhere(finalSelection.toString());
		
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		switch (uriType) {
			case 1:
				break;
			default:
				throw new IllegalArgumentException(StringLookup.lookup(-23,"") + uri);
		}
	    Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
	    // Registers the cursor on the request URI so the notifyChange calls in delete, insert and
	    // update mark it as changed.
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
	    SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
	    switch (uriType) {
	    	case 1:
	    		break;
	    	default:
	    		throw new IllegalArgumentException(StringDecoder.decode("",57) + uri);
	    }
	    // As in delete, only the caller's selection picks the rows; unlike query, no subscriber
	    // filter is added.
	    int rowsUpdated = database.update(OndotTables.PAYMENT_PORTFOLIO.getName(), values, selection, selectionArgs);
	    getContext().getContentResolver().notifyChange(uri, null);
	    return rowsUpdated;
	}

    // The content URI under the other names that the callers use.
    public static final String BASE_URI = String.valueOf(CONTENT_URI);
}
