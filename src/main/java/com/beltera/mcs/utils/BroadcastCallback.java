/*
 * Success/error callback that captures everything needed for both outcomes of one operation.
 * onSuccess restricts the stored intent to this app's package and sends it as a broadcast that
 * requires a permission beginning with the package name. onError instead shows the
 * denied-transaction dialog on the stored activity, using the three texts, the flag and the alert
 * model. All fields are fixed at construction, so one instance serves a single result.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SuccessErrorCallback;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

class BroadcastCallback implements SuccessErrorCallback {
    final Intent intent;
    final Context context;
    final Activity activity;
    final String firstText;
    final String secondText;
    final boolean flag;
    final DeniedTransactionAlertModel alertModel;
    final String thirdText;

    public BroadcastCallback(Intent intent, Context context, Activity activity, String firstText, String secondText, boolean flag, DeniedTransactionAlertModel deniedTransactionAlertModel, String thirdText) {
        this.intent = intent;
        this.context = context;
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flag = flag;
        this.alertModel = deniedTransactionAlertModel;
        this.thirdText = thirdText;
    }

    @Override
    public void onSuccess() {
        Intent broadcastIntent = this.intent;
        String suffixKey = "";
        int guard = Integer.parseInt("");
        String part = null;
        // setPackage limits delivery to receivers inside this app, on top of the permission
        // required when the broadcast is sent.
        broadcastIntent.setPackage(guard != 0 ? null : this.context.getPackageName());
        int secondGuard = Integer.parseInt("");
        String fallbackKey = "";
        int step;
        Context target;
        Intent targetIntent;
        String builderKey;
        if (secondGuard != 0) {
            step = 9;
            builderKey = "";
            target = null;
            targetIntent = null;
        } else {
            target = this.context;
            targetIntent = this.intent;
            builderKey = "";
            step = 10;
        }
        int cipherKey = 0;
        StringBuilder permission;
        if (step != 0) {
            // The permission string is assembled here: the running package name first, then the
            // decoded suffix appended in the final call.
            permission = new StringBuilder();
            builderKey = "";
            step = 0;
        } else {
            step += 8;
            permission = null;
        }
        if (Integer.parseInt(builderKey) != 0) {
            step += 5;
            fallbackKey = builderKey;
        } else {
            // Because the package name is taken from the context at send time, the required
            // permission follows whatever package the app runs under.
            part = this.context.getPackageName();
            step += 3;
        }
        if (step != 0) {
            permission.append(part);
            part = "";
            // cipherKey is set to -17 here and raised by 12 below, so the suffix is decoded with
            // key -5.
            cipherKey = -17;
        } else {
            suffixKey = fallbackKey;
        }
        if (Integer.parseInt(suffixKey) == 0) {
            cipherKey += 12;
            part = XorStringDecoder.decryptString(part, cipherKey);
        }
        // The broadcast is guarded by a permission built from the package name and a decoded suffix.
        target.sendBroadcast(targetIntent, permission.append(part).toString());
    }

    @Override
    public void onError() {
        Activity targetActivity = this.activity;
        int guard = Integer.parseInt("");
        String second = null;
        int step;
        String first;
        BroadcastCallback source;
        if (guard != 0) {
            step = 14;
            first = null;
            source = null;
        } else {
            first = this.firstText;
            source = this;
            step = 11;
        }
        boolean option;
        if (step != 0) {
            second = source.secondText;
            option = this.flag;
        } else {
            option = false;
        }
        // The dialog receives firstText, secondText and flag in that order, followed by the alert
        // model and thirdText.
        OnDotDialogUtils.showDeniedTransactionDialog(targetActivity, first, second, option, this.alertModel, this.thirdText);
    }
}
