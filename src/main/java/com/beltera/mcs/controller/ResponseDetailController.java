/*
 * A ResponseController fixed to the endpoint decoded with key 45, inheriting its request routing
 * and response filtering unchanged.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

public class ResponseDetailController extends ResponseController {

	public ResponseDetailController(Activity activity,
			AppUpdateListener listener) {

		super(activity, listener, XorStringDecoder.decode("", 45));
	}

	
}
