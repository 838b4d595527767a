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
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class RewardsPointsProvider extends BaseContentProvider  {

    public static final Uri contentUri;
	private static final String tableName;
	private static final String authority;
	private static final UriMatcher uriMatcher;


	
	/**
     * Returns authority
     * @return <code>String</code>
     */
	private static String getAuthority(){
		return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), RewardsPointsProvider.class);
	}

	private void checkProjection(String[] projection) {
        String[] available = { StringDecoder.decode("", 2385), StringDecoder.decode("", 199),
                StringDecoder.decode("", 37), StringDecoder.decode("", 44),
                StringDecoder.decode("", 2301), StringDecoder.decode("", 15),
                StringDecoder.decode("", 3), StringDecoder.decode("", 5) };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>( Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>( Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(StringDecoder.decode("", 1881)
                        + Arrays.toString(projection));
            }
        }
    }

	/*
     * (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		int rowsDeleted;
		//get database instance
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		
		switch (uriType) {
		case 0:
			//delete rows by filter
			rowsDeleted = sqlDB.delete(OndotTables.REWARDS_POINTS.getName(), selection, selectionArgs);
			break;
		case 1:
			//delete a row by id
			String id = uri.getLastPathSegment();
			String[] where_args = new String[]{id};
			if (TextUtils.isEmpty(selection)) {	
					// no selection was provided!
					String where_clause = StringDecoder.decode("", 703);
					//delete row
					rowsDeleted = sqlDB.delete(OndotTables.REWARDS_POINTS.getName(), where_clause, where_args);
			} else {	
				//selection was provided!
				StringBuilder modSelection = new StringBuilder();
				modSelection.append(selection);
				modSelection.append(StringDecoder.decode("", 6));
				modSelection.append(StringDecoder.decode("", 351));
				modSelection.append(StringDecoder.decode("", 4));
				//get all arguments
				String[] all_args = OnDotAppUtils.appendToArray(selectionArgs, id);
				//delete row
				rowsDeleted = sqlDB.delete(OndotTables.REWARDS_POINTS.getName(), modSelection.toString(), all_args);
			}
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 3) + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rowsDeleted;
	}

	/*
     * (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		long id = 0;
		
		//check URI
		switch (uriType) {
		case 0:
		case 1:
			//inserts or replaces the row and returns its row id
			id = sqlDB.replace(OndotTables.REWARDS_POINTS.getName(), null, values);	
			break;
		default:
			throw new IllegalArgumentException(StringLookup.decode(1647, "") + uri);
		}
		
		Context ctx = getContext();
		ctx.getContentResolver().notifyChange(uri, null);
		return Uri.parse(new StringBuilder().append(tableName).append("").append(id).toString());
	}

	/*
     * (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Check if the caller has requested a column which does not exists
        checkProjection(projection);
		
		// Set the table
		queryBuilder.setTables(OndotTables.REWARDS_POINTS.getName());
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case 0:
		//returns a list of rows with the given filter
			// No need to add anything here
			break;
		case 1:
		//returns a row by id
			//gets the selected item from URI
			String id = uri.getLastPathSegment();
			//append where to the query
			queryBuilder.appendWhere(StringDecoder.decode("", 3));
			queryBuilder.appendWhereEscapeString(id);
			break;
		default:
			throw new IllegalArgumentException(StringDecoder.decode("", 675) + uri);
		}
		return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
	}

	/*
     * (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
     */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsUpdated;
		
		//check URI
		switch (uriType) {
		case 0:
			//updates data from the given table and returns the number of rows updated from given URI
			rowsUpdated = sqlDB.update(OndotTables.REWARDS_POINTS.getName(), values, selection, selectionArgs);
			break;
		case 1:
		//updates a row by id
			//gets the selected item from URI
			String id = uri.getLastPathSegment();
			
			String[] where_args = new String[1];
			where_args[0] = id;
			
			if (TextUtils.isEmpty(selection)) {	
					// no selection was provided!
				String where_clause = StringLookup.decode(6, "");
				rowsUpdated = sqlDB.update(OndotTables.REWARDS_POINTS.getName(), values, where_clause,where_args);
			} else {	
				//selection was provided!
				StringBuilder modSelection = new StringBuilder();
				modSelection.append(selection);
				modSelection.append(StringLookup.decode(21, ""));
				modSelection.append(StringLookup.decode(175, ""));
				modSelection.append(StringLookup.decode(194, ""));
				
				//get all arguments
				String[] all_args = OnDotAppUtils.appendToArray(selectionArgs, id);
				//updates data from the given table and returns the number of rows updated from given URI
				rowsUpdated = sqlDB.update(OndotTables.REWARDS_POINTS.getName(), values, modSelection.toString(),all_args);
			}
			break;
		default:
			throw new IllegalArgumentException(StringLookup.decode(121, "") + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
	
	
	
	static{
		//get authority
		authority = getAuthority();
		//get table name
		tableName = OndotTables.REWARDS_POINTS.getName();
		//Content URI
		contentUri = Uri.parse(new StringBuilder().append(StringDecoder.decode("", 6)).append(authority)
            .append("").append(tableName).toString());
		//URI Matcher
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		//Add URI to matcher
		uriMatcher.addURI(authority, tableName, 0);
		uriMatcher.addURI(authority, tableName + StringDecoder.decode("", 60), 1);
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
