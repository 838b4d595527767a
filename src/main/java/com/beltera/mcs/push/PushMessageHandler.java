/*
 * Routes incoming Firebase push messages to one of several display paths and reports whether each
 * was handled. onMessageReceived is the entry point: it records the context, passes the message to
 * the dynamic-link processor, then sends messages that carry a marker data key and lack the push
 * flag to the silent router. Other messages with data go to dispatchMessage, which posts a system
 * notification when the app is in the background or shows a dialog on the current activity's UI
 * thread otherwise. A further data key picks PushNotifier or PushNotificationPresenter on each
 * path, and messages without data yield false.
 */
package com.beltera.mcs.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.router.SilentPushRouter;
import com.beltera.mcs.push.view.PushNotificationPresenter;
import com.beltera.mcs.push.view.PushNotifier;
import com.beltera.mcs.sdk.CardAppNotificationResult;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;

public class PushMessageHandler {
    /**
     * Created lazily, and getInstance is synchronized, so concurrent first calls still produce
     * only one handler.
     */
    private static PushMessageHandler instance;
    private com.beltera.mcs.push.delegates.PushEventListener delegate;
    /**
     * Replaced on every onMessageReceived call with the most recent Context.
     */
    private Context context;
    private AppLogger logger = new AppLogger();

    public static synchronized PushMessageHandler getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler();
        }
        return instance;
    }

    /**
     * The message counts as a card-app message only when its data map has the marker key and
     * matchesPushFlag is false, so a message with both the key and the flag set is displayed
     * rather than silently routed.
     */
    public static boolean isCardAppMessage(RemoteMessage message) {
        return
                message.getData().containsKey(IntKeyXorDecoder.decryptStringWithKey(36, "")) &&
                        !matchesPushFlag(message);
    }

    public com.beltera.mcs.push.delegates.PushEventListener getDelegate() {
        return delegate;
    }

    /**
     * App state decides the path. In the background, a notification is posted through
     * showCardNotification and true is always returned. In the foreground, the result comes from
     * showNotification against the current activity, and the context parameter goes unused.
     */
    private CardAppNotificationResult dispatchMessage(Context context, RemoteMessage message, Intent intent, PushNotificationDialogButtonListener listener) {
        if (MCSApplicationInstance.isAppInBackground()) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(495, ""), IntKeyXorDecoder.decryptStringWithKey(3111, ""));
            showCardNotification(context, message, intent);

            return CardAppNotificationResult.create(true);
        } else {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(50, ""), IntKeyXorDecoder.decryptStringWithKey(3, ""));
            return showNotification(MCSApplicationInstance.getCurrentActivity(), message, intent, listener);
        }
    }

    public CardAppNotificationResult onMessageReceived(Context context, Intent intent, RemoteMessage message, PushNotificationDialogButtonListener listener) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(375, ""), IntKeyXorDecoder.decryptStringWithKey(65, ""));
        this.context = context;
        // This happens before any data check, so even messages with empty data are recorded by the
        // dynamic-link processor.
        DynamicLinkProcessor.getInstance().setRemoteMessage(message);
        // A null or empty data map short-circuits to a false result and nothing is shown.
        if (message.getData() != null && !message.getData().isEmpty()) {
            if (isCardAppMessage(message)) {
                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(2867, ""));
                new SilentPushRouter().route(context, message);
                return CardAppNotificationResult.create(true);
            } else {
                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-26, ""), IntKeyXorDecoder.decryptStringWithKey(3, ""));
                return dispatchMessage(context, message, intent, listener);
            }
        } else {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(429, ""));
            return CardAppNotificationResult.create(false);
        }
    }

    /**
     * Compares the value under the flag key with the expected value, ignoring case; true means the
     * message must be displayed rather than routed silently.
     */
    private static boolean matchesPushFlag(RemoteMessage message) {
        try {
            return message.getData().get(XorStringDecoder.decryptString("", 561)).equalsIgnoreCase(XorStringDecoder.decryptString("", 168));
        } catch (PushNotificationManager$Exception e) {
            return false;
        }
    }

    private CardAppNotificationResult showNotification(Context context, RemoteMessage message, Intent intent, PushNotificationDialogButtonListener listener) {
        // A data key selects the dialog style: if present, a PushNotifier dialog is shown; if
        // absent, a PushNotificationPresenter card. Both are posted to the current activity's UI
        // thread, and when no activity is current nothing appears, yet true is still returned.
        if (message.getData().containsKey(XorStringDecoder.decryptString("", -4))) {
            logger.logInfo(XorStringDecoder.decryptString("", 12), XorStringDecoder.decryptString("", -55));

            showDialogOnUiThread(new PushNotifier(context, message, intent), listener);
        } else {
            logger.logInfo(XorStringDecoder.decryptString("", 1131), XorStringDecoder.decryptString("", 1813));
            PushNotificationPresenter presenter = new PushNotificationPresenter(context, message, intent);
            // The activity is fetched again here instead of using the context parameter, so the
            // card attaches to whichever activity is current at this moment.
            Activity activity = MCSApplicationInstance.getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showCardView(presenter, activity, listener));
            }
        }

        return CardAppNotificationResult.create(true);
    }

    private static void showCardView(PushNotificationPresenter presenter, Activity activity, PushNotificationDialogButtonListener listener) {
        try {
            presenter.showDialog(activity, listener);
        } catch (PushNotificationManager$Exception e) {
        }
    }

    private void showDialogOnUiThread(PushNotifier pushNotifier, PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> openDialog(pushNotifier, activity, pushNotificationDialogButtonListener));
        }
    }

    /**
     * Only forwards to showDialog; showDialogOnUiThread calls it from a runnable posted with
     * runOnUiThread.
     */
    public static void openDialog(final PushNotifier pushNotifier, final Activity activity, final PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        showDialog(pushNotifier, activity, pushNotificationDialogButtonListener);
    }

    private static void showDialog(PushNotifier pushNotifier, Activity activity, PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        try {
            pushNotifier.handleDialogPush(activity, pushNotificationDialogButtonListener);
        } catch (PushNotificationManager$Exception e) {
        }
    }

    /**
     * Background path: a data-key test picks PushNotifier or PushNotificationPresenter as in
     * showNotification, but each one posts a system notification instead of a dialog, and the
     * presenter is called with false.
     */
    private void showCardNotification(Context context, RemoteMessage message, Intent intent) {
        if (message.getData().containsKey(XorStringDecoder.decryptString("", 34 + 82))) {
            logger.logInfo(XorStringDecoder.decryptString("", 55), XorStringDecoder.decryptString("", 1705));

            new PushNotifier(context, message, intent).showNotification();
        } else {
            logger.logInfo(XorStringDecoder.decryptString("", -77), XorStringDecoder.decryptString("", 140));
            new PushNotificationPresenter(context, message, intent).showNotification(false);
        }
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private PushMessageHandler() {
    }
}
