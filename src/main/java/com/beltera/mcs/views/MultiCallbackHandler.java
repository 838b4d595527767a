/*
 * One object stands in for six listener interfaces, and each method forwards to a static handler.
 * Each method casts the host separately, so an instance built with a LoginActivity works for
 * onNextPage but throws ClassCastException if used as a marker listener.
 */
package com.beltera.mcs.views;

/**
 * Implements several callback interfaces at once and forwards each callback
 * to the matching static handler of the host activity.
 */
public final class MultiCallbackHandler implements androidx.activity.result.ActivityResultCallback, com.beltera.mcs.utils.landingpagedecider.LandingPageDecider.LandingPageListener, com.beltera.mcs.interfaces.BooleanCallback, com.beltera.mcs.push.PushNotificationDialogButtonListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, com.beltera.mcs.interfaces.DualBooleanCallback {
    /**
     * Shared by every callback. No other state is kept, so calls in any order behave the same.
     */
    public final com.beltera.mcs.views.BaseActivity host;

    public MultiCallbackHandler(com.beltera.mcs.views.BaseActivity host) {
        super();
        this.host = host;
    }

    /**
     * Requires a LoginActivity host.
     */
    @Override
    public final void onNextPage(com.beltera.mcs.utils.landingpagedecider.LandingPageDecider.NextPage page, boolean flag) {
        com.beltera.mcs.views.LoginActivity.navigateToPage((com.beltera.mcs.views.LoginActivity) this.host, page, flag);
    }

    /**
     * Requires an OnboardingSetupScreeen host.
     */
    @Override
    public final void onResult(boolean result) {
        com.beltera.mcs.views.OnboardingSetupScreeen.advanceWhenEnabled((com.beltera.mcs.views.OnboardingSetupScreeen) host, result);
    }

    /**
     * No cast is made, so any BaseActivity host works.
     */
    @Override
    public final void onBothChanged(boolean first, boolean second) {
        com.beltera.mcs.views.BaseActivity.forwardStateChange(this.host, first, second);
    }

    /**
     * This is a raw ActivityResultCallback, so the result arrives as Object and is cast to
     * ActivityResult. The host must be a CardDetailActivity.
     */
    @Override
    public final void onActivityResult(Object result) {
        com.beltera.mcs.views.CardDetailActivity.handleCardResult((com.beltera.mcs.views.CardDetailActivity) this.host, (androidx.activity.result.ActivityResult) result);
    }

    /**
     * No cast is made, so any BaseActivity host works.
     */
    @Override
    public final void onDialogButtonClicked(com.beltera.mcs.utils.OnDotDialogUtils.DialogButtonType buttonType, com.beltera.mcs.push.model.InAppNotificationData data) {
        com.beltera.mcs.views.BaseActivity.handleInAppButton(host, buttonType, data);
    }

    /**
     * Returns the FindUsActivity handler's result. In the Maps API, returning true skips the
     * default marker behaviour.
     */
    @Override
    public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        return com.beltera.mcs.views.FindUsActivity.onMarkerClick((com.beltera.mcs.views.FindUsActivity) host, marker);
    }
}
