package com.beltera.mcs.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.utils.MigrationChecker;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {
    private Button loginButton;
    boolean awaitingRetry;
    boolean fromIntent = false;
    boolean isFromWidget = false;
    boolean isRelaunch = false;

    List<String> errorMessages;
    KeyStore ks;

    boolean companionDialogShown = false;
    boolean loginRequested = false;

    private void fadeIn(final View v) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, StringLookup.lookup(24, ""), 0f, 1f);
        if (Integer.parseInt("") != 0) {
            objectAnimator = null;
        } else {
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (v.getVisibility() != View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        objectAnimator.setStartDelay(400);
        if (Integer.parseInt("") == 0)
            objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * True when no user is stored, a subscriber id is present, the feature flag is on and the account is ready.
     */
    private boolean canSkipLogin() {
        String userId = null;
        Cursor c = queryUserCursor();
        if (c != null) {
            while (c.moveToNext()) {
                userId = c.getString(c.getColumnIndex(StringDecoder.decode("", 399)));
            }
        }
        if (c != null) {
            c.close();
        }
        if (userId == null && !NetworkUtils.getSubscriberId(this).equalsIgnoreCase("")) {
            Context applicationContext = getApplicationContext();
            FeatureFlags featureFlags = Integer.parseInt("") != 0 ? null : FeatureFlags.get(applicationContext);
            boolean anonymousLoginEnabled = featureFlags.isEnabled(StringDecoder.decode("", 341 / 74));
            if (anonymousLoginEnabled && isAccountReady()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private View createFullScreenImageView() {
        ImageView i = new ImageView(getApplicationContext());
        if (Integer.parseInt("") != 0)
            i = null;
        else
            i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return i;
    }

    private void routeToNextScreen() {
        if (isFirstLaunch) {
            resetSession();
            if (ClickToCallManager.getInstance().isPending(this)) {
                dismissClickToCall();
            }
            AppLocationOnBoardingHandler appLocationOnBoardingHandler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
            if (Integer.parseInt("") == 0)
                appLocationOnBoardingHandler.onEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.APP_LAUNCH);
            String subscriberId = MCSUserModel.getSharedInstance(Integer.parseInt("") != 0 ? null : this).getUniqueSubscriberCredentials();
            String fingerPrint = Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(this).getFingerPrintForSub();
            String fingerPrintSub = (Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId());
            boolean isFingerRequired = false;
            if (isFingerprintEnabled()) {
                if (fingerPrintSub == null && fingerPrint == null) {
                    isFingerRequired = false;
                } else {
                    isFingerRequired = subscriberId.equalsIgnoreCase(fingerPrintSub);
                    if (!isFingerRequired) {
                        MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                    }
                }
            } else {
                isFingerRequired = true;
            }
            if (isFingerRequired) {
                boolean hasMigrationPending = MigrationChecker.isMigrationPending(this);
                if (isCompanionApp && !companionDialogShown) {
                    if (controller == null) {
                        controller = new DefaultMcsController(this, this);
                    }
                    if (!NetworkUtils.getSubscriberId(getApplicationContext()).equalsIgnoreCase("")) {
                        controller.logEvent(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 16, ""), null);
                    }
                    if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) &&
                            !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                        startCompanionIntro(false);
                    } else {
                        startLoginActivity();
                    }
                } else if (needsMigration() && !hasMigrationPending) {
                    startActivity(new Intent(this, UserMigrationSetup.class));
                } else if (needsOnboarding()) {
                    AppLocationOnBoardingHandler appLocationOnBoardingHandler2 = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
                    if (Integer.parseInt("") == 0)
                        appLocationOnBoardingHandler2.showOnboarding();
                    startActivity(Integer.parseInt("") != 0 ? null : new Intent(this, LocationOnBoardingFragmentActivity.class));
                } else {
                    if (!CardManager.hasCard()) {
                        if (controller == null) {
                            controller = new DefaultMcsController(this, this);
                        }
                        controller.logEvent(StringLookup.lookup(Integer.parseInt("") == 0 ? -91 : 1, ""), null);
                        return;
                    }
                    Intent intent = OnDotAppUtils.getAppIntent(this);
                    if (Integer.parseInt("") != 0) {
                        intent = null;
                    } else {
                        intent.putExtra(StringLookup.lookup(4, ""), isFirstLaunch);
                    }
                    intent.putExtra(StringLookup.lookup(6, ""), true);
                    if (Integer.parseInt("") == 0)
                        intent.putExtra(StringLookup.lookup(75, ""), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                Intent intent = new Intent(StringLookup.lookup(3, ""));
                // Only receivers holding this app's own permission get the broadcast.
                sendBroadcast((intent), (((Integer.parseInt("") != 0 ? null : new StringBuilder()).append(getPackageName()).append(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 106, "")).toString())));

                finishAffinity();
                showMessage(StringLookup.lookup(Integer.parseInt("") == 0 ? 21 : 1, ""));
            } else {
                Intent intent = new Intent(this, LoginFingerprint.class);
                if (Integer.parseInt("") != 0)
                    intent = null;
                else
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringLookup.lookup(3, ""), true);
                startActivity(intent);
            }
        } else {
            if (isCompanionApp) {
                if (controller == null) {
                    controller = new DefaultMcsController(this, this);
                }
                if (!NetworkUtils.getSubscriberId(getApplicationContext()).equalsIgnoreCase("")) {
                    controller.logEvent(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -15, ""), null);
                }
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                if (Integer.parseInt("") != 0) {
                    intent = null;
                } else {
                    intent.putExtra(StringLookup.lookup(4, ""), awaitingRetry);
                }
                getLauncher().launch(intent, 0, this);
            } else {
                setBaseFlag(false);
                Intent intent = Integer.parseInt("") != 0 ? null : OnDotAppUtils.getAppIntent(this);
                intent.putExtra(StringLookup.lookup(2703, ""), true);
                if (Integer.parseInt("") == 0)
                    intent.putExtra(StringLookup.lookup(175, ""), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            showMessage((StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 1269, "")));

            if (Integer.parseInt("") == 0)
                finishAffinity();
            showMessage(StringLookup.lookup(861, ""));
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        if (Integer.parseInt("") != 0)
            intent = null;
        else
            intent.putExtra(StringLookup.lookup(5, ""), awaitingRetry);
        startActivity(intent);
    }

    /**
     * Opens login once when the screen was started from an intent.
     */
    private void retryPendingLogin() {
        if (fromIntent) {
            boolean handled;
            if (Integer.parseInt("") != 0) {
                handled = false;
            } else {
                fromIntent = false;
                handled = true;
            }
            loginRequested = handled;
            if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) &&
                    !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                if (isPackageInstalled(getString(R.string.app_parentAppPackageName_value))) {
                    startCompanionIntro(false);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                if (Integer.parseInt("") != 0) {
                    intent = null;
                } else {
                    intent.putExtra(StringDecoder.decode("", 5), isFromWidget);
                }
                intent.putExtra(StringDecoder.decode("", 1197), isRelaunch);
                getLauncher().launch(intent, 0, this);
            }
        }
    }

    /**
     * Loads the key store and collects its aliases.
     */
    private void loadKeyStoreAliases() {
        try {
            ks = KeyStore.getInstance(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 285, ""));
            ks.load(null);
        } catch (Exception exception) {
            // ignored
        }
        this.errorMessages = new ArrayList<String>();
        try {
            Enumeration<String> aps = ks.aliases();
            while (aps.hasMoreElements()) {
                this.errorMessages.add(aps.nextElement());
            }
        } catch (Exception exception) {
            // ignored
        }

    }

    /**
     * Removes a key store entry and clears stored values in the parent app's preferences.
     */
    @SuppressLint("WrongConstant")
    private void clearCompanionAppData() {

        Context appContext = null;
        try {
            appContext = createPackageContext(getString(R.string.app_parentAppPackageName_value), 0);
        } catch (PackageManager.NameNotFoundException exception) {
            // ignored
        }
        try {
            ks.deleteEntry(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 115, ""));
        } catch (KeyStoreException exception) {
            // ignored
        }
        if (appContext == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(StringLookup.lookup(-119, ""), 0);
        SharedPreferences.Editor editor = Integer.parseInt("") != 0 ? null : prefs.edit();
        editor.putString(StringLookup.lookup(891, ""), "");
        if (Integer.parseInt("") == 0)
            editor.putString(StringLookup.lookup(5, ""), "");
        editor.putString(OndotConstants.PrefName.SESSION.getName(), "");
        if (Integer.parseInt("") == 0)
            editor.putString(StringLookup.lookup(1749, ""), "");
        editor.commit();
    }

    private void updateNewUserButton() {
        try {
            loginButton.setContentDescription(Integer.parseInt("") != 0 ? null : getString(R.string.app_landingpage_newUser_text));
            loginButton.setText((getString(R.string.app_landingpage_newUser_text)));
        } catch (LandingPageActivity$ArrayOutOfBoundsException e) {
            // ignored
        }
    }

    private boolean isFingerprintEnabled() {
        return (Integer.parseInt("") != 0 ? null : FeatureFlags.get(getApplicationContext())).isEnabled(StringLookup.lookup(Integer.parseInt("") != 0 ? 0 * 17 : 39 * 17, ""))
                && getFingerprintManager().isSupported();
    }
}
