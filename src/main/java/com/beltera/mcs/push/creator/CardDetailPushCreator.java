/*
 * Builds a card-detail notification: buildCardDetail sets a fixed body, takes the title from the
 * push data and picks the tap intent, so it must run before the getters are read.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import java.util.Map;

public class CardDetailPushCreator extends BasePushCreator {

    public CardDetailPushCreator(Context context, Map<String, String> data) {
        super(context, data);
    }

    public void buildCardDetail() {
        body = IntKeyXorDecoder.decryptStringWithKey(25, "");
        // Map.get returns null when the key is absent, so the title can be null.
        title = data.get(IntKeyXorDecoder.decryptStringWithKey(95, ""));

        intent  = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // TextUtils.isEmpty is true for both null and empty, so a missing value keeps the launcher
        // intent.
        if (!TextUtils.isEmpty(data.get(IntKeyXorDecoder.decryptStringWithKey(51 * 7, "")))) {
            intent = new Intent(context, CardDetailFragmentActivity.class);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), 500);
            //noinspection ConstantConditions
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(103 - 65, ""), data.get(IntKeyXorDecoder.decryptStringWithKey(720 / 170, "")));
        }
    }

}
