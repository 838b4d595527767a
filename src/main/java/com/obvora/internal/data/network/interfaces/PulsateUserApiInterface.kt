/*
 * Declares the user, session and event HTTP calls as a Retrofit interface. Most methods send a
 * request body object and return an RxJava Observable that runs the call when subscribed; getData
 * instead sends query parameters. The user update path is offered twice, once as an Observable and
 * once as a coroutine suspend function, so both RxJava and coroutine callers can reach it.
 */
package com.obvora.internal.data.network.interfaces

import io.reactivex.rxjava3.core.Observable

import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetAliasBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.response.session.PulsateGetDataDTO
import com.obvora.internal.data.network.dto.response.session.PulsateStartAndGetDataDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

internal interface PulsateUserApiInterface {

    /**
     * The settings calls use PUT and return Observable<Any>, so only the success or error signal
     * matters to callers.
     */
    @PUT("/api/mobile/v2/general/set_alias")
    fun setAlias(@Body newRequest: PulsateSetAliasBody): Observable<Any>

    @PUT("/api/mobile/v2/general/privacy")
    fun setPrivacy(@Body newRequest: PulsateSetPrivacyBody): Observable<Any>

    @PUT("/api/mobile/v2/general/update_location_tracking")
    fun setLocationSettings(@Body newRequest: PulsateSetLocationTrackingBody): Observable<Any>

    @PUT("/api/mobile/v2/general/update_push_preferences")
    fun setPushPreferences(@Body newRequest: PulsateSetPushPreferencesBody): Observable<Any>

    @POST("/api/mobile/v2/general/logout")
    fun logoutCurrentUser(@Body updateDataRequest: PulsateLogoutBody): Observable<Any>

    /**
     * This and updateUserKotlin post to the same path with the same body type; keep the two
     * annotations in step if the path changes.
     */
    @POST("/api/mobile/v4/users/update")
    fun updateUser(@Body updateUserDataRequest: PulsateUpdateDataBody): Observable<Any>

    /**
     * Suspend form: Retrofit runs the request when the coroutine calls it and returns the parsed
     * body, or throws on failure instead of emitting an error.
     */
    @POST("/api/mobile/v4/users/update")
    suspend fun updateUserKotlin(@Body updateUserDataRequest: PulsateUpdateDataBody): Any?

    @POST("/api/mobile/v4/sessions/end")
    fun endSession(@Body endSessionRequest: PulsateUpdateDataBody): Observable<Any>

    /**
     * Unlike the other event calls, this one returns parsed in-app notification data from the
     * response.
     */
    @POST("/api/mobile/v2/general/send_in_app_events")
    fun sendCustomEvents(@Body sendInAppEventsRequest: PulsateSendCustomEventsBody): Observable<PulsateInAppNotificationDTO>

    @POST("/api/mobile/v2/general/send_geofence_event")
    fun sendGeofenceEvent(@Body newRequest: PulsateSendGeofenceEventsBody): Observable<Any>

    @POST("/api/mobile/v4/sessions/start")
    fun startSession(@Body addSessionRequest: PulsateStartSessionBody): Observable<PulsateStartAndGetDataDTO>

    /**
     * Sends its parameters as a query map on a GET rather than as a request body.
     */
    @GET("/api/mobile/v4/localizations/data")
    fun getData(@QueryMap getDataRequest: Map<String, String>): Observable<PulsateGetDataDTO>

    @POST("/api/mobile/v2/general/send_beacon_event")
    fun sendBeaconEvents(@Body newRequest: PulsateSendBeaconEventsBody): Observable<Any>
}
