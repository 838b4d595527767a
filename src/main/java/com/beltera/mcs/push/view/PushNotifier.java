/*
 * Turns one incoming Firebase message into either an in-app dialog or a system notification. The
 * constructor stores the context, message and intent and builds a view model from the context and
 * message, and both public methods read that shared state. showNotification takes the id, HTML
 * text and image from the view model and fills two custom layouts. It picks the tap target and
 * posts the notification under that id. handleDialogPush shows a push dialog until the view model
 * reports an action taken, then a denied-transaction alert outside the card app.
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
import android.text.Spanned;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;


import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.utils.PushUtility;
import com.beltera.mcs.push.viewmodel.PushNotificationViewModel;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ChannelCreator so ensureChannel can be called on this instance when building the
 * notification.
 */
public class PushNotifier extends ChannelCreator {
    private AppLogger logger = new AppLogger();
    private Context context;
    private RemoteMessage remoteMessage;
    private Intent intent;
    private PushNotificationViewModel viewModel;

    public void handleDialogPush(Activity activity, PushNotificationDialogButtonListener listener) {
        // The dialog receives the message's data map converted to JSON, and a JSONException from
        // showing it is logged rather than rethrown.
        JSONObject jsonObject = new JSONObject(remoteMessage.getData());
        try {
            if (!viewModel.isActionTaken()) {
                OnDotDialogUtils.showPushDialog(activity, listener, jsonObject, false);
            } else if (!OnDotAppUtils.isCardApp()) {
                // Outside the card app, an action having been taken means the view model's model
                // must be a DeniedTransactionAlertModel, or this cast throws.
                DeniedTransactionAlertModel model = (DeniedTransactionAlertModel) viewModel.getNotificationModel();
                OnDotDialogUtils.showDeniedTransactionAlert(context, model);
            }
        } catch (JSONException e) {
            String tag = Integer.parseInt("") != 0 ? null : XorStringDecoder.decryptString("", 333 / 100);
            logger.logInfo(tag, e.getMessage());
        }
    }

    public void showNotification() {
        String tag = Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(100, "");
        logger.logInfo(tag, IntKeyXorDecoder.decryptStringWithKey(31 * 27, ""));
        // Without a notification manager nothing is posted.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(14 + 38, ""));
        if (notificationManager == null)
            return;

        // This id is the PendingIntent request code and the notify id, so a later message with the
        // same id replaces the shown notification.
        int i = Integer.parseInt("") != 0 ? 1 : viewModel.getNotificationId();

        String channelId = ensureChannel(context, notificationManager);
        NotificationCompat.Builder builder = Integer.parseInt("") != 0 ? null : new NotificationCompat.Builder(context, channelId);
        String text = Integer.parseInt("") != 0 ? null : viewModel.getMessageHtml();
        Bitmap bitmap = Integer.parseInt("") != 0 ? null : viewModel.loadImage(context);

        // custom_push receives the text in R.id.text and custom_push_big in R.id.text_html. Both
        // get the same image.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_push);
        RemoteViews contentView1 = Integer.parseInt("") != 0 ? null : new RemoteViews(context.getPackageName(), R.layout.custom_push_big);
        Spanned newContent = OnDotApiUtils.fromHtml(text);
        if (Integer.parseInt("") == 0) {
            contentView.setTextViewText(R.id.text, newContent);
            if (Integer.parseInt("") == 0)
                contentView.setImageViewBitmap(R.id.image, bitmap);
            contentView1.setImageViewBitmap(R.id.image, bitmap);
        }
        if (Integer.parseInt("") == 0)
            contentView1.setTextViewText(R.id.text_html, newContent);

        // The view model adjusts the builder only after an action has been taken.
        if (viewModel.isActionTaken())
            viewModel.configureBuilder(context, builder);

        Intent activityIntent;
        if (OnDotAppUtils.isCardApp()) {
            // In the card app the intent passed to the constructor is modified in place to carry
            // the notification id and the message as JSON.
            CardAppNotificationData cardAppNotificationData = new CardAppNotificationData(i, PushUtility.toJson(remoteMessage));
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(25 * 17, ""), new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(4, "")).append(PushUtility.toJson(remoteMessage)).toString());
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(88, ""), cardAppNotificationData);
            activityIntent = intent;
        } else {
            activityIntent = viewModel.createIntent();
        }

        Resources resources = context.getResources();
        int iconResId = PushUtility.getAppIconResId();
        Resources.Theme theme = context.getTheme();
        Drawable source = ResourcesCompat.getDrawable(resources, iconResId, theme);
        // If the app icon drawable cannot be loaded, the large icon stays null.
        Bitmap largeIcon = source != null ? PushUtility.toBitmap(source) : null;

        // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent pending = Integer.parseInt("") != 0 ? null : PendingIntent.getActivity(context, i, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // contentView is passed to setContent, and contentView1 is set as the custom content view
        // with the decorated custom view style.
        builder.setSmallIcon(R.drawable.app_notification_lollipop_icon);

        if (Integer.parseInt("") == 0) {
            builder.setContent(contentView);
            builder.setContentIntent(pending);
        }
        // 16 = FLAG_AUTO_CANCEL
        builder.setAutoCancel(true);
        builder.setLargeIcon(largeIcon);
        builder.setCustomContentView(contentView1);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // 8 = FLAG_ONLY_ALERT_ONCE
        builder.setOnlyAlertOnce(true);

        // The tap intent's extras are also copied into the notification's own extras. An intent
        // without extras adds nothing.
        Bundle extras = activityIntent.getExtras();
        if (extras != null) {
            builder.addExtras(extras);
        }

        Notification notification = Integer.parseInt("") != 0 ? null : builder.build();
        // The priority of 1 (high) is written directly onto the built notification, after the
        // builder has finished.
        notification.priority = 1;
        // 3 = DEFAULT_SOUND | DEFAULT_VIBRATE
        notification.defaults = 3;
        // Posting under an id that is already shown updates that notification instead of adding
        // another.
        notificationManager.notify(i, notification);
    }

    /**
     * The view model is created here from the same context and message, so both public methods can
     * rely on it being present.
     */
    public PushNotifier(Context context, RemoteMessage remoteMessage, Intent intent) {
        this.context = context;
        this.remoteMessage = remoteMessage;
        this.intent = intent;
        viewModel = new PushNotificationViewModel(context, remoteMessage);
    }
}
