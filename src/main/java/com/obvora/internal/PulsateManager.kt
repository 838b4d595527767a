/*
 * Implements the SDK manager by keeping every switch, name and the alias in fields, and sending
 * the ones the server needs through mRequestManager as observables. Errors go to the component's
 * error log and to the caller's listener when one is given. A lifecycle callback tracks the
 * resumed activity so the last in-app message has somewhere to open its dialog. Calls that need an
 * authorized user pass through whenAuthorized, which runs them or stores a retry for
 * showLastUnauthorizedMessage. The session data set on a successful start is cleared only by a
 * successful logout.
 */
package com.obvora.internal

import com.obvora.internal.features.feed.PulsateFeedManager
import com.obvora.internal.features.feed.PulsateInboxManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.PulsateRequestInterceptor
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.features.location.jobs.PulsateRestartLocationManagerJob
import io.reactivex.rxjava3.core.Observable

/**
 * The SDK's manager behind IPulsateManager: keeps the session's alias and switches, sends them to
 * the messaging server, and opens the inbox or the last in-app message on the activity in front.
 * Whatever needs an authorized user and is asked for without one is kept and the host's
 * unauthorized listener is told; showLastUnauthorizedMessage runs it again.
 */
internal class PulsateManager(
    private val mApplication: Application,
    private val mRequestManager: PulsateRequestManager
) : IPulsateManager {

    /**
     * Empty until a session is started; logout and forceAttributeSync both send whatever value is
     * here.
     */
    private var mAlias: String = ""
    private var mUserAuthorized = false
    private var mNewThreadButtonEnabled = false
    private var mInAppNotificationEnabled = false
    /**
     * Push starts on while in-app messages and location start off; forceAttributeSync reports the
     * push and location flags as they stand at that moment.
     */
    private var mPushNotificationEnabled = true
    private var mLocationUpdatesEnabled = false
    /**
     * Both names stay null until updated and reach the server only through forceAttributeSync.
     */
    private var mFirstName: String? = null
    private var mLastName: String? = null
    private var mUnauthorizedListener: IPulsateUserUnauthorizedListener? = null
    /**
     * Holds at most one retry: each refused call overwrites the previous one, so only the latest
     * is run again.
     */
    private var mPendingUnauthorizedAction: (() -> Unit)? = null
    private var mLastInAppNotification: PulsateInAppNotification? = null
    private var mSessionData: PulsateStartAndGetData? = null
    private val mPulsateFeedManager = PulsateFeedManager()
    private var mResumedActivity: Activity? = null

    init {
        mApplication.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                mResumedActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Cleared only when the paused activity is the one kept. If pause and resume
                // arrive out of order (B resumed, then A paused), B stays the target.
                if (mResumedActivity === activity) mResumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Read through the interceptor on every use, not cached in this class.
     */
    private val deviceGuid: String
        get() = PulsateRequestInterceptor.getDeviceGuid(mApplication)

    val isNewThreadButtonEnabled: Boolean
        get() = mNewThreadButtonEnabled

    val sessionData: PulsateStartAndGetData?
        get() = mSessionData

    override fun startPulsateSessionForAlias(alias: String, listener: IPulsateRequestListener) {
        // Set before the request answers, so the alias stays even if the session fails;
        // mSessionData keeps the previous session until a new one succeeds.
        mAlias = alias
        mRequestManager.startSession(PulsateStartSessionBody(alias, deviceGuid))
            .subscribe({ data ->
                mSessionData = data
                listener.onSuccess()
            }, { error ->
                PulsateProvider.getDI().reportException(error)
                listener.onError(error)
            })
    }

    override fun logoutCurrentAlias(listener: IPulsateRequestListener) {
        // Alias and session data are cleared only after the logout request completes. On error
        // both remain and only the listener's onError runs.
        mRequestManager.logoutCurrentUser(PulsateLogoutBody(mAlias, deviceGuid)).send(listener) {
            mAlias = ""
            mSessionData = null
        }
    }

    override fun setUserAuthorized(authorized: Boolean) {
        // Does not run a stored retry; the host must call showLastUnauthorizedMessage for that.
        mUserAuthorized = authorized
    }

    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener) {
        mUnauthorizedListener = listener
    }

    override fun showLastUnauthorizedMessage() {
        // Taken and cleared before running. A retry that is refused again stores itself anew and
        // tells the listener again, rather than looping.
        val action = mPendingUnauthorizedAction ?: return
        mPendingUnauthorizedAction = null
        action()
    }

    override fun setNewThreadButtonEnabled(enabled: Boolean) {
        mNewThreadButtonEnabled = enabled
        // Mirrored into the inbox manager's static field so both places hold the same value.
        PulsateInboxManager.mIsNewThreadButtonEnabled = enabled
    }

    /** The feed screen's settings made by the host. */
    fun getPulsateFeedManager(): PulsateFeedManager = mPulsateFeedManager

    override fun showFeed() {
        // The retry is showFeed itself, so a later retry repeats the authorization check before
        // opening the inbox.
        whenAuthorized(::showFeed) {
            // The inbox activity is looked up by name: the host's manifest declares it.
            val intent = Intent().setClassName(mApplication, INBOX_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            try {
                // Started from the Application context rather than an activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is set. A missing inbox activity is logged, not thrown to
                // the host.
                mApplication.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                PulsateProvider.getDI().reportException(e)
            }
        }
    }

    override fun setInAppNotificationEnabled(enabled: Boolean) {
        // Gates only showLastInAppNotification; onInAppNotification still stores incoming messages
        // while this is off.
        mInAppNotificationEnabled = enabled
    }

    /** Shows the last in-app message that arrived, once, on the activity in front. */
    override fun showLastInAppNotification(show: Boolean) {
        val notification = mLastInAppNotification
        // When show is false, messages are off or none is waiting, nothing happens and any stored
        // message is kept.
        if (!show || !mInAppNotificationEnabled || notification == null) return
        // Without a resumed activity the message also stays stored for a later call.
        val activity = mResumedActivity ?: return
        // Cleared before the dialog opens, so each message is shown at most once.
        mLastInAppNotification = null
        AlertDialog.Builder(activity)
            .setTitle(notification.title)
            .setMessage(notification.message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Keeps an in-app message that the server sent, for showLastInAppNotification. */
    fun onInAppNotification(notification: PulsateInAppNotification) {
        // Only the newest message is kept; an earlier unshown one is replaced.
        mLastInAppNotification = notification
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        mPushNotificationEnabled = enabled
        // No listener is passed, so a failure is only logged. The local flag changes even if the
        // request fails.
        mRequestManager.setPushPreferences(PulsateSetPushPreferencesBody(deviceGuid, enabled)).send(null) {}
    }

    /** Enabled updates start at once, and the daily restart job keeps them running. */
    override fun setLocationUpdatesEnabled(enabled: Boolean) {
        mLocationUpdatesEnabled = enabled
        mRequestManager.setLocationSettings(PulsateSetLocationTrackingBody(deviceGuid, enabled)).send(null) {}
        if (enabled) {
            PulsateProvider.getDI().locationManager().start()
            // Scheduled on every enabling call, together with the immediate start above.
            PulsateRestartLocationManagerJob.scheduleDailyJob(mApplication)
        } else {
            PulsateProvider.getDI().locationManager().stop()
        }
    }

    override fun updateFirstName(firstName: String) {
        mFirstName = firstName
    }

    override fun updateLastName(lastName: String) {
        mLastName = lastName
    }

    /** Sends the user's attributes as they stand now. */
    override fun forceAttributeSync() {
        // Built from the fields at call time. With no session started, mAlias is empty and is sent
        // as it is.
        val body = PulsateUpdateDataBody(
            mAlias, deviceGuid, mFirstName, mLastName, mPushNotificationEnabled, mLocationUpdatesEnabled
        )
        mRequestManager.updateUser(body).send(null) {}
    }

    /**
     * The newest fix any location provider holds, without asking for a new one. onError when the
     * app lacks location permission or no provider has a fix.
     */
    fun getLastKnownLocation(listener: IPulsateValueListener<Location>) {
        val fine = mApplication.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = mApplication.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Fine or coarse permission is enough; onError is called only when both are denied.
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            listener.onError(SecurityException("No location permission"))
            return
        }
        val manager = mApplication.getSystemService(LocationManager::class.java)
        if (manager == null) {
            listener.onError(IllegalStateException("No location service"))
            return
        }
        var best: Location? = null
        try {
            // getProviders(true) lists only enabled providers. A provider with no stored fix is
            // skipped.
            for (provider in manager.getProviders(true)) {
                val location = manager.getLastKnownLocation(provider) ?: continue
                // Keeps the newest fix by time. Fixes taken at 1000 ms and 5000 ms yield the one
                // at 5000.
                if (best == null || location.time > best.time) best = location
            }
        } catch (e: SecurityException) {
            listener.onError(e)
            return
        }
        if (best != null) listener.onSuccess(best) else listener.onError(IllegalStateException("No known location"))
    }

    /**
     * retry is what gets stored for later, and action is what runs now, so a caller can store its
     * whole public call instead of just the inner work.
     */
    private fun whenAuthorized(retry: () -> Unit, action: () -> Unit) {
        if (mUserAuthorized) {
            action()
        } else {
            mPendingUnauthorizedAction = retry
            // With no listener set, the retry is still stored but nobody is told.
            mUnauthorizedListener?.onUnauthorizedAction()
        }
    }

    private fun Observable<Any>.send(listener: IPulsateRequestListener?, onSuccess: () -> Unit) {
        // Emitted items are ignored and success means completion, so a stream that errors after
        // items counts as failure.
        subscribe({ }, { error ->
            PulsateProvider.getDI().reportException(error)
            listener?.onError(error)
        }, {
            // The local update runs before the listener, so the listener already sees the cleared
            // alias after a logout.
            onSuccess()
            listener?.onSuccess()
        })
    }

    private companion object {
        const val INBOX_ACTIVITY = "com.obvora.internal.features.feed.PulsateInboxActivity"
    }
}
