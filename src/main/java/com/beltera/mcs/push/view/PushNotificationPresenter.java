/*
 * Shows a push message either as an in-app dialog or as a system notification. The constructor
 * stores the context, the Firebase message and the tap intent, and both public methods read them.
 * showNotification picks the notification ID, the title and the tap intent from the data flag and
 * card-app mode. It can also replace the stored intent, so later calls on the same instance use
 * that replacement.
 */
package com.beltera.mcs.push.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;


import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.utils.PushUtility;
import com.beltera.mcs.push.viewmodel.PushIntentFactory;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationPresenter extends ChannelCreator {

    private AppLogger logger = new AppLogger();

    private Context context;
    private RemoteMessage message;
    private Intent intent;

    public PushNotificationPresenter(Context context, RemoteMessage message, Intent intent) {
        this.context = context;
        this.message = message;
        this.intent = intent;
    }

    /**
     * Turns the message's data map into a JSONObject for the dialog helper; a JSONException is
     * only logged, so no dialog appears.
     */
    public void showDialog(Activity context, PushNotificationDialogButtonListener listener) {
        JSONObject obj = new JSONObject(message.getData());
        try {
            OnDotDialogUtils.showPushDialog(context, listener, obj, false);
        } catch (JSONException e) {
            logger.logInfo(XorStringDecoder.decryptString("", 23 * 55), e.getMessage());
        }
    }

    public void showNotification(boolean data) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(63, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(5, ""));
        if (notificationManager == null) {
            return;
        }

        String appTitle = context.getString(R.string.app_appName_value);
        // Data messages always use ID 0, so each one replaces the previous; other messages get a
        // time-based ID so they stack.
        int notificationID = 0;
        if (!data) {
            // The cast keeps only the low 32 bits of the millisecond time, so the ID can be
            // negative; it is still distinct between posts made at different milliseconds.
            notificationID = (int) Calendar.getInstance().getTimeInMillis();
        }

        if (OnDotAppUtils.isCardApp()) {
            // In card-app mode the ID and the message JSON travel with the intent, so the
            // receiving screen can tell which notification was tapped.
            CardAppNotificationData cardAppData = new CardAppNotificationData(notificationID, PushUtility.toJson(message));
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), cardAppData);
        }

        if (data) {
            // For data messages the body replaces the app name as the content title; it is an
            // empty string when the key is absent.
            appTitle = getMessageBody();
            if (AppStateUtils.readForegroundFlag(this.context)) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(53, ""), true);
            }
        } else if (!OnDotAppUtils.isCardApp()) {
            PushIntentFactory factory = new PushIntentFactory();
            // This overwrites the intent field, and the extras read further down come from this
            // new intent.
            intent = factory.createIntent(context, notificationID, message, true);
        }

        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(9, ""), IntKeyXorDecoder.decryptStringWithKey(187, "") + PushUtility.toJson(message));
        // The request code matches the notification ID, so with FLAG_UPDATE_CURRENT a repeated ID
        // reuses the pending intent and swaps in the new extras. FLAG_IMMUTABLE meets the
        // mutability flag requirement of newer Android versions.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelName = ensureChannel(context, notificationManager);
        String title = getMessageTitle();
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(161, ""), IntKeyXorDecoder.decryptStringWithKey(3, "") + title);

        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The large icon stays null when the drawable cannot be resolved; the builder accepts
        // that.
        Drawable drawable = ResourcesCompat.getDrawable(res, PushUtility.getAppIconResId(), theme);
        Bitmap iconBitmap = null;
        if (drawable != null) {
            iconBitmap = PushUtility.toBitmap(drawable);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelName);
        notificationBuilder.setSmallIcon(R.drawable.app_notification_lollipop_icon);
        notificationBuilder.setContentTitle(appTitle);
        notificationBuilder.setContentText(title);
        notificationBuilder.setContentIntent(contentIntent);
        // 16 is the auto-cancel notification flag
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLargeIcon(iconBitmap);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
        // 8 is the only-alert-once notification flag
        notificationBuilder.setOnlyAlertOnce(true);

        // The intent's extras are copied into the notification, so its extras match what a tap
        // delivers.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            notificationBuilder.addExtras(extras);
        }
        Notification notification = notificationBuilder.build();

        // These legacy fields are set after build(); on Android versions with channels, the
        // channel's settings take precedence over them.
        notification.priority = Notification.PRIORITY_HIGH;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // Posting under an ID that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationID, notification);
    }

    /**
     * Returns the data-map entry when the checked key exists, otherwise an empty string.
     */
    private String getMessageTitle() {
        String msgTitle = "";
        if (message.getData() != null && message.getData().containsKey(IntKeyXorDecoder.decryptStringWithKey(948 / 140, ""))) {
            return message.getData().get(IntKeyXorDecoder.decryptStringWithKey(55 * 27, ""));
        }
        return msgTitle;
    }

    /**
     * Follows the same pattern as getMessageTitle with other keys; the empty string is the
     * fallback when the data map lacks the key.
     */
    private String getMessageBody() {
        String msgBody = "";
        if (message.getData() != null && message.getData().containsKey(IntKeyXorDecoder.decryptStringWithKey(1046 / 211, ""))) {
            return message.getData().get(IntKeyXorDecoder.decryptStringWithKey(913 / 214, ""));
        }
        return msgBody;
    }
}
