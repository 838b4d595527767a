/*
 * Runs a location lookup through OnDotAsyncTask and passes the resulting JSONObject to a
 * JsonResponseListener. The constructor chosen fixes the mode. A non-null searchString means a
 * text search through OnDotAppUtils.searchLocation; otherwise the task looks up latitude and
 * longitude through getLocationForCoordinates.
 */
package com.beltera.mcs.location;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.interfaces.JsonResponseListener;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;

import org.json.JSONObject;

/**
 * Looks up location data for a search string or coordinates in the background
 * and reports the result to the listener.
 */
public class OnDotGetLocationTask extends OnDotAsyncTask<Context, Void, JSONObject>{
	
	private Double latitude;
	private Double longitude;
	private String searchString;
	private JsonResponseListener getLocationInterface;
	
	public OnDotGetLocationTask(JsonResponseListener listener, Double latitude, Double longitude){
		getLocationInterface = listener;	
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public OnDotGetLocationTask(JsonResponseListener listener, String searchString){
		getLocationInterface = listener;	
		this.searchString = searchString;
	}
	
	@Override
	public JSONObject doInBackground(Context... context) {
		// Coordinate mode reads context[0] without a length check, so that mode needs at least one
		// Context passed to execute.
		if(searchString != null) {
			// With no Context passed, the search uses the listener cast to Activity, so the
			// listener must then be an Activity.
			if (context.length > 0)
				return OnDotAppUtils.searchLocation(searchString,context[0]);
			else
				return OnDotAppUtils.searchLocation(searchString, (Activity)getLocationInterface);
		}
		else
			return OnDotAppUtils.getLocationForCoordinates(latitude,longitude, context[0]);
	}
	
	@Override
	public void onPostExecute(JSONObject path) {
		super.onPostExecute(path);
		// searchString is handed back so the listener can match the result to its query. It is
		// null for coordinate lookups.
		getLocationInterface.onJsonResult(path, searchString);
	}
}
