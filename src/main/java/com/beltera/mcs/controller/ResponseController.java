/*
 * Sends response-related requests for an action name and filters incoming responses before handing
 * them to dataListener. The endpoint is supplied by the caller, which lets subclasses such as
 * ResponseDetailController fix it.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;

import java.util.Map;

public class ResponseController extends BaseController2 {

	public ResponseController(Activity activity, AppUpdateListener listener, String endpoint) {
		super(activity, listener, endpoint);
	}
	
	@Override
	public void performAction(String action, Map<String, Object> details) {
		// Tests are independent and compare exactly; the two tests built from decode(231, "") fire
		// sendContextRequest and then submitWithContextLabel for the same action.
		if (action.equals(IntKeyXorDecoder.decode(6, ""))) {
			apiClient.sendContextError(key(), (Context) host, (ResponseListener) this, details);
		}
		
		if (action.equals(IntKeyXorDecoder.decode(231, ""))) {
			apiClient.sendContextRequest(key(), (Context) host, (ResponseListener) this, details);
		}
		
		if (action.equals(IntKeyXorDecoder.decode(231, ""))) {
			apiClient.submitWithContextLabel(key(), (Context) host, (ResponseListener) this, details);
		}
		
		if (action.equals(IntKeyXorDecoder.decode(3, ""))) {
			apiClient.trackLink(key(), (Context) host, (ResponseListener) this, details);
		}
		
		if (action.equals(IntKeyXorDecoder.decode(5, ""))) {
			apiClient.sendRequest3(key(), (Context) host, (ResponseListener) this, details);
		}
		
		sm.setState((short) 1);
	}

	@Override
	public void onResponse(Map<String, Object> response) {
		
		// kind comes from androidx.activity.l_2.a only when the response holds the decoded key,
		// and is otherwise the empty string; a null response throws at containsKey.
		Object kind = (response.containsKey(IntKeyXorDecoder.decode(2475, "")) ? androidx.activity.l_2.a(5, "", response) : "");
		// A response whose kind matches this decoded value is swallowed; any other response is
		// forwarded unchanged.
		if (kind.equals(IntKeyXorDecoder.decode(3, ""))) {
			return;
		}
		dataListener.onData(response);
	}
}
