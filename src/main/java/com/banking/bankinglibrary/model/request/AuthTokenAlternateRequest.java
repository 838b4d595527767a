/*
 * Requests an authentication token through the alternate login path by posting the serialized
 * AuthTokenAlternateInfoObj. Headers start from MFABaseRequest and drop the state-handle header. A
 * device consumer key is added for fingerprint login, and quick-link data is added when a link is
 * pending. AuthTokenResponseHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers.PrefsStore;
import app.banking.helpers.QuickLinkUtils;
import app.banking.helpers.TimedToken;

import app.banking.helpers.LoginPreferenceKeys;

import securestore.SecureStore;
import locator.ServiceLocator;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.AuthTokenResponseHandler;
import handlers.ResponseHandler;

public class AuthTokenAlternateRequest extends MFABaseRequest
{
	public AuthTokenAlternateRequest()
	{
		setMethodType(1);
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		AuthTokenAlternateInfoObj infoObj = (AuthTokenAlternateInfoObj) mBaseInfoObj;
		serialize(infoObj);
		Utils.isDebugLoggingEnabled();
		String requestBody = serialize(infoObj);
		return requestBody;	
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException
	{
		Map<String,String> values = super.getRequestHeaders();
		// The state-handle header from the base class is removed, so this token request is sent
		// without it while keeping every other base header.
		values.remove(Utils.getString(R.string.intuit_ifs_statehandle));

		// Only the fingerprint login mode adds the device consumer key, read from SecureStore;
		// other modes send no such header.
		if(PrefsStore.getString(LoginPreferenceKeys.getLoginModeKey()).equals("fingerprint_login"))
		{
			SecureStore secureStore = ServiceLocator.get(SecureStore.class);
			values.put("di_consumerkey", secureStore.get(LoginPreferenceKeys.getDeviceConsumerKeyKey()));
		}

		// A recent unauthorised quick link adds its token as the landing-page header plus a fixed
		// app id, as the other token requests do.
		if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
			TimedToken ql = QuickLinkUtils.getUnauthorisedLink();
			values.put(Utils.getString(R.string.gl_landing_page), ql.token);
			values.put(Utils.getString(R.string.gl_appid), "CMA");
		}
		return values;
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse)
	{
		AuthTokenResponseHandler authTokenResponseHandler = new AuthTokenResponseHandler();
		return authTokenResponseHandler;
	}
	
	@Override
	public String getURL()
	{
		String url = Utils.getFormattedString(R.string.retrieve_auth_token_v5, Utils.formatFiid(Utils.getString(R.string.fiid)));
		Utils.isDebugLoggingEnabled();
		// The v5 token path, formatted with the formatted FIID, is appended to the base URL.
		return mStrBaseUrl + Utils.getFormattedString(R.string.retrieve_auth_token_v5, Utils.formatFiid(Utils.getString(R.string.fiid)));
	}
}
