/*
 * Static helpers with no shared state that sit between incoming Firebase push messages and the
 * app. They choose icons and bitmaps, serialize message data, store per-sender settings and pass
 * links or card extras to SDK singletons. restoreActiveNotifications and clearPushMessages act on
 * notifications already posted: the first points each tap intent at LandingPageActivity, the
 * second cancels them all.
 */
package com.beltera.mcs.push.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import androidx.activity.result.c_2;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.internal.DeviceConfigHolder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;

import java.util.HashMap;

import org.json.JSONObject;

public class PushUtility
{

    /**
     * Retrieve app icon
     *
     * @return The app icon resource id
     */
    public static int getAppIconResId()
    {
        int iconResId = 0;

        try
        {
            // In SDK mode the host app's device configuration supplies the icon; otherwise the
            // card app's own mipmap is used.
            if (OnDotAppUtils.isSdkMode())
            {
                iconResId = DeviceConfigHolder.getInstance().getDeviceConfiguration().getAppIcon();
            } else
            {
                iconResId = R.mipmap.app_icon;
            }
        } catch (PushUtility$IOException e)
        {
        }

        return iconResId;
    }

    public static Bitmap toBitmap(Drawable drawable)
    {
        // A BitmapDrawable hands back its own bitmap, so the caller shares it with the drawable,
        // and recycling it would also break the drawable.
        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        } else
        {
            // Drawables without an intrinsic size, such as a ColorDrawable, report -1, and
            // Bitmap.createBitmap rejects sizes that are not positive.
            int width = drawable.getIntrinsicWidth();
            int height;
            Bitmap.Config config;
            if (Integer.parseInt("") != 0)
            {
                height = 1;
                config = null;
            } else
            {
                height = drawable.getIntrinsicHeight();
                config = Bitmap.Config.ARGB_8888;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas bitmapCanvas = new Canvas(bitmap);
            Canvas canvas = null;
            if (Integer.parseInt("") == 0)
            {
                drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                canvas = bitmapCanvas;
            }

            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * A null message yields an empty string; otherwise only the data payload is serialized, so the
     * notification title and body are not included.
     */
    public static String toJson(RemoteMessage remoteMessage)
    {
        String json = "";
        if (remoteMessage != null)
        {
            try
            {
                // The data map holds string keys and values, so {k=v} becomes {"k":"v"}, and JSON
                // nested inside a value stays an escaped string.
                JSONObject object = new JSONObject(remoteMessage.getData());
                return object.toString();

            } catch (PushUtility$IOException e)
            {
            }
        } else
        {
            return json;
        }
        return null;
    }

    public static void saveNotificationPreference(Context context, String senderId, int origin)
    {
        String prefsName = IntKeyXorDecoder.decryptStringWithKey(1645, "");
        // MODE_PRIVATE limits the preferences file to this app's user id.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (Integer.parseInt("") != 0)
        {
            prefs = null;
        } else
        {
            editor = prefs.edit();
        }

        StringBuilder sb = new StringBuilder();
        int prefixKey = 1;
        if (Integer.parseInt("") == 0)
        {
            prefixKey = 2065;
        }
        String prefix = IntKeyXorDecoder.decryptStringWithKey(prefixKey, "");
        int appended = 8;
        if (Integer.parseInt("") == 0)
        {
            appended = c_2.d(sb, prefix, senderId, 0, 13);
        }
        if (appended != 0)
        {
            editor = editor.putString(sb.toString(), senderId);
        }
        if (Integer.parseInt("") == 0)
        {
            editor.apply();
            editor = prefs.edit();
        }

        StringBuilder originKey = new StringBuilder();
        int originPrefixKey = 1;
        if (Integer.parseInt("") == 0)
        {
            originPrefixKey = 1881;
        }
        String originPrefix = IntKeyXorDecoder.decryptStringWithKey(originPrefixKey, "");
        if (Integer.parseInt("") == 0)
        {
            originKey.append(originPrefix);
            originKey.append(senderId);
        }
        // apply writes in the background: the value is visible to readers at once but may not
        // reach disk if the process dies right after.
        editor.putInt(originKey.toString(), origin).apply();
    }

    public static void handleDynamicLink(Context context, String link)
    {
        try
        {
            // Both calls go to the same singleton, with the link stored before the page refresh is
            // requested.
            DynamicLinkProcessor.getInstance().setLink(link);
            DynamicLinkProcessor.getInstance().refreshPage(context);

        } catch (PushUtility$IOException e)
        {
        }

    }

    public static void launchCardDetailFragment(HashMap<String, Object> extras)
    {

        try
        {
            // Extras pass unchanged to the SDK singleton, and an SDK that has not been initialized
            // raises CardAppNotInitializedException, which is caught below.
            CardAppSDK.getInstance().launchCardDetailFragmentOnParentActivity(extras);
        } catch (CardAppNotInitializedException e)
        {
            AppLogger appLogger = new AppLogger();
            String tag;
            int key;
            int divisor;
            if (Integer.parseInt("") != 0)
            {
                key = 256;
                tag = null;
                divisor = 256;
            } else
            {
                tag = "";
                key = 1618;
                divisor = 251;
            }
            appLogger.logInfo(XorStringDecoder.decryptString(tag, key / divisor), e.getMessage());
        }

    }

    public static void restoreActiveNotifications(Context context)
    {
        // SDK mode never reaches the rebuild below, so the host app's notifications are left as
        // they are.
        if (OnDotAppUtils.isSdkMode())
        {
            AppLogger appLogger = new AppLogger();
            String tag = "";
            String encoded = null;
            if (Integer.parseInt("") != 0)
            {
                tag = null;
            } else
            {
                encoded = "";
            }
            appLogger.logInfo(tag, XorStringDecoder.decryptString(encoded, 6));
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(XorStringDecoder.decryptString("", -105));
        StatusBarNotification[] activeNotifications = null;
        try
        {
            // getActiveNotifications lists only this app's posted notifications; any exception
            // leaves the array null, and the null check below then skips all work.
            activeNotifications = manager.getActiveNotifications();
        } catch (Exception e)
        {
        }

        if (activeNotifications != null)
        {
            AppLogger appLogger = new AppLogger();
            StringBuilder sb0 = null;
            String str = null;
            if (Integer.parseInt("") == 0)
            {
                sb0 = new StringBuilder();
                str = "";
            }
            String countPrefix = "";
            if (Integer.parseInt("") == 0)
            {
                countPrefix = XorStringDecoder.decryptString(countPrefix, 21 + 49);
            }
            sb0.append(countPrefix);
            String countSuffix;
            if (Integer.parseInt("") != 0)
            {
                countSuffix = XorStringDecoder.decryptString(null, -29);
            } else
            {
                sb0.append(activeNotifications.length);
                countSuffix = XorStringDecoder.decryptString("", 75 - 29);
            }
            appLogger.logInfo(str, Integer.parseInt("") != 0 ? null : sb0.append(countSuffix).toString());

            for (StatusBarNotification activeNotification : activeNotifications)
            {
                if (activeNotification.getNotification() != null)
                {
                    Intent notificationIntent = new Intent(context, LandingPageActivity.class);
                    if (Integer.parseInt("") != 0)
                    {
                        notificationIntent = null;
                    } else
                    {
                        notificationIntent.putExtra(XorStringDecoder.decryptString("", 3), true);
                    }
                    notificationIntent.putExtra(XorStringDecoder.decryptString("", 1197), 500);
                    if (Integer.parseInt("") == 0)
                    {
                        // The old notification's extras are copied into the new intent, so
                        // LandingPageActivity receives the same payload the notification was built
                        // with.
                        notificationIntent.putExtras(activeNotification.getNotification().extras);
                    }

                    Notification notification = activeNotification.getNotification();
                    PendingIntent pendingIntent = null;
                    if (Integer.parseInt("") == 0)
                    {
                        // Using the notification id as the request code gives each notification
                        // its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an
                        // existing match, and FLAG_IMMUTABLE is required when targeting API 31 and
                        // above.
                        pendingIntent = PendingIntent.getActivity(context, activeNotification.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                    notification.contentIntent = pendingIntent;
                    // Posting again with the same id replaces the existing entry in place, so the
                    // new content intent takes effect without a duplicate notification.
                    manager.notify(activeNotification.getId(), activeNotification.getNotification());

                    AppLogger notificationLogger = null;
                    if (Integer.parseInt("") == 0)
                    {
                        notificationLogger = new AppLogger();
                    }
                    StringBuilder sb = new StringBuilder();
                    String tag = "";
                    String idPrefix;
                    if (Integer.parseInt("") != 0)
                    {
                        idPrefix = XorStringDecoder.decryptString(null, 0);
                    } else
                    {
                        idPrefix = XorStringDecoder.decryptString("", 41 * 57);
                    }
                    notificationLogger.logInfo(tag, sb.append(idPrefix).append(activeNotification.getId()).toString());
                }
            }
        }
    }

    /** Removes the card app's notifications from the status bar. */
    public static void clearPushMessages(Context context) {
        // cancelAll removes every notification this app posted, not only push messages, and a null
        // context makes the call do nothing.
        if (context != null) {
            androidx.core.app.NotificationManagerCompat.from(context).cancelAll();
        }
    }
}
