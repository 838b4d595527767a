/*
 * Sends one of two report requests picked by action name, ignoring case, then reports progress;
 * status strings are dropped.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class ReportController extends BaseController2 {

	public ReportController(Activity context, AppUpdateListener listener) {
		super(context, listener, XorStringDecoder.decode("", 155));
	}

	@Override
	public void performAction(String action, Map<String, Object> details) {
		// Only the first matching name sends a request, and an unmatched name still triggers the
		// progress update.
		if (action.equalsIgnoreCase(XorStringDecoder.decode("", 425))) {
			apiClient.reportPauseEvent(key(), host, this, details);
		} else if (action.equalsIgnoreCase(XorStringDecoder.decode("", 63))) {
			apiClient.sendActivityAction(key(), host, this, details);
		}
		sm.setState((short) 1);
	}

	@Override
	public void onStatus(String status) {}
}
