/*
 * Turns calls to the backend's user and inbox endpoints into RxJava Observables that do their
 * network work on the IO scheduler and deliver results on the Android main thread. The
 * constructor's OkHttpClient backs a Retrofit instance, and the two API interfaces are generated
 * from it at construction. addInterceptors later rebuilds that client with a fixed interceptor
 * order and regenerates Retrofit and both interfaces, so calls made after it go through the new
 * chain. Most endpoint methods unwrap the response envelope's data field, and four inbox calls add
 * a 5 second timeout.
 */
package com.obvora.internal.data.network

import android.app.Application
import android.content.pm.ApplicationInfo

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.interfaces.PulsateInboxApiInterface
import com.obvora.internal.data.network.interfaces.PulsateUserApiInterface
import com.obvora.internal.features.debug.network.PulsateDebugHttpLogger
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the current OkHttpClient and the Retrofit objects built from it; mOkHttpClient is a var
 * because addInterceptors replaces it.
 */
internal class PulsateRequestManager(
    private val mApplication: Application,
    private var mOkHttpClient: OkHttpClient,
    private val mInterceptor: PulsateRequestInterceptor
) {

    /**
     * Assigned by createAPI, which init calls, so it is set before any endpoint method can run; it
     * is reassigned on every addInterceptors call.
     */
    private lateinit var mPulsateUserApiInterface: PulsateUserApiInterface

    private lateinit var mPulsateInboxApiInterface: PulsateInboxApiInterface

    /**
     * Kept in a field because each createAPI call replaces it along with both interfaces, so
     * neither interface is left on a stale client.
     */
    private lateinit var mRetrofit: Retrofit

    init {
        // Until addInterceptors is called, requests use the constructor's client exactly as
        // passed, without the debug interceptors or mInterceptor added here.
        createAPI()
    }

    /**
     * Retrofit keeps the client it was built with, so this must rerun whenever mOkHttpClient
     * changes or new requests would still use the old client.
     */
    private fun createAPI() {
        mRetrofit = Retrofit.Builder()
            .baseUrl("https://app.service.example")
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(PulsateUtils.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        mPulsateUserApiInterface = mRetrofit.create(PulsateUserApiInterface::class.java)
        mPulsateInboxApiInterface = mRetrofit.create(PulsateInboxApiInterface::class.java)
    }

    /**
     * The Chucker and BODY-level logging interceptors are added only when the app is debuggable,
     * while PulsateDebugHttpLogger is added in every build.
     */
    private fun createInterceptors(): MutableList<okhttp3.Interceptor> {
        val interceptors = arrayListOf<okhttp3.Interceptor>()

        if (isDebuggableApp()) {
            // The collector is told to keep captured transactions with the FOREVER retention
            // period.
            val chuckerCollector = ChuckerCollector(mApplication, false, RetentionManager.Period.FOREVER)
            val chuckerInterceptor =
                ChuckerInterceptor.Builder(mApplication).collector(chuckerCollector).build()

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            interceptors.add(chuckerInterceptor)
            interceptors.add(loggingInterceptor)
        }

        interceptors.add(PulsateDebugHttpLogger())

        return interceptors
    }

    private fun isDebuggableApp(): Boolean {
        // Tests the FLAG_DEBUGGABLE bit of the manifest flags; for example, flags with only that
        // bit set give a nonzero AND result and so true.
        return (mApplication.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    // Rebuilds the client with the debug interceptors, the given ones and the request interceptor last
    fun addInterceptors(interceptors: List<okhttp3.Interceptor>) {
        val builder = mOkHttpClient.newBuilder()

        // Clearing the builder's application interceptors means repeated calls replace the chain
        // instead of stacking duplicates; the builder's network interceptors are left unchanged.
        builder.interceptors().clear()

        val clientInterceptors = createInterceptors()
        for (interceptor in clientInterceptors) {
            builder.addInterceptor(interceptor)
        }

        // OkHttp runs application interceptors in the order they are added, so the debug loggers
        // see a request before these do, and these run before mInterceptor.
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }

        builder.addInterceptor(mInterceptor)

        mOkHttpClient = builder.build()

        // Regenerates Retrofit and both interfaces from the rebuilt client so that later endpoint
        // calls use the new chain.
        createAPI()
    }

    fun startSession(startSessionBody: PulsateStartSessionBody): Observable<PulsateStartAndGetData> {
        // map unwraps the envelope to its data field; in RxJava 3 a null data becomes an error
        // signal instead of an emitted item.
        return mPulsateUserApiInterface.startSession(startSessionBody)
            .map { baseModel ->
                baseModel.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the raw decoded body, left untyped as Any, because callers only need success or
     * failure.
     */
    fun endSession(updateDataBody: PulsateUpdateDataBody): Observable<Any> {
        return mPulsateUserApiInterface.endSession(updateDataBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setPrivacy(setPrivacyBody: PulsateSetPrivacyBody): Observable<Any> {
        return mPulsateUserApiInterface.setPrivacy(setPrivacyBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateUser(updateDataBody: PulsateUpdateDataBody): Observable<Any> {
        return mPulsateUserApiInterface.updateUser(updateDataBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The only suspend call: it applies no schedulers, runs in the caller's coroutine, discards
     * the response and lets request failures propagate to the caller as exceptions.
     */
    suspend fun updateUserKotlin(updateDataBody: PulsateUpdateDataBody) {
        mPulsateUserApiInterface.updateUserKotlin(updateDataBody)
    }

    /**
     * requestParams is passed as the request's parameter map, and an empty map sends none.
     */
    fun getData(requestParams: Map<String, String>): Observable<PulsateGetData> {
        return mPulsateUserApiInterface.getData(requestParams)
            .map { baseModel ->
                baseModel.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun logoutCurrentUser(logoutBody: PulsateLogoutBody): Observable<Any> {
        return mPulsateUserApiInterface.logoutCurrentUser(logoutBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setLocationSettings(setLocationTrackingBody: PulsateSetLocationTrackingBody): Observable<Any> {
        return mPulsateUserApiInterface.setLocationSettings(setLocationTrackingBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setPushPreferences(setPushPreferencesBody: PulsateSetPushPreferencesBody): Observable<Any> {
        return mPulsateUserApiInterface.setPushPreferences(setPushPreferencesBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendBeaconEvent(sendBeaconEventsBody: PulsateSendBeaconEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendBeaconEvents(sendBeaconEventsBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendGeofenceEvent(sendGeofenceEventsBody: PulsateSendGeofenceEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendGeofenceEvent(sendGeofenceEventsBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The data unwrapped here is a PulsateInAppNotification, so sending custom events can return
     * an in-app notification for the caller to show.
     */
    fun sendCustomEvents(customEventsBody: PulsateSendCustomEventsBody): Observable<PulsateInAppNotification> {
        return mPulsateUserApiInterface.sendCustomEvents(customEventsBody)
            .map { baseNotificationModel ->
                baseNotificationModel.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The timeout sits before subscribeOn, so it starts at subscription; if no item arrives within
     * 5000 ms, the Observable fails with a TimeoutException.
     */
    fun getInbox(requestParams: Map<String, String>): Observable<PulsateFeed> {
        return mPulsateInboxApiInterface.getInbox(requestParams)
            .map { baseModel ->
                baseModel.data
            }
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calls the same getInbox endpoint as getInbox but without the 5 second timeout, so it waits
     * as long as the client's own timeouts allow.
     */
    fun getUnreadMessages(requestParams: Map<String, String>): Observable<PulsateFeed> {
        return mPulsateInboxApiInterface.getInbox(requestParams)
            .map { baseModel ->
                baseModel.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like the other unwrapped calls, this has no timeout operator and relies only on the
     * OkHttpClient's limits.
     */
    fun sendNewThread(createNewThreadBody: PulsateCreateNewThreadBody): Observable<PulsateCreateThread> {
        return mPulsateInboxApiInterface.sendNewThread(createNewThreadBody)
            .map { baseModel ->
                baseModel.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Gives a sent message the same 5 second limit as the inbox reads.
     */
    fun sendMessage(sendMessageBody: PulsateSendMessageBody): Observable<PulsateMessage> {
        return mPulsateInboxApiInterface.sendMessage(sendMessageBody)
            .map { baseModel ->
                baseModel.data
            }
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The query parameters for the thread's messages are passed through unchanged as
     * requestParams.
     */
    fun getThreadMessages(requestParams: Map<String, String>): Observable<PulsateGetMessage> {
        return mPulsateInboxApiInterface.getThreadMessages(requestParams)
            .map { baseModel -> baseModel.data }
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same unwrap, 5 second timeout and scheduler pair as getThreadMessages, returning a single
     * feed item.
     */
    fun getInboxItem(requestParams: Map<String, String>): Observable<PulsateFeedItem> {
        return mPulsateInboxApiInterface.getInboxItem(requestParams)
            .map { baseModel -> baseModel.data }
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No map step, so the decoded body is emitted as is.
     */
    fun archiveInboxItem(archiveBody: PulsateArchiveBody): Observable<Any> {
        return mPulsateInboxApiInterface.archiveInboxItem(archiveBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun switchedConsumerApply(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionBApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionCApplyFour(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerApplyOne(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Its behaviour is identical to the other companion functions, whatever its name says.
         */
        @JvmStatic
        fun switchedFunctionConsumerBApplyDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCApplyFour(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Takes one value like the rest, so swapping any of these functions for another does not
         * change the result.
         */
        @JvmStatic
        fun switchedFunctionConsumerDApplyFour(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }
}
