/*
 * Mirrors the off-network location list from a server response that is already in hand into the
 * OffNetworksProvider table, on a background task. The constructor keeps the request parameters,
 * response, callback and request id, and reads a session id and a device id from the request.
 * doInBackground hands the task's contexts to runOperation, which runs syncOffNetworks with the
 * first one. That method checks the response status, deletes the rows matched by a selection built
 * from the two ids, then bulk-inserts one row per entry of the first table block. The inherited
 * onPostExecute then reports success, or a warning, to the callback.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.OffNetworksProvider;
import com.beltera.mcs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OffNetworksListOperation extends DatabaseOperation {

	/**
	 * Empty by default, so when the request lacks these parameters the delete selection and the
	 * inserted columns get empty text instead of null.
	 */
	private String sessionId = "";
	private String deviceId = "";

	/**
	 * Turns the response status text into a number; any parse failure gives -1, which the caller
	 * treats as a non-zero status and so stops, e.g. "abc" gives -1.
	 */
	private Integer parseIntOrMinusOne(String num) {
		try {
			return Integer.parseInt(num);
		} catch (Exception e) {
			return (-1);
		}
	}

	@Override
	public String runOperation(Context... params) {
		try {
			// The first context supplies the content resolver; the base runOperation then returns
			// null, so the task's result is always null here.
			syncOffNetworks(params[0]);
			return super.runOperation(params);
		} catch (OffNetworksListOperation$Exception e) {
			return null;
		}
	}

	/**
	 * Clears the earlier rows for this session and device before the new list is inserted, so a
	 * repeated sync replaces the stored list instead of adding to it.
	 */
	private void deleteStaleRecords(Context context) {
		StringBuilder deleteSelectionBuilder = new StringBuilder();
		String sep="";
		// selection built from the session and device ids
		deleteSelectionBuilder.append(XorStringDecoder.decryptString(sep,40));
		deleteSelectionBuilder.append(sessionId); deleteSelectionBuilder.append(XorStringDecoder.decryptString(sep,270/76));
		deleteSelectionBuilder.append(XorStringDecoder.decryptString(sep,2491));
		deleteSelectionBuilder.append(XorStringDecoder.decryptString(sep,9*53));
		deleteSelectionBuilder.append(deviceId);
		ContentResolver cre = context.getContentResolver();
		// The ids are written into the selection text itself, so no selection arguments are
		// passed.
		cre.delete(OffNetworksProvider.CONTENT_URI, deleteSelectionBuilder.toString(), null);
	}

	public void syncOffNetworks(Context context) {
		if (this.responseData != null && this.responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 60,"")) && Integer.parseInt("") == 0) {

			// proceed only when the response status is 0
			if (this.parseIntOrMinusOne(((Map<String, Object>)this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(1007,""))).get(IntKeyXorDecoder.decryptStringWithKey(3,"")).toString()) != 0) {
				// A non-zero or unparseable status returns before the delete, leaving the stored
				// rows untouched.
				return;
			}
			// All good, now delete stale records
			deleteStaleRecords(context);
			
			// Only the first block of this list is read; any further blocks are ignored.
			List<Map<String, Object>> tableEntries = (List<Map<String, Object>>) this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(20,""));
			
			if (tableEntries != null && (!tableEntries.isEmpty())) {

				Map<String, Object> tableBlock = tableEntries.get(0);
				if (tableBlock != null && tableBlock.containsKey(IntKeyXorDecoder.decryptStringWithKey(2491,"")) && tableBlock.get(IntKeyXorDecoder.decryptStringWithKey(2491,"")) != null) {
					
					List<Map<String, Object>> offNetLoc = (List<Map<String, Object>>) tableBlock.get(IntKeyXorDecoder.decryptStringWithKey(2491,""));
					// Reached after the delete, so an empty list leaves no rows for this session
					// and device.
					if (offNetLoc == null || offNetLoc.isEmpty())
						return;
					
					ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
					// Each entry gets a fresh set of values; a column whose source key is absent
					// or null is left out of that row.
					for (Map<String, Object> row : offNetLoc) {
						ContentValues cv = new ContentValues();
						if (row.get(IntKeyXorDecoder.decryptStringWithKey(265,"")) != null) {
							// A date that fails to convert is dropped silently, and the row is
							// still inserted without it.
							try {
								String dateString = row.get(IntKeyXorDecoder.decryptStringWithKey(-77,"")).toString();
								dateString = DateUtils.convertDateFormat(dateString, IntKeyXorDecoder.decryptStringWithKey(375 / 66, ""), IntKeyXorDecoder.decryptStringWithKey(5 - 42, ""));
								cv.put(IntKeyXorDecoder.decryptStringWithKey(4,""), dateString);
							} catch (Exception e) {}
						}

						if (row.get(IntKeyXorDecoder.decryptStringWithKey(4,"")) != null) {
							android.support.v4.media.a_2.d(-31, "", row, cv, IntKeyXorDecoder.decryptStringWithKey(1749,""));
						}

						if (row.get(IntKeyXorDecoder.decryptStringWithKey(6,"")) != null) {
							android.support.v4.media.a_2.d(3, "", row, cv, IntKeyXorDecoder.decryptStringWithKey(875,""));
						}

						if (row.get(IntKeyXorDecoder.decryptStringWithKey(583,"")) != null) {
							android.support.v4.media.a_2.d(2499, "", row, cv, IntKeyXorDecoder.decryptStringWithKey(6,""));
						}

						// Every row carries the same session and device ids that the delete
						// matched, plus the current time in milliseconds.
						cv.put(IntKeyXorDecoder.decryptStringWithKey(-27,""), sessionId);
						cv.put(IntKeyXorDecoder.decryptStringWithKey(19,""), deviceId);
						cv.put(IntKeyXorDecoder.decryptStringWithKey(135,""), new Date().getTime());
						
						contentValues.add(cv);
					}
					
					if (!contentValues.isEmpty()) {
						ContentResolver cr = context.getContentResolver();
						ContentValues[] insertArray = new ContentValues[contentValues.size()];
						cr.bulkInsert(OffNetworksProvider.CONTENT_URI, contentValues.toArray(insertArray));
					}
				}
			}
		}
	}

	public OffNetworksListOperation(String rId, Map<String, Object> params,
			Map<String, Object> response, ConnectorCallback receiver) {
		this.requestParams = params;
		this.responseData = response;
		this.connector = receiver;
		this.requestId = rId;

		if (this.requestParams.get(IntKeyXorDecoder.decryptStringWithKey(253,"")) != null) {
			sessionId = androidx.activity.l_2.a(4, "", this.requestParams);
		}

		if (this.requestParams.get(IntKeyXorDecoder.decryptStringWithKey(-55,"")) != null) {
			deviceId = androidx.activity.l_2.a(-11, "", this.requestParams);
		}
	}

	@Override
	public Object doInBackground(Object[] arg) {
		try {
			return runOperation((Context[]) arg);
		} catch (OffNetworksListOperation$Exception e) {
			return null;
		}
	}
}
