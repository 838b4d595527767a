/*
 * Makes the terms-and-conditions link in login text open WebViewActivity, in the same way as the
 * privacy span. On click it asks AssetStore for a group under the app's default group id. If the
 * group holds the tested key, the content extra is getAppVersion() followed by a group entry;
 * otherwise it comes from buildRequestString. The terms title is always added, and updateDrawState
 * switches off the underline and font hinting without calling super.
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

class TermsSpan extends ClickableSpan
{
    private final LoginActivity loginActivity;

    public TermsSpan(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View widget)
    {
        LoginActivity localVariable = loginActivity;
        Class<?> currentClass = WebViewActivity.class;
        // The application context builds the intent, while startActivity is called on the activity
        // itself.
        Intent intent = new Intent(localVariable.getApplicationContext(), currentClass);
        String groupKey = loginActivity.getApplicationContext().getString(R.string.app_default_group_id);
        AssetStore assetStore = AssetStore.getInstance();
        Context context = loginActivity.getApplicationContext();
        Map<String, Object> groupMap = assetStore.getGroup(context, IntKeyXorDecoder.decryptStringWithKey(7, ""), groupKey);
        // When the group lookup returns null or lacks the key, the extra is built by the activity
        // instead.
        if(groupMap != null && groupMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(243, "")))
        {
            // getAppVersion() comes first in the concatenation, and the group entry is converted
            // with toString().
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1435, ""), loginActivity.getAppVersion() + groupMap.get(IntKeyXorDecoder.decryptStringWithKey(3, "")).toString());
        }
        else
        {
            // buildRequestString builds this fallback value from a fixed argument.
            String requestUrl = loginActivity.buildRequestString(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(211, ""), requestUrl);
        }
        // The title comes from the terms string resource whichever branch set the content extra.
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(95, ""), loginActivity.getString(R.string.app_terms_termsAndConditionTitle_text));
        loginActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        try
        {
            ds.setUnderlineText(false);
            // 0 is Paint.HINTING_OFF, so font hinting is off for the span text.
            ds.setHinting(0);
        }
        catch(LoginActivity$NullPointerException w)
        {

        }
    }
}
