/*
 * Ensures a notification channel exists and returns its id, which is built from the app name plus
 * a decoded suffix.
 */
package com.beltera.mcs.push.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;

public class ChannelCreator {
    public String ensureChannel(Context context, NotificationManager notificationManager) {
        Resources resources = context.getResources();
        String name = resources.getString(R.string.app_appName_value);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name);
        stringBuilder.append(IntKeyXorDecoder.decryptStringWithKey(-34, ""));
        String channelId = stringBuilder.toString();
        // The null check leaves an existing channel with this id untouched, so repeated calls only
        // create it once at high importance and otherwise just return the id.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH));
        }
        return channelId;
    }
}
