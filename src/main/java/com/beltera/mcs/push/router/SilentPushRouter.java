/*
 * Routes Firebase data messages to handlers chosen by an action value read from the message's data
 * map: a reset that clears session state, a toggle that restarts the location service, and two
 * updates that start that service with values taken from the message. Each path that starts
 * SilentPushLocationUpdateService first checks that the location providers are enabled, then calls
 * ContextCompat.startForegroundService and logs any failure to start. The reset path can first
 * compare a user value and a session value from a JSON payload against the stored subscriber
 * credentials and the current session id. The toggle path stops a running service, broadcasts
 * inside the package, and restarts the service only when permission and providers allow; otherwise
 * it posts a notification that opens the location introduction screen.
 */
package com.beltera.mcs.push.router;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.location.SilentPushLocationUpdateService;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.push.utils.PushUtility;
import com.beltera.mcs.push.view.PushNotificationPresenter;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LocationServiceIntroductionHelp;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class SilentPushRouter {

    /*
    Logger
    */
    private final AppLogger logger = new AppLogger();

    /*
    Handle location update
     */
    private void handleLocationUpdate(Context context, RemoteMessage remoteMessage) {

        /*
        Silent push location service intent
         */
        final Intent serviceIntent = new Intent(context, SilentPushLocationUpdateService.class);

        /*
        Handle location based on system setting
         */
        if(isLocationEnabled(context)) {

            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(385,""), IntKeyXorDecoder.decryptStringWithKey(54,""));

            // The extra's value comes from getJsonString, which parses one data entry as JSON and
            // reads one key from it, so a missing or malformed entry puts null into the extra
            // instead of throwing.
            serviceIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(19,""), getJsonString(remoteMessage.getData().get(IntKeyXorDecoder.decryptStringWithKey(6,"")), IntKeyXorDecoder.decryptStringWithKey(4,"")));
            try {

                // startForegroundService can throw, for example when the system refuses a start
                // from the background, so the failure is logged and the push is otherwise dropped.
                ContextCompat.startForegroundService(context, serviceIntent);
            } catch (Exception e) {

                logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(247,""), new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(405,"")).append(e.getMessage()).toString());
            }
        } else {

            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(5,""), IntKeyXorDecoder.decryptStringWithKey(6,""));
        }
    }

    /*
    Handle tracking update
     */
    private void handleTrackingUpdate(Context context, RemoteMessage remoteMessage) {

        /*
        Silent push location service intent
         */
        final Intent serviceIntent = new Intent(context, SilentPushLocationUpdateService.class);

        /*
        Handle location based on system setting
         */
        if(isLocationEnabled(context)) {

            logger.logInfo(XorStringDecoder.decryptString("",49),
                    XorStringDecoder.decryptString("",-45));

            // Both extras read the same data entry as a raw string, with no JSON parsing, unlike
            // the location update path.
            serviceIntent.putExtra(XorStringDecoder.decryptString("",777), remoteMessage.getData().get(XorStringDecoder.decryptString("",5)));

            serviceIntent.putExtra(XorStringDecoder.decryptString("",77), remoteMessage.getData().get(XorStringDecoder.decryptString("",5)));
            try {

                ContextCompat.startForegroundService(context, serviceIntent);
            } catch (Exception e) {

                logger.logDebug(XorStringDecoder.decryptString("",-6), new StringBuilder().append(XorStringDecoder.decryptString("",3)).append(e.getMessage()).toString());
            }
        } else {

            logger.logInfo(XorStringDecoder.decryptString("",158),
                    XorStringDecoder.decryptString("",121));
        }
    }

    /*
    Handle reset message
     */
    private void handleReset(Context context, RemoteMessage remoteMessage) {

        /*
        Validate the payload when the message carries one
        */
        boolean isReady = true;
        // Messages without this data key skip validation and reset at once; with the key present,
        // the reset depends on isTrustedPayload returning true.
        if (remoteMessage.getData().containsKey(IntKeyXorDecoder.decryptStringWithKey(4,""))) {

            isReady = isTrustedPayload(context,remoteMessage.getData().get(IntKeyXorDecoder.decryptStringWithKey(97,"")));
        }

        if(isReady) {

            // Overwrites the stored session id, so the session comparison in isTrustedPayload
            // cannot match again until a new session id is stored.
            CookieSessionManager.setSessionId("", context);

            OnDotAppUtils.updateLegacyCredentials(context, true);

            /*
            Notify local listeners of the reset
             */
            Intent magicPushIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(74,""));
            // LocalBroadcastManager delivers only to receivers registered in this process, so
            // components already running can react to the reset.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(magicPushIntent);

            // Clearing stored push messages comes last, after the credentials and listeners have
            // been updated.
            PushUtility.clearPushMessages(context);
        }
    }

    /*
    Main router
     */
    public void route(Context context, RemoteMessage remoteMessage) {

        try {

            // A missing action yields null; the null checks below let such a message fall through
            // all branches and do nothing.
            String action = remoteMessage.getData().get(IntKeyXorDecoder.decryptStringWithKey(1161,""));
            // Matching ignores case, so an action in any casing selects the same handler; an
            // action that matches none of the four branches is ignored.
            if (action != null && action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(119,""))) {

                handleReset(context, remoteMessage);
            } else if (action != null && action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(49,""))) {

                handleLocationToggle(context);
            } else if (action != null && action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(-6,""))) {

                handleLocationUpdate(context, remoteMessage);
            } else if (action != null && action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(30,""))) {

                handleTrackingUpdate(context, remoteMessage);
            }
        } catch (Exception e) {
        }
    }

    /*
    Check if location service is running
     */
    public boolean isServiceRunning(Context context) {

        // The system service is fetched by a name string and cast to ActivityManager; the loop
        // matches the running service's class name against this app's location service.
        final ActivityManager manager = (ActivityManager) context.getSystemService(XorStringDecoder.decryptString("",4));
        // On recent Android versions getRunningServices reports only the caller's own services,
        // which is enough here because only this app's service class is matched.
        for (ActivityManager.RunningServiceInfo runningService: manager.getRunningServices(Integer.MAX_VALUE)) {

            if (SilentPushLocationUpdateService.class.getName().equals(runningService.service.getClassName())) {

                return true;
            }
        }
        return false;
    }

    /*
    Check if location permission is granted
     */
    public boolean hasLocationPermission(Context context) {

        // From Android 10 (Q) on, a different permission string is checked than on older versions;
        // either way the result is true only when it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            return ContextCompat.checkSelfPermission(context, XorStringDecoder.decryptString("",1711)) == PackageManager.PERMISSION_GRANTED;
        }

        return ContextCompat.checkSelfPermission(context, XorStringDecoder.decryptString("",6)) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    Check if payload is trusted
     */
    private boolean isTrustedPayload(Context context, String payload) {

        boolean isReady = false;
        try {

            JSONObject jsonPayload = new JSONObject(payload);
            // getString throws when a key is absent, which lands in the catch below and leaves the
            // result false.
            String sessionId = jsonPayload.getString(XorStringDecoder.decryptString("",6));
            String userId = jsonPayload.getString(XorStringDecoder.decryptString("",4));

            // The user value is URL-encoded before comparison, so it must match the stored
            // credential in encoded form; for example "a b" becomes "a+b".
            userId = urlEncode(userId);

            // Both comparisons ignore case, and each needs non-null values on both sides; a user
            // match with a different session id still returns false.
            if(userId != null && MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null && userId.equalsIgnoreCase(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials())) {
                if(sessionId != null && CookieSessionManager.getSessionId(context) != null && sessionId.equalsIgnoreCase(CookieSessionManager.getSessionId(context))) {
                    isReady = true;
                }
            }
        } catch (Exception e) {

            logger.logInfo(XorStringDecoder.decryptString("",62),e.toString());
        }

        return isReady;
    }

    /*
    Check if location service is enabled
     */
    private boolean isLocationEnabled(Context context){

        boolean isEnabled = false;
        try {

            // Any exception here, such as a null manager or an unknown provider, is caught and the
            // method reports false.
            final LocationManager locationManager = (LocationManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(4,""));
            // Location counts as enabled only when both providers are on; one disabled provider is
            // enough to skip starting the service.
            if(locationManager.isProviderEnabled(IntKeyXorDecoder.decryptStringWithKey(130,"")) &&
                    locationManager.isProviderEnabled(IntKeyXorDecoder.decryptStringWithKey(-68,""))) {

                isEnabled = true;
            }
        } catch (Exception e) {

        }

        return isEnabled;
    }

    /*
    Url encode
     */
    private String urlEncode(String rawStr) {

        // Starts with the raw value, so an empty or null input, or a failed encode, is returned
        // unchanged.
        String encodeStr = rawStr;
        try {

            if (!org.apache.commons.lang3.StringUtils.isEmpty(rawStr)) {

                encodeStr = URLEncoder.encode(rawStr, IntKeyXorDecoder.decryptStringWithKey(95,""));
            }
        } catch (Exception e) {

            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-8,""), e.toString());
        }

        return encodeStr;
    }

    /*
    Get Json string value
     */
    private String getJsonString(String jsonString, String key) {

        // Returns null when the string cannot be parsed as JSON or lacks the key, because both
        // cases throw into the catch below.
        String value = null;
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            value = jsonObject.getString(key);
        } catch (Exception e) {

            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-105,""), e.toString());
        }

        return value;
    }

    /*
    Display location introduction alert
     */
    private void showLocationIntroduction(Context context) {

        final Intent intent = new Intent(context.getApplicationContext(), LocationServiceIntroductionHelp.class);

        String title = context.getString(R.string.app_text_lpn_title_device_location);
        String body = context.getString(R.string.app_text_lpn_desc_device_location);

        Bundle notificationBundle = new Bundle();
        notificationBundle.putString(XorStringDecoder.decryptString("",12), title);
        notificationBundle.putString(XorStringDecoder.decryptString("",108), body);

        // Wraps the localized title and body in a RemoteMessage so the push presenter can show
        // them, with the intent opening LocationServiceIntroductionHelp when tapped.
        RemoteMessage remoteMessage = new RemoteMessage(notificationBundle);
        PushNotificationPresenter presenter = new PushNotificationPresenter(context,remoteMessage,intent);
        presenter.showNotification(true);
    }

    /*
    Toggle location using the silent handler
     */
    private void handleLocationToggle(Context context) {

        /*
        Silent push location service intent
         */
        final Intent serviceIntent = new Intent(context, SilentPushLocationUpdateService.class);
        // Stopping a running service first means that the start further down begins a fresh run
        // instead of reaching the one already running.
        if(isServiceRunning(context)) {

            /*
            Stop the location service
             */
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(2257,""), IntKeyXorDecoder.decryptStringWithKey(2013,""));
            context.stopService(serviceIntent);
        }

        /*
        Broadcast within this package, guarded by a package permission
         */
        Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(16,""));
        // setPackage limits delivery to this app, and the permission argument below further limits
        // it to receivers holding the package-prefixed permission.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(85,""));

        /*
        Check if permission is granted and location services are enabled.
         */
        if (hasLocationPermission(context)) {

            /*
            Handle location enablement accordingly
             */
            if(isLocationEnabled(context)){

                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-61,""), IntKeyXorDecoder.decryptStringWithKey(3,""));
                try {

                    ContextCompat.startForegroundService(context, serviceIntent);
                } catch (Exception e) {

                    logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(43,""), new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(-8,"")).append(e.getMessage()).toString());
                }
            } else {

                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(57,""),IntKeyXorDecoder.decryptStringWithKey(925,""));
            }
        } else {

            // Without permission the service is not restarted; the user is shown the introduction
            // notification instead.
            showLocationIntroduction(context);

            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(6,""),IntKeyXorDecoder.decryptStringWithKey(-14,""));
        }
    }
}
