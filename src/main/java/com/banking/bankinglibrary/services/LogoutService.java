/*
 * Sends a logout request through NetworkService, with this service registered in AppSession as the
 * request's listener, and resets the session timer and the BioCatch session id when it starts. The
 * response is forwarded to a listener stored under key 21112 if one exists. Otherwise the service
 * itself resets the service locator, clears AppSession and shuts down the notification
 * coordinators. In both cases the 21112 listener is removed and the service stops.
 */
package com.banking.bankinglibrary.services;

import app.banking.helpers.CustomTabsManager;
import app.banking.helpers.SessionTimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import locator.ServiceLocator;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;
import com.getsensibill.core.SensibillSDK;

import events.AppSession;

import java.util.UUID;

import session.BioCatchSession;

/**
 * Service that sends a logout request
 */
public class LogoutService extends Service implements NetworkEventListener {
	/**
	 * Kept so that onDestroy can remove this service's listener entry for its request.
	 */
	public long requestId;
	public NetworkEventListener listener;

	@Override
	public final void onDestroy() {
		AppSession session = AppSession.getInstance();
		session.removeListener(requestId);
		listener = null;
		super.onDestroy();
	}

	@Override
	public final void onNetworkEvent(Message message) {
		listener = AppSession.getInstance().getListener(21112L);
		// The whole message is forwarded whatever its status, and the local teardown runs only
		// when no listener is registered.
		if (listener != null) {
			listener.onNetworkEvent(message);
		} else {
			ServiceLocator.reset();
			AppSession.getInstance().clear();
			NSCoordinator.shutdown();
			MAISCoordinator.shutdown();
			CustomTabsManager manager = CustomTabsManager.instance;
			if (manager != null) {
				manager.unavailable = false;
			}
			if (Utils.isSensibillEnabled()) {
				SensibillSDK.INSTANCE.release();
			}
		}
		AppSession session = AppSession.getInstance();
		session.removeListener(21112L);
		stopSelf();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onStart(Intent intent, int startId) {
		BaseInfoObj requestObj = new LogoutInfoObj();
		AppSession session = AppSession.getInstance();
		session.requestType = requestObj.getRequestType();
		session.putRequest(requestObj, requestObj.getRequestId());
		SessionTimer timer = SessionTimer.getInstance();
		timer.resetElapsed();
		timer.resetTimer();
		requestId = requestObj.getRequestId();
		session.putListener(requestId, this);

		Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
		networkIntent.putExtra("requestId", requestObj.getRequestId());
		startService(networkIntent);

		String sessionId = BioCatchSession.sessionId;
		// Runs after the logout request has been handed to NetworkService and gives later activity
		// a fresh random BioCatch session id.
		BioCatchSession.setSessionId(UUID.randomUUID().toString());
		super.onStart(intent, startId);
	}
}
