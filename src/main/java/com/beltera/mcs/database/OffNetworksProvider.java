package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.FeesSearchModel;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Class definition for {com.beltera.mcs.database.OffNetworksProvider}
 */

public class OffNetworksProvider extends BaseContentProvider
{  
	
	/**
	 * Authority of this content provider
	 */
	private static final String 	authority;
	static
	{
		String _authority = null;
		try
		{
			_authority = buildAuthority();
		} 
		catch (OffNetworksProviderException e) {};
		authority = _authority;
	}
	
	/**
	 * Name of the table backed by this content provider
	 */
	private static final String 	tableName;
	static
	{
		String _tableName = null;
		try
		{
			_tableName = OndotTables.OFF_NETWORKS.getName();
		} 
		catch (OffNetworksProviderException e) {};
		tableName = _tableName;
	}
	
	/**
	 * URI for table backed by this content provider
	 */
	public static final Uri 		CONTENT_URI;
	static
	{
		Uri _contentUri = null;
		try
		{
			_contentUri = Uri.parse(StringLookup.get(60, "") + authority + "" + tableName);
		} 
		catch (OffNetworksProviderException e) {};
		CONTENT_URI = _contentUri;
	}
	
	
	/**
	 * {UriMatcher} used to resolve a URI to the corresponding table this 
	 * content provider is backed by
	 */
	private static final UriMatcher uriMatcher;
	static
	{
		UriMatcher _uriMatcher = null;
		try
		{
			_uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			_uriMatcher.addURI(authority, tableName + StringLookup.get(31, ""), 1);  
			_uriMatcher.addURI(authority, tableName, 1);
		} 
		catch (OffNetworksProviderException e) {};
		uriMatcher = _uriMatcher;
	}
	
	/**
	 * Resolve this content provider's authority
	 * 
	 * @return {String} authority
	 */
	private static String buildAuthority()
	{
		try
		{
			return AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(), OffNetworksProvider.class);
		}
		catch (OffNetworksProviderException e)
		{
			return null;
		}
	}
	
	/**
	 * Make sure all fields in the projection are valid 
	 * @param projection   Fields to use in the query
	 */
	private void validateProjection(String[] projection)
	{
		/*
		 * Check if we were passed a field which we don't have; if so,
		 * raise an {IllegalArgumentException}
		 */
		if (projection != null)
		{
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(
																					StringDecoder.decode("", 3),
																					StringDecoder.decode("", 1197),
																					StringDecoder.decode("", 68),
																					StringDecoder.decode("", -75),
																					StringDecoder.decode("", 4),
																					StringDecoder.decode("", 9),
																					StringDecoder.decode("", -52),
																					StringDecoder.decode("", 615),
																					StringDecoder.decode("", 18)
																				));
			
			if (!availableColumns.containsAll(requestedColumns))
			{
				throw new IllegalArgumentException(StringDecoder.decode("", 6) 
						+ Arrays.toString(projection));
			}
		}
	}
	
	/**
	 * Builds and returns a string used for a where clause of a SQL query
	 * created from a {FeesSearchModel} object
	 */
	public static String buildSearchSelection(FeesSearchModel searchModel)
	{
		StringBuilder  		selection 	= new StringBuilder();
				  			
		/*
		 * Match the card reference id
		 */
		selection.append(StringDecoder.decode("", 4))
				 .append(StringDecoder.decode("", 173))
				 .append(searchModel.getCardReferenceId())
				 .append("");
		
		String 				fieldFormat = StringDecoder.decode("", 59 * 37);
		
		/*
		 * Check if we are searching by amount;
		 * if so, append the clause for the amount
		 */
		if (searchModel.isAmountSearch())
		{
			selection.append(StringDecoder.decode("", 135))
					 .append(fieldFormat)
					 .append(StringDecoder.decode("", -67))
					 .append(searchModel.getAmount());
		}
		/*
		 * Check if we are searching by an amount range; if so, append
		 * the clause for the range
		 */
		else if (searchModel.isAmountRangeSearch())
		{
			selection.append(StringDecoder.decode("", 585))
					 .append(fieldFormat)
					 .append(StringDecoder.decode("", 1989))
					 .append(searchModel.getFromAmount())
					 .append(StringDecoder.decode("", 41))
					 .append(searchModel.getToAmount());
		}
		
		/*
		 * Append the clause for searching by a date range
		 */
		if (searchModel.isDateRangeSearch())
		{
			selection.append(StringDecoder.decode("", 62))
					 .append(StringDecoder.decode("", 28))
					 .append(StringDecoder.decode("", 3111))
					 .append(searchModel.getStartDate())
					 .append(StringDecoder.decode("", 32 - -47))
					 .append(StringDecoder.decode("", 35))
					 .append("")
					 .append(searchModel.getEndDate())
					 .append("");
		}
		
		/*
		 * Append the clause for searching for text; single quotes in the
		 * search text are doubled so it stays inside its literal
		 */
		if (searchModel.isTextSearch())
		{
			String searchText = searchModel.getSearchText();
			selection.append(StringDecoder.decode("", -8))
					 .append(StringDecoder.decode("", 34)) 
					 .append(StringDecoder.decode("", 98))
					 .append(searchText != null ? searchText.replace("'", "''") : null)
					 .append(StringDecoder.decode("", 63 * 7));
		}
		
		return selection.toString();
	}
	
	/**
	 * @inheritDoc
	 */
	
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int effectedRows   = 0;

		switch (uriType)
		{
			case (1): 
			{
				effectedRows = database.delete(OndotTables.OFF_NETWORKS.getName(), selection, selectionArgs);
				break;
			}
			default:  
			{
				throw new IllegalArgumentException(StringLookup.get(405, "") + uri);
			}
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return effectedRows;
	}

	/**
	 * @inheritDoc
	 */
	
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values)
	{
		try
		{
			int uriType = uriMatcher.match(uri);
			SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
			long addedRowId;
			
			OndotTables offNetworksTable = OndotTables.OFF_NETWORKS;
			
			switch (uriType)
			{
				case (1): 
				{
					/*
					 * Insert with the {REPLACE} conflict clause so an
					 * existing entry is overwritten
					 */
					
					addedRowId = database.replace(offNetworksTable.getName(), null, values);
					getContext().getContentResolver().notifyChange(uri, null);
					
					/*
					 * Return the newly created Uri
					 */
					
					return Uri.parse(new StringBuilder().append(tableName).append("").append(addedRowId).toString());
				}
				default: 
				{
					throw new IllegalArgumentException(StringDecoder.decode("", 441) + uri);
				}
			}
		}
		catch (OffNetworksProviderException e) 
		{
			return null;
		}
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{	
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		/*
		 * Check if all fields requested for this query
		 * are valid; if not, raise an {IllegalArgumentException} 
		 */
		validateProjection(projection);
		queryBuilder.setTables(OndotTables.OFF_NETWORKS.getName());
		
		int uriType = uriMatcher.match(uri);
		switch (uriType)
		{
			case (1): 
			{
				/*
				 * Attach a where clause to the query builder which
				 * matches our unique subscriber's credentials
				 */
				
				StringBuilder whereClause = new StringBuilder();
				
				whereClause.append(StringDecoder.decode("", 121 + -85))
						   .append(Uri.decode(MCSUserModel.getSharedInstance(getContext())
								   					      .getUniqueSubscriberCredentials()))
						   .append("");
				queryBuilder.appendWhere(whereClause.toString());
				break;
			}
			default: 
			{
				throw new IllegalArgumentException(StringDecoder.decode("", 12) + uri);
			}
		}
		
		/*
		 * Create a query based on the table, projection, selection, 
		 * and sort order
		 */
		
		return runQuery(queryBuilder,
				 uri, 
				 projection, 
				 selection, 
				 selectionArgs, 
				 sortOrder);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int effectedRows   = 0;
	
		switch (uriType)
		{
			case (1): 
			{
				effectedRows = database.update(OndotTables.OFF_NETWORKS.getName(), values, selection, selectionArgs);
				break;
			}
			default:  
			{
				throw new IllegalArgumentException(StringDecoder.decode("", 39) + uri);
			}
		}
		
		/*
		 * Notify all of our observers about the change
		 * in our content values
		 */
		getContext().getContentResolver().notifyChange(uri, null);
		return effectedRows;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) 
	{
		try
		{
			/*
			 * Grab our context and initialize the name
			 * of our table
			 */
			
			Context context 	= getContext();
			String tableName	= OndotTables.OFF_NETWORKS.getName();
			
			/*
			 * Resolve the table for this URI and do the bulk insertion
			 */
			
			synchronized (this)
			{
				if (1 
						== uriMatcher.match(uri))
				{
					tableName = OndotTables.OFF_NETWORKS.getName();
				}
				
				return bulkInsert2(context,
									 tableName, 
									 uri, 
									 values);
			}
		}
		catch (OffNetworksProviderException e) 
		{
			return 0;
		}
	}
}
