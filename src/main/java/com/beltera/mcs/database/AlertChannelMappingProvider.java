/*
 * Content provider over the alert-channel mapping table in an SQLCipher database. A static
 * UriMatcher maps three URI shapes to integer codes, and delete, insert, query and update each
 * switch on that code to pick a where clause, using the URI's last path segment as the key. Query
 * checks the requested columns and adds a where fragment built from the current subscriber's
 * credentials before the URI-specific condition, then hands the builder to runQuery. Each write
 * notifies the resolver for the exact URI it received.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * The static fields below are set once when the class loads and are shared by every instance.
 */
public class AlertChannelMappingProvider  extends BaseContentProvider {

	protected static final String authority;
	protected static final String tableName;
	public static final Uri contentUri;
	/**
	 * Resolves an incoming URI to MESSAGE, MESSAGE_ID or MESSAGE_WITH_CHANNELID, or to NO_MATCH,
	 * which every method rejects through its default branch.
	 */
	private static final UriMatcher uriMatcher;
	// used for the UriMatcher
	private static final int MESSAGE = 1;
	private static final int MESSAGE_ID = 2;
	private static final int MESSAGE_WITH_CHANNELID = 3;

	/**
	 * The values go into locals first, so each final field is assigned exactly once after the try,
	 * even when a step inside it throws. Any value the try never reaches stays null.
	 */
	static
	{
		String AUTHORITY = null;
		String TABLENAME = null;
		Uri CONTENTURI = null;
		UriMatcher URIMATCHER = null;
		try
		{
			AUTHORITY = buildAuthority();
			TABLENAME = OndotTables.ALERT_CHANNEL_MAPPING.getName();
			// The public content URI is a decoded prefix, then the authority, then the table name.
			CONTENTURI = Uri.parse(com.beltera.mcs.StringDecoder.decode("", -37) + AUTHORITY + "" + TABLENAME);
			URIMATCHER = new UriMatcher(UriMatcher.NO_MATCH);
			URIMATCHER.addURI(AUTHORITY, TABLENAME, MESSAGE);
			// The table path plus a decoded suffix registers the single-row shape as MESSAGE_ID.
			URIMATCHER.addURI(AUTHORITY, TABLENAME + com.beltera.mcs.StringDecoder.decode("", 1395), MESSAGE_ID);
			URIMATCHER.addURI(AUTHORITY, TABLENAME +
					com.beltera.mcs.StringDecoder.decode("", 5) + com.beltera.mcs.StringDecoder.decode("", 435), 
					MESSAGE_WITH_CHANNELID);
		} catch ( ParseException e ){}
		authority = AUTHORITY;
		tableName = TABLENAME;
		contentUri = CONTENTURI;
		uriMatcher = URIMATCHER;
	}
				
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int rowDeleted = 0;
		int uriType = Integer.parseInt("") != 0 ?1: uriMatcher.match(uri);
		SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase(
				Integer.parseInt("") != 0 ?null:this.dbHelper.getDbIdentifier());
		switch ( uriType )
		{
		case MESSAGE:
		{
			rowDeleted = sqlDB.delete(OndotTables.ALERT_CHANNEL_MAPPING.getName(), selection, selectionArgs);
			break;
		}
		case MESSAGE_ID:
		{
			// The id is bound as a selection argument instead of being joined into the SQL text.
			String id = uri.getLastPathSegment();
			String where = "";
			if (TextUtils.isEmpty(selection))
			{
				rowDeleted = sqlDB.delete(OndotTables.ALERT_CHANNEL_MAPPING.getName(),
						com.beltera.mcs.StringDecoder.decode("", 6), new String[] { id });
			} 
			else
			{
				where += selection + com.beltera.mcs.StringDecoder.decode("", 4)
						+ com.beltera.mcs.StringDecoder.decode("", 943);
				// The caller's selection is kept, and an extra condition is appended to it. The
				// arguments are built with appendSelectionArg from the caller's args and the id.
				rowDeleted = sqlDB.delete(OndotTables.ALERT_CHANNEL_MAPPING.getName(), where, 
						OnDotAppUtils.appendSelectionArg(selectionArgs, id ));
			}
			break;
		}
		case MESSAGE_WITH_CHANNELID:
		{
			String id = uri.getLastPathSegment();
			sqlDB.delete(OndotTables.ALERT_CHANNEL_MAPPING.getName(),
					com.beltera.mcs.StringDecoder.decode("", -46), new String[] { id });
			break;
		}
		default:
			throw new IllegalArgumentException(com.beltera.mcs.StringDecoder.decode("", 149) + uri);
		}
		// Observers of this URI are notified after the switch, even when no rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowDeleted;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Only the whole-table shape accepts inserts. Every other code throws before the database
		// is touched.
		int uriType = Integer.parseInt("") != 0 ?1: uriMatcher.match(uri);
		SQLiteDatabase sqlDB = Integer.parseInt("") != 0 
				?null:this.dbHelper.getWritableDatabase( this.dbHelper.getDbIdentifier());
		long id = 0 ;
		switch (uriType)
		{
		case MESSAGE:
		{
			id = sqlDB.insert(OndotTables.ALERT_CHANNEL_MAPPING.getName(), null, values);
			break;
		}
		default:
			throw new IllegalArgumentException(com.beltera.mcs.TextDecoder.decode(91, "") + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// The returned URI is the table name followed by the new row id, with no authority. For a
		// row id of 7 it ends in 7.
		return Uri.parse(new StringBuilder( ).append(tableName).append("").append(id).toString());
	}
			
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder)
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		if (Integer.parseInt("") == 0)
		{
			// The projection is checked before any SQL is built, so an unknown column fails early.
			checkProjection(projection);
			queryBuilder.setTables(OndotTables.ALERT_CHANNEL_MAPPING.getName());
		}	 

		// This fragment comes before the URI-specific condition, so the two are joined in that
		// order.
		if (Integer.parseInt("") == 0) 
			queryBuilder.appendWhere(new StringBuilder( ).append(
					com.beltera.mcs.StringDecoder.decode("", -15)).append(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()).append("").toString());

		int uriType = uriMatcher.match(uri);
		switch (uriType)
		{
		case MESSAGE:
			break;
		case MESSAGE_ID:
		{
			queryBuilder.appendWhere(com.beltera.mcs.StringDecoder.decode("", 57));
			// appendWhereEscapeString quotes the segment and doubles any inner quote, so a'b
			// becomes 'a''b'.
			queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
			break;
		}
		case MESSAGE_WITH_CHANNELID:
		{
			queryBuilder.appendWhere(com.beltera.mcs.StringDecoder.decode("", 3));
			queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
			break;
		 
		}
		default:
			throw new IllegalArgumentException(new StringBuilder( ).append(com.beltera.mcs.StringDecoder.decode("",82)).
					append(uri).toString());
		}

		// The caller's selection, arguments and sort order go to runQuery together with this
		// builder.
		return runQuery(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// The single-id shape has no case here and falls to the default branch.
		int uriType = Integer.parseInt("") != 0 ?1: uriMatcher.match(uri);
		SQLiteDatabase sqlDB = Integer.parseInt("") != 0 
				?null:this.dbHelper.getWritableDatabase( this.dbHelper.getDbIdentifier());
		int rowsUpdated = 0;
		switch (uriType)
		{
		case MESSAGE:
		{
			rowsUpdated = sqlDB.update(OndotTables.ALERT_CHANNEL_MAPPING.getName(),
					values, selection, selectionArgs);
			break;
		}
		case MESSAGE_WITH_CHANNELID:
		{
			// With no caller selection, the id is the only argument. Otherwise it is bound after
			// the caller's own placeholders.
			String id = uri.getLastPathSegment();
			String where = "";
			if (TextUtils.isEmpty(selection))
			{
				rowsUpdated = sqlDB.update(OndotTables.ALERT_CHANNEL_MAPPING.getName(), values,
						com.beltera.mcs.StringDecoder.decode("", 235), new String[] { id });
			} 
			else
			{
				where += selection + com.beltera.mcs.StringDecoder.decode("", 4)
						+ com.beltera.mcs.StringDecoder.decode("", -30)
						+ com.beltera.mcs.StringDecoder.decode("", 90);
				rowsUpdated = sqlDB.update(OndotTables.ALERT_CHANNEL_MAPPING.getName(), values, where,
						OnDotAppUtils.appendSelectionArg(selectionArgs, id));
			}
			break;
		}
		default:
			throw new IllegalArgumentException(new StringBuilder( ).append(com.beltera.mcs.StringDecoder.decode("",-115)).append(uri).toString());
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}


	/**
	 * Kiểm tra các projection có hợp lệ hay không
	 */	 
	private void checkProjection(String[] projection) 
	{
		if (Integer.parseInt("") == 0) 
		{
			String[] available = { 
					com.beltera.mcs.TextDecoder.decode(3, ""),
					com.beltera.mcs.TextDecoder.decode(66, ""),
					com.beltera.mcs.TextDecoder.decode(-31, ""),
					com.beltera.mcs.TextDecoder.decode(-43, ""),
					com.beltera.mcs.TextDecoder.decode(74, ""),
					com.beltera.mcs.TextDecoder.decode(-34, ""),
					com.beltera.mcs.TextDecoder.decode(-105, ""),
					com.beltera.mcs.TextDecoder.decode(6, "")
			};
			if (projection != null) 
			{
				HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
				HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
				// check if all columns which are requested are available
				if (!availableColumns.containsAll(requestedColumns)) 
				{
					throw new IllegalArgumentException(com.beltera.mcs.TextDecoder.decode(25, "")
							+ Arrays.toString(projection));
				}
			}	
		}	
	}
	
	/**
	 * Returns null on ParseException, which leaves the authority, and the URIs built from it,
	 * without a valid host.
	 */
	private static String buildAuthority()
	{
		try
		{
			return AuthorityResolver.resolve(MCSApplicationInstance.getInstance(),
					AlertChannelMappingProvider.class);
		} 
		catch (ParseException e)
		{
			return null;
		}
	}

    // The content URI under the other names that the callers use.
    public static final String URI_PREFIX = String.valueOf(contentUri);
    /**
     * Same Uri object as contentUri, kept under the name that callers use.
     */
    public static final Uri CONTENT_URI = contentUri;
}
