/*
 * Exposes one table of an SQLCipher database as a content provider reached by a single URI
 * pattern. The static block resolves the authority and table name once, builds the public content
 * URI and registers the URI patterns. Each query is narrowed to rows of the current user by adding
 * a where fragment built from the user's credentials. Insert, update and delete write through the
 * helper's writable database and notify observers of the URI, and query registers its cursor for
 * those notifications.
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

public class PaymentHistoryProvider extends BaseContentProvider {
    
    /**
     * Assigned only in the static block; null if authority resolution fails.
     */
    protected static String authority;
    protected static String tableName;
    public static Uri contentUri;
    
    /**
     * Maps the table path to 1 and the table path plus a suffix to 2; every method below accepts
     * only 1, so a URI matching 2 is rejected with IllegalArgumentException.
     */
    private static UriMatcher uriMatcher;

    static {
    	// Assignments run in order, so if an exception is caught partway through, every field not
    	// yet assigned stays null.
    	try {
            authority = getAuthority();
            tableName = OndotTables.T.getName();
            contentUri = Uri.parse(StringLookup.lookup(3, "") + authority + "" + tableName);
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, tableName, 1);
            uriMatcher.addURI(authority, tableName + StringLookup.lookup(176, ""), 2);
    	} catch (PaymentHistoryProvider$ParseException e) {
    		
    	}
    }

    /**
     * Compares the requested columns with a fixed list of five; a null projection passes and means
     * all columns, duplicate names collapse in the set, and any unknown column throws before the
     * query is built.
     */
    private void checkProjection(String[] projection) {
        String[] available = new String[] {
            StringLookup.lookup(615, ""),
            StringLookup.lookup(15, ""),
            StringLookup.lookup(27, ""),
            StringLookup.lookup(4, ""),
            StringLookup.lookup(851, "")
        };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                		StringLookup.lookup(13, "") + Arrays.toString(projection));
            }
        }
    }
    
    /**
     * Returns null when the resolver throws the caught exception, and the static block then uses
     * that null as the authority.
     */
    private static String getAuthority() {
    	String auth = null;
    	try {
            auth = AuthorityResolver.resolve(
                MCSApplicationInstance.getAppContext(),
                PaymentHistoryProvider.class);
    	} catch (PaymentHistoryProvider$ParseException e) {
    		
    	}
        return auth;
    }
    
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
        int match = UriMatcher.NO_MATCH;
        if (Integer.parseInt("") == 0) {
        	match = uriMatcher.match(uri);
        } else {
        	match = 1;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase(
    		Integer.parseInt("") != 0
        		? null
    			: dbHelper.getDbIdentifier());
        // Only match 1 deletes; any other URI throws without touching the table.
        switch (match) {
        case 1:
            // Returns the number of rows removed, which callers receive as the method's result
            // after observers have been notified.
            int count = db.delete(
            	OndotTables.T.getName(),
            	where,
            	selectionArgs);
            // Notify all listeners
            getContext().getContentResolver().notifyChange(
            	uri,
            	null);
            return count;
        default:
            throw new IllegalArgumentException(
            	StringLookup.lookup(43, "") + uri);	
        }
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#insert(android.net.Uri,
	 *      android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
        // Same single-pattern rule as delete: anything but 1 throws.
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase(
    		Integer.parseInt("") != 0
    			? null
    			: dbHelper.getDbIdentifier());
        long id;
        switch (match) {
	        case 1:
	            // replace inserts the row, or replaces an existing row whose unique key conflicts;
	            // it returns the new row id, or -1 when the write fails.
	            id = db.replace(
	            	OndotTables.T.getName(),
	            	null,
	            	values);
	            if (Integer.parseInt("") == 0) {
	            	getContext().getContentResolver().notifyChange(
	            		uri,
	            		null);
	            }
	            // The result URI is the table name followed by the row id, not the full content
	            // URI.
	            return Uri.parse(
	            	new StringBuilder()
		                .append(tableName)
		                .append("")
		                .append(id)
		                .toString());
	        default:
	            throw new IllegalArgumentException(
	            	StringDecoder.decode("", 4) + uri);
	    }
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#query(android.net.Uri,
	 *      java.lang.String[], java.lang.String, java.lang.String[],
	 *      java.lang.String)
	 */
	@Override
	public Cursor query(
		Uri uri,
		String[] projection,
		String selection,
		String[] selectionArgs,
		String sortOrder) {
		
	    SQLiteQueryBuilder queryBuilder = Integer.parseInt("") != 0
	    	? null
	    	: new SQLiteQueryBuilder();
	    int match;
	    // Runs before any database access, so an unknown column fails without opening the
	    // database.
	    checkProjection(projection);
	    queryBuilder.setTables(OndotTables.T.getName());
	    
	    // First check that we are only getting info from the logged-in user
	    StringBuilder constraints = Integer.parseInt("") != 0
		    ? null
		    : new StringBuilder();
	    // The fragment is a prefix, the current user's credentials and a suffix, joined into one
	    // where clause.
	    constraints.append(Integer.parseInt("") != 0
    		? null
    		: StringLookup.lookup(219, ""));
	    constraints.append(MCSUserModel.getSharedInstance(getContext())
		        .getUniqueSubscriberCredentials());
	    constraints.append(Integer.parseInt("") != 0
    		? null
    		: "");

	    // Apply the constraints we generated above
	    queryBuilder.appendWhere(constraints.toString());
	    
	    match = Integer.parseInt("") != 0
	    	? 1
	    	: uriMatcher.match(uri);
	    SQLiteDatabase db = dbHelper.getWritableDatabase(
    		Integer.parseInt("") != 0
    			? null
    			: dbHelper.getDbIdentifier());
	    // The URI is checked only after the builder and database are prepared; a non-matching URI
	    // still throws before querying.
	    switch (match) {
		    case 1:
		        break;
	        default:
	        	throw new IllegalArgumentException(
	        	StringLookup.lookup(1419, "") + uri);
	    }
	    // No group-by or having is used; rows are filtered and sorted only.
	    Cursor cursor = queryBuilder.query(
	    	db,
	    	projection,
	    	selection,
	    	selectionArgs,
	    	null,
	    	null,
	    	sortOrder);
	    // Ties the cursor to the URI, so the notifyChange calls in insert, update and delete tell
	    // holders of this cursor to refresh.
	    cursor.setNotificationUri(
	    		getContext().getContentResolver(),
	    		uri);
	    return cursor;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#update(android.net.Uri,
	 *      android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(
		Uri uri,
		ContentValues values,
		String selection,
		String[] selectionArgs) {
		
	    int match = uriMatcher.match(uri);
	    SQLiteDatabase db = dbHelper.getWritableDatabase(
    		Integer.parseInt("") != 0
    		? null
    		: dbHelper.getDbIdentifier());
	    switch (match) {
		    case 1:
		        // Updates rows matching the caller's selection, without the per-user where
		        // fragment that query adds.
		        int count = db.update(
		        	OndotTables.T.getName(),
		        	values,
		        	selection,
		        	selectionArgs);
		        getContext().getContentResolver().notifyChange(
		        	uri,
		        	null);
		        return count;
		    default:
		        throw new IllegalArgumentException(
		        	StringLookup.lookup(104, "") + uri);
	    }
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
}
