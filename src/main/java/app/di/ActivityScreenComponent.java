/*
 * Each screen's inject method hands its activity to injectActivity, so every listed screen gets
 * the same thing: the shared CacheManager instance in its commands field. The component holds no
 * state of its own. For that reason the builder can ignore the activity it is given, and every
 * build returns an interchangeable component. Fragment components come from a new
 * FragmentScreenComponent.Builder on each call, and view models fall back to the default factory.
 */
package app.di;

import android.app.Activity;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AccountDetailInjector;
import com.banking.bankinglibrary.activities.AppLinkActivity;
import com.banking.bankinglibrary.activities.AppLinkInjector;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.LoginActivityInjector;
import com.banking.bankinglibrary.activities.MCWQRSetupActivity;
import com.banking.bankinglibrary.activities.MCWQRSetupInjector;
import com.banking.bankinglibrary.activities.MCWServiceActivity;
import com.banking.bankinglibrary.activities.MCWServiceInjector;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelInjector;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdInjector;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.activities.MFAPollStatusInjector;
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity;
import com.banking.bankinglibrary.activities.PostLoginConditionsInjector;
import com.banking.bankinglibrary.activities.PushNotificationActivity;
import com.banking.bankinglibrary.activities.PushNotificationLandingInjector;
import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.activities.SettingsReadyCallback;
import com.banking.bankinglibrary.controller.ActivityInjector;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.core.commands.CacheManager;

import java.util.Collections;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import viewmodels.ViewModelEntryPoint;
import viewmodels.ViewModelInfo;

/**
 * The component of one activity: injects the screen (each screen's base class casts it to that
 * screen's injector) and builds the component of each fragment the activity hosts.
 */
public final class ActivityScreenComponent implements ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewModelEntryPoint,
        ActivityInjector, LoginActivityInjector, AccountDetailInjector, AppLinkInjector,
        MCWQRSetupInjector, MCWServiceInjector, MFAAddChannelInjector, MFAConfirmIdInjector,
        MFAPollStatusInjector, PostLoginConditionsInjector, PushNotificationLandingInjector,
        SettingsReadyCallback {

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder on every call, so no two fragments share builder state.
        return new FragmentScreenComponent.Builder();
    }

    /** No view model is made by the component: every one comes from the default factory. */
    @Override
    public ViewModelInfo getInfo() {
        return new ViewModelInfo(Collections.emptySet(), null);
    }

    /** Every screen gets the shared command cache. */
    @Override
    public void injectActivity(IFSActivityController activityController) {
        // The field is overwritten each time; injecting the same screen twice leaves it unchanged,
        // as it is always the same instance.
        activityController.commands = CacheManager.INSTANCE;
    }

    /**
     * This compiles because each of these activities is an IFSActivityController; no
     * screen-specific dependency is set, here or in the methods below.
     */
    @Override
    public void injectLogin(LoginActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectAccountDetail(AccountDetailActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectAppLink(AppLinkActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectMCWQRSetup(MCWQRSetupActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectMCWService(MCWServiceActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectMFAAddChannel(MFAAddChannelActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectMFAConfirmId(MFAConfirmIdActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectMFAPollStatus(MFAPollStatusActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectPostLoginConditions(PostLoginConditionsActivity activity) {
        injectActivity(activity);
    }

    @Override
    public void injectPushNotificationLanding(PushNotificationActivity activity) {
        injectActivity(activity);
    }

    /**
     * The settings screen is injected through this callback instead of an inject method, but it
     * receives the same cache as the rest.
     */
    @Override
    public void onSettingsReady(SettingsActivity settingsActivity) {
        injectActivity(settingsActivity);
    }

    /** What Hilt's activity component manager calls to make one. */
    public static final class Builder implements ActivityComponentBuilder {

        /**
         * The activity is not kept, since nothing the component supplies depends on it; returning
         * this keeps the builder chain going.
         */
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Every build makes a new component; as it has no fields, any one serves every
            // activity the same way.
            return new ActivityScreenComponent();
        }
    }
}
