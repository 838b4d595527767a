/*
 * Builds the intents that open the app from a card push. launchIntent gives the app's start intent
 * with task flags, and the public methods add a notification id, a from-notification flag, and
 * either the push's data or the chosen button's ids as extras.
 */
package com.beltera.mcs.push.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.push.model.ButtonAction;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The intents a card push notification opens: the app's start screen with the push's data as
 * extras (the start path routes the push from there), plus, for an action button, the action the
 * user chose.
 */
public class PushIntentFactory {

    public static final String EXTRA_NOTIFICATION_ID = "push_notification_id";
    public static final String EXTRA_FROM_NOTIFICATION = "push_from_notification";
    public static final String EXTRA_ACTION_ID = "push_action_id";
    public static final String EXTRA_ACTION_OP_ID = "push_action_op_id";

    public Intent createNotificationIntent(Context context, int notificationId, RemoteMessage message,
                                           boolean fromNotification) {
        Intent intent = launchIntent(context);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        // Data entries go in after the fixed extras, so a data key equal to one of them replaces
        // it. For example, id 7 with data {type=x} gives push_notification_id=7,
        // push_from_notification and type=x.
        if (message != null) {
            putData(intent, message.getData());
        }
        return intent;
    }

    public Intent createIntent(Context context, int notificationId, RemoteMessage message, boolean fromNotification) {
        return createNotificationIntent(context, notificationId, message, fromNotification);
    }

    public Intent createActionIntent(Context context, PushNotificationViewModel viewModel, ButtonAction action) {
        Intent intent = launchIntent(context);
        if (viewModel != null) {
            intent.putExtra(EXTRA_NOTIFICATION_ID, viewModel.getNotificationId());
        }
        // The flag is set to true here regardless of input. A null view model drops the id extra,
        // and a null action drops both action extras.
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        if (action != null) {
            intent.putExtra(EXTRA_ACTION_ID, action.getButtonId());
            intent.putExtra(EXTRA_ACTION_OP_ID, action.getActionOpId());
        }
        return intent;
    }

    private static Intent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app with no launcher activity gets null here, so a bare MAIN intent limited to this
        // package is used instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        // NEW_TASK lets the intent be started from a context that is not an activity. CLEAR_TOP
        // finishes the activities above an existing instance of the target instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static void putData(Intent intent, Map<String, String> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }
}
