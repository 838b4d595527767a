/*
 * Builds the method type 1 money-transfer request. The body is the serialized
 * TransferMoneyInfoObj, and the URL is formatted from the fiid and the info object's user id. The
 * headers gain BMA headers, carrying the info object's retail TIN choice, only when the cache
 * reports BMA on.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.ResponseHandler;
import handlers.TransferMoneyResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;

public class TransferMoneyRequest extends GatewayServiceRequest {

	private final int mRequestType;

	/**
	 * requestType is only kept in mRequestType; the method type is always 1 whatever value is
	 * passed.
	 */
	public TransferMoneyRequest(int requestType) {
		setMethodType(1);
		mRequestType = requestType;
	}

	/**
	 * Takes the map from the superclass and adds to it in place, so the returned map is the same
	 * object that was passed in.
	 */
	private Map<String, String> addExtraHeaders(Map<String, String> setHeaders) {
		TransferMoneyInfoObj transferMoneyInfoObj = (TransferMoneyInfoObj) mBaseInfoObj;
		if (DataCache.getInstance().isBmaEnabled()) {
			addBMAHeaders(setHeaders, transferMoneyInfoObj.isRetailTinSelected());
		}
		return setHeaders;
	}

	@Override
	public String getRequestBody() throws Exception {
		return serialize((TransferMoneyInfoObj) mBaseInfoObj);
	}

	@Override
	public ResponseHandler getResponseHandler(String xmlAsString) {
		return new TransferMoneyResponseHandler();
	}

	@Override
	public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException,
			UnknownHostException {
		return addExtraHeaders(super.getRequestHeaders());
	}

	@Override
	public String getURL() {
		TransferMoneyInfoObj transferMoneyInfoObj = (TransferMoneyInfoObj) mBaseInfoObj;
		return mStrBaseUrl
                + Utils.getFormattedString(R.string.transfer_money_url, Utils.getString(R.string.fiid), transferMoneyInfoObj.getUserId());

	}
}
