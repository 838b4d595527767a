/*
 * Joins many unrelated callback interfaces in one class: error dialog, critical section, dynamic
 * link, boolean toggle, reason selection, bitmap load, Rx action and map polygon click. Each
 * callback forwards the event to a handler on target. Each callback casts target to the one type
 * it expects, so an instance only works for the interface its target matches. Only onLinkResolved
 * reads variant.
 */
package com.banking.bankinglibrary.activities

import android.graphics.Bitmap
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.pushcampaign.ui.DeepLinkActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.beltera.mcs.interfaces.BooleanResultListener
import com.beltera.mcs.utils.BitmapLoadTask
import com.beltera.mcs.views.AppSettingsActivity
import com.beltera.mcs.views.OnboardingSetupScreeen
import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment
import com.beltera.mcs.views.dynamiclink.LandaRoWebViewActivity
import com.beltera.mcs.views.dynamiclink.DynamicLinkListener
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonAdapter
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonItem
import com.beltera.mcs.views.transaction.TransactionDetailsFragment
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

// Multi-purpose callback implementation; [variant] selects the target of the shared link callback.
class MultiCallbackListener(val target: Any?, val variant: Int) :
    ErrorDialogFragment.OnErrorActionListener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>, DynamicLinkListener, BooleanResultListener,
    ReasonAdapter.ReasonSelectListener, BitmapLoadTask.BitmapCallback, io.reactivex.rxjava3.functions.Action,
    GoogleMap.OnPolygonClickListener {
    override fun onBitmapReady(bitmap: Bitmap?) {
        // This is a nullable cast, so a null target is passed through to the static handler, but a
        // target of any other type throws.
        LandaRoWebViewActivity.onBitmapLoaded(this.target as LandaRoWebViewActivity?, bitmap)
    }

    override fun onReasonSelected(reason: ReasonItem?) {
        ControlsAlertsFragment.onReasonSelected(this.target as ControlsAlertsFragment?, reason)
    }

    override fun onLinkResolved(text: String?, list: List<DynamicLinkPageGroup>?, b: Boolean) {
        // Variant 2 goes to the settings screen. Every other value, not just one other value, goes
        // to the transaction details fragment.
        when (this.variant) {
            2 -> AppSettingsActivity.handleLinkResolved(this.target as AppSettingsActivity?, text, list, b)
            else -> TransactionDetailsFragment.dispatchSectionUpdate(target as TransactionDetailsFragment?, text, list, b)
        }
    }

    override fun onToggle(isChecked: Boolean) {
        OnboardingSetupScreeen.advanceWhenDisabled(this.target as OnboardingSetupScreeen?, isChecked)
    }

    override fun onPolygonClick(polygon: Polygon) {
        PulsateDebugMapFragment.onPolygonMapClick(this.target as PulsateDebugMapFragment?, polygon)
    }

    /**
     * This is the critical-section body. The target must be a ClientHealthMetricsStore, and the
     * metrics it loads become the section's result.
     */
    override fun execute(): Any? {
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore).loadClientMetrics()
    }

    /**
     * This is the Rx Action body. Subscribing starts the log deletion, and the returned Disposable
     * is not kept, so run does not wait for the deletion to finish.
     */
    override fun run() {
        (this.target as PulsateLogsRepo).deletePulsateBeaconLogs().subscribe()
    }

    /**
     * Finishes the controller's context only when it is a DeepLinkActivity, whatever action is
     * passed; any other context stays open.
     */
    override fun onErrorAction(action: ErrorStatus.Action) {
        val gliaController = this.target as GliaController
        val activity = gliaController.context
        if (activity is DeepLinkActivity) activity.finish()
    }
}
