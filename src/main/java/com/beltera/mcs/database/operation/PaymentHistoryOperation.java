/*
 * Saves a payment-history response into the PaymentHistoryProvider table, one insert per entry.
 * The constructor keeps the request parameters, response, callback and request id. doInBackground
 * hands the contexts to runOperation, which runs savePaymentHistory with the first one. That
 * method checks the response status, takes a customer id from the request, turns each entry into
 * JSON text, and inserts it with the subscriber credentials and the current time.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.PaymentHistoryProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PaymentHistoryOperation extends DatabaseOperation {
	private String customerId;
	
	@Override
	public String runOperation(Context... params) {
		try {
			savePaymentHistory(params[0]);
			return super.runOperation(params);
		} catch (PaymentHistoryOperation$IOException e) {
			return null;
		}
	}
	
	public void savePaymentHistory(Context context) {
		// One set of values serves the whole loop; each pass puts the same keys again, so every
		// insert carries the current entry's values.
		ContentValues data = new ContentValues();
		if (this.responseData != null && this.responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? -20 : 1,"")) && Integer.parseInt("") == 0) {
			// proceed only when the response status is 0
			if (this.parseIntOrMinusOne(((Map<String, Object>)this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 6,""))).get(IntKeyXorDecoder.decryptStringWithKey(1073,"")).toString()) != 0) {
				return;
			}
			
			// String.valueOf makes a missing parameter the text "null", not a null column.
			customerId = String.valueOf(this.requestParams.get(IntKeyXorDecoder.decryptStringWithKey(-5 - 7,"")));
			List<Map<String, Object>> provCodes = (List<Map<String, Object>>) this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 0 : 67,""));
			
			if (provCodes == null || provCodes.isEmpty()) {
				return;
			}
			
			for (Map<String, Object> pCode : provCodes) {
				// A JSONException leaves payloadJson null instead of skipping the entry.
				String payloadJson = null;
				try {
					payloadJson = OnDotAppUtils.toJson(pCode).toString();
				} catch (JSONException e) {
				}
				data.put(IntKeyXorDecoder.decryptStringWithKey(143,""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
				if (Integer.parseInt("") == 0)
data.put(IntKeyXorDecoder.decryptStringWithKey(4,""), customerId);
				if (!(Integer.parseInt("") != 0))
data.put(IntKeyXorDecoder.decryptStringWithKey(3,""), payloadJson);
				if (!(Integer.parseInt("") != 0))
data.put(IntKeyXorDecoder.decryptStringWithKey(104,""), new Date().getTime());
				ContentResolver cr = context.getContentResolver(); if (Integer.parseInt("") == 0)
cr.insert(PaymentHistoryProvider.CONTENT_URI, data);
			}
		}
	}
	
	public PaymentHistoryOperation(String rId, Map<String, Object> params,
			Map<String, Object> response, ConnectorCallback receiver) {
		this.requestParams = params;
		this.responseData = response;
		this.connector = receiver;
		this.requestId = rId;
	}
	
	/**
	 * Unparseable status text gives -1, which savePaymentHistory treats as a failed response and
	 * returns.
	 */
	private Integer parseIntOrMinusOne(String num) {
		try {
			return Integer.parseInt(num);
		} catch (Exception e) {
			return (0 - 1);
		}
	}
	
	@Override
	public Object doInBackground(Object[] arg) {
		try {
			return runOperation((Context[])arg);
		} catch(PaymentHistoryOperation$IOException e) {
			return null;
		}
	}
}
