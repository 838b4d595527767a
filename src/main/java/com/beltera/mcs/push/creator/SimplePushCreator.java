package com.beltera.mcs.push.creator;

import android.content.Context;

import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

/**
 * A plain message push: its text is the message, its title the push's title, and tapping it opens
 * the app.
 */
public class SimplePushCreator extends BasePushCreator {

    public SimplePushCreator(Context context, Map<String, String> data) {
        super(context, data);
        if (data != null) {
            String text = data.get("body");
            if (text == null) {
                text = data.get("message");
            }
            body = text != null ? text : "";
            String heading = data.get("title");
            title = heading != null ? heading : "";
        }
        intent = OnDotAppUtils.getLaunchIntent(context);
    }
}
