package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.multilingual.LocaleManager;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import compat.ColorCompat;
import java.util.ArrayList;

public class LandingPageActivity extends BaseActivity
        implements ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    private TextView connectingText;
    private ImageSwitcher imageSwitcher;
    private Button actionButton;
    private Button loginButton;
    private LinearLayout bottomBarLayout;
    private ArrayList<Drawable> animationImages = new ArrayList<>();
    private LinearLayout bottomLayout;
    boolean bottomBarShown;
    boolean companionDialogShown = false;
    boolean loginRequested = false;

    @Override
    public void onRestart() {
        super.onRestart();
        LocaleManager localeManager = LocaleManager.getInstance();
        if (localeManager.isLanguageChanged()) {
            OnDotAppUtils.setLanguage(this, LocaleManager.getInstance().getLanguage(this), (Activity) null);
            onCreate2();
            setBottomBar(true, buildBottomBarItems(), R.style.menu_text_gray);
            setBottomBarColor(ColorCompat
                    .getColor(LandingPageActivity.this, R.color.app_landingpage_bottomBar_color));
            localeManager.setLanguageChanged(false);
        }
    }

    @Override
    public void onUpdateComplete(String paramString) {
        if (!bottomBarShown) {
            handleLaunch(true);
            bottomBarShown = true;
        }
    }

    public void handleLaunch(boolean animate) {
        String str1 = "";
        String str2 = "";
        if ((bottomLayout == null) || (bottomBarLayout == null)) {
            setLayoutLoaded(false);
            onCreate2();
        }

        if (animate) {
            if (Integer.parseInt("") != 0) {
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            fadeIn(bottomBarLayout);
        } else {
            bottomBarLayout.setVisibility(View.GONE);
            boolean error404 = Integer.parseInt("") != 0;
            if (Integer.parseInt("") == 0) {
                error404 = getIntent().getIntExtra(StringDecoder.decode("", 67), 0) == 404;
            }
            String flagKey = Integer.parseInt(str1) != 0 ? str2 : StringDecoder.decode(str2, 174);
            // the second extra is only read when the first one is set
            boolean flagsSet =
                    getIntent().getBooleanExtra(flagKey, false) && getIntent().getBooleanExtra(StringDecoder.decode(str2, 147), false);
            if (!BaseActivity.isCompanionApp) {
                FeatureFlags featureFlags = FeatureFlags.getInstance(getApplicationContext());
                if (Integer.parseInt("") != 0) {
                    str2 = null;
                }
                if (featureFlags.isEnabled(StringDecoder.decode(str2, -49))) {
                    loginButton.setVisibility(View.VISIBLE);
                } else {
                    loginButton.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken()) && !loginRequested) {
                    if (getFingerprintHelper().isAvailable()) {
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        loginIntent.putExtra(StringDecoder.decode("", 4), error404);
                        loginIntent.putExtra(StringDecoder.decode("", 6), flagsSet);
                        getNavigator().startForResult(loginIntent, 0, LandingPageActivity.this);
                    }
                }
            } else {
                loginButton.setVisibility(View.GONE);
                if (!getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)
                        && !loginRequested) {
                    if (!companionDialogShown) {
                        if (isStartupPreferenceOn() && actionButton != null
                                && TextUtils.isEmpty(
                                MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())) {
                            if (Integer.parseInt("") != 0) {
                            } else {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                            actionButton.setText(getString(R.string.app_companion_get_started));
                        } else {
                            startCompanionIntro(flagsSet);
                        }
                    } else {
                        startCompanionIntro(flagsSet);
                    }
                } else {
                    if (!TextUtils.isEmpty(
                            MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())
                            && !loginRequested) {
                        if (getFingerprintHelper().isAvailable()) {
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            if (Integer.parseInt("") != 0) {
                                loginIntent = null;
                            } else {
                                loginIntent.putExtra(StringDecoder.decode("", 54), error404);
                            }
                            loginIntent.putExtra(StringDecoder.decode("", 194), flagsSet);
                            getNavigator().startForResult(loginIntent, 0, LandingPageActivity.this);
                        }
                    }
                }
            }
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                fadeIn(bottomLayout);
            }

        }

        if (connectingText != null) {
            connectingText.setVisibility(View.GONE);
        }
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            setBottomBar(true, buildBottomBarItems(), R.style.menu_text_gray);
            setBottomBarColor(ColorCompat
                    .getColor(LandingPageActivity.this, R.color.app_landingpage_bottomBar_color));
        }
        if (!BaseActivity.isCompanionApp) {
            retryPendingLogin();
        }
    }

    public void loadAnimationImages() {
        if (Integer.parseInt("") == 0) {
            animationImages.clear();
        }
        Resources resources = getResources();
        TypedArray ta = resources.obtainTypedArray(R.array.app_landingpage_animationImages_values);
        for (int n = 0; n < ta.length(); n++) {
            if (ta.getResourceId(n, -1) != -1) {
                animationImages.add(ColorCompat.getDrawable(LandingPageActivity.this,ta.getResourceId(
                        n, -1)));
            }
        }
        if (Integer.parseInt("") == 0) {
            imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
        }
        if (Integer.parseInt("") == 0) {
            imageSwitcher.removeAllViews();
        }
        imageSwitcher.setFactory(() -> LandingPageActivity.this.createFullScreenImageView());
        if (animationImages != null && animationImages.isEmpty()) {
            imageSwitcher.setVisibility(View.GONE);
        } else {
            Animation in = Integer.parseInt("") != 0 ? null : new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1500);
            Animation out = Integer.parseInt("") != 0 ? null : new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1500);

            // cross-fade only when there is more than one image to cycle through
            if (animationImages != null && animationImages.size() > 1) {
                imageSwitcher.setInAnimation(in);
                imageSwitcher.setOutAnimation(out);
            }

            imageSwitcher.postDelayed(Integer.parseInt("") != 0 ? null : new ImageSwitchTask(
                    LandingPageActivity.this), 0);
        }
    }
}
