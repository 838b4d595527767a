package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseOperation extends OnDotAsyncTask {

	public String runOperation(Context... params) {
		return null;
	}
	
	public void finishOperation(String res) {
		if (connector != null) {
			connector.onWarning(requestId);
		}
		super.onPostExecute(res);
	}

	@Override
	public Object doInBackground(Object[] arg) {
		try {
			return runOperation((Context[])arg);
		} catch(OndotDatabaseAsync$IOException e) {
			//error
			return null;
		}
	}

	@Override
	public void onPostExecute(Object res) {
		try {
			finishOperation((String) res);
		} catch(OndotDatabaseAsync$IOException e) {
			//error
		}
	}
	
	@SuppressWarnings("unchecked")
	ArrayList<String> warnings = new ArrayList<String>();
	
	@SuppressWarnings("unchecked")
	Map<String,Object> requestParams = new HashMap<String, Object>();
	@SuppressWarnings("unchecked")
	Map<String,Object> responseData = new HashMap<String, Object>();
	
	ConnectorCallback connector;
	String requestId;

	
}
