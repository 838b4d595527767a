/*
 * Sends one request through ApiClient for an Activity and reports the outcome to a
 * SuccessErrorCallback, logging each outcome through AppLogger. The instance registers itself as
 * the ResponseListener, so onError and onResponse report to the callback that requestSession
 * stored. requestSession must therefore run before any response arrives, or the listener field is
 * still null. A response containing the expected key is read for a nested status number: zero
 * leads to onSuccess and any other value to onError.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.interfaces.SuccessErrorCallback;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

public class SessionRequester implements ResponseListener {
    private AppLogger logger;
    /**
     * Set only by requestSession, and overwritten if it is called again before the earlier reply
     * arrives.
     */
    private SuccessErrorCallback listener;

    public SessionRequester() {
        this.logger = new AppLogger();
    }

    /**
     * The callback is stored before sending so that replies can reach it. If
     * OndotCheckSessionUtil.IOException is thrown, it is dropped and neither callback method is
     * called.
     */
    public void requestSession(Activity activity, SuccessErrorCallback successErrorCallback) {
        try {
            this.listener = successErrorCallback;
            ApiClient.getInstance().sendNotice(XorStringDecoder.decryptString("", 0x3b1), activity, (ResponseListener) this, null);
        } catch (OndotCheckSessionUtil.IOException ignored) {
        }
    }

    /**
     * Status updates are ignored; only onError and onResponse reach the callback.
     */
    @Override
    public void onStatus(String string) {
    }

    /**
     * Any error report calls listener.onError once and then writes an info log. errorCode and
     * errorMessage are not passed to the callback or the log.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        SuccessErrorCallback listener = this.listener;
        String decrypted = "";
        int parseInt = Integer.parseInt("");
        String message = null;
        int fallbackKey = 4;
        String pending;
        AppLogger logger;
        int step;
        if (parseInt != 0) {
            step = 9;
            pending = "";
            logger = null;
        } else {
            listener.onError();
            logger = this.logger;
            pending = "";
            step = 4;
        }
        int key;
        if (step != 0) {
            key = 3;
            step = 0;
        } else {
            step += 7;
            decrypted = pending;
            key = 1;
        }
        if (Integer.parseInt(decrypted) != 0) {
            step += 14;
        } else {
            message = IntKeyXorDecoder.decryptStringWithKey(key, "");
            step += 10;
        }
        logger.logInfo(message, IntKeyXorDecoder.decryptStringWithKey(step == 0 ? 1 : fallbackKey, ""));
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        // When the expected key is absent, nothing happens: neither onSuccess nor onError fires.
        if (response.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            Object result = response.get(IntKeyXorDecoder.decryptStringWithKey(21, ""));
            String decrypted = "";
            int parseInt = Integer.parseInt("");
            int successStep = 5;
            // The status is read from the nested map, converted with toString and parsed as an
            // int, so a stored 0 gives success and a stored 3 gives the error branch.
            int status = Integer.parseInt((parseInt == 0
                    ? ((Map) result).get(IntKeyXorDecoder.decryptStringWithKey(5, "")) : result).toString());
            int offset = 0;
            int errorStep = 12;
            String pending = "";
            int fallbackKey = 1;
            String message = null;
            // On any nonzero status, the callback gets onError and an info log is written, then
            // the method returns before the success path.
            if (status != 0) {
                SuccessErrorCallback listener = this.listener;
                AppLogger logger;
                if (Integer.parseInt("") != 0) {
                    pending = "";
                    errorStep = 15;
                    logger = null;
                } else {
                    listener.onError();
                    logger = this.logger;
                }
                int key;
                if (errorStep != 0) {
                    key = -7;
                } else {
                    offset = errorStep + 7;
                    decrypted = pending;
                    key = 1;
                }
                if (Integer.parseInt(decrypted) != 0) {
                    offset += 15;
                } else {
                    message = IntKeyXorDecoder.decryptStringWithKey(key, "");
                    offset += 11;
                }
                logger.logInfo(message, IntKeyXorDecoder.decryptStringWithKey(offset != 0 ? -11 : fallbackKey, ""));
                return;
            }
            // A zero status reaches here; onSuccess is called once, followed by an info log.
            SuccessErrorCallback listener = this.listener;
            AppLogger logger;
            if (Integer.parseInt("") != 0) {
                successStep = 8;
                pending = "";
                logger = null;
            } else {
                listener.onSuccess();
                logger = this.logger;
            }
            int key;
            if (successStep != 0) {
                key = 152;
            } else {
                offset = successStep + 6;
                decrypted = pending;
                key = 1;
            }
            if (Integer.parseInt(decrypted) != 0) {
                offset += 14;
            } else {
                message = IntKeyXorDecoder.decryptStringWithKey(key, "");
                offset += 12;
            }
            logger.logInfo(message, IntKeyXorDecoder.decryptStringWithKey(offset != 0 ? -43 : fallbackKey, ""));
        }
    }
}
