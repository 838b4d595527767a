/*
 * Creates alternate credentials with method type 1, which the switch in AccessTokenRequest treats
 * as POST. The body is the serialized AlternateCredentialsInfoObj and the URL names the
 * institution and customer. AlternateCredentialsResponseHandler handles the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.AlternateCredentialsResponseHandler;
import handlers.ResponseHandler;

public class AlternateCredentialsRequest extends GatewayServiceRequest
{
	
	public AlternateCredentialsRequest()
	{
		setMethodType(1);
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		AlternateCredentialsInfoObj infoObj = (AlternateCredentialsInfoObj) mBaseInfoObj;
		serialize(infoObj);
		Utils.isDebugLoggingEnabled();
		// The body is whatever serialize produces for the info object, so the fields set on it
		// before sending make up the payload.
		String requestBody = serialize(infoObj);
		return requestBody;
	}

	@Override
	public ResponseHandler getResponseHandler(String strResponse)
	{
		AlternateCredentialsResponseHandler responseHandler = new AlternateCredentialsResponseHandler();
		return responseHandler;
	}
	
	@Override
	public String getURL()
	{
		AlternateCredentialsInfoObj infoObj = (AlternateCredentialsInfoObj) mBaseInfoObj;
		return mStrBaseUrl + Utils.getFormattedString(R.string.alternate_credentials_url, infoObj.getFIID(), infoObj.getFICustomerId());
	}
}
