/*
 * Fills the inherited body, title and intent fields of BasePushCreator from a push data map for a
 * transaction alert. By default the intent opens TransactionActivity. When the map holds a
 * non-empty value under the first checked key, the title is broadcast with the stored notification
 * id, and the intent is rebuilt for TransactionDetailActivity with extras copied from the map.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.utils.BroadcastHelper;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.Map;

public class TransactionAlertCreator extends BasePushCreator {

    private int notificationId;

    public TransactionAlertCreator(Context context, int id, Map<String, String> data) {
        super(context, data);
        notificationId = id;
    }

    public void showTransactionAlert() {
        body = StringDecoder.decode("", 12);
        intent = new Intent(context, TransactionActivity.class);

        // Map keys and extra names are decoded at runtime
        if (!TextUtils.isEmpty(data.get(StringDecoder.decode("", 4)))) {
            title = data.get(StringDecoder.decode("", 228));
            BroadcastHelper.sendBroadcast(context, title, notificationId);
            intent = new Intent(context, TransactionDetailActivity.class);

            intent.putExtra(StringDecoder.decode("", 13), 500);
            intent.putExtra(StringDecoder.decode("", 19), data.get(StringDecoder.decode("", 62)));

            if (data.containsKey(StringDecoder.decode("", 3111))) {

                // parseLong throws NumberFormatException for a null or non-numeric value, and
                // nothing here catches it, so the exception leaves this method.
                Long numericExtra = Long
                        .parseLong(data.get(StringDecoder.decode("", 178)));

                intent.putExtra(StringDecoder.decode("", 189),
                        numericExtra);
            }
        }
    }
}
