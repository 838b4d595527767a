/*
 * Looks up a system service through a decoded name and stops if it is unavailable. Otherwise it
 * ensures the notification channel through the inherited ensureChannel and logs the channel name
 * it returns.
 */
package com.beltera.mcs.push.view;

import android.app.NotificationManager;
import android.content.Context;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class NotificationCanceller extends ChannelCreator {

    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(XorStringDecoder.decryptString("", -36));
        if (notificationManager == null) {
            return;
        }
        String channelName = ensureChannel(context, notificationManager);
        AppLogger log = new AppLogger();
        String debug = XorStringDecoder.decryptString("idoi", 4);
        log.logInfo(debug, XorStringDecoder.decryptString("`ldhime*", 345/106) + channelName);
    }
}
