/*
 * Keeps one process-wide session built from a user configuration, and lines up stored user state
 * with that configuration as the session is built. init constructs the instance, and the
 * constructor runs startSession. startSession compares the configured subscriber reference with
 * the stored, URL-decoded credentials and clears the user session when they differ. It may then
 * store the new reference, and it passes any non-empty session id to the cookie session manager.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

public class SdkSession {
    /**
     * Null until init finishes without the caught exception; each later successful init replaces
     * it.
     */
    private static SdkSession instance;
    private final CardAppUserConfiguration configuration;

    /**
     * A CardAppUserConfigManager$IOException during construction is swallowed, so instance keeps
     * its previous value.
     */
    public static void init(Context context, CardAppUserConfiguration configuration) {
        try {
            instance = new SdkSession(context, configuration);
        } catch (CardAppUserConfigManager$IOException e) {
        }
    }

    public static SdkSession getInstance() {
        return instance;
    }

    private SdkSession(Context context, CardAppUserConfiguration configuration) {
        this.configuration = configuration;
        this.startSession(context, configuration);
    }

    public CardAppUserConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * True when the reference differs, ignoring case, from the stored credentials; a null
     * reference throws here.
     */
    private boolean isNewSubscriber(String subscriberReferenceId) {
        MCSUserModel userModel = MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext());
        return !subscriberReferenceId.equalsIgnoreCase(Integer.parseInt("") != 0 ? null
                : OnDotApiUtils.urlDecode(userModel.getUniqueSubscriberCredentials()));

    }

    private void startSession(Context context, CardAppUserConfiguration configuration) {
        try {
        AppLogger logger=new AppLogger();
        if (this.isNewSubscriber(configuration.getSubscriberReferenceId())) {
            CardAppSessionHelper.getInstance().clearUserSession();
        }

        // Runs after the comparison above, so that check sees the previously stored subscriber and
        // not the one about to be saved.
        MCSUserModel userModel = MCSUserModel.getSharedInstance(context);
            if (Integer.parseInt("") == 0) {
            userModel.setUniqueSubscriberCredentials(configuration.getSubscriberReferenceId());
        }

        // The session flag is set to false before the cookie manager receives the id.
        if (!TextUtils.isEmpty(configuration.getOndotSessionId())) {
            logger.logInfo(XorStringDecoder.decode("", 5), XorStringDecoder.decode("", 693));
            OnDotAppUtils.setSessionFlag(context, false);
            CookieSessionManager.setSessionId(configuration.getOndotSessionId(), context);
        }
    }catch (CardAppUserConfigManager$IOException ignored){}
    }
}
