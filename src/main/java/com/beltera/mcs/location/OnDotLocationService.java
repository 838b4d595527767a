package com.beltera.mcs.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.activity.result.c_2;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotApiUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that reports the device location to the API. It uses fused location
 * updates when Google Play services is available and LocationManager providers otherwise.
 */
public class OnDotLocationService extends Service implements ResponseListener {

    private static final int LOCATION_UPDATE_INTERVAL_MS = 7200000; // 2 hours
    private static final int MIN_DISTANCE_METERS = 1609; // ~1 mile
    private static final int SEND_INTERVAL_MS = 60000; // 60 seconds min between sends

    private ApiClient apiClient;
    private LocationManager locationManager;
    private AppLogger logger = new AppLogger();
    private BroadcastReceiver receiver;

    private Timer timer;
    private LocationPollTask pollTask;
    private int intervalSeconds;
    private boolean forceUpdate = false;
    private long lastSendTime = 0;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        apiClient = ApiClient.getInstance();

        SharedPreferences prefs = this.getSharedPreferences(
                StringDecoder.decode("", 2679), Context.MODE_PRIVATE);
        prefs.edit().putBoolean(StringDecoder.decode("", -68), true).apply();

        registerScreenReceiver();
        startFusedUpdates();

        intervalSeconds = prefs.getInt(StringDecoder.decode("", 36), -1);

        if (intervalSeconds > 0) {
            restartTimers();
        }
    }

    @Override
    public void onDestroy() {
        logger.log(
                this.getPackageName(),
                StringDecoder.decode("", 16));
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
        cancelTimers();
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

    private void cancelTimers() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void restartTimers() {
        cancelTimers();
        if (intervalSeconds > 0) {
            scheduleTimer(intervalSeconds);
        }
    }

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) return;
            try {
                if (isForceUpdate(OnDotLocationService.this)) {
                    setForceUpdate(OnDotLocationService.this, false);
                } else {
                    sendLocation(location, IntKeyXorDecoder.decode(66, ""));
                }
            } catch (NullPointerException npe) {
            }
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener basicListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) return;
            sendLocation(location, StringDecoder.decode("", 117));
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    private void scheduleTimer(int intervalInSeconds) {
        logger.log(this.getPackageName(), StringDecoder.decode("", 102));
        timer = new Timer();
        pollTask = new LocationPollTask();
        timer.schedule(pollTask, intervalInSeconds * 1000L);
    }

    // Sends the location to the API at most once per SEND_INTERVAL_MS and logs every call
    public void sendLocation(Location location, String clientUUID) {
        long nowTime = System.currentTimeMillis();
        if (lastSendTime == 0 || (nowTime - lastSendTime) > SEND_INTERVAL_MS) {
            lastSendTime = nowTime;

            float speed = location.getSpeed();

            // Ignore readings taken above about 100 mph
            if (location.hasSpeed() && speed > 44.704F) {
                return;
            }

            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put(StringDecoder.decode("", 182), location.getLatitude());
            dataMap.put(StringDecoder.decode("", 195), location.getLongitude());

            float accuracy = location.getAccuracy();

            if (accuracy > this.getResources().getInteger(R.integer.app_location_minLocationAccuracy_value)) {
                accuracy = this.getResources().getInteger(R.integer.app_location_minLocationAccuracy_value);
            }

            dataMap.put(StringDecoder.decode("", 135), accuracy);

            String countryCode = reverseGeocode(location.getLatitude(), location.getLongitude());
            dataMap.put(StringDecoder.decode("", 36), countryCode);
            String endpoint = StringDecoder.decode("", 779);
            apiClient.sendMessage(endpoint, getApplicationContext(), this, dataMap);

            StringBuilder payloadMessage = new StringBuilder();
            int appendResult = c_2.d(payloadMessage, StringDecoder.decode("", -48), clientUUID, 0, 3);
            payloadMessage.append(appendResult != 0
                    ? StringDecoder.decode("", 86)
                    : StringDecoder.decode(null, 0));
            logger.log(
                    this.getPackageName(),
                    payloadMessage.append(dataMap.toString()).toString());
        }

        logger.log(
                this.getPackageName(),
                StringDecoder.decode("", 4)
                        + clientUUID
                        + StringDecoder.decode("", 30)
                        + lastSendTime);
    }

    // Runs when the timer fires and requests passive location updates on the main thread
    public class LocationPollTask extends TimerTask {
        @Override
        public void run() {
            logger.log(OnDotLocationService.this.getPackageName(),
                    StringDecoder.decode("", 6));
            handler.post(() -> pollIfAllowed());
        }

        private void pollIfAllowed() {
            if (canPoll(OnDotLocationService.this)) {
                requestPassiveUpdates(
                        LOCATION_UPDATE_INTERVAL_MS,
                        MIN_DISTANCE_METERS);
            }
        }
    }

    /**
     * Handles an API response: restarts the timers and applies the radius and frequency
     * returned by the API to the provider updates.
     */
    @Override
    public void onResponse(Map<String, Object> resultMap) {
        logger.log(this.getPackageName(), IntKeyXorDecoder.decode(-75, ""));
        restartTimers();

        if (resultMap.containsKey(IntKeyXorDecoder.decode(3021, ""))) {
            Object status = resultMap.get(IntKeyXorDecoder.decode(152, ""));
            status = ((Map<?, ?>) status).get(IntKeyXorDecoder.decode(-102, ""));

            if (Integer.parseInt(status.toString()) == 0) {
                registerScreenReceiver();
                ArrayList<Object> data = (ArrayList<Object>) resultMap.get(IntKeyXorDecoder.decode(245, ""));
                HashMap<String, Object> item = null;

                for (Object ob : data) {
                    item = (HashMap<String, Object>) ob;
                }

                float radius = 0.0f;
                int freq = 0;

                if (item != null && item.containsKey(IntKeyXorDecoder.decode(32, ""))) {
                    radius = Float.parseFloat(item.get(IntKeyXorDecoder.decode(68, "")).toString());
                }

                if (item != null && item.containsKey(IntKeyXorDecoder.decode(3, ""))) {
                    freq = Integer.parseInt(item.get(IntKeyXorDecoder.decode(-25, "")).toString());
                }

                if (radius != 0.0 || freq != 0) {
                    requestProviderUpdates(true, freq * 1000, radius);
                }
            }
        }
    }

    @Override
    public void onStatus(String message) {}

    @Override
    public void onError(int errorCode, String message) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.log(
                this.getPackageName(),
                StringDecoder.decode("", 3));
        startForegroundSafely();
        return START_STICKY;
    }

    public static AppLogger getLogger(OnDotLocationService service) {
        return service.logger;
    }

    public static boolean isForceUpdate(OnDotLocationService service) {
        return service.forceUpdate;
    }

    public static boolean canPoll(OnDotLocationService service) {
        return service.hasLocationPermission();
    }

    public static boolean setForceUpdate(OnDotLocationService service, boolean newValue) {
        try {
            service.forceUpdate = newValue;
            return newValue;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 305))
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(
                    this, StringDecoder.decode("", 605)) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public void startFusedUpdates() {
        // Only start if we have permission
        if (!hasLocationPermission()) {
            return;
        }

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (status != ConnectionResult.SUCCESS) {
            requestProviderUpdates(false, LOCATION_UPDATE_INTERVAL_MS, MIN_DISTANCE_METERS);
            return;
        }

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(300000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setSmallestDisplacement(MIN_DISTANCE_METERS);

        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 5))
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 22)) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        FusedLocationProviderClient locationProviderClient = LocationServices
                .getFusedLocationProviderClient(this);

        locationProviderClient.requestLocationUpdates(
                locationRequest,
                new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        sendLocation(locationResult.getLastLocation(), IntKeyXorDecoder.decode(5, ""));
                    }
                },

                Looper.myLooper());
    }

    public void requestProviderUpdates(boolean skipPassive, int freq, float radius) {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(StringDecoder.decode("", 47));
        }

        Criteria criteria = new Criteria();
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        String provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {
            // Replace any earlier request made with this listener
            locationManager.removeUpdates(providerListener);
            forceUpdate = skipPassive;

            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 841))
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 158)) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(
                    provider,
                    freq,
                    radius,
                    providerListener);
        }
    }

    public void requestPassiveUpdates(int freq, float radius) {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(StringDecoder.decode("", 841));
        }

        Criteria criteria = new Criteria();
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        String provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {

            logger.log(
                    this.getPackageName(),
                    StringDecoder.decode("", 305)
                            + provider);
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", -52))
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, StringDecoder.decode("", 513)) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(provider,
                    freq, radius,
                    basicListener);
        }
    }

    private String reverseGeocode(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(getApplicationContext());
            return OnDotApiUtils.getCountryCodeFromLocation(latitude, longitude, geocoder,
                    StringDecoder.decode("", -115));
        } catch (NullPointerException npe) {
            return null;
        }
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                this.getResources().getString(R.string.app_appName_value) + StringDecoder.decode("", 23));
        builder.setOngoing(true);
        builder.setContentText(StringDecoder.decode("", 6));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        int icon = R.drawable.service_on;
        builder.setSmallIcon(icon);
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    private void startForegroundSafely() {
        try {
            startForegroundNotification();
        } catch (NullPointerException nullPointerException) {
        }
    }

    private void registerScreenReceiver() {
        if (receiver == null) {
            receiver =
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            logger.log(getPackageName(), StringDecoder.decode("", 117));
                            restartTimers();
                        }
                    };

            logger.log(this.getPackageName(), StringDecoder.decode("", 3245));
            registerReceiver(
                    receiver,
                    new IntentFilter(StringDecoder.decode("", 32)),
                    getPackageName() + StringDecoder.decode("", -44),
                    null);
        }
    }

    private void startForegroundNotification() {
        NotificationChannel foregroundChannel = new NotificationChannel(
                IntKeyXorDecoder.decode(120, ""),
                IntKeyXorDecoder.decode(-4, ""),
                NotificationManager.IMPORTANCE_NONE);
        foregroundChannel.setLightColor(Color.BLUE);
        foregroundChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) this.getSystemService(IntKeyXorDecoder.decode(5, ""));
        if (manager != null) {
            manager.createNotificationChannel(foregroundChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, IntKeyXorDecoder.decode(5, ""));
        notificationBuilder.setOngoing(true);
        int icon = R.drawable.service_on;
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(getString(R.string.app_text_foreground_service_notification_title));
        notificationBuilder.setContentText(getString(R.string.app_text_foreground_service_notification_message));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(IntKeyXorDecoder.decode(713, ""));
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
        Notification notification = notificationBuilder.build();
        startForeground(1234567890, notification);
    }
}
