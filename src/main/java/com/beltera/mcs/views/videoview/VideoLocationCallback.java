/*
 * Turns the result of the subscriber location lookup, which VideoViewFragment starts, into the
 * fragment's next screen. The eligible and not-eligible answers each store an intent in the
 * fragment's NavigationState and mark it loading. They then ask the fragment to re-check its
 * status views, which may navigate at once or wait for the video. A failure hands the response map
 * back to the fragment's onData.
 */
package com.beltera.mcs.views.videoview;

import android.content.Intent;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.subscriberlocation.SubscriberLocationHelper;
import com.beltera.mcs.views.LocationOnBoardingFragmentActivity;
import com.beltera.mcs.views.LoginFingerprint;

import java.util.Map;

class VideoLocationCallback implements SubscriberLocationHelper.LocationCallback2 {
    final VideoViewFragment owner;
    final LandingPageDecider.NextPage page;
    final boolean flag;
    /**
     * Keeps the page and flag only so the not-eligible path can pass them to createNextIntent.
     */
    public VideoLocationCallback(VideoViewFragment videoViewFragment, LandingPageDecider.NextPage nextPage, boolean b) {
        owner = videoViewFragment;
        page = nextPage;
        flag = b;
    }

    @Override
    public void onNotEligible() {
        boolean condition_30;
        condition_30 = VideoViewFragment.isOpenedWithParams(owner);

        // With the launch-parameter extra set, the user goes to the fingerprint sign-in screen;
        // otherwise createNextIntent builds the landing intent, and a null from it leaves
        // nextIntent null so shouldNavigate can then pass only when CardAppSDK supports
        // navigation.
        if (condition_30) {
            Intent local_intent = new Intent(owner.getActivity(), LoginFingerprint.class);
            local_intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-84, ""), true);
            local_intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(134, ""), true);
            VideoViewFragment.NavigationState.setNextIntent(VideoViewFragment.getNavState(owner), local_intent);
        } else {
            VideoViewFragment.NavigationState.setNextIntent(
                    VideoViewFragment.getNavState(owner),
                    VideoViewFragment.createNextIntent(owner, page, flag)
            );
        }
        // Setting loading makes updateStatusViews show the connected text and the skip button
        // before it checks navigation.
        VideoViewFragment.NavigationState.setLoading(VideoViewFragment.getNavState(owner), true);

        VideoViewFragment.applyNavState(owner, VideoViewFragment.getNavState(owner));
    }

    @Override
    public void onFailure(Map<String, Object> data) {
        // Exceptions from onData are dropped so a bad failure response does not propagate into the
        // location helper.
        try {
            owner.onData(data);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onEligible() {
        Intent local_intent = new Intent(owner.getActivity(), LocationOnBoardingFragmentActivity.class);
        local_intent.putExtra(XorStringDecoder.decryptString("", 1701), false);
        VideoViewFragment.NavigationState.setNextIntent(VideoViewFragment.getNavState(owner), local_intent);
        VideoViewFragment.NavigationState.setLoading(VideoViewFragment.getNavState(owner), true);
        VideoViewFragment.applyNavState(owner, VideoViewFragment.getNavState(owner));
    }
}
