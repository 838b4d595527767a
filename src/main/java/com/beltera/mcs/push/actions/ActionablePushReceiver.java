/*
 * Handles actions on push notifications: onReceive reads a DeniedTransactionAlertModel and an
 * action string from the intent, can wait for a device location through LocationFetcher, and then
 * posts the model fields, the subscriber credential, any coordinates and the action to the server
 * through ApiClient. The receiver is its own ResponseListener, so onResponse and onError turn the
 * server reply into a message broadcast sent with a permission string built from the package name.
 * The context, apiClient and locationPending fields are shared by onReceive, the send methods and
 * the callbacks, so onReceive must set context before anything else runs. The same intent can also
 * cancel a notification and open a deep link.
 */
package com.beltera.mcs.push.actions;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActionablePushReceiver extends BroadcastReceiver implements ResponseListener {

    AppLogger logger = new AppLogger();
    /**
     * Holds the application context assigned in onReceive, not the Context passed to it; the send
     * methods and the response callbacks use it.
     */
    Context context;
    private ApiClient apiClient;

    /**
     * Only startLocationAlert sets this, and onReceive clears it for each intent carrying an
     * alert; while it is true, onResponse drops server replies, so the startLocationAlert path
     * shows no result broadcast.
     */
    private boolean locationPending = false;

    /**
     * Wraps the model and action tag in a PushLocationCallback so that both a location fix and a
     * failure end in sendAlertPush with the same tag; the send without coordinates happens on the
     * failure path.
     */
    private void requestLocation(final DeniedTransactionAlertModel model, final String tag) {
        try {
            LocationFetcher locationFetcher = new LocationFetcher(context,
                    new PushLocationCallback(this, model, tag));
            locationFetcher.start();
        } catch (ActionablePushReceiver$ArrayOutOfBoundsException e) {}
    }

    /**
     * Used when location is requested but the intent has no action string. The callback sends
     * through sendDeniedAlert, and on failure it only logs, so no server request is made when no
     * location is obtained, unlike the PushLocationCallback path.
     */
    private void startLocationAlert(final DeniedTransactionAlertModel model) {
        LocationFetcher locationFetcher = null;
        if (Integer.parseInt("") == 0) {
            locationPending = true;
            locationFetcher = new LocationFetcher(context, new LocationFetcher.LocationCallback2() {
                @Override
                public void onLocation(Location l) {
                    try {
                        sendDeniedAlert(model, l);
                    } catch (ActionablePushReceiver$ArrayOutOfBoundsException e) {}
                }
                @Override
                public void onLocationFailed() {
                    logger.logInfo(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("") != 0 ? 0 : 37 * 3), ""),
                            IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("") != 0 ? 256 : 405 / 58), ""));
                }
            });
        }
        locationFetcher.start();
    }

    /**
     * Fills the request map in a fixed order: two constant entries, then the model fields, then
     * the subscriber credential, then the coordinates. Because HashMap.put overwrites an existing
     * key, a later entry replaces any earlier entry with the same key, so the credential and
     * coordinates win over a model field of the same name.
     */
    public void sendDeniedAlert(final DeniedTransactionAlertModel model, final Location location) {
        logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 596 / 98),
                XorStringDecoder.decryptString("", 61 - (-29)));
        apiClient = Integer.parseInt("") != 0 ? null : ApiClient.getInstance();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(XorStringDecoder.decryptString("", 123), XorStringDecoder.decryptString("", 172));
        map.put(XorStringDecoder.decryptString("", 9), XorStringDecoder.decryptString("", 3));
        if (model != null) putModelFields(map, model);
        map.put(XorStringDecoder.decryptString("", 24), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent());
        // A null location sends no coordinate entries; the request still goes out and only a log
        // line records the missing fix.
        if (location != null) {
            map.put(XorStringDecoder.decryptString("", 89), location.getLongitude());
            map.put(XorStringDecoder.decryptString("", 39), location.getLatitude());
        } else {
            logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 279 / 65),
                    XorStringDecoder.decryptString("", 736 / 172));
        }
        // This receiver is passed as the listener, so the reply arrives in onResponse or onError.
        apiClient.sendContextRequest3(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 121 + (-25)), context, this, map);
    }

    /**
     * Copies each field declared on the model's own class, not inherited ones and including any
     * static ones, into the map by reflection. Two field names, matched case-insensitively, are
     * stored under other keys, and every other field is stored under its own name. setAccessible
     * lets private fields be read.
     */
    private void putModelFields(HashMap<String, Object> map, DeniedTransactionAlertModel model) {
        Field[] fields = model.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                if (field.getName()
                        .equalsIgnoreCase(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : -27 - (-48)))) {
                    map.put(XorStringDecoder.decryptString("", 6), field.get(model));
                } else if (field.getName().equalsIgnoreCase(XorStringDecoder.decryptString("", 786 / 142))) {
                    map.put(XorStringDecoder.decryptString("", 1053), field.get(model));
                } else {
                    map.put(field.getName(), field.get(model));
                }

                // The log line holds each field's name, type and value.
                logger.logInfo(XorStringDecoder.decryptString("", 1174 / 207), new StringBuilder()
                        .append(XorStringDecoder.decryptString("", 19 * 25))
                        .append(field.getName())
                        .append(XorStringDecoder.decryptString("", 1405 / 224))
                        .append(field.getType())
                        .append(field.get(model)).toString());
            } catch (IllegalAccessException e) {
                // An IllegalAccessException on one field is logged and the loop goes on, so one
                // unreadable field does not stop the rest from being copied.
                logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 17 * 31), e.getMessage());
            }
        }
    }

    /**
     * Builds the same kind of map as sendDeniedAlert but starts with the action tag instead of two
     * constant entries. onReceive calls it directly with a null location, and PushLocationCallback
     * calls it once a location lookup ends.
     */
    public void sendAlertPush(DeniedTransactionAlertModel model, String tag, Location location) {
        logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 54 + (-38)),
                XorStringDecoder.decryptString("", 799 / 205));
        apiClient = Integer.parseInt("") != 0 ? null : ApiClient.getInstance();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(XorStringDecoder.decryptString("", 19), tag);

        if (model != null) putModelFields(map, model);

        map.put(XorStringDecoder.decryptString("", 481), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent());
        if (location != null) {
            map.put(XorStringDecoder.decryptString("", 6), location.getLongitude());
            map.put(XorStringDecoder.decryptString("", 2257), location.getLatitude());
        } else {
            logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 30 + 74),
                    XorStringDecoder.decryptString("", 522 / 150));
        }
        apiClient.sendContextRequest3(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 107 + 122), context, this, map);
    }

    /**
     * Status updates are only logged.
     */
    @Override
    public void onStatus(String s) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 43, ""),
                new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(3, "")).append(s)
                .toString());
    }

    /**
     * Any server failure broadcasts a message intent limited to this package, with the app name,
     * the server-unreachable text and three boolean flags. locationPending is not checked here, so
     * this fires on every send path.
     */
    @Override
    public void onError(int code, String message) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 4, ""),
                new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(6, "")).append(message)
                        .toString());
        Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(1677, ""));
        intent.setPackage(context.getPackageName());
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(56, ""), context.getString(R.string.app_appName_value));
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(10, ""), context.getString(R.string.app_global_serverUnreachable_text));
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(118, ""), false);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2451, ""), true);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(161, ""), false);
        context.sendBroadcast(intent, context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(-1, ""));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : -4, ""),
                IntKeyXorDecoder.decryptStringWithKey(5, ""));
        // The application context is kept instead of the broadcast's context because the API calls
        // and location callbacks run after this method returns.
        this.context = MCSApplicationInstance.getInstance().getApplicationContext();
        DeniedTransactionAlertModel alert = null;
        // Shared push-action state is cleared for every intent before any extras are read.
        PushActionHandler.getSharedInstance().resetValues();
        boolean isDenialWithLocationRequested = intent.getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(989, ""), false);
        // Only an intent carrying this extra is handled as an alert. Clearing locationPending lets
        // the reply to this alert be shown unless startLocationAlert sets it again.
        if (intent.hasExtra(IntKeyXorDecoder.decryptStringWithKey(265, ""))) {
            locationPending = false;
            BaseBundle extras = intent.getExtras();
            // The extra must hold a DeniedTransactionAlertModel or nothing; a value of any other
            // type throws ClassCastException at this cast.
            alert = (DeniedTransactionAlertModel) extras.get(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            if (intent.hasExtra(IntKeyXorDecoder.decryptStringWithKey(-46, ""))) {
                String uri = intent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(-16, ""));
                // A missing or empty action string sends nothing, even when location was
                // requested.
                if (!TextUtils.isEmpty(uri)) {
                    // For one action value a message broadcast goes out at once, before the server
                    // call and in addition to it.
                    if (uri.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(259, ""))) {
                        Intent launchIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(120, ""));
                        launchIntent.setPackage(context.getPackageName());
                        launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(105, ""), context.getString(R.string.app_appName_value));
                        launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1457, ""), false);
                        context.sendBroadcast(launchIntent, this.context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(35, ""));
                    }

                    // With location requested, the send waits for LocationFetcher; otherwise it
                    // goes out at once with no coordinates.
                    if (isDenialWithLocationRequested) {
                        requestLocation(alert, uri);
                    } else {
                        sendAlertPush(alert, uri, null);
                    }
                }
            } else if (isDenialWithLocationRequested) {
                // No action string is present here, so the send uses sendDeniedAlert and its
                // constant entries instead of a tag.
                startLocationAlert(alert);
            }
        }

        // Runs whether or not an alert was handled: the notification with the id from the intent
        // is cancelled, and a missing id extra gives -1.
        if (intent.hasExtra(IntKeyXorDecoder.decryptStringWithKey(143, ""))) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(1581, ""));
            notificationManager.cancel(intent.getIntExtra(IntKeyXorDecoder.decryptStringWithKey(777, ""), -1));
        }

        // The deep link is added to a fixed prefix and opened with FLAG_ACTIVITY_NEW_TASK, because
        // a receiver context has no activity task to start into.
        if (intent.hasExtra(IntKeyXorDecoder.decryptStringWithKey(1147, ""))) {
            String deepLinkUrl = intent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(1911, ""));
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                Intent openIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(957, ""));
                openIntent.setData(Uri.parse(IntKeyXorDecoder.decryptStringWithKey(-85, "") + deepLinkUrl));
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OnDotAppUtils.startActivity(context, openIntent);
            }
        }
    }

    /**
     * Reads a nested data map from the reply and takes a type and a message from it. The message
     * is used directly when present and non-empty; otherwise it is a multiline asset looked up by
     * key and filled by AssetStore.applyTemplate when the data holds template values and the text
     * has a marker. A ClassCastException keeps the type and message set so far, and the broadcast
     * still goes out.
     */
    @Override
    public void onResponse(Map<String, Object> map) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 45, ""),
                new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(4, "")).append(map).toString());

        // Replies on the startLocationAlert path are ignored here, so no message broadcast follows
        // them.
        if (locationPending) return;

        if (map == null) return;

        Object dataObj = map.get(IntKeyXorDecoder.decryptStringWithKey(5, ""));
        Map<String, Object> data = null;
        // A missing data value, or one that is not a Map, ends handling with no broadcast.
        if (dataObj instanceof Map) {
            data = (Map<String, Object>) dataObj;
        }
        if (data == null) return;

        // These defaults stay when the data lacks the matching keys: type -1 and an empty message.
        int type = -1;
        String message = "";

        try {
            if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(663, ""))) {
                type = Integer.parseInt(
                        data.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString());
            }

            if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(86, ""))
                    && data.get(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                    != null
                    && data.get(IntKeyXorDecoder.decryptStringWithKey(82, ""))
                    .toString().length()
                    > 0) {
                message = data.get(IntKeyXorDecoder.decryptStringWithKey(-5, "")).toString();
            } else if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(111, ""))
                    && data.get(IntKeyXorDecoder.decryptStringWithKey(65, ""))
                    != null) {

                String assetKey = data.get(IntKeyXorDecoder.decryptStringWithKey(146, "")).toString();

                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(45 + 42, ""),
                        new StringBuilder()
                                .append(IntKeyXorDecoder.decryptStringWithKey(2655, ""))
                                .append(assetKey).toString());

                message = AssetStore.getInstance().getMultiline(context, assetKey, null);

                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(3, ""),
                        new StringBuilder()
                                .append(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                                .append(message).toString());

                if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(54, ""))
                        && message.contains(IntKeyXorDecoder.decryptStringWithKey(190, ""))) {
                    message = AssetStore.applyTemplate(message, data.get(IntKeyXorDecoder.decryptStringWithKey(12, "")));
                }
            }
        } catch (ClassCastException e) {
        }


        Intent launchIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(243, ""));
        launchIntent.setPackage(context.getPackageName());
        launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-33, ""), context.getString(R.string.app_appName_value));
        launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), message);
        launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(141, ""), false);

        // The type chooses one extra flag. -1 (no type in the data) or 2 sets one flag to false, 0
        // sets another flag to true, and any other value adds neither; for example a type of "0"
        // in the data parses to 0 and sets the second flag.
        if (type == -1 || type == 2)
            launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(40, ""), false);

        else if (type == 0)
            launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2907, ""), true);

        context.sendBroadcast(launchIntent, context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(3, ""));
    }

}
