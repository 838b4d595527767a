/*
 * Sends one of three transaction requests picked by action name ignoring case, reports progress,
 * and delivers empty data to dataListener as a null payload.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class TransactionController extends BaseController2 {

	public TransactionController(Activity context, AppUpdateListener listener) {
		super(context, listener, XorStringDecoder.decode("", 583));
	}

	@Override
	public void performAction(String action, Map<String, Object> details) {
		// Only the first matching name sends a request, but setState(1) follows in all cases,
		// including when nothing matched.
		try {if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(2809, ""))) apiClient.sendTransaction(key(), host, this, details);
		else if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(52, ""))) apiClient.sendUpdate(key(), host, this, details);
		else if (action.equalsIgnoreCase(IntKeyXorDecoder.decode(66, ""))) apiClient.sendRequestOne(key(), host, this, details);
		sm.setState((short) 1);} catch (TransactionViewController$ParseException e) {}
	}

	@Override
	public void deliverEmptyData() {

		try {dataListener.onData(null);} catch (TransactionViewController$ParseException e) {}
	}

}
