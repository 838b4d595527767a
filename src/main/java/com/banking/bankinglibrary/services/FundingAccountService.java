/*
 * Fetches funding accounts by registering a FundingAccountsInfoObj request in AppSession, with
 * this service as its network listener, and then starting NetworkService with the request id.
 * Progress goes to a FundingAccountListener that callers store in AppSession under the class-wide
 * creationTime key. It gets onRequestStarted when the service starts, onRequestFailed on any
 * non-success status and onRequestCompleted on success. The service stops itself after a failure
 * or a forwarded success, and on destroy it drops that caller's listener.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

import java.util.Objects;

import funding.FundingAccountListener;

public class FundingAccountService extends Service implements NetworkEventListener {

    /**
     * Set once when the class loads, so every instance in the process reads and removes the
     * caller's listener under the same key.
     */
    public static final long creationTime = System.currentTimeMillis();

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        BaseInfoObj requestObj = new FundingAccountsInfoObj();
        FundingAccountListener fal = getFundingAccountListener();
        if (fal != null) {
            requestObj.getRequestType();
            fal.onRequestStarted();
        }

        AppSession session = AppSession.getInstance();
        session.requestType = requestObj.getRequestType();
        session.putRequest(requestObj, requestObj.getRequestId());

        session.putListener(requestObj.getRequestId(), this);

        Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
        networkIntent.putExtra("requestId", requestObj.getRequestId());
        startService(networkIntent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onNetworkEvent(Message message) {
        Objects.toString(getFundingAccountListener());
        Utils.isLoggingEnabled();
        // Any status other than success counts as a failure, and the service stops whether or not
        // a listener is registered.
        if (message.arg1 != NetworkService.STATUS_SUCCESS) {
            FundingAccountListener fal = getFundingAccountListener();
            if (fal != null) {
                int requestType = AppSession.getInstance().requestType;
                fal.onRequestFailed();
            }
            stopSelf();
        } else {
            // Only call back if the session is still waiting for the funding account response.
            if (AppSession.getInstance().requestType == 1007) {
                FundingAccountListener fal = getFundingAccountListener();
                if (fal != null) {
                    fal.onRequestCompleted();
                }
                AppSession.getInstance().removeListener(creationTime);
                stopSelf();
            }
        }
    }

    @Override
    public final void onDestroy() {
        AppSession.getInstance().removeListener(creationTime);
        super.onDestroy();
    }

    /**
     * Throws ClassCastException if the object stored under creationTime is not a
     * FundingAccountListener.
     */
    public static FundingAccountListener getFundingAccountListener() {
        return (FundingAccountListener) AppSession.getInstance().getListener(creationTime);
    }
}
