/*
 * Runs as a started Android service that cannot be bound, with a static flag telling other code
 * whether an instance exists between onCreate and onDestroy. When the user removes the app's task,
 * onTaskRemoved logs, ends the remote card session, clears the user session, restores
 * notifications, marks the app not running and stops itself, which leads to onDestroy clearing the
 * flag.
 */
package com.beltera.mcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.utils.PushUtility;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;

/**
 * MCSAppService service class
 * 
 */
public class MCSAppService extends Service {
	/**
	 * Static, so it reflects the one service instance across the process; it is true only between
	 * onCreate and onDestroy.
	 */
	private static boolean serviceRunning = false;
    
	private static void setServiceRunning(boolean isRunning)
	{
		serviceRunning = isRunning;
	}
	
	public static boolean isServiceRunning()
	{
		return serviceRunning;
	}
	
    /**
     * Called when a client calls the method - bindService()
     * 
     */
    @Override
    public IBinder onBind(Intent intent)
    {	
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onCreate()
    {
		try 
		{
    		super.onCreate();
    		setServiceRunning(true);
		}
		catch(MCSAppService$ParseException ex)
		{
			
		}
    }

    @Override
    public void onDestroy()
    {	
		try 
		{
    		MCSApplicationInstance.setAppRunning(false);
    		setServiceRunning(false);
    		super.onDestroy();
		}
		catch(MCSAppService$ParseException ex)
		{
			
		}
    }
    
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
        AppLogger mCSLogger = new AppLogger();
        mCSLogger.logInfo("", XorStringDecoder.decryptString("", 3));
        
        // The remote session is ended before the user session is cleared, and both happen before
        // stopSelf, while this service is still alive.
        CardAppSessionHelper.getInstance().endRemoteSession(MCSAppService.this);
        
        CardAppSessionHelper.getInstance().clearUserSession();
        
        mCSLogger.logInfo("", XorStringDecoder.decryptString("", 3021));
        
        PushUtility.restoreActiveNotifications(MCSAppService.this);
        
        MCSApplicationInstance.setAppRunning(false);
        
        //Stop Service
        stopSelf();
    }
}
