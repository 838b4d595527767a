/*
 * Maps a call action name, compared without regard to case, to one of three apiClient requests and
 * then reports progress.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class CallController extends BaseController2 {

	public CallController(Activity context, AppUpdateListener listener) {
		super(context, listener, XorStringDecoder.decode("", 69));
	}

	@Override
	public void performAction(String action, Map<String, Object> details) {
		// The else-if chain sends at most one request, and setState(1) runs even when no name
		// matched, so listeners see progress with nothing sent.
		if (action.equalsIgnoreCase(XorStringDecoder.decode("", 2385))) {
			apiClient.sendActivityRequest2(key(), host, this, details);
		}
		
		else if (action.equalsIgnoreCase(XorStringDecoder.decode("", 6))) {
			apiClient.dispatchActivityAlert(key(), host, this, details);
		}
		
		else if (action.equalsIgnoreCase(XorStringDecoder.decode("", 209))) {
			apiClient.sendToActivity(key(), host, this, details);
		}
		sm.setState((short)1);
	}

}
