package com.beltera.mcs.views.userjourney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LoginActivity;

/**
 * The companion-app prompt's actions: where the card services are found in the parent (bank) app,
 * opening the parent app (or its store page when it is not installed), and signing in to the card
 * app directly where the app allows it.
 */
public class CompanionAppHelper {

    /** The parent app was opened from the prompt; its answer comes back with this request code. */
    static final int REQUEST_PARENT_APP = 1020;

    private final Activity activity;

    public CompanionAppHelper(Activity activity) {
        this.activity = activity;
    }

    private String parentPackage() {
        return activity.getString(R.string.app_parentAppPackageName_value);
    }

    /** The steps to the card services inside the parent app. */
    public CharSequence getNavigationSteps() {
        return activity.getString(R.string.mcs_companion_navigation_steps,
                activity.getString(R.string.app_parentAppName_value));
    }

    /** The sign-in link: shown where the card app may be signed in to directly. */
    public void bindLoginView(TextView loginView) {
        boolean direct = activity.getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled);
        loginView.setVisibility(direct ? View.VISIBLE : View.GONE);
        loginView.setText(activity.getString(R.string.mcs_companion_login_text));
        loginView.setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        });
    }

    /** Opens the parent app, or its page in the app store when it is not installed. */
    public void goToParentApp() {
        String pkg = parentPackage();
        Intent intent = OnDotAppUtils.isAppInstalled(pkg, activity)
                ? activity.getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_PARENT_APP);
        }
    }

    /** The parent app answered without signing in: the prompt stays, ready to open it again. */
    public void handleParentAppResult() {
        activity.setResult(Activity.RESULT_CANCELED);
    }
}
