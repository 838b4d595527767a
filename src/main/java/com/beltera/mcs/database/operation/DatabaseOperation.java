package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseOperation extends OnDotAsyncTask {

	public String runOperation(Context... params) {
		return null;
	}
	
	public void finishOperation(String res) {
		reportStored();
		super.onPostExecute(res);
	}

	@Override
	public Object doInBackground(Object[] arg) {
		try {
			return runOperation((Context[])arg);
		} catch(OndotDatabaseAsync$IOException e) {
			//error
			return null;
		}
	}

	@Override
	public void onPostExecute(Object res) {
		try {
			finishOperation((String) res);
		} catch(OndotDatabaseAsync$IOException e) {
			//error
		}
	}
	
	@SuppressWarnings("unchecked")
	protected ArrayList<String> warnings = new ArrayList<String>();
	
	@SuppressWarnings("unchecked")
	protected Map<String,Object> requestParams = new HashMap<String, Object>();
	@SuppressWarnings("unchecked")
	protected Map<String,Object> responseData = new HashMap<String, Object>();
	
	protected ConnectorCallback connector;
	protected String requestId;

	

	/**
	 * Stores the rows of the answer's lists in the provider's table: each map of a list becomes a
	 * row, its keys the columns. Returns the number of rows stored.
	 */
	@SuppressWarnings("unchecked")
	public int storeRows(Context context, Uri uri) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		if (responseData != null) {
			for (Object value : responseData.values()) {
				if (value instanceof List) {
					for (Object row : (List<Object>) value) {
						if (row instanceof Map) {
							rows.add(toContentValues((Map<String, Object>) row));
						}
					}
				}
			}
		}
		if (rows.isEmpty()) {
			return 0;
		}
		return context.getContentResolver().bulkInsert(uri, rows.toArray(new ContentValues[0]));
	}

	/** A row of an answer as column values; nested objects are kept as their JSON text. */
	public static ContentValues toContentValues(Map<String, Object> row) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				values.putNull(entry.getKey());
			} else if (value instanceof Integer || value instanceof Long) {
				values.put(entry.getKey(), ((Number) value).longValue());
			} else if (value instanceof Number) {
				values.put(entry.getKey(), ((Number) value).doubleValue());
			} else if (value instanceof Boolean) {
				values.put(entry.getKey(), (Boolean) value);
			} else if (value instanceof Map || value instanceof List) {
				values.put(entry.getKey(), new com.google.gson.Gson().toJson(value));
			} else {
				values.put(entry.getKey(), value.toString());
			}
		}
		return values;
	}

	/** Tells the caller that the answer is stored, or that some of it could not be. */
	public void reportStored() {
		if (connector == null) {
			return;
		}
		if (!warnings.isEmpty()) {
			connector.onWarning(requestId);
		} else {
			connector.onSuccess(requestParams, responseData);
		}
	}
}
