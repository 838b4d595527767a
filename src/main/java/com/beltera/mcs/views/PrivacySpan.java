/*
 * Makes the privacy-policy link in login text open WebViewActivity. On click it asks AssetStore
 * for a group under the app's default group id. If the group holds the tested key, the content
 * extra is getAppVersion() followed by a group entry; otherwise buildRequestString supplies it.
 * The policy title is always added. updateDrawState is overridden without calling super, so no
 * link colour is applied and the underline is switched off.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;

import java.util.Map;

class PrivacySpan extends ClickableSpan
{
    private final LoginActivity loginActivity;

    public PrivacySpan(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View widget)
    {
        // The application context builds the intent, but startActivity runs on the activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(loginActivity.getApplicationContext(), WebViewActivity.class);
        String groupKey = loginActivity.getApplicationContext().getString(R.string.app_default_group_id);
        AssetStore assetStore = AssetStore.getInstance();
        Context context = loginActivity.getApplicationContext();
        Map<String, Object> groupMap = assetStore.getGroup(context, IntKeyXorDecoder.decryptStringWithKey(110, ""), groupKey);
        // A null group or a missing key both fall back to buildRequestString.
        if(groupMap != null && groupMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")))
        {
            // getAppVersion() goes first in the concatenation, and the group entry is converted
            // with toString().
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(189, ""), loginActivity.getAppVersion() + groupMap.get(IntKeyXorDecoder.decryptStringWithKey(4, "")).toString());
        }
        else
        {
            String requestUrl = loginActivity.buildRequestString(IntKeyXorDecoder.decryptStringWithKey(205, ""));
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(86, ""), requestUrl);
        }
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(35, ""), loginActivity.getString(R.string.app_privacypolicy_privacyPolicyTitle_text));
        loginActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        try
        {
            ds.setUnderlineText(false);
            // 0 is Paint.HINTING_OFF, which turns off font hinting for the span text.
            ds.setHinting(0);
        }
        catch(LoginActivity$NullPointerException w)
        {

        }
    }
}
