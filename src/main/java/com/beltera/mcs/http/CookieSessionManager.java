/*
 * Keeps one process-wide CookieManager with an accept-all policy, plus a session id stored in the
 * user model, for authenticated requests. Responses feed saveCookies: one header name updates the
 * session id, and the value of another header is parsed into a cookie and added to the shared
 * store. Outgoing requests read that store through getCookies2 and the session id through
 * getSessionId. buildAuthHeaderValue builds a header value from two resource strings and returns
 * an empty string when either is missing. The cookie policy is applied, and the default handler
 * possibly installed, only on the first getInstance call.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.util.Base64;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public class CookieSessionManager {
    private static CookieSessionManager instance;
    private static CookieManager cookieManager;

    static{
        try {
            cookieManager = new CookieManager();
        }
        catch (OndotAuthObject$ArrayOutOfBoundsException e){

        }

    }
    /**
     * Lazily creates the single instance; the cookie manager itself already exists from the static
     * block.
     */
    public static CookieSessionManager getInstance(){
        if (instance == null) {
            instance = new CookieSessionManager();

            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // Because && binds tighter than ||, this reads as "not SDK mode, or SDK mode with the
            // resource flag true". Only in those cases does the manager become the JVM-wide
            // default CookieHandler.
            if(!OnDotAppUtils.isSdkMode() || OnDotAppUtils.isSdkMode() && MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_set_sdk_cookie_manager_as_default)) {
                CookieHandler.setDefault(cookieManager);
            }
        }
        return instance;
    }

    public List<HttpCookie> getCookies2() {
        // Returns the store's list when it has cookies, but null rather than an empty list when it
        // has none, so callers must check for null.
        if (!cookieManager.getCookieStore().getCookies().isEmpty())
            return cookieManager.getCookieStore().getCookies();
        return null;
    }

    private CookieSessionManager() {
    }

    public void saveCookies(Map<String, String> headers, Context c) {
        if(headers!=null){
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String headersKey = header.getKey();
                String headersValue = header.getValue();

                // Header names are compared case-insensitively, and a null value never overwrites
                // the stored session id.
                if(headersValue != null && headersKey.equalsIgnoreCase(XorStringDecoder.decryptString("",7))){
                    this.setSessionId(headersValue, c);
                }

                if(XorStringDecoder.decryptString("",89).equalsIgnoreCase(headersKey)){
                    // Only the first cookie parsed from the header is kept. A malformed header
                    // makes HttpCookie.parse throw IllegalArgumentException.
                    HttpCookie httpCookie = HttpCookie.parse(header.getValue()).get(0);

                    // A null URI adds the cookie to the store without tying it to any URI.
                    cookieManager.getCookieStore().add(null, httpCookie);
                }
            }
        }
    }

    /**
     * Returns the Ondot session id stored in the user model.
     *
     * @param context context used to reach the user model
     * @return the stored session id
     */
    public static String getSessionId(Context context) {
        // Yields null when the user model lookup throws the caught exception.
        try {
            return MCSUserModel.getSharedInstance(context).getOndotSessionId();
        } catch (OndotAuthObject$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public String buildAuthHeaderValue(Context context) {
        String authHeaderKey = context.getString(R.string.app_authHeadersKey);
        String authHeaderKey2 = CryptoUtils.encryptWithFallbackStore(authHeaderKey, context, true);
        String authHeaderValue = context.getString(R.string.app_authHeadersValue);
        String authHeaderValue2 = CryptoUtils.encryptWithFallbackStore(authHeaderValue, context, true);

        String bearerString = "";
        // Both transformed strings must be non-null and non-empty, otherwise the empty string is
        // returned. Callers treat "" as "no auth header".
        if (authHeaderKey2 != null && authHeaderKey2.length() != 0
                && authHeaderValue2 != null && authHeaderValue2.length() != 0) {
            // prefix followed by the Base64 of the combined key and value
            StringBuilder authHeaderPartOne = new StringBuilder();
            authHeaderPartOne.append(XorStringDecoder.decryptString("",225));
            StringBuilder authHeaderPartTwo = new StringBuilder();
            authHeaderPartTwo.append(authHeaderKey2);
            androidx.activity.result.c_2.d(authHeaderPartTwo, "", authHeaderValue2, 0, 14);
            // NO_WRAP keeps the Base64 text on one line, as a header value needs. For example, 3
            // input bytes encode to 4 characters. getBytes uses the platform default charset.
            bearerString = authHeaderPartOne.append(Base64.encodeToString(authHeaderPartTwo.toString().getBytes(), Base64.NO_WRAP)).toString();
        }

        return bearerString;
    }

    /**
     * Stores the given Ondot session id in the user model.
     */
    public static void setSessionId(String ondotSessionId, Context context) {
        // A failure to reach the user model is swallowed, so the id is simply not stored.
        try {
            MCSUserModel.getSharedInstance(context).setOndotSessionId(ondotSessionId);
        } catch (OndotAuthObject$ArrayOutOfBoundsException e) {

        }
    }

}
