package com.beltera.mcs.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Content provider for the account table, backed by an encrypted SQLCipher
 * database.
 */
public class AccountProvider extends BaseContentProvider {

	public static final String authority;

	public static final String tableName;

	public static final Uri contentUri;

	private static final UriMatcher uriMatcher;

	static {

		String decodedAuthority = null;

		String decodedTableName = null;

		Uri decodedContentUri = null;

		UriMatcher matcher = null;

		try {

			decodedAuthority = buildAuthority();

			decodedTableName = OndotTables.ACCOUNT.getName();

			decodedContentUri = Uri.parse(StringDecoder.decode("", 13)
					+ decodedAuthority + "" + decodedTableName);

			matcher = new UriMatcher(UriMatcher.NO_MATCH);

			matcher.addURI(decodedAuthority, decodedTableName, 1);

			matcher.addURI(decodedAuthority, decodedTableName + StringDecoder.decode(
					"", -72), 2);

			matcher.addURI(decodedAuthority, decodedTableName + StringDecoder.decode(
					"", 493), 3);

			matcher.addURI(decodedAuthority, decodedTableName + StringDecoder.decode(
					"", 5), 4);
		
		} catch (AccountProvider$NullPointerException exception) {

			// Fields not reached before the failure stay null.

		}

		authority = decodedAuthority;

		tableName = decodedTableName;

		contentUri = decodedContentUri;

		uriMatcher = matcher;

	}

	private static String buildAuthority() {

		String authority = null;

		try {

			authority = AuthorityResolver.resolve(MCSApplicationInstance.getAppContext(),
					AccountProvider.class);

		} catch (AccountProvider$NullPointerException exception) {

			// The authority stays null.

		}

		return authority;

	}

	/**
	 * Checks projection fields against valid values.
	 * 
	 * @param projection
	 *            The projection fields from the query call.
	 */
	private void checkProjection(String[] projection) {

		String[] projectionDirectory = { StringLookup.decode(6, ""),
                                         StringLookup.decode(6, ""),
                                         StringLookup.decode(32, ""),
                                         StringLookup.decode(5, ""),
                                         StringLookup.decode(147, ""),
                                         StringLookup.decode(-100, ""),
                                         StringLookup.decode(5, ""),
                                         StringLookup.decode(1435, ""),
                                         StringLookup.decode(1121, ""),
                                         StringLookup.decode(2961, ""),
                                         StringLookup.decode(90, ""),
                                         StringLookup.decode(371, ""),
                                         StringLookup.decode(-20, ""),
                                         StringLookup.decode(48, ""),
                                         StringLookup.decode(137, ""),
                                         StringLookup.decode(88, ""),
                                         StringLookup.decode(3, ""),
                                         StringLookup.decode(-22, ""),
                                         StringLookup.decode(5, ""),
                                         StringLookup.decode(4, ""),
                                         StringLookup.decode(5, ""),
                                         StringLookup.decode(-12, ""),
                                         StringLookup.decode(112, ""),
                                         StringLookup.decode(403, ""),
                                         StringLookup.decode(3, ""),
                                         StringLookup.decode(27, ""),
                                         StringLookup.decode(-23, ""),
                                         StringLookup.decode(60, ""),
                                         StringLookup.decode(207, ""),
                                         StringLookup.decode(3, ""),
                                         StringLookup.decode(25, ""),
                                         StringLookup.decode(3, ""),
                                         StringLookup.decode(50, ""),
                                         StringLookup.decode(1071, ""),
                                         StringLookup.decode(5, ""),
                                         StringLookup.decode(6, "")
                                    };

		if (projection != null) {

			HashSet<String> projectionSet = new HashSet<String>(Arrays.asList(projection));

			HashSet<String> directorySet = new HashSet<String>(Arrays.asList(projectionDirectory));
			
			if (!directorySet.containsAll(projectionSet)) {

				throw new IllegalArgumentException(
						StringLookup.decode(4, "")
								+ Arrays.toString(projection));

			}

		}

	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {

		int size = operations.size();
		final ContentProviderResult[] operationResults = new ContentProviderResult[size];

		int index = 0;

		SQLiteDatabase database = dbHelper
				.getWritableDatabase(dbHelper.getDbIdentifier());

		database.beginTransaction();

		try {

			for (ContentProviderOperation operation : operations) {

				operationResults[index] = operation.apply(this,
						operationResults, index + 1);

				index++;

			}

			database.setTransactionSuccessful();

		} catch (OperationApplicationException exception) {

			return operationResults;

		} finally {

			database.endTransaction();

		}

		return operationResults;

	}

	/**
	 * Use this to insert a set of new values into the database
	 * 
	 * @param uri
	 *            Uri of the insert request
	 * @param values
	 *            The rows to insert.
	 * @return int The number of values inserted.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		String tableName = OndotTables.ACCOUNT.getName();

		int uriType = 0;

		uriType = uriMatcher.match(uri);

		switch (uriType) {

			case 1: {

				tableName = OndotTables.ACCOUNT.getName();

			}

		}

		return bulkInsert2(getContext(), tableName, uri, values);

	}

	/**
	 * Use this to delete values from the database
	 * 
	 * @param uri
	 *            Uri of the request
	 * @param selection
	 *            Additional selection clause
	 * @param selectionArgs
	 *            Arguments for the selection clause
	 * @return Rows affected by the operation
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int rowsDeleted = 0;

		int uriType = uriMatcher.match(uri);

		SQLiteDatabase database = dbHelper
				.getWritableDatabase(dbHelper.getDbIdentifier());

		switch (uriType) {

			case 1:

				rowsDeleted = database.delete(OndotTables.ACCOUNT.getName(),
						selection, selectionArgs);

				break;

			case 2:

				String id = uri.getLastPathSegment();

				String[] selectionIDs = { id };

				if (TextUtils.isEmpty(selection)) {

					rowsDeleted = database.delete(
							OndotTables.ACCOUNT.getName(),
							StringDecoder
									.decode("",
											68),
							selectionIDs);

				} else {

					StringBuilder newSelection = new StringBuilder();

					newSelection.append(selection);

					newSelection
							.append(StringDecoder
									.decode("",
											5));

					newSelection
							.append(StringDecoder
									.decode("",
											273));

					newSelection
							.append(StringDecoder
									.decode("",
											3));

					rowsDeleted = database.delete(
							OndotTables.ACCOUNT.getName(),
							newSelection.toString(),
							OnDotAppUtils.appendSelectionArg(selectionArgs,
									id));

				}

				break;

			case 4:

				String uniqueCreds = MCSUserModel.getSharedInstance(
						getContext()).getUniqueSubscriberCredentials();

				if (TextUtils.isEmpty(selection)) {

					rowsDeleted = database.delete(
							OndotTables.ACCOUNT.getName(),
							StringDecoder
									.decode("",
											135)
									+ uniqueCreds + "",
							null);

				} else {

					rowsDeleted = database.delete(
							OndotTables.ACCOUNT.getName(),
							StringDecoder
									.decode("",
											6)
									+ uniqueCreds
									+ StringDecoder
									.decode("",
													37)
									+ selection, selectionArgs);

				}

				break;

			default:

				throw new IllegalArgumentException(StringDecoder
						.decode("",
								567)
						+ uri);

		}

		getContext().getContentResolver().notifyChange(uri, null);

		return rowsDeleted;

	}

	/**
	 * Use this method to insert a single row into the database
	 * 
	 * @param uri
	 *            Uri request to operate on
	 * @param values
	 *            The values of the new row
	 * @return A Uri built from the table name and the id of the new row
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = uriMatcher.match(uri);

		SQLiteDatabase database = dbHelper
				.getWritableDatabase(dbHelper.getDbIdentifier());

		long id = 0;

		switch (uriType) {

			case 1:

				id = database.insert(OndotTables.ACCOUNT.getName(),
						null, values);

				break;

			default:

				throw new IllegalArgumentException(StringDecoder.decode(
						"",
						80) + uri);

		}

		if (InsertionCounter.getInstance().getPendingCount() >= InsertionCounter
				.getInstance().getInsertCount()) {

			getContext().getContentResolver().notifyChange(uri, null);

		}

		StringBuilder values_addr = new StringBuilder();

		values_addr.append(tableName);

		values_addr.append("");

		values_addr.append(id);

		return Uri.parse(values_addr.toString());

	}

	/**
	 * Use this to return a set of values from the database for a given query
	 * parameter
	 * 
	 * @param uri
	 *            The content:// Uri reference for the request
	 * @param projection
	 *            The list of columns for the given object (used for row labels,
	 *            for the output)
	 * @param selection
	 *            Values used against the where clause for the request
	 * @param selectionArgs
	 *            Values used against the selection
	 * @param sortOrder
	 *            Sort order; a default order is used when null
	 * @return A cursor over the matching rows
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		checkProjection(projection);

		queryBuilder.setTables(OndotTables.ACCOUNT.getName());

		StringBuilder uniqueSubscriberID = new StringBuilder();

		uniqueSubscriberID.append(StringLookup.decode(-24, ""));

		uniqueSubscriberID.append(MCSUserModel.getSharedInstance(getContext())
				.getUniqueSubscriberCredentials());

		uniqueSubscriberID.append("");

		// Rows are always restricted to the current subscriber.
		queryBuilder.appendWhere(uniqueSubscriberID.toString());

		int uriType = uriMatcher.match(uri);

		switch (uriType) {

			case 1:

				break;

			case 2:

				queryBuilder.appendWhere(StringLookup.decode(11, ""));

				queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());

				break;

			case 3:

				queryBuilder.appendWhere(StringLookup.decode(6, ""));

				break;

			default:

				throw new IllegalArgumentException(StringLookup.decode(-97, "")
						+ uri);

		}

		if (sortOrder == null) {

			sortOrder = StringLookup.decode(3, "");

		}

		return runQuery(queryBuilder, uri, projection, selection,
				selectionArgs, sortOrder);

	}

	/**
	 * Use this method to update the database values
	 * 
	 * @param uri
	 *            The content:// address to operate on
	 * @param values
	 *            The values to update in the database
	 * @param selection
	 *            A column reference for values used in the query
	 * @param selectionArgs
	 *            Values used in the query binder
	 * @return An integer value represented by the number of rows changed by the
	 *         request
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		int updatedRows = 0;

		int uriType = uriMatcher.match(uri);

		SQLiteDatabase database = dbHelper
				.getWritableDatabase(dbHelper.getDbIdentifier());

		switch (uriType) {

			case 1:

				updatedRows = database.update(OndotTables.ACCOUNT.getName(),
						values, selection, selectionArgs);

				break;

			case 2:

				String id = uri.getLastPathSegment();

				String[] selectionIDs = { id };

				if (TextUtils.isEmpty(selection)) {

					updatedRows = database.update(
							OndotTables.ACCOUNT.getName(), values,
							StringDecoder.decode(
									"",
									239),
							selectionIDs);

				} else {

					StringBuilder newSelection = new StringBuilder();

					newSelection.append(selection);

					newSelection
							.append(StringDecoder
									.decode("",
											157));

					newSelection
							.append(StringDecoder
									.decode("",
											28));

					newSelection
							.append(StringDecoder
									.decode("",
											2583));

					updatedRows = database.update(
							OndotTables.ACCOUNT.getName(), values,
							newSelection.toString(), OnDotAppUtils.appendSelectionArg(
									selectionArgs, id));

				}

				// Nothing was updated, so the row is inserted instead.
				if (updatedRows <= 0) {

					updatedRows = (int) database.insert(
							OndotTables.ACCOUNT.getName(),
							null, values);

				}

				break;

			default:

				throw new IllegalArgumentException(StringDecoder
						.decode("", 5)
						+ uri);

		}

		if (InsertionCounter.getInstance().getPendingCount() >= InsertionCounter
				.getInstance().getInsertCount()) {

			getContext().getContentResolver().notifyChange(uri, null);

		}

		return updatedRows;

	}

    // The content URI under the other names that the callers use.
    public static final Uri CONTENT_URI = contentUri;
    public static final String CONTENT_URI_PREFIX = String.valueOf(contentUri);
}
