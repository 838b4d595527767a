package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class BasePushCreator {
    String title = "";
    String body = "";
    Intent intent;
    Map<String, String> data;
    Context context;

    public BasePushCreator(Context context, Map<String, String> data) {
        this.data = data;
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Fills in the title, text and intent of the notification (each kind of push does its own). */
    public void create() {
    }
}
