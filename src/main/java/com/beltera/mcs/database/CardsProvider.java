/*
 * Exposes the cards table of a SQLCipher database through a content provider whose URIs, under one
 * authority, are mapped by a UriMatcher to codes that choose how delete, insert, query, update and
 * bulkInsert build their SQL. Query paths filter rows with a fragment built from the current
 * subscriber's credentials, taken from the shared user model, and two shared paths assemble raw
 * SQL strings. Writes notify the content resolver so that cursors registered on a URI refresh.
 * Insert lazily creates one observer, kept in a field, and registers it on the shared-user cards
 * URI; on its first change the observer re-notifies this table's URI and unregisters itself.
 */
package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class CardsProvider extends BaseContentProvider {

	/**
	 * Created lazily by insert and reused, so the instance the inner class unregisters is the same
	 * one that was registered.
	 */
	TableChangeObserver observer;
	
	/**
	 * Static initializers run in declaration order, so the authority is resolved before contentUri
	 * and the matcher block use it.
	 */
	protected static final String authority = resolveAuthority();

	protected static final String tableName = OndotTables.CARDS.getName();

	/**
	 * Built from a looked-up prefix, the authority and the table name; delete and the observer
	 * notify this URI rather than the one the caller passed.
	 */
	public static final Uri contentUri = Uri.parse(StringLookup.lookup(1525, "") + authority + "" + tableName);

    private static final UriMatcher uriMatcher;
    
    /**
     * insert, update, delete and bulkInsert also compare against the literals 1 and 2, which equal
     * ALL and ONE.
     */
    private static final int ALL = 1;
    private static final int ONE = 2;
    private static final int ALL_SHARED = 3; 
    private static final int ONE_SHARED = 4; 
    private static final int ALL_USER = 5;
    private static final int ALL_SHARED_ALL_USER = 6;
	
    static {
        // NO_MATCH makes an unregistered URI match as -1, which falls to the default branch of
        // each switch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, tableName, ALL);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup(4, ""), ONE);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup(164, ""), ALL_SHARED);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup(1375, ""), ONE_SHARED);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup(45, ""), ALL_USER);
        uriMatcher.addURI(authority, tableName + StringLookup.lookup(-9, ""), ALL_SHARED_ALL_USER);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int delCount;
        
        switch (uriMatcher.match(uri)) {
		// The last path segment becomes a bound argument: it is the only one when there is no
		// selection, otherwise it is passed to appendToArray together with the caller's arguments.
		case ONE:
			String personIdString = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				delCount = database.delete(OndotTables.CARDS
						.getName(), StringLookup.lookup(5, ""), new String[] { personIdString });
			} else {
				// Three looked-up fragments follow the caller's clause; the combined placeholders
				// must match the array that appendToArray returns.
				StringBuilder cardSelection = new StringBuilder();
				cardSelection.append(selection);
				cardSelection.append(StringLookup.lookup(75, ""));
				cardSelection.append(StringLookup.lookup(134, ""));
				cardSelection.append(StringLookup.lookup(65, ""));

				delCount = database.delete(OndotTables.CARDS
						.getName(), cardSelection.toString(), OnDotAppUtils
						.appendToArray(selectionArgs, personIdString));
			}
			break;
		// Literal 1 equals ALL; the caller's selection is used unchanged, and a null selection
		// makes SQLite delete every row.
		case 1:
			delCount = database.delete(OndotTables.CARDS
					.getName(), selection, selectionArgs);
			break;
			
		// The credentials are concatenated into the clause, not bound; in the second branch the
		// caller's selection comes last, so selectionArgs bind only its placeholders.
		case ALL_USER:
			if (TextUtils.isEmpty(selection)) {
				delCount = database.delete(OndotTables.CARDS
						.getName(), StringLookup.lookup(6, "")+ MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() + "", null);
			} else {
				delCount = database.delete(OndotTables.CARDS
						.getName(), StringLookup.lookup(495, "") + MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() + StringLookup.lookup(15, "") + selection, selectionArgs);
			}
			break;
			
		default:
			throw new IllegalArgumentException(StringLookup.lookup(5, "") + uri);
		}
        
        // Every delete path notifies contentUri, not the requested uri, so observers of the base
        // table URI learn of each delete.
        getContext().getContentResolver().notifyChange(contentUri, null);
        
        return delCount;
    }

    @Override
    public synchronized Uri  insert(Uri uri, ContentValues values) {

    	// The method is synchronized, so concurrent inserts cannot create two observers.
    	if ( observer == null)
    		observer = new TableChangeObserver();
    	int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        long id = 0;
        switch (uriType) {
        case 1:
            // replace inserts the row or replaces one that conflicts on a unique key, returning
            // the row id or -1 on error.
            id = sqlDB.replace(OndotTables.CARDS.getName(), null, values);
            break;

        default:
            // Only literal 1, the ALL code, is accepted here.
            throw new IllegalArgumentException(StringDecoder.decode("", 5) + uri);
        }
        // Watch the shared-user cards so this table's observers get notified too
        if ( InsertionCounter.getInstance().getPendingCount() >= InsertionCounter.getInstance().getInsertCount() )
        	getContext().getContentResolver().registerContentObserver( CardsSharedUserProvider.contentUri,
        			true, observer);
        // The result is the table name followed directly by the id, with no authority or
        // separator; row 7 gives the table name plus "7".
        return Uri.parse(tableName + "" + id);
    }

    @Override
    public synchronized Cursor query(final Uri uri, String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        
    	SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(OndotTables.CARDS.getName());
        int uriType = uriMatcher.match(uri);
        String limit = "";
        SQLiteDatabase database = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        String userCreds = "";
        // Null or empty credentials leave userCreds as "", so the filter fragment ends in an empty
        // value.
        if (! TextUtils.isEmpty( MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()) ) 
        		userCreds = MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials();
        
        StringBuilder cardsSelection = new StringBuilder();
        // This fragment is the user filter that every matched query path adds to its where clause.
        cardsSelection.append(StringDecoder.decode("", 5) + userCreds );
        cardsSelection.append("");
      

        String USER_CARD_TABLE = cardsSelection.toString();
        Cursor cursor = null;
		switch (uriType) {
		case ALL:
			// A null sortOrder falls back to a decoded default ordering.
			String sortOrderList = (sortOrder == null) ? StringDecoder.decode("", 82) : sortOrder;
			queryBuilder.appendWhere(USER_CARD_TABLE);
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, sortOrderList);
			break;
		case ONE:
			// appendWhere concatenates with no separator, so the path segment, a decoded joining
			// fragment and the user filter form one clause, which the builder then combines with
			// the caller's selection.
			queryBuilder
					.appendWhere(StringDecoder.decode("", 6) + uri.getLastPathSegment());
			String sortOrderOne = (sortOrder == null) ? StringDecoder.decode("", 407) : sortOrder;
			queryBuilder.appendWhere(StringDecoder.decode("", 2597) + USER_CARD_TABLE);
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, sortOrderOne);
			break;
		// Raw SQL: the caller's selection and args are used only when both are non-null, otherwise
		// both are dropped and rawArgs stays null; projection is not used.
		case ALL_SHARED: {
			String FULL_TABLE_NAME = StringDecoder.decode("", 100)
					.replaceAll("", ""
							+ ((MCSUserModel.getSharedInstance(this.getContext())
									.getUniqueSubscriberCredentials() != null) ?
									MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() : limit) + "");
			String[] rawArgs = null;
			if (selection != null && selectionArgs != null) {

				rawArgs = selectionArgs;

				FULL_TABLE_NAME = FULL_TABLE_NAME + StringDecoder.decode("", 46) + "(" + selection + ")";
			}

			String rawQuery = FULL_TABLE_NAME + StringDecoder.decode("", 4) + USER_CARD_TABLE;
			// A decoded suffix is added only when sortOrder is null; a non-null sortOrder is not
			// added to the raw query.
			if (sortOrder == null) {
				rawQuery = rawQuery + StringDecoder.decode("", 3);
			}

			cursor = database.rawQuery(rawQuery,
					rawArgs);

		}
			break;
			
		// Uses the user filter plus a fixed decoded fragment; unlike ONE, no path segment is read.
		case ONE_SHARED:
			String sortOrderShared = (sortOrder == null) ? StringDecoder.decode("", -41) : sortOrder;
			queryBuilder.appendWhere(USER_CARD_TABLE);
			queryBuilder.appendWhere(StringDecoder.decode("", 4));
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, sortOrderShared);
			break;

		// Same selection rule as ALL_SHARED, followed by three fixed decoded fragments before the
		// optional sort suffix.
		case ALL_SHARED_ALL_USER: {
			String FULL_TABLE_NAME = StringDecoder.decode("", 6)
					.replaceAll("", ""
							+ ((MCSUserModel.getSharedInstance(this.getContext())
									.getUniqueSubscriberCredentials() != null) ?
									MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() : limit) + "");
			
			String rawQuery;
			String[] rawArgs = null;
			if (selection != null && selectionArgs != null)  {
			    rawArgs = selectionArgs;
			    rawQuery = FULL_TABLE_NAME + StringDecoder.decode("", -39) + "(" + selection + ")"
			    		+ StringDecoder.decode("", 3127) + USER_CARD_TABLE;
			} else {
			    rawQuery = FULL_TABLE_NAME + StringDecoder.decode("", 1353) + USER_CARD_TABLE;
			}
			
			rawQuery = rawQuery + StringDecoder.decode("", 561) + StringDecoder.decode("", 473)
					+ StringDecoder.decode("", 104);
			if (sortOrder == null) {
				rawQuery = rawQuery + StringDecoder.decode("", 106);
			}

			cursor = database.rawQuery(rawQuery,
					rawArgs);

		}
			break;
			
		default:
			// Unsupported URIs yield no cursor
			try {
				throw new IllegalArgumentException(StringDecoder.decode("", 85) + uri);
			} catch ( Exception ex ) {
				return null;
			}
		}
        // Every branch that gets here has assigned cursor, since the default branch has already
        // returned.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
        int updateCount;
        switch (uriType) {
        // Literal 2 equals ONE; the id is bound just as in delete's ONE branch.
        case 2:
            String personIdString = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                updateCount = sqlDB.update(OndotTables.CARDS.getName(), values, StringLookup.lookup(60, ""),
                        new String[] { personIdString });
            } else {
                StringBuilder cardSelection = new StringBuilder();
                cardSelection.append(selection);
                cardSelection.append(StringLookup.lookup(-5, ""));
                cardSelection.append(StringLookup.lookup(48, ""));
                cardSelection.append(StringLookup.lookup(3, ""));
                updateCount = sqlDB.update(OndotTables.CARDS.getName(), values, cardSelection.toString(),
                        OnDotAppUtils.appendToArray(selectionArgs, personIdString));
            }
            break;
        // Literal 1 equals ALL; a null selection updates every row.
        case 1:
            updateCount = sqlDB.update(OndotTables.CARDS.getName(), values, selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException(StringLookup.lookup(459, "") + uri);
        }
        // Unlike delete, update notifies the requested uri.
        getContext().getContentResolver().notifyChange(uri, null);
        return updateCount;
    }

	/**
	 * Returns null when the resolver throws CardsProvider$IOException; any other exception escapes
	 * from static initialization.
	 */
	private  static final String  resolveAuthority() {
		
		try {
			return AuthorityResolver.resolve( MCSApplicationInstance.getAppContext(), CardsProvider.class);
		}catch(CardsProvider$IOException ex ) {
			return null;
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		// Every URI, matched or not, writes to the cards table; bulkInsert rejects none.
		String tableName = OndotTables.CARDS.getName();
		if ( uriMatcher.match(uri) == 1 ) {
			tableName = OndotTables.CARDS.getName();
		}


		McsDatabaseHelper dbHelper = this.dbHelper;
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase(dbHelper.getDbIdentifier());
		int rowsAffected = 0;
		// One transaction: if any replace returns 0 or -1, the SQLException skips
		// setTransactionSuccessful, so endTransaction rolls back all rows; with three values and a
		// failing second, none are kept.
		sqlDB.beginTransaction();
		try {
			for ( ContentValues v : values ) {
				long x = sqlDB.replace(tableName,  null, v);
				if ( x <= 0 )
					throw new SQLException(StringDecoder.decode("", 3) + uri);
			}

			// Counts the input rows; an empty array gives 0, so nothing is committed and nothing
			// is notified.
			rowsAffected = values.length;
			if (rowsAffected > 0) {
				sqlDB.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}finally {
			sqlDB.endTransaction();
		}
		return rowsAffected;
	}

	// Forwards a change of the observed shared-user cards once, then unregisters itself
	public class TableChangeObserver extends ContentObserver {

		public TableChangeObserver() {
			// No Handler is passed, so changes are not posted to a looper.
			super(null);
		}
		
		@Override
		public void onChange(boolean selfChange) {
			try {
				// Delegates to the two-argument form with a null uri.
				onChange(selfChange, null);
			}catch (CardsProvider$IOException ex ) {
				
			}
		}
		
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// syncToNetwork is false; re-notifying contentUri refreshes this table's cursors, then
			// unregistering makes the observer fire once per registration until insert registers
			// it again.
			getContext().getContentResolver().notifyChange(contentUri, null, false);
			if ( observer != null )
				getContext().getContentResolver().unregisterContentObserver(observer);
		}
		
	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
    /**
     * These names are aliases for contentUri.
     */
    public static final Uri CARDS_URI = contentUri;
    public static final Uri CARDS_CONTENT_URI = contentUri;
    /**
     * These two hold the same URI in string form.
     */
    public static final String BASE_URI = String.valueOf(contentUri);
    public static final String CONTENT_URI_PREFIX = String.valueOf(contentUri);
}
