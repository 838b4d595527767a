/*
 * Reads the stored CardAppConfiguration for the given context and hands both to
 * CardAppSDK.internalInit.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStorage;

public final class CardAppInitializer {
    public static void initialize(Context context) {
        if (Integer.parseInt("") == 0) {
            XorStringDecoder.decryptString("", 363);
        }
        XorStringDecoder.decryptString("", 901);
        // The configuration comes from CardAppConfigStorage rather than from the caller, which is
        // why initialize takes only a Context.
        CardAppConfiguration cardAppConfiguration = CardAppConfigStorage.loadConfiguration(context);
        XorStringDecoder.decryptString("", 60 + 64);
        // the built description is not used further
        StringBuilder builder = new StringBuilder();
        builder.append(XorStringDecoder.decryptString("", 984 / 230));
        builder.append(cardAppConfiguration);
        builder.toString();
        CardAppSDK.internalInit(context, cardAppConfiguration);
    }
}
