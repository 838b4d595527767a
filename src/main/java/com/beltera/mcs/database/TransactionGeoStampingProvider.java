/*
 * Exposes one table of the encrypted SQLCipher database as a content provider, routing each call
 * by URI to either the whole table (code 1) or one row addressed by the last path segment (code
 * 2). The authority, content URI and matcher are built once when the class loads and are shared by
 * every instance. Queries are always narrowed to the signed-in subscriber's credentials before any
 * caller selection applies, and projections are checked against a fixed column set. Deletes notify
 * observers of the URI, and inserts replace any conflicting row.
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

public class TransactionGeoStampingProvider extends BaseContentProvider {
	/**
	 * Must be assigned before CONTENT_URI and URI_MATCHER in the static block, since both read it.
	 */
	private static final String AUTHORITY;
	private static final String TABLE_NAME;
	public static final Uri CONTENT_URI;
	private static final UriMatcher URI_MATCHER;

	static {
		// Resolved at class-load time, so the application context must already be reachable when
		// this class is first touched.
		AUTHORITY = buildAuthority();
		TABLE_NAME = OndotTables.C.getName();
		CONTENT_URI = Uri.parse(StringDecoder
				.a("", 1665)
				+ AUTHORITY + "" + TABLE_NAME);
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		// Code 1 matches the bare table path and code 2 matches the table path followed by the
		// decoded suffix; every other URI yields NO_MATCH and is rejected by each operation.
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, 1);
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + StringDecoder.a("", 3), 2);

	}

	/**
	 * Validate the incoming query projection.
	 * 
	 * @param projection
	 *            - projection to utilize.
	 */
	private void checkProjection(String[] projection) {

		            String[] available = new String[6];
		            available[0] = StringDecoder.a("", 285);
		            available[1] = StringDecoder.a("", 4);
		            available[2] = StringDecoder.a("", 40);
		            available[3] = StringDecoder.a("", 60);
		            available[4] = StringDecoder.a("", 153);
		            available[5] = StringDecoder.a("", 185);

		        HashSet<String> requestedColumns = null;
		            if (projection != null) {
		                requestedColumns = new HashSet<String>(Arrays.asList(projection));
		                HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
		                if (!availableColumns.containsAll(requestedColumns)) {
		                    throw new IllegalArgumentException(StringDecoder.a("", 6) + Arrays.toString(projection));
		                }
		            }
	}

	private static String buildAuthority() {
		// Asks AuthorityResolver for this provider's authority from the application-wide context,
		// because no provider instance exists during static initialisation.
		return AuthorityResolver.resolve(MCSApplicationInstance.appContext(), TransactionGeoStampingProvider.class);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int delCount = 0;
	int match=0;
	  			     match = URI_MATCHER.match(uri);

	            // The database is opened before the URI is checked, so an unmatched URI still
	            // opens it before the exception is thrown.
	            SQLiteDatabase db =
	                this.dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

	            switch (match) {
	                case 1: {
	                    delCount = db.delete(OndotTables.C.getName(), selection, selectionArgs);
	                    break;
	                }
	                case 2: {
	                    // The row id is the raw last path segment; unlike query, it is bound as a
	                    // string argument and never parsed as a number.
	                    String id = uri.getLastPathSegment();
	                    String[] selxQuantity =  new String[1];
	                    		            			selxQuantity[0] = id;

	                    String where = StringDecoder.a("", 567);

	                    // With no caller selection, only the decoded id clause is used, with the
	                    // id as its sole argument.
	                    if (TextUtils.isEmpty(selection)) {
	                        delCount = db.delete(OndotTables.C.getName(), where, selxQuantity);
	                    } else {
	                        // Otherwise the caller's selection is joined to the decoded id
	                        // fragments, and OnDotAppUtils.withSelectionArg merges the caller's
	                        // arguments with the id so the placeholders line up.
	                        StringBuilder whereCondition = new StringBuilder();
	                        			            		whereCondition.append(selection);

			                	            		whereCondition.append(StringDecoder.a("", 637));

		                	            		whereCondition.append(StringDecoder.a("", 6));

			                	            		whereCondition.append(StringDecoder.a("", 59));

			                	            		where = whereCondition.toString();

		                	            		selxQuantity = OnDotAppUtils.withSelectionArg(selectionArgs, id);

		                	            		delCount = db.delete(OndotTables.C.getName(), where, selxQuantity);

	                    }
	                    break;
	                }
	                default:
	                    throw new IllegalArgumentException(StringDecoder.a("",-31) + uri);
	            }

	        
	        // Reached only after a successful match, so observers of the exact URI given are told
	        // even when zero rows were removed.
	        getContext().getContentResolver().notifyChange(uri, null);

	        return delCount;
	      
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = URI_MATCHER.match(uri);

        SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

        switch (match) {
            case 1: {
                // replace deletes any row that conflicts on a unique key and then inserts, so
                // re-sending a record overwrites it instead of failing; it returns -1 when the
                // write fails.
                long id = db.replace(OndotTables.C.getName(), null, values);
              
            	StringBuilder s=new StringBuilder();
            
            	s.append(TABLE_NAME);
            
	            s.append("");

	     // The returned URI is TABLE_NAME followed directly by the new row id, with no scheme or
	     // authority, so a failed write yields a trailing -1.
	     return Uri.parse(s.toString()+id);
            }
            default:
                throw new IllegalArgumentException(StringLookup.a(3,"") + uri);
        }
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 int match = 0;

		StringBuilder s=null;

		 // Runs before any database work, so a bad projection fails without opening the database.
		 checkProjection(projection);

        
             queryBuilder.setTables(OndotTables.C.getName());

     
             // Appended WHERE chunks are concatenated without separators and the combined text is
             // ANDed with the caller's selection, so callers can never reach rows outside the
             // current subscriber.
             s=new StringBuilder();
     s.append(StringDecoder.a("", 1329/228));
             Context context = getContext();
			     s.append(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
             
            s.append("");
             
             queryBuilder.appendWhere(s.toString());

             match = URI_MATCHER.match(uri);

         SQLiteDatabase db = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

         Cursor cursor;

         switch (match) {
             case 1: {

             	cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
             }
             case 2: {

         	// parseLong throws NumberFormatException for a non-numeric segment; a valid id is
         	// appended after the subscriber chunk, whose decoded prefix must supply the join.
         	queryBuilder.appendWhere(StringDecoder.a("",18) + Long.parseLong(uri.getLastPathSegment())+"");

                cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
             }
             default:
                 throw new IllegalArgumentException(StringDecoder.a("",60) + uri);
         }
        
         if (cursor != null) {
             // Ties the cursor to the URI so that a later notifyChange on the same URI, as delete
             // issues, prompts loaders to requery.
             cursor.setNotificationUri(getContext().getContentResolver(), uri);
         }
      
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowCount = 0;
	int match = URI_MATCHER.match(uri);

	SQLiteDatabase db =
	 dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());

		switch (match) {
	      case 1: {
	          // Whole-table updates apply the caller's selection alone, without the subscriber
	          // restriction used by query.
	          rowCount = db.update(OndotTables.C.getName(), values,
	                          selection, selectionArgs);
	          break;
	      }
	      case 2: {
	          String id = uri.getLastPathSegment();
	          String where = StringDecoder.a("", 84);

	          String[] selxQuantity =  new String[1];
	        		  selxQuantity[0] = id;

	          // Mirrors delete: an empty selection uses the decoded id clause alone; otherwise the
	          // caller's selection is extended with the decoded fragments and the id is merged
	          // into the arguments.
	          if (TextUtils.isEmpty(selection)) {
	              rowCount =
	                  db.update(OndotTables.C.getName(), values, where, selxQuantity);
	          } else {

	        	  StringBuilder whereCondition = new StringBuilder();
		            		
                  whereCondition.append(selection);
		            		
                  whereCondition.append(StringDecoder.a("", 1197));
		            		
                  whereCondition.append(StringDecoder.a("", 23 * 51));
		            		
                  whereCondition.append(StringDecoder.a("", 37 * 25));
		            		
	              where = whereCondition.toString();

	              selxQuantity =OnDotAppUtils.withSelectionArg(selectionArgs, id);

	              rowCount =
		                  db.update(OndotTables.C.getName(), values, where, selxQuantity);
	          }
	          break;
	      }
	      default:
	          throw new IllegalArgumentException(StringDecoder.a("",6) + uri);
	  }
	  
	// No change notification is sent here, so cursors registered on the URI are not told about
	// updated rows.
	return rowCount;
	}
}
