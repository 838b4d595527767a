/*
 * Controller that forwards insight and summary requests to the inherited apiClient, passing the
 * host activity, itself as the callback and the caller's parameter map.
 */
package com.beltera.mcs.spendinsights.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class InsightsFetcher extends BaseController2 {

	/**
	 * Empty override, so the inherited refresh hook does nothing here.
	 */
	@Override
	public void refresh() {
		
	}
	
	public InsightsFetcher(Activity activity, AppUpdateListener listener){
		super(activity, listener, "");
	}
	
	@Override
	public void fetchInsights(String category, Map<String, Object> params){
		apiClient.endSession(Integer.parseInt("") == 0
					? XorStringDecoder.decryptString("", 490 / 134)
					: XorStringDecoder.decryptString(null, 256 / 256), activity, this, params);
	}
	
	public void fetchSummary(Map<String, Object> params){
		apiClient.dispatchActivityNotice(Integer.parseInt("") == 0
				? XorStringDecoder.decryptString("", 19 - (-6))
				: XorStringDecoder.decryptString(null, 0 - 0), activity, this, params);
	}
	
}
