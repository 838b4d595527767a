/*
 * Routes lost-card status requests to the API service under this controller's service name and
 * relays each outcome to the update listener. dispatchRequest shows a loading indicator before it
 * calls the service. Each callback dismisses the dialog before it notifies the listener.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.StringKeyDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.views.BaseActivity;

import java.util.Map;

public class LostCardStatusController extends BaseController2 {

    public LostCardStatusController(Activity activity, AppUpdateListener updateListener) {
        super(activity, updateListener, StringKeyDecoder.decryptStringWithKey(17, ""));
    }

    @Override
    public void dispatchRequest(String request, Map<String, Object> params) {
        ((BaseActivity)activity).showLoading(activity);
        // Request names are compared case-insensitively against four decoded names, and each match
        // picks a different apiService call; a request that matches none makes no call.
        if(request.equalsIgnoreCase(XorStringDecoder.decryptString("", 1197)))
        {
            apiService.submitWithActivity(getServiceName(), activity, this, params);
        }
        else if(request.equalsIgnoreCase(XorStringDecoder.decryptString("", 35)))
        {
            apiService.trackActivity(getServiceName(), activity, this, params);
        }
        else if(request.equalsIgnoreCase(XorStringDecoder.decryptString("", 775)))
        {
            // This call takes the activity as a Context and this controller as a ResponseListener.
            apiService.sendContextAction(getServiceName(), (Context) activity, (ResponseListener) this, params);
        }
        else if(request.equalsIgnoreCase(XorStringDecoder.decryptString("", 4)))
        {
            apiService.dispatchWithActivity(getServiceName(), activity, this, params);
        }
    }

    @Override
    public void finishUpdate()
    {
        ((BaseActivity)activity).dismissDialog();
        // Completion reports null data to the listener.
        updateListener.onUpdateComplete(null);
    }

    @Override
    public void finishUpdateWithMessage(String message)
    {
        ((BaseActivity)activity).dismissDialog();
        // Reports null to onUpdateComplete just as finishUpdate does; the message is not
        // forwarded.
        updateListener.onUpdateComplete(null);
    }

    @Override
    public void onError(int errorCode, String request)
    {
        ((BaseActivity)activity).dismissDialog();
        updateListener.onError();
    }

    @Override
    public void onResponse(Map<String, Object> map)
    {
        ((BaseActivity)activity).dismissDialog();
        // The response map is passed on unchanged.
        updateListener.onData(map);
    }

}
