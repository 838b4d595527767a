/*
 * Adapts one object to many Android, RxJava, OkHttp and SDK callback interfaces, and hands each
 * callback on to a static handler. Each override casts `target` to the type its handler expects,
 * so it must be built with a receiver that matches the interface it is registered as. A mismatch
 * fails with ClassCastException only when the callback fires. `kind` is read only when an activity
 * result arrives; every other callback ignores it. The OkHttp factory side reports no events and
 * uses neither field.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Application
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView

import com.banking.bankinglibrary.utils.Utils
import com.banking.landaro.LandaRoConfigurator
import com.beltera.mcs.sdk.CardAppResult
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.spendinsights.interfaces.LandingScreenEventListener
import com.beltera.mcs.spendinsights.view.LandingScreenActivity
import com.beltera.mcs.views.carousel.CarouselController
import com.beltera.mcs.views.carousel.CarouselPagerAdapter
import com.beltera.mcs.views.carousel.tiles.CarouselTiles
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.beltera.mcs.views.fragment.FragmentActionHelper
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager

/**
 * Callback shared by several call sites. [target] is the captured receiver and
 * [kind] picks the branch in methods that serve more than one call site.
 */
class ForwardingCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : NestedScrollView.OnScrollChangeListener, listeners.SessionTimeoutListener, CardAppSDK.Callback, LandingScreenEventListener, CarouselPagerAdapter.ItemClickListener, ActivityResultCallback<ActivityResult>, io.reactivex.rxjava3.functions.Function7<Any, Any, Any, Any, Any, Any, Any, PulsateUpdateDataBody>, io.reactivex.rxjava3.functions.Action, io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.core.ObservableOnSubscribe<Any>, okhttp3.EventListener.Factory {
    /**
     * Ignores `lobSelection` and treats `target` as the `Application` to restart from.
     */
    override fun handleSessionTimeout(lobSelection: Int) {
        LandaRoConfigurator.restartToLoginOrXSell(target as Application)
    }

    override fun onActivityResult(result: ActivityResult) {
        // A `kind` of 5 expects a `CardDetailFragment`; any other value, including 0, expects a
        // `FragmentActionHelper`.
        when (kind) {
            5 -> {
                CardDetailFragment.handleActivityResult(target as CardDetailFragment, result)
            }

            else -> {
                FragmentActionHelper.handleActivityResult(target as FragmentActionHelper, result)
            }
        }
    }

    /**
     * Only the vertical offset matters; horizontal and previous positions are dropped.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = updateAppBarElevation(v, scrollY)

    /**
     * Maps scroll position to three elevation bands: exactly 0 is flat, below 40 uses
     * `margin_padding_smallest`, and 40 or more uses `margin_padding_very_small`. For example,
     * scrollY 25 takes the middle band. A negative scrollY also lands there, since it is below 40.
     */
    fun updateAppBarElevation(v: androidx.core.widget.NestedScrollView?, scrollY: Int) {
        val fragment = target as AccountsFragment
        val appBarLayout = fragment.appBarLayout    // Getting the appBarLayout

        // A fragment without an app bar leaves scrolling with no visual effect.
        if (appBarLayout != null) {
            if (scrollY == 0) {
                appBarLayout.elevation = 0f
            } else if (scrollY < 40) {
                // The dimension is truncated to Int before `dpToPx`, so any fractional part is
                // lost.
                appBarLayout.elevation = com.beltera.mcs.utils.OnDotAppUtils.dpToPx(Utils.getDimension(com.banking.bankinglibrary.R.dimen.margin_padding_smallest).toInt(), fragment.applicationContext).toFloat()
            } else {
                appBarLayout.elevation = com.beltera.mcs.utils.OnDotAppUtils.dpToPx(Utils.getDimension(com.banking.bankinglibrary.R.dimen.margin_padding_very_small).toInt(), fragment.applicationContext).toFloat()
            }
        }
    }

    override fun onLandingScreenEvent(eventType: Int, eventData: Any, currentTab: Int, statusMessage: String) {
        LandingScreenActivity.handleLandingScreenEvent(target as LandingScreenActivity, eventType, eventData, currentTab, statusMessage)
    }

    override fun onItemClick(v: View, item: CarouselTiles, clickedPosition: Int) {
        CarouselController.dispatchTileClick(target as CarouselController, v, item, clickedPosition)
    }

    override fun subscribe(event: io.reactivex.rxjava3.core.ObservableEmitter<Any>) {
        PulsateGeofenceManager.handleGeofenceResult(target as PulsateGeofenceManager, event)
    }

    /**
     * `target` is a String that is passed with the error; `p1` must be a Throwable, or the cast
     * throws.
     */
    override fun apply(p1: Any): Any =
        PulsateInboxRepo.handleInboxError(target as String, p1 as Throwable)

    /**
     * Wraps a Kotlin `Function7` target as an RxJava `Function7`; the seven values go through
     * unchecked, and their types are left to `buildUpdateDataBody`.
     */
    override fun apply(
        p1: Any,
        p2: Any,
        p3: Any,
        p4: Any,
        p5: Any,
        p6: Any,
        p7: Any,
    ): PulsateUpdateDataBody = PulsateDataManager.buildUpdateDataBody(
        target as kotlin.jvm.functions.Function7<*, *, *, *, *, *, *, *>, p1, p2, p3, p4, p5, p6, p7
    )

    override fun onResult(p1: Any?) {
        // The null-tolerant parameter is cast to a non-null `CardAppResult`, so a null result
        // throws here.
        CardAppSDK.deliverResult(target as CardAppSDK.Callback, p1 as CardAppResult)
    }

    /** No network events are reported through this factory. */
    override fun create(call: okhttp3.Call): okhttp3.EventListener = okhttp3.EventListener.NONE

    override fun run() {
        // `target` must be a List; its element types are not checked here.
        PulsateBeaconRepo.handleBeacons(target as List<*>)
    }
}
