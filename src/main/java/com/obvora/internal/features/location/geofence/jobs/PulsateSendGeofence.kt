package com.obvora.internal.features.location.geofence.jobs

import android.content.Context
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.network.PulsateRequestInterceptor
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody

/**
 * One geofence transition (1 enter, 2 exit) for the messaging server. tryAgain sends it: at once
 * with FORCE; a QUEUE event is sent the same way, since this SDK keeps no batch of its own.
 * A failure goes to the SDK's error report.
 */
internal class PulsateSendGeofence(
    private val context: Context,
    /** An id the caller gives the event; empty for a trigger from the debug screen. */
    private val eventId: String,
    private val guid: String?,
    private val name: String?,
    private val transition: Int,
    private val timeMillis: Long,
    private val lat: Double,
    private val lng: Double,
    private val sendDataMethod: PulsateConstants.SendDataMethod
) {

    fun tryAgain() {
        val event = mutableMapOf<String, Any>(
            "guid" to (guid ?: ""),
            "name" to (name ?: ""),
            "transition" to transition,
            "time" to timeMillis / 1000,
            "lat" to lat,
            "lng" to lng,
            "force" to (sendDataMethod == PulsateConstants.SendDataMethod.FORCE)
        )
        if (eventId.isNotEmpty()) event["id"] = eventId
        val body = PulsateSendGeofenceEventsBody(
            PulsateRequestInterceptor.getDeviceGuid(context), listOf(event)
        )
        PulsateProvider.getDI().requestManager().sendGeofenceEvent(body)
            .subscribe({ }, { PulsateProvider.getDI().reportException(it) })
    }

    companion object {
        /** Applies the function to the value (a lambda call forwarded from SwitchedConsumerFunctionB). */
        @JvmStatic
        fun switchedConsumerFunctionBApplyFive(function: Function1<Any?, Any?>, obj: Any?): Any? =
            function.invoke(obj)

        /** Applies the function to the value (a lambda call forwarded from SwitchedFunctionConsumerD). */
        @JvmStatic
        fun switchedFunctionConsumerDApplyDefault(function: Function1<Any?, Any?>, obj: Any?): Any? =
            function.invoke(obj)
    }
}
