package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.intuit.security.SecureVaultException;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import app.banking.helpers.AppNameProvider;
import handlers.ResponseHandler;

/**
 * Turns a request (BaseInfoObj) into what NetworkService sends: the URL, the method (1 POST,
 * 2 GET, 3 DELETE, 4 PUT), the headers and the body, and names the handler that reads the answer.
 * URLs are built on mStrBaseUrl, the app's server setting (R.string.base_url, or the value set in
 * RequestHeaders.baseUrl before the first request).
 */
public abstract class BaseRequestCreator {

    protected final String mStrBaseUrl = RequestHeaders.buildUrl("");
    protected BaseInfoObj mBaseInfoObj;

    private int methodType = 2;
    private String contentType = "application/xml; charset=UTF-8";
    private boolean epoxyRequest;
    private int loadingStatusMessageId;

    public void setBaseInfoObj(BaseInfoObj baseInfoObj) {
        mBaseInfoObj = baseInfoObj;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isEpoxyRequest() {
        return epoxyRequest;
    }

    public void setEpoxyRequest(boolean epoxyRequest) {
        this.epoxyRequest = epoxyRequest;
    }

    public int getLoadingStatusMessageId() {
        return loadingStatusMessageId;
    }

    public void setLoadingStatusMessageId(int loadingStatusMessageId) {
        this.loadingStatusMessageId = loadingStatusMessageId;
    }

    public abstract String getURL();

    /**
     * Null means the request carries no body.
     */
    public String getRequestBody() throws Exception {
        return null;
    }

    public abstract Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException;

    public abstract ResponseHandler getResponseHandler(String response);

    /**
     * The headers every request carries: a new transaction id, the app and offering ids and the
     * user agent.
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(Utils.getString(R.string.intuit_tid), Utils.generateTid());
        headers.put(Utils.getString(R.string.intuit_appid), AppNameProvider.getAppName());
        headers.put(Utils.getString(R.string.intuit_offeringid), AppNameProvider.getBankingAppName());
        try {
            headers.put(Utils.getString(R.string.user_agent), Utils.getUserAgent(AppConstants.AppType.MOBILE));
        } catch (AppPropertyException e) {
            // Without a readable app version the request goes without a user agent.
            Utils.logError();
        }
        return headers;
    }

    /**
     * Writes a request bean as the XML body the gateway reads.
     */
    public String serialize(Object infoObj) throws Exception {
        StringWriter writer = new StringWriter();
        new Persister().write(infoObj, writer);
        return writer.toString();
    }
}
