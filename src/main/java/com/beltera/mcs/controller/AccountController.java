/*
 * Routes an account action name to one of three apiClient calls, passing this controller as the
 * callback, then reports progress through the shared state machine; status messages are ignored.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;

import java.util.Map;

public class AccountController extends BaseController2 {
	
	public AccountController(Activity context, AppUpdateListener listener) {
		super(context, listener, XorStringDecoder.decode("", 3));
	}

	@Override
	public void performAction(String action, Map<String, Object> details) {
		// The tests are not chained with else, so every matching test fires its call, and an
		// unmatched action still reaches the progress update below.
		if (action.equals(XorStringDecoder.decode("", 21))) {
			apiClient.dispatchFifth(key(), host, this, details);
		}
		
		if (action.equals(XorStringDecoder.decode("", 2655))) {
			apiClient.submitWithActivityLabel(key(), host, this, details);
		}
		
		if (action.equals(XorStringDecoder.decode("", 36))) {
			apiClient.sendContextAction(key(), (Context) host, (ResponseListener) this, details);
		}
		
		sm.setState((short) 1);
	}

	@Override
	public void onStatus(String status) {}

}
