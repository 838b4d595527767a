package com.beltera.mcs.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.database.TransactionGeoStampingProvider;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;
import app.delegate.ForwardingHandler;

public class SilentPushLocationUpdateService extends Service implements ResponseListener {

    private ApiClient apiClient;
    private AppLogger logger = new AppLogger();
    String messageId = null;
    String pushToken = null;
    String subscriberId = null;

    public void startLocationRequest() {
        try {
            final LocationProvider locationProvider = new LocationProvider();
            locationProvider.requestLocation(this.getApplicationContext(), new ForwardingHandler(this));
        } catch (SilentPushLocationUpdateService$ArrayOutOfBoundsException e) {
        }
    }

    private void processLocation(final Location location) {
        try {
            String outerGuard = "";
            if (location != null) {
                double latitude = location.getLatitude();
                int parsedGuard = Integer.parseInt("");
                String fallbackGuard = "";
                int stage;
                String guard;
                double longitude;
                if (parsedGuard != 0) {
                    guard = "";
                    longitude = latitude;
                    stage = 15;
                    latitude = 1.0;
                } else {
                    longitude = location.getLongitude();
                    stage = 2;
                    guard = "";
                }
                float rawAccuracy;
                int step;
                if (stage != 0) {
                    rawAccuracy = location.getAccuracy();
                    guard = "";
                    step = 0;
                } else {
                    longitude = 1.0;
                    step = stage + 9;
                    rawAccuracy = 1.0F;
                }
                SilentPushLocationUpdateService self;
                double accuracy;
                if (Integer.parseInt(guard) != 0) {
                    step += 13;
                    self = null;
                    accuracy = 1.0;
                } else {
                    accuracy = rawAccuracy;
                    step += 2;
                    self = this;
                    guard = "";
                }
                String packageName;
                AppLogger appLogger;
                if (step != 0) {
                    appLogger = self.logger;
                    packageName = getPackageName();
                    step = 0;
                    guard = "";
                } else {
                    step += 13;
                    appLogger = null;
                    packageName = null;
                }
                StringBuilder accuracyMessage;
                if (Integer.parseInt(guard) != 0) {
                    step += 12;
                    accuracyMessage = null;
                } else {
                    accuracyMessage = new StringBuilder();
                    step += 3;
                    guard = "";
                }
                int longitudeKey = 1;
                int accuracyKey;
                if (step != 0) {
                    guard = "";
                    accuracyKey = 6;
                    step = 0;
                } else {
                    step += 13;
                    accuracyKey = 1;
                }
                String accuracyLabel;
                if (Integer.parseInt(guard) != 0) {
                    step += 9;
                    accuracyLabel = null;
                } else {
                    accuracyLabel = IntKeyXorDecoder.decryptStringWithKey(accuracyKey, "");
                    step += 15;
                    guard = "";
                }
                if (step != 0) {
                    accuracyMessage.append(accuracyLabel);
                    accuracyMessage.append(accuracy);
                    guard = "";
                    step = 0;
                } else {
                    step += 5;
                }
                double checkedAccuracy;
                if (Integer.parseInt(guard) != 0) {
                    step += 15;
                    checkedAccuracy = 1.0;
                } else {
                    appLogger.logInfo(packageName, accuracyMessage.toString());
                    step += 11;
                    checkedAccuracy = accuracy;
                }
                Resources resources;
                int minAccuracyId;
                if (step != 0) {
                    resources = getResources();
                    minAccuracyId = R.integer.app_location_minLocationAccuracy_value;
                } else {
                    minAccuracyId = 1;
                    resources = null;
                }
                // Reported accuracy is capped at the configured minimum
                if (checkedAccuracy > resources.getInteger(minAccuracyId)) {
                    accuracy = getResources().getInteger(R.integer.app_location_minLocationAccuracy_value);
                }
                AppLogger locationLogger = this.logger;
                String logPackage;
                StringBuilder locationMessage;
                String logGuard;
                int logStep;
                if (Integer.parseInt("") != 0) {
                    logGuard = "";
                    logStep = 4;
                    logPackage = null;
                    locationMessage = null;
                } else {
                    logPackage = getPackageName();
                    locationMessage = new StringBuilder();
                    logGuard = "";
                    logStep = 9;
                }
                int latitudeKey;
                if (logStep != 0) {
                    latitudeKey = 30;
                    logGuard = "";
                    logStep = 0;
                } else {
                    logStep += 5;
                    latitudeKey = 1;
                }
                String latitudeLabel;
                if (Integer.parseInt(logGuard) != 0) {
                    logStep += 15;
                    latitudeLabel = null;
                } else {
                    latitudeLabel = IntKeyXorDecoder.decryptStringWithKey(latitudeKey, "");
                    logStep += 5;
                    logGuard = "";
                }
                if (logStep != 0) {
                    locationMessage.append(latitudeLabel);
                    locationMessage.append(latitude);
                    logGuard = "";
                    logStep = 0;
                } else {
                    logStep += 10;
                }
                if (Integer.parseInt(logGuard) != 0) {
                    logStep += 6;
                } else {
                    logStep += 13;
                    longitudeKey = -8;
                    logGuard = "";
                }
                String longitudeLabel;
                int nextStep;
                if (logStep != 0) {
                    longitudeLabel = IntKeyXorDecoder.decryptStringWithKey(longitudeKey, "");
                    logGuard = "";
                    nextStep = 0;
                } else {
                    nextStep = logStep + 14;
                    longitudeLabel = null;
                }
                int finalStep;
                if (Integer.parseInt(logGuard) != 0) {
                    finalStep = nextStep + 9;
                    fallbackGuard = logGuard;
                } else {
                    locationMessage.append(longitudeLabel);
                    locationMessage.append(longitude);
                    finalStep = nextStep + 4;
                }
                SilentPushLocationUpdateService target;
                if (finalStep != 0) {
                    locationLogger.logInfo(logPackage, locationMessage.toString());
                    target = this;
                } else {
                    outerGuard = fallbackGuard;
                    target = null;
                }
                if (Integer.parseInt(outerGuard) != 0) {
                    latitude = 1.0;
                    longitude = 1.0;
                    accuracy = 1.0;
                }
                target.saveLocation(latitude, longitude, accuracy);
                this.stopLocationService();
            } else {
                AppLogger appLogger = this.logger;
                int key;
                String packageName;
                if (Integer.parseInt("") != 0) {
                    key = 256;
                    packageName = null;
                } else {
                    packageName = getPackageName();
                    key = 1159;
                }
                appLogger.logInfo(packageName, IntKeyXorDecoder.decryptStringWithKey(key / 234, ""));
            }
        } catch (SilentPushLocationUpdateService$ArrayOutOfBoundsException ex) {
        }
    }

    public void saveLocation(final double latitude, final double longitude, final double accuracy) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
        ContentResolver resolver = null;
        String logText = null;
        ArrayList<Object> credentials;
        if (userModel != null && MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials() != null) {
            credentials = new ArrayList<>();
            credentials.add(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
        } else {
            credentials = null;
        }
        String currentMessageId = this.messageId;
        String carryGuard = "";
        int stage = 0;
        String guard = "";
        if (currentMessageId != null) {
            hashMap.put(IntKeyXorDecoder.decryptStringWithKey(189, ""), this.messageId);
        } else if (this.pushToken != null) {
            // Without a message id the location is stored locally for geo-stamping
            ContentValues contentValues = new ContentValues();
            int insertStep;
            String insertGuard;
            if (Integer.parseInt("") != 0) {
                insertStep = 13;
                contentValues = null;
                insertGuard = "";
            } else {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(84, ""), this.subscriberId);
                insertStep = 12;
                insertGuard = "";
            }
            if (insertStep != 0) {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(-9, ""), this.pushToken);
                insertStep = 0;
                insertGuard = "";
            } else {
                insertStep += 14;
            }
            if (Integer.parseInt(insertGuard) != 0) {
                insertStep += 11;
            } else {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(151, ""), Double.valueOf(latitude));
                insertStep += 9;
                insertGuard = "";
            }
            if (insertStep != 0) {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(33, ""), Double.valueOf(longitude));
                insertGuard = "";
            } else {
                stage = insertStep + 12;
            }
            if (Integer.parseInt(insertGuard) != 0) {
                stage += 11;
                carryGuard = insertGuard;
            } else {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(341, ""), Double.valueOf(accuracy));
                stage += 7;
            }
            if (stage != 0) {
                contentValues.put(IntKeyXorDecoder.decryptStringWithKey(529, ""), Long.valueOf(new Date().getTime()));
            } else {
                guard = carryGuard;
            }
            Uri uri;
            if (Integer.parseInt(guard) != 0) {
                uri = null;
            } else {
                resolver = getContentResolver();
                uri = TransactionGeoStampingProvider.CONTENT_URI;
            }
            resolver.insert(uri, contentValues);
            return;
        }
        hashMap.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), credentials);
        int paramStep;
        String paramGuard;
        if (Integer.parseInt("") != 0) {
            paramStep = 15;
            paramGuard = "";
        } else {
            hashMap.put(IntKeyXorDecoder.decryptStringWithKey(28, ""), latitude);
            paramStep = 7;
            paramGuard = "";
        }
        if (paramStep != 0) {
            hashMap.put(IntKeyXorDecoder.decryptStringWithKey(69, ""), longitude);
            paramStep = 0;
            paramGuard = "";
        } else {
            paramStep += 11;
        }
        if (Integer.parseInt(paramGuard) != 0) {
            paramStep += 6;
        } else {
            hashMap.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), (int) accuracy);
            paramStep += 3;
        }
        int keyBase;
        int keyOffset;
        if (paramStep != 0) {
            keyBase = 116;
            keyOffset = -13;
        } else {
            keyBase = 0;
            keyOffset = 0;
        }
        String address = IntKeyXorDecoder.decryptStringWithKey(keyBase + keyOffset, "");
        try {
            address = this.getAddress(latitude, longitude);
        } catch (Exception e) {
        }
        int sendStep = 5;
        hashMap.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), address);
        ApiClient client;
        String sendGuard;
        if (Integer.parseInt("") != 0) {
            client = null;
            sendGuard = "";
            sendStep = 6;
        } else {
            client = apiClient;
            sendGuard = "";
        }
        int logKey = 1;
        int endpointKey;
        if (sendStep != 0) {
            sendStep = 0;
            endpointKey = 143;
            sendGuard = "";
        } else {
            sendStep += 8;
            endpointKey = 1;
        }
        String endpoint;
        if (Integer.parseInt(sendGuard) != 0) {
            sendStep += 15;
            endpoint = null;
        } else {
            endpoint = IntKeyXorDecoder.decryptStringWithKey(endpointKey, "");
            sendStep += 10;
            sendGuard = "";
        }
        SilentPushLocationUpdateService listener;
        Context applicationContext;
        if (sendStep != 0) {
            applicationContext = this.getApplicationContext();
            listener = this;
            sendStep = 0;
            sendGuard = "";
        } else {
            sendStep += 11;
            applicationContext = null;
            listener = null;
        }
        SilentPushLocationUpdateService self;
        if (Integer.parseInt(sendGuard) != 0) {
            sendStep += 11;
            self = null;
        } else {
            client.sendMessage(endpoint, applicationContext, listener, hashMap);
            sendStep += 14;
            self = this;
            sendGuard = "";
        }
        AppLogger appLogger;
        String packageName;
        if (sendStep != 0) {
            appLogger = self.logger;
            packageName = getPackageName();
            sendStep = 0;
            sendGuard = "";
        } else {
            sendStep += 11;
            appLogger = null;
            packageName = null;
        }
        int logStep;
        StringBuilder append;
        if (Integer.parseInt(sendGuard) != 0) {
            logStep = sendStep + 12;
            carryGuard = sendGuard;
            append = null;
        } else {
            append = new StringBuilder();
            logStep = sendStep + 6;
        }
        if (logStep != 0) {
            logKey = 999;
        } else {
            stage = logStep + 7;
            guard = carryGuard;
        }
        if (Integer.parseInt(guard) != 0) {
            stage += 12;
        } else {
            logText = IntKeyXorDecoder.decryptStringWithKey(logKey, "");
            stage += 9;
        }
        if (stage != 0) {
            append.append(logText);
            // Subscriber credentials are left out of the log
            HashMap<String, Object> loggedRequest = new HashMap<String, Object>(hashMap);
            loggedRequest.remove(IntKeyXorDecoder.decryptStringWithKey(6, ""));
            logText = loggedRequest.toString();
        }
        appLogger.logInfo(packageName, append.append(logText).toString());
    }

    private String getAddress(final double latitude, final double longitude) {
        Geocoder geocoder = null;
        if (Integer.parseInt("") == 0) {
            geocoder = new Geocoder(this.getApplicationContext());
        }
        return OnDotApiUtils.getCountryCodeFromLocation(latitude, longitude, geocoder, "");
    }

    public static void onLocationReceived(SilentPushLocationUpdateService silentPushLocationUpdateService, Location location) {
        silentPushLocationUpdateService.processLocation(location);
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_appName_value) + IntKeyXorDecoder.decryptStringWithKey(377, ""));
        String outerGuard = "";
        int parsedGuard = Integer.parseInt("");
        String carryGuard = "";
        int icon = 1;
        String guard;
        int titleKey;
        int step;
        if (parsedGuard != 0) {
            step = 12;
            guard = "";
            titleKey = 0;
        } else {
            builder.setOngoing(true);
            guard = "";
            titleKey = 58;
            step = 9;
        }
        String titleSeed;
        if (step != 0) {
            titleKey -= 28;
            titleSeed = "";
            guard = "";
            step = 0;
        } else {
            step += 5;
            titleKey = 1;
            titleSeed = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 6;
            carryGuard = guard;
        } else {
            builder.setContentText(IntKeyXorDecoder.decryptStringWithKey(titleKey, titleSeed));
            step += 2;
        }
        if (step != 0) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            icon = R.drawable.service_on;
        } else {
            outerGuard = carryGuard;
        }
        if (Integer.parseInt(outerGuard) == 0) {
            builder.setSmallIcon(icon);
            builder.setWhen(System.currentTimeMillis());
        }
        return builder.build();
    }

    private boolean hasLocationPermission() {
        int parsedGuard = Integer.parseInt("");
        String noPermission = null;
        boolean denied = false;
        int stage;
        SilentPushLocationUpdateService silentPushLocationUpdateService;
        int keyBase;
        int keyOffset;
        if (parsedGuard != 0) {
            stage = 8;
            silentPushLocationUpdateService = null;
            keyBase = 0;
            keyOffset = 0;
        } else {
            silentPushLocationUpdateService = this;
            keyBase = 118;
            stage = 13;
            keyOffset = -19;
        }
        return ContextCompat.checkSelfPermission(silentPushLocationUpdateService,
                stage != 0
                        ? IntKeyXorDecoder.decryptStringWithKey(keyBase + keyOffset, "") : noPermission) == 0 ? true
                : denied;
    }

    /**
     * Starts this service as a foreground service with a persistent notification.
     */
    private void startForegroundNotification() {
        String outerGuard = "";
        int parsedGuard = Integer.parseInt("");
        String carryGuard = "";
        String channelName = "";
        String guard;
        int stage;
        if (parsedGuard != 0) {
            guard = "";
            stage = 5;
        } else {
            channelName = XorStringDecoder.decryptString("", 151);
            stage = 7;
            guard = "";
        }
        int tailStep = 0;
        Service service = null;
        NotificationChannel channel;
        if (stage != 0) {
            channel = new NotificationChannel(XorStringDecoder.decryptString("", 4), channelName, NotificationManager.IMPORTANCE_NONE);
            guard = "";
            stage = 0;
        } else {
            stage += 11;
            channel = null;
        }
        if (Integer.parseInt(guard) != 0) {
            stage += 8;
            channel = null;
        } else {
            channel.setLightColor(-16776961);
            stage += 4;
            guard = "";
        }
        int step;
        if (stage != 0) {
            channel.setLockscreenVisibility(0);
            guard = "";
            step = 0;
        } else {
            step = stage + 10;
        }
        int serviceKey;
        String serviceName;
        Context context;
        if (Integer.parseInt(guard) != 0) {
            step += 8;
            serviceKey = 0;
            serviceName = null;
            context = null;
        } else {
            step += 10;
            serviceName = "";
            serviceKey = 85;
            context = this;
        }
        if (step != 0) {
            serviceKey += 112;
            serviceName = XorStringDecoder.decryptString(serviceName, serviceKey);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(serviceName);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, XorStringDecoder.decryptString("", 10));
        int builderGuard = Integer.parseInt("");
        int categoryKey = 1;
        int buildStep;
        String buildGuard;
        if (builderGuard != 0) {
            buildStep = 15;
            buildGuard = "";
        } else {
            notificationBuilder.setOngoing(true);
            buildStep = 3;
            buildGuard = "";
        }
        String textSeed;
        if (buildStep != 0) {
            notificationBuilder.setSmallIcon(R.drawable.service_on);
            buildGuard = "";
            textSeed = "";
            buildStep = 0;
        } else {
            buildStep += 8;
            textSeed = null;
        }
        int textKey;
        if (Integer.parseInt(buildGuard) != 0) {
            buildStep += 14;
            textKey = 1;
        } else {
            buildStep += 8;
            textKey = 1045;
            buildGuard = "";
        }
        if (buildStep != 0) {
            notificationBuilder.setContentTitle(XorStringDecoder.decryptString(textSeed, textKey));
            buildGuard = "";
            buildStep = 0;
        } else {
            buildStep += 9;
        }
        String categorySeed;
        if (Integer.parseInt(buildGuard) != 0) {
            buildStep += 12;
            categorySeed = null;
            carryGuard = buildGuard;
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            buildStep += 4;
            categorySeed = "";
        }
        if (buildStep != 0) {
            categoryKey = 48;
        } else {
            tailStep = buildStep + 6;
            outerGuard = carryGuard;
        }
        int finalStep;
        if (Integer.parseInt(outerGuard) != 0) {
            finalStep = tailStep + 7;
        } else {
            notificationBuilder.setCategory(XorStringDecoder.decryptString(categorySeed, categoryKey));
            finalStep = tailStep + 5;
        }
        Notification notification;
        if (finalStep != 0) {
            notification = notificationBuilder.build();
            service = this;
        } else {
            notification = null;
        }
        service.startForeground(1234567890, notification);
    }

    private void startForegroundMode() {
        this.startForegroundNotification();
    }

    private void stopLocationService() {
        try {
            AppLogger appLogger = this.logger;
            String packageName;
            int step;
            String seed;
            if (Integer.parseInt("") != 0) {
                packageName = null;
                step = 7;
                seed = null;
            } else {
                packageName = this.getPackageName();
                seed = "";
                step = 12;
            }
            appLogger.logInfo(packageName, XorStringDecoder.decryptString(seed, step != 0 ? 30 : 1));
            this.stopSelf();
        } catch (SilentPushLocationUpdateService$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            apiClient = ApiClient.getInstance();
        } catch (SilentPushLocationUpdateService$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onError(final int n, final String s) {
    }

    @Override
    public void onResponse(final Map<String, Object> map) {
        AppLogger appLogger = this.logger;
        String guard = "";
        int parsedGuard = Integer.parseInt("");
        int stage = 0;
        String message = null;
        int step;
        int key;
        String packageName;
        if (parsedGuard != 0) {
            step = 4;
            key = 0;
            packageName = null;
        } else {
            packageName = this.getPackageName();
            step = 5;
            key = 11;
        }
        int responseKey = 1;
        String seed;
        if (step != 0) {
            key -= 39;
            seed = "";
        } else {
            seed = null;
            key = 1;
        }
        appLogger.logInfo(packageName, IntKeyXorDecoder.decryptStringWithKey(key, seed));
        if (map != null) {
            AppLogger responseLogger = this.logger;
            int responseStep;
            String responseGuard;
            String responsePackage;
            StringBuilder builder;
            if (Integer.parseInt("") != 0) {
                responseStep = 14;
                responseGuard = "";
                responsePackage = null;
                builder = null;
            } else {
                responsePackage = this.getPackageName();
                builder = new StringBuilder();
                responseGuard = "";
                responseStep = 8;
            }
            if (responseStep != 0) {
                responseKey = 3;
            } else {
                stage = responseStep + 13;
                guard = responseGuard;
            }
            if (Integer.parseInt(guard) != 0) {
                stage += 15;
            } else {
                message = IntKeyXorDecoder.decryptStringWithKey(responseKey, "");
                stage += 3;
            }
            if (stage != 0) {
                builder.append(message);
                message = map.toString();
            }
            responseLogger.logInfo(responsePackage, builder.append(message).toString());
            this.stopLocationService();
        }
    }

    @Override
    public void onStatus(final String s) {
    }

    @Override
    public int onStartCommand(Intent extras, int flags, int startId) {
        AppLogger appLogger = this.logger;
        String packageName;
        int key;
        if (Integer.parseInt("") != 0) {
            packageName = null;
            key = 0;
        } else {
            packageName = this.getPackageName();
            key = 42;
        }
        key -= 10;
        appLogger.logInfo(packageName, IntKeyXorDecoder.decryptStringWithKey(key, ""));
        if (extras != null) {
            if (extras.getExtras() != null) {
                this.messageId = extras.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(1855, ""));
            }
            if (extras.getExtras() != null) {
                this.subscriberId = extras.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(-6, ""));
            }
            if (extras.getExtras() != null) {
                this.pushToken = extras.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(275, ""));
            }
        }
        this.startForegroundMode();
        if (this.hasLocationPermission()) {
            this.startLocationRequest();
        } else {
            this.stopLocationService();
        }
        return 1;
    }
}
