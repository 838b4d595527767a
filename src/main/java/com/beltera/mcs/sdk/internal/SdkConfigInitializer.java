/*
 * Splits a CardAppConfiguration into its parts and hands each part to its holder. The deployment,
 * server and device holders are always initialized, even with a null part, while SdkSession and
 * BrandingConfigHolder are initialized only when the user or branding part is non-null.
 * isDebugLogEnabled takes the debug setting from CardAppSDK in SDK mode and from an app resource
 * flag otherwise.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;

public class SdkConfigInitializer {
    public static void initialize(Context context, CardAppConfiguration cardAppConfiguration) {
        //Deployment Configuration
        DeploymentConfigHolder.initialize(context, cardAppConfiguration.getCardAppDeploymentConfiguration());

        //Server Configuration
        ServerConfigHolder.initialize(context, cardAppConfiguration.getCardAppServerConfiguration());

        //Device Configuration
        DeviceConfigHolder.initialize(context, cardAppConfiguration.getCardAppDeviceConfiguration());

        //User Configuration
        if(cardAppConfiguration.getCardAppUserConfiguration() != null) {
            // A null user configuration leaves any earlier SdkSession state untouched.
            SdkSession.init(context, cardAppConfiguration.getCardAppUserConfiguration());
        }

        //Branding Configuration
        if(cardAppConfiguration.getCardAppBrandingConfiguration()!=null) {
            // The ADA branding part is passed along even if null, but only when the main branding
            // part exists.
            BrandingConfigHolder.initialize(context, cardAppConfiguration.getCardAppBrandingConfiguration(), cardAppConfiguration.getCardAppADABrandingConfiguration());
        }
    }

    public static boolean isDebugLogEnabled(){
        try {
            if (OnDotAppUtils.isSdkMode()) {
                return CardAppSDK.isDebugModeEnabled();
            } else {
                return MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.app_global_debugLog_enabled);
            }
        }catch (CardAppConfigManager$Exception e){
            // Reports debug logging as off when the lookup fails with the caught exception type.
            return false;
        }
    }
}
