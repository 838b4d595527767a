/*
 * Builds the POST request that trades a user's name and password for an access token, signed with
 * OAuth 1.0. getRequestHeaders starts from the MFABaseRequest headers, reads the consumer key and
 * secret from the CryptoHelper vault, then builds and signs the OAuth parameters. The signed
 * parameters are stored as the authorization header. The vault must be open before headers are
 * requested, or a SecureVaultException is thrown. getURL gives the address that the signature
 * covers, and AccessTokenResponseHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers.QuickLinkUtils;
import app.banking.helpers.TimedToken;

import app.banking.helpers.LoginPreferenceKeys;
import androidx.core.view.x0_2;

import vault.CryptoHelper;
import locator.ServiceLocator;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.oauthauxclasses.SignatureMethodType;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import oauth.OAuthUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.oauth.OAuth;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;

import handlers.AccessTokenResponseHandler;
import handlers.ResponseHandler;

public class AccessTokenRequest extends MFABaseRequest
{

    public AccessTokenRequest()
    {
       // Method type 1 is mapped to POST by the switch in getRequestHeaders.
       setMethodType(1);
    }

    @Override
    public Map<String,String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException
    {
        Map<String,String> values = super.getRequestHeaders();
        AccessTokenInfoObj infoObject = (AccessTokenInfoObj) mBaseInfoObj;
        CryptoHelper helper = ServiceLocator.get(CryptoHelper.class);
        // The consumer key and secret live in the vault, so a closed vault stops header building
        // before any OAuth parameter is made.
        if (!helper.isOpen()) {
            throw new SecureVaultException("Secure Vault Not Open", null);
        }
        String username = infoObject.getUserName();
        String p = infoObject.getPassword();
        String fiid = Utils.formatFiid(Utils.getString(R.string.fiid));
        String consumerkey =  helper.read(LoginPreferenceKeys.getConsumerKeyKey());
        String consumersecret = helper.read(LoginPreferenceKeys.getConsumerSecretKey());

        SignatureMethodType type = Utils.isSha256Enabled()? SignatureMethodType.HMAC_SHA_256 : SignatureMethodType.HMAC_SHA_1;
        String url = getURL();
        int methodType = getMethodType();
        String httpMethod = "POST";
        // The TreeMap keeps parameters sorted by name, so they are copied into the signed message
        // in a fixed key order.
        Map<String,String> extpoints = new TreeMap<String, String>();
        extpoints.put("oauth_nonce", OAuthUtils.generateNonce());
        extpoints.put("oauth_version", "1.0");
        extpoints.put("oauth_signature_method", type.getValue());

        // A null or blank username or password is left out rather than sent as an empty parameter.
        if (username != null && username.trim().length() > 0) {
            extpoints.put("xoauth_username", username);
        }

        if (p != null && p.trim().length() > 0) {
            extpoints.put("xoauth_password", p);
        }
        extpoints.put("xoauth_fid", fiid);
        extpoints.put("xoauth_app_token", OAuthUtils.appToken);

        // OAuth timestamps are in whole seconds: 1234567890 ms becomes "1234567".
        extpoints.put("oauth_timestamp", "" + (System.currentTimeMillis() / 1000));
        extpoints.put("oauth_consumer_key", consumerkey);
        OAuthUtils.addParameters(null, null, extpoints);

        List<Map.Entry<String,String>> params = new ArrayList<Map.Entry<String, String>>();
        Set<Map.Entry<String, String>> s = extpoints.entrySet();
        for(Map.Entry<String, String> entry : s)
        {
            params.add(entry);
        }

        OAuthMessage messageObj = new OAuthMessage("", url, params);
        String authorization;
        try
        {
	        // Picks the verb used in the signature from the type set in the constructor; values
	        // outside 1 to 4 keep the POST default.
	        switch(methodType)
			{
				case 2:
					httpMethod = "GET";
					break;
				case 1:
					httpMethod = "POST";
					break;
				case 3:
					httpMethod = "DELETE";
					break;
				case 4:
					httpMethod = "PUT";
					break;
			}

            // sign the message and add the signature to its parameters
            String signature = OAuthUtils.getSignature(httpMethod, messageObj, consumersecret, "");
            OAuth.Parameter obj = new OAuth.Parameter("oauth_signature", signature);
            messageObj.addParameter(obj);

            // The header is built only after oauth_signature has been added to the message, so the
            // signature is sent with the other parameters.
            authorization = OAuthUtils.getAuthorizationHeader(messageObj, OAuthUtils.realm);
        }
		catch(OAuthProblemException e)
		{
			// Signing problems and I/O failures are both rethrown as GWSecurityException, the
			// checked type this method declares.
			throw new GWSecurityException(e);
		}
		catch(IOException e)
		{
			throw new GWSecurityException(e);
		}
        values.put(Utils.getString(R.string.authorization), authorization);

        // While a recent unauthorised quick link is pending, its token goes out as the
        // landing-page header along with a fixed app id.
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
        return new AccessTokenResponseHandler();
    }

    @Override
    public String getURL()
    {
        // The base URL plus the access-token path, formatted with the formatted FIID; this is also
        // the URL signed in getRequestHeaders, so both must agree.
        StringBuilder b = new StringBuilder();
        b.append(mStrBaseUrl);
        String fiid =Utils.formatFiid(Utils.getString(R.string.fiid));
        b.append(Utils.getFormattedString(R.string.retrieve_access_token, fiid));
        String URL =	b.toString();
        return URL;
    }

}
