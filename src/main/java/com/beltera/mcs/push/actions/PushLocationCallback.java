/*
 * Carries the alert model and action tag from ActionablePushReceiver.requestLocation to
 * LocationFetcher. It calls sendAlertPush with the fix on success, or with a null location after
 * logging on failure, so the alert is sent in both cases.
 */
package com.beltera.mcs.push.actions;

import android.location.Location;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

class PushLocationCallback implements LocationFetcher.LocationCallback2 {

    final ActionablePushReceiver receiver;
    final DeniedTransactionAlertModel model;
    final String tag;

    @Override
    public void onLocation(Location l) {
        receiver.sendAlertPush(Integer.parseInt("") != 0 ? null : model, (Integer.parseInt("") != 0 ? null : this).tag, l);
    }

    @Override
    public void onLocationFailed() {
        receiver.logger.logInfo(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 63 + 39),
                XorStringDecoder.decryptString("", 31 + 71));
        receiver.sendAlertPush(model, tag, null);
    }

    public PushLocationCallback(ActionablePushReceiver receiver, DeniedTransactionAlertModel model, String tag) {
        this.receiver = receiver;
        this.model = model;
        this.tag = tag;
    }
}
