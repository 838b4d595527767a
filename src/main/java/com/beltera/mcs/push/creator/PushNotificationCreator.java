/*
 * Sets the body to a fixed decoded string and passes it to PushUtility.handleDynamicLink, while
 * the title stays "" and the intent stays null.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.push.utils.PushUtility;

import java.util.Map;

public class PushNotificationCreator extends BasePushCreator {
    public PushNotificationCreator(Context context, Map<String, String> data) {
        super(context, data);
    }

    public void show() {
        body = IntKeyXorDecoder.decryptStringWithKey(3, "");
        PushUtility.handleDynamicLink(context, body);
    }

}
