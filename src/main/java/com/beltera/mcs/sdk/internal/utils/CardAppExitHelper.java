/*
 * Announces that the card app is exiting in two ways: first a local broadcast within the process,
 * then a direct exitFromCardApp callback to the SDK's launch listener, made only when the SDK is
 * initialized and has such a listener.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;

public class CardAppExitHelper {

    public static void broadcastExit(Context context){
        Intent intent1 = new Intent(IntKeyXorDecoder.decryptStringWithKey((1425), ""));
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        // The broadcast has already gone out, so receivers are told even when getInstance throws
        // because the SDK is not initialized.
        try {
            CardAppSDK cardAppSDK = CardAppSDK.getInstance();
            if (cardAppSDK.getLaunchListener() != null) {
                cardAppSDK.getLaunchListener().exitFromCardApp();
            }
        } catch (CardAppNotInitializedException e) {
            // A missing initialization is only logged; no exception leaves this method.
            new AppLogger().logInfo(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("") != 0 ? 1 : 23), ""), e.getMessage());
        }

    }
}
