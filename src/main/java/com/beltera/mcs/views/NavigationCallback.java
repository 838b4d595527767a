/*
 * When started, this listener builds a store intent and writes extras onto launch intents, then
 * starts the activity's launch intent and finishes the current screen. Stopping or pausing only
 * finishes it. The store URL comes from resources, with the parent app package name appended
 * unless the URL already contains a fixed token. The extras carry the page reference, the app
 * state and the logout-while-navigating flag. Each extra goes onto the intent returned by a
 * separate getLaunchIntent call, and further calls supply the intent that is started and the one
 * whose extras are logged.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.OnDotAppUtils;

class NavigationCallback extends SimpleListenerAdapter {

    private final BaseActivity baseActivity;

    public NavigationCallback(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onStart() {
        // If the URL already holds the token it is used unchanged; otherwise the package name is
        // appended directly, with no separator added.
        boolean containsToken = (Integer.parseInt("") != 0 ? null : this.baseActivity.getString(
                R.string.app_googlePlayUrl_value)).contains(XorStringDecoder.decryptString(
                "", 4 * 1));

        // Use the store URL as it is, or append the parent app package name to it.
        String url = (containsToken ? this.baseActivity
                .getString(R.string.app_googlePlayUrl_value) : new StringBuilder().append(
                Integer.parseInt("") != 0 ? null : this.baseActivity
                        .getString(R.string.app_googlePlayUrl_value)).append(
                this.baseActivity.getString(R.string.app_parentAppPackageName_value)).toString());

        // The intent's action comes from a decoded string and its data is the store URL. It is not
        // started here but is stored on the activity through setPendingIntent.
        final Intent intent = new Intent(
                Integer.parseInt("") != 0 ? null
                        : XorStringDecoder.decryptString("", 4 * -9), Uri.parse(url));
        BaseActivity.setPendingIntent(Integer.parseInt("") != 0 ? null : this.baseActivity, intent);

        // The page reference is read from the shared MCSUserModel at the moment the listener
        // starts.
        final Intent callback = Integer.parseInt("") != 0 ? null
                : BaseActivity.getLaunchIntent(this.baseActivity);
        callback.putExtra(
                Integer.parseInt("") != 0 ? null : XorStringDecoder.decryptString("", -74),
                Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(
                        this.baseActivity).getPageRef());
        final Intent pageIntent = Integer.parseInt("") != 0 ? null : BaseActivity
                .getLaunchIntent(this.baseActivity);
        pageIntent.putExtra(
                Integer.parseInt("") != 0 ? null : XorStringDecoder.decryptString("", 4 * -10),
                OnDotAppUtils.getAppState(this.baseActivity));

        Intent logoutIntent = Integer.parseInt("") != 0 ? null : BaseActivity
                .getLaunchIntent(this.baseActivity);
        // The logout flag is read from PushNavHander at the moment the listener starts.
        logoutIntent.putExtra(
                Integer.parseInt("") != 0 ? null : XorStringDecoder
                        .decryptString("", -36),
                Integer.parseInt("") != 0 ? false : PushNavHander
                        .getSharedInstance(
                                Integer.parseInt("") != 0 ? null : this.baseActivity
                                        .getApplicationContext()).isLogoutWhileNavigating());

        // The launch intent is started before finish, so the new screen is requested before this
        // one goes away.
        this.baseActivity.startActivity(BaseActivity.getLaunchIntent(
                Integer.parseInt("") != 0 ? null : this.baseActivity));
        this.baseActivity.logIntentExtras(Integer.parseInt("") != 0 ? null : BaseActivity
                .getLaunchIntent(this.baseActivity));
        this.baseActivity.finish();
    }

    @Override
    public void onStop() {
        // Stop and pause both close the screen; a BaseActivity$Exception thrown by finish is
        // dropped.
        try {
            this.baseActivity.finish();
        } catch (BaseActivity$Exception pe) {
            return;
        }
    }

    @Override
    public void onPause() {
        try {
            this.baseActivity.finish();
        } catch (BaseActivity$Exception pe) {
            return;
        }
    }

}
