/*
 * Dispatches click-to-call actions to one of three apiClient requests, using a TagListController
 * base whose endpoint comes from IntKeyXorDecoder with key 3.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;

import java.util.Map;

public class ClickToCallController extends TagListController {

	public ClickToCallController(Activity context,
			AppUpdateListener listener) {
		super(context, listener, IntKeyXorDecoder.decode(3, ""));
	}
	
	@Override
	public void performAction(String action, Map<String, Object> details) {
		// The first test compares exactly while the other two ignore case, and only the first
		// match in the chain sends a request.
		try {if (action.equals(XorStringDecoder.decode("", 208))) {
			apiClient.dispatchFifth(key(), host, this, details);
		} else if (action.equalsIgnoreCase(XorStringDecoder.decode("", -74))) {
			apiClient.sendHeartbeat(key(), (Context) host, (ResponseListener) this, details);
		} else if (action.equalsIgnoreCase(XorStringDecoder.decode("", 35))) {
			apiClient.sendContextAction(key(), (Context) host, (ResponseListener) this, details);
		}
		
		// Progress is reported after the chain whether or not any name matched.
		sm.setState((short) 1);} catch (ClickToCallViewController$ParseException e) {}
	}

}
