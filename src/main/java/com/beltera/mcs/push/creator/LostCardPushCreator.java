/*
 * Builds the lost-card notification's body, title and intent in the fields inherited from
 * BasePushCreator, which callers read through the getters after calling
 * createLostCardNotification. The intent starts as the app launch intent and is replaced by one
 * for LostCardStatusActivity only when a decoded key in the push data holds a non-empty value.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import java.util.Map;

public class LostCardPushCreator extends BasePushCreator {

    public LostCardPushCreator(Context context, Map<String, String> data) {
        super(context, data);
    }

    public void createLostCardNotification() {

        body = XorStringDecoder.decryptString("", 91);
        intent = OnDotAppUtils.getLaunchIntent(context);

        // TextUtils.isEmpty treats a missing key and an empty value alike, so either case keeps
        // the launch intent and leaves the title unset.
        if (!TextUtils.isEmpty(data.get(XorStringDecoder.decryptString("", 1395)))) {
            Intent lostCardIntent = new Intent(context, LostCardStatusActivity.class);
            lostCardIntent.putExtra(XorStringDecoder.decryptString("", 3), 500);
            title = data.get(XorStringDecoder.decryptString("", -30));
            lostCardIntent.putExtra(XorStringDecoder.decryptString("", 3009), data.get(XorStringDecoder.decryptString("", 157)));
            intent = lostCardIntent;

        }
    }
}
