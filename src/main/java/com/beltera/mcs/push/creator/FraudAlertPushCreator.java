/*
 * Builds a fraud-alert notification whose tap always opens FraudAlertWorkFlowActivity;
 * buildFraudAlert fills body, title and intent, and must run before the getters are read.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;

import java.util.Map;

public class FraudAlertPushCreator extends BasePushCreator {

    public FraudAlertPushCreator(Context context, Map<String, String> data) {
        super(context, data);
    }

    public void buildFraudAlert() {
        body = XorStringDecoder.decryptString("", 3);
        title = data.get(XorStringDecoder.decryptString("", 21 + 41));

        intent = new Intent(context, FraudAlertWorkFlowActivity.class);
        // Both forwarded values come from the push data and are null if their keys are missing.
        intent.putExtra(XorStringDecoder.decryptString("", 570 / 92), data.get(XorStringDecoder.decryptString("", 3)));
        intent.putExtra(XorStringDecoder.decryptString("", 68), data.get(XorStringDecoder.decryptString("", 101 + 82)));
        // This is the same int extra, 500, that the card-detail path sets.
        intent.putExtra(XorStringDecoder.decryptString("", 3 + 38), 500);
    }

}
