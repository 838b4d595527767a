package com.banking.bankinglibrary.activities.fragment

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.encoders.EncodingException
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.beltera.mcs.dynamicworkflow.data.model.StatementList
import com.beltera.mcs.push.PushNotificationDialogButtonListener
import com.beltera.mcs.push.model.InAppNotificationData
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.utils.OnDotDialogUtils
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider
import com.beltera.mcs.views.dynamiclink.DynamicLink
import com.beltera.mcs.views.fragment.LocationOnBoardingFragment
import com.beltera.mcs.views.paymentpayoff.PaymentPortfolioActivity
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity
import com.beltera.mcs.views.statements.StatementListActivity
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.feed.thread.PulsateThreadFragment

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Callback shared by several call sites. [target] is the captured receiver and
 * [kind] picks the branch in methods that serve more than one call site.
 */
class TransportDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ActivityResultCallback<ActivityResult>, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener, PushNotificationDialogButtonListener, com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener, com.beltera.mcs.interfaces.DualBooleanListener, GoogleMap.OnInfoWindowClickListener, io.reactivex.rxjava3.functions.BiFunction, NavigationBarView.OnItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function, FirebaseInstanceIdInternal.NewTokenListener, LandingPageDecider.LandingPageListener, com.beltera.mcs.views.dynamiclink.DynamicLinkCallback, StatementListActivity.StatementCallback, io.reactivex.rxjava3.functions.Consumer {
    /**
     * This method serves two call sites: kind 2 sends one upload request and returns its result,
     * and any other kind clears dropped-event bookkeeping in the given database.
     */
    override fun apply(p1: Any?): Any? {
        when (kind) {
            2 -> {
                var backend = target as com.google.android.datatransport.cct.CctTransportBackend
                var request = p1 as com.google.android.datatransport.cct.CctTransportBackend.HttpRequest
                val url: URL = request.a
                if (Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 4)) {
                    String.format("Making request to: %s", url)
                }
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes
                // from backend.g.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.g
                connection.doOutput = true
                // Redirects are not followed here, so 301, 302 and 307 reach the redirect branch
                // below and the caller gets the Location URL.
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                // With the fixed version this yields "datatransport/3.1.8 android/".
                connection.setRequestProperty(
                    "User-Agent", java.lang.String.format("datatransport/%s android/", "3.1.8")
                )
                // The request body is always gzipped JSON. The server may also gzip its reply,
                // which is checked below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when request.c is non-null.
                var apiKey: String? = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                try {
                    // The inner use closes the gzip stream first, so its trailer is written before
                    // the connection stream closes.
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzippedOutputStream ->
                            backend.a.encode(
                                request.b,
                                BufferedWriter(OutputStreamWriter(gzippedOutputStream))
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // Connection and host-lookup failures are reported as 500. These catches must
                    // stay ahead of the IOException catch, which would otherwise take them and
                    // report 400.
                    Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 6)

                    return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(500, null, 0)
                } catch (e: UnknownHostException) {
                    Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 6)

                    return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(500, null, 0)
                } catch (e: EncodingException) {
                    // Encoding failures and any other I/O error while sending are reported as 400,
                    // with no redirect and 0 as the last value.
                    Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 6)

                    return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(400, null, 0)
                } catch (e: IOException) {
                    Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 6)

                    return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(400, null, 0)
                }

                val responseCode: Int = connection.getResponseCode()
                if (Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("CctTransportBackend"), 4)) {
                    String.format("Status Code: %d", responseCode)
                }

                com.google.android.datatransport.runtime.logging.Logging.a(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    connection.getHeaderField("Content-Type")
                )
                com.google.android.datatransport.runtime.logging.Logging.a(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding")
                )
                // Any code other than 301, 302, 307 or 200 is returned as is, with no body read.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(responseCode, null, 0)
                    } else {
                        return connection.getInputStream().use { inputStream ->
                            var responseInputStream: InputStream = inputStream
                            // The reply is unzipped only when the server labels it gzip. Otherwise
                            // the raw stream is parsed.
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                                responseInputStream = GZIPInputStream(inputStream)
                            }

                            responseInputStream.use { stream ->
                                val response: com.google.android.datatransport.cct.internal.LogResponse =
                                    com.google.android.datatransport.cct.internal.LogResponse.fromJson(BufferedReader(InputStreamReader(stream)))
                                // A 200 result carries no redirect URL, and its last value comes
                                // from the parsed response.
                                com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(responseCode, null, response.a)
                            }
                        }
                    }
                } else {
                    val redirect = connection.getHeaderField("Location")
                    // A redirect result carries the Location header as a URL and 0 as the last
                    // value.
                    return com.google.android.datatransport.cct.CctTransportBackend.HttpResponse(responseCode, URL(redirect), 0)
                }
            }

            else -> {
                // Dropped-event rows are removed first, then the upload time is stamped. Both
                // statements run on the database the caller passes in.
                var eventStore = target as com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
                var database = p1 as SQLiteDatabase
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                // There is no WHERE clause, so every row of global_log_event_state gets the same
                // value from eventStore.b.a().
                database.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()
                ).execute()
                return null
            }
        }
    }

    /**
     * Kind 1 returns the target's h() result. Any other kind passes each entry of worker.b.w() to
     * worker.c.a with 1, and an empty list does nothing.
     */
    override fun execute(): Any? {
        when (kind) {
            1 -> return (target as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).h()

            else -> {
                val worker = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
                for (entry in worker.b.w()) {
                    worker.c.a(entry, 1)
                }
                return null
            }
        }
    }

    override fun accept(p1: Any?) {
        PulsateDataManager.handleAcceptedValue(target as PulsateDataManager, p1)
    }

    override fun apply(p1: Any?, p2: Any?): Any? =
        PulsateThreadFragment.combineResults(target as kotlin.jvm.functions.Function2<*, *, *>, p1, p2)

    override fun onActivityResult(result: ActivityResult) {
        FragmentHelper.handleActivityResult(target as FragmentHelper, result)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes the captured list, so a tab past its end throws
        // IndexOutOfBoundsException. A null element sets no text.
        tab.setText((target as java.util.ArrayList<*>)[position] as CharSequence?)
    }

    override fun onDialogButtonClicked(
        dialogButtonType: OnDotDialogUtils.DialogButtonType,
        data: InAppNotificationData,
    ) {
        CardAppSDK.handleDialogButtonClick(target as CardAppSDK, dialogButtonType, data)
    }

    override fun onInfoWindowClick(marker: Marker) {
        com.beltera.mcs.widgets.BranchLocationInfoWindow.handleInfoWindowClick(target as com.beltera.mcs.widgets.BranchLocationInfoWindow, marker)
    }

    override fun onLinkClicked(dynamicLink: DynamicLink, sender: Any?) {
        com.beltera.mcs.views.fragment.FragmentActionHelper.handleDynamicLink(target as com.beltera.mcs.views.fragment.FragmentActionHelper, dynamicLink, sender)
    }

    override fun onLinkResolved(url: String?, queryParams: List<*>, successful: Boolean) {
        PaymentPortfolioActivity.handleLinkResolved(target as PaymentPortfolioActivity, url, queryParams, successful)
    }

    override fun onLandingPageDecided(nextPage: LandingPageDecider.NextPage, isAuthenticated: Boolean) {
        LocationOnBoardingFragment.handleLandingPage(target as LocationOnBoardingFragment, nextPage, isAuthenticated)
    }

    override fun onNewToken(token: String) {
        FirebaseMessaging.f(target as FirebaseMessaging, token)
    }

    override fun onPairChanged(success: Boolean, isScanning: Boolean) {
        LostCardStatusActivity.handleStatusChanged(target as LostCardStatusActivity, success, isScanning)
    }

    override fun onStatementList(data: StatementList) {
        StatementListActivity.handleStatementList(target as StatementListActivity, data)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val layout = target as com.google.android.material.textfield.DropdownMenuEndIconDelegate
        val editText = layout.h
        // This acts only when an edit text exists and its input type is 0. It passes 2 while touch
        // exploration is on and 1 while it is off.
        if (editText != null && editText.getInputType() == 0) {
            val focusable = if (enabled) 2 else 1
            androidx.core.view.ViewCompat.setImportantForAccessibility(
                layout.d,
                focusable
            )
        }
    }
}
