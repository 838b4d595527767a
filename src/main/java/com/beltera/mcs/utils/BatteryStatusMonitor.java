package com.beltera.mcs.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class BatteryStatusMonitor {

    private float batteryLevel;
    private boolean connected;
    private boolean charging;
    private static final BatteryStatusMonitor sharedInstance = new BatteryStatusMonitor();

    private final AppLogger logger;

    public BatteryStatusMonitor() {
        logger = new AppLogger();
    }

    public void stopMonitoring(Context context) {
        context.unregisterReceiver(batteryReceiver);
        logger.logInfo(XorStringDecoder.decryptString("*.4,\u001011iumqmka",-7),
                XorStringDecoder.decryptString("Ggs|lxrEch`0bf|dXyyqmuiusy%`",1701));
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(XorStringDecoder.decryptString("~vbpz", 50), -1);
            int scale = intent.getIntExtra(XorStringDecoder.decryptString("5$)%/", 102), -1);
            batteryLevel = level * 100 / (float) scale;
            int chargingStatus =
                    intent.getIntExtra(XorStringDecoder.decryptString("ppdrr{", 3), -1);
            charging =
                    (chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                            chargingStatus == BatteryManager.BATTERY_STATUS_FULL);
            logger.logInfo(XorStringDecoder.decryptString("fdYinkfft",61-52), XorStringDecoder.decryptString("_\u007fktdpzMk`h(3*"
                    , 88+69) + BatteryStatusMonitor.getInstance().toString());
            // A single reading is taken, then the receiver is unregistered
            stopMonitoring(context);
            connected = true;
        }
    };

    public void startMonitoring(Context context) {
        logger.logInfo(XorStringDecoder.decryptString("35#10\b))!=%9%#)",-56-8),
                XorStringDecoder.decryptString("Quabrj`Suzr>lt`pwIjhn|fxbbj4/",7 - -12));
        context.registerReceiver(batteryReceiver, new IntentFilter(XorStringDecoder.
                decryptString("bjatham$bbykad?sp`|yy6[[OHXLF_" +
                        "BJBJBCC",3)));
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        final StringBuilder sb =
                new StringBuilder();
        sb.append(IntKeyXorDecoder.decryptStringWithKey(-26,"\u0004&<=/95\u0004 )?*02 !3%!\t?)?80+afg>"));
        sb.append(batteryLevel);
        sb.append(IntKeyXorDecoder.decryptStringWithKey(-30-(-16),"~s=&\u0015?9+=22:c"));
        sb.append(charging);
        sb.append(IntKeyXorDecoder.decryptStringWithKey(37-13,"49shX|j~Uqfbp`bPa}bI~bokspag)"));
        sb.append(connected);
        sb.append('}');
        return sb.toString();
    }

    public static BatteryStatusMonitor getSharedInstance() {
        return sharedInstance;
    }

    public static BatteryStatusMonitor getInstance() {
        return sharedInstance;
    }
}
