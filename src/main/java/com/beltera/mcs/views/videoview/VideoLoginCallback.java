/*
 * Handles the outcomes of LoginCallbacks.handleLogin, which VideoViewFragment.onData calls after a
 * login response. Each path marks the shared NavigationState as prompted. The state path also sets
 * skipped and a login intent, then re-runs the fragment's status check. The click-to-call path
 * fetches numbers or the provisioning status, then key details. The plain result path either
 * redirects a disabled account in SDK mode or hands the original response map to the fragment's
 * superclass.
 */
package com.beltera.mcs.views.videoview;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.login.LoginCallbacks;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.account.AccountDisabledActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import java.util.Map;

class VideoLoginCallback implements LoginCallbacks.LoginCallback {
    final VideoViewFragment owner;
    /**
     * The response map that led to this callback; onLoginResult forwards it unchanged to the
     * superclass handler.
     */
    final Map map;

    public VideoLoginCallback(VideoViewFragment videoViewFragment, Map map) {
        owner = videoViewFragment;
        this.map = map;
    }

    @Override
    public void onLoginResult(McsResponseStatus mcsResponseStatus) {
        VideoViewFragment.getLogger(owner).logInfo("", IntKeyXorDecoder.decryptStringWithKey(4, ""));
        VideoViewFragment.NavigationState.setPrompted(VideoViewFragment.getNavState(owner), true);
        // The message code is compared, case-insensitively, only in SDK mode with navigation
        // support. A match opens the account-disabled screen, resets LandingPageDecider and stops
        // any playing video. The video's prepared listener is cleared so a late prepare does not
        // start it again, and the method returns before the superclass sees the map.
        if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
            if (IntKeyXorDecoder.decryptStringWithKey(245, "")
                    .equalsIgnoreCase(mcsResponseStatus.getMessageCode())) {
                owner.startActivity(AccountDisabledActivity.createIntent(owner.getContext()));
                LandingPageDecider.reset();
                if (VideoViewFragment.getVideoView(owner) != null
                        && VideoViewFragment.getVideoView(owner).isPlaying()) {
                    VideoViewFragment.getVideoView(owner).stopPlayback();
                    VideoViewFragment.getVideoView(owner).setOnPreparedListener(null);
                }
                return;
            }
        }
        VideoViewFragment.callSuperOnData(owner, this.map);
        owner.pausePlayback();
    }

    @Override
    public void onLoginWithState(
            State state,
            McsResponseStatus mcsResponseStatus
    ) {
        VideoViewFragment.getLogger(owner)
                .logInfo(
                        "",
                        IntKeyXorDecoder.decryptStringWithKey(1071, "")
                );
        VideoViewFragment.NavigationState.setPrompted(VideoViewFragment.getNavState(owner), true);
        // Setting skipped together with prompted meets two of shouldNavigate's conditions; the
        // fragment still waits for ready unless the video has already finished.
        VideoViewFragment.NavigationState.setSkipped(VideoViewFragment.getNavState(owner), true);
        VideoViewFragment.NavigationState.setNextIntent(
                VideoViewFragment.getNavState(owner),
                LoginNavigation.createIntent(owner.getActivity(), state, null)
        );
        VideoViewFragment.applyNavState(owner, VideoViewFragment.getNavState(owner));
    }

    @Override
    public void onClickToCallCheck() {
        try {
            VideoViewFragment.getLogger(owner)
                    .logInfo(
                            "",
                            XorStringDecoder.decryptString("", 115)
                    );
            VideoViewFragment.NavigationState
                    .setPrompted(VideoViewFragment.getNavState(owner), true);

            // With skipped false, shouldNavigate can pass only after completeSetup has set
            // needsLogin.
            VideoViewFragment.NavigationState
                    .setSkipped(VideoViewFragment.getNavState(owner), false);

            if (ClickToCallManager.getInstance().isEnabled(owner.getActivity())) {
                owner.getClickToCallNumbers();
            } else {
                VideoViewFragment.dispatchCheckProvisioning(owner);
            }

            // Key details are requested on both branches, after the click-to-call or provisioning
            // step.
            owner.getApiKeyDetails();
        } catch (Exception ignored) {
        }
    }
}
