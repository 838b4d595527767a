/*
 * Fetches application settings with method type 2, which the switch in AccessTokenRequest treats
 * as GET. BMA headers are added to the standard ones when the session enables BMA.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import events.AppSession;

import handlers.AppSettingsResponseHandler;
import handlers.ResponseHandler;

public class AppSettingsRequest extends GatewayServiceRequest
{
	public AppSettingsRequest()
	{
		setMethodType(2);
	}
	
	@Override
	public Map<String, String> getRequestHeaders()throws UnknownHostException, GWSecurityException, SecureVaultException
	{
		// The flag is read on each call, so a change in the session takes effect the next time
		// headers are built.
		if (AppSession.getInstance().bmaEnabled)
		{
			Map<String, String> values = super.getRequestHeaders();
			super.addBMAHeaders(values);
			return values;	
		}
		else
		{	
			return super.getRequestHeaders();
		}	
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse)
	{	
		AppSettingsResponseHandler appSettingsResponseHandler = new AppSettingsResponseHandler();
		return appSettingsResponseHandler;
	}
	
	@Override
	public String getURL()
	{
		// The path is built from the raw FIID resource, not passed through formatFiid, together
		// with the settings ID held in AppSession.
		return mStrBaseUrl + Utils.getFormattedString(R.string.regdd_text_url, Utils.getString(R.string.fiid), AppSession.getInstance().appSettingsId);
	}
}
