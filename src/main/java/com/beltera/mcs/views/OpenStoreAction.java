/*
 * On start, opens an intent built from a decoded action and a decoded prefix joined with this
 * app's package name, then finishes the screen if the context is the landing page.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

class OpenStoreAction extends SimpleListenerAdapter {

    private final Context context;

    public OpenStoreAction(BaseActivity baseActivity, Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        final String appPackageName = this.context.getApplicationContext().getPackageName();
        final Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(117, ""));
        intent.setData(Uri.parse(IntKeyXorDecoder.decryptStringWithKey(3, "") + appPackageName));
        this.context.startActivity(intent);

        // The exact class match means an instance of a LandingPageActivity subclass is not
        // finished.
        if (context.getClass().equals(LandingPageActivity.class)) {
            ((LandingPageActivity) this.context).finish();
        }
    }

}
