/*
 * Deletes one alternate credential using method type 3, which the switch in AccessTokenRequest
 * treats as DELETE. The URL alone names the credential, customer and institution.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.AlternateCredentialsDeleteResponseHandler;
import handlers.ResponseHandler;

public class AlternateCredentialsDeleteRequest extends GatewayServiceRequest
{
	public AlternateCredentialsDeleteRequest()
	{
		setMethodType(3);
	}
	
	@Override
	public ResponseHandler getResponseHandler(String strResponse)
	{
		AlternateCredentialsDeleteResponseHandler deleteResponseHandler = new AlternateCredentialsDeleteResponseHandler();
		return deleteResponseHandler;
	}
	
	@Override
	public String getURL()
	{
		AlternateCredentialsDeleteInfoObj infoObj = (AlternateCredentialsDeleteInfoObj) mBaseInfoObj;
		// A null credential ID becomes an empty string, so the last part of the path is empty
		// instead of null.
		String xApp = infoObj.getmAlternateCredentialId() != null ? infoObj.getmAlternateCredentialId() : "";
		return mStrBaseUrl + Utils.getFormattedString(R.string.alternate_credentials_delete_url, Utils.formatFiid(infoObj.getFIID()), infoObj.getFICustomerId(), xApp);
	}
}
