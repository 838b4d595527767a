package tracking

import android.app.Activity
import android.content.Context
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppSection
import com.banking.bankinglibrary.analytics.IfsAppState
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * The app's analytics front: screens attach and detach as they come and go, and report the
 * states, events and sections that the user reaches.
 *
 * Stand-in for the analytics services (Adobe measurement, Firebase): it keeps the flags, the
 * Firebase instance when a Firebase app is available, the screen being tracked and the user's
 * analytics profile, and records the last state and event in memory only. Nothing is sent out.
 */
class AnalyticsTracker {

    companion object {

        /** Analytics on or off, set by the splash screen from the app's configuration. */
        @JvmField
        var enabled = false

        /** Whether the Adobe measurement is started next to Firebase. */
        @JvmField
        var adobeEnabled = true

        /** Set by [initFirebase] when a Firebase app is available, else left null. */
        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null

        private var appContext: Context? = null
        private var screen: WeakReference<Activity>? = null
        private var paused = true
        private var sessionStart = 0L
        private var appState: IfsAppState? = null
        private var appSection: IfsAppSection? = null
        private var lastState: String? = null
        private var lastEvent: String? = null
        private val profile = HashMap<String, Any?>()

        // ---- set-up ----

        @JvmStatic
        fun initialize(context: Context?) {
            if (context != null && appContext == null) {
                appContext = context.applicationContext ?: context
            }
        }

        @JvmStatic
        fun initFirebase(context: Context) {
            initialize(context)
            if (firebaseAnalytics != null) {
                return
            }
            firebaseAnalytics = try {
                if (FirebaseApp.getApps(context).isEmpty()) null else FirebaseAnalytics.getInstance(context)
            } catch (e: Exception) {
                null
            } catch (e: LinkageError) {
                null
            }
        }

        @JvmStatic
        @JvmOverloads
        fun startSession(context: Context? = null) {
            initialize(context)
            sessionStart = System.currentTimeMillis()
        }

        /** Forgets the user's analytics profile, as on logout. */
        @JvmStatic
        fun reset(context: Context?) {
            initialize(context)
            profile.clear()
            appState = null
            appSection = null
            lastState = null
            lastEvent = null
            sessionStart = 0L
        }

        // ---- the screen being tracked ----

        @JvmStatic
        fun resumeTracking(activity: Activity?) {
            if (activity != null) {
                initialize(activity)
                screen = WeakReference(activity)
            }
            paused = false
        }

        @JvmStatic
        fun pauseTracking() {
            paused = true
            screen = null
        }

        @JvmStatic fun attach(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun startTracking(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun register(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun trackScreen(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun start(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun resume(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun onActivityResumed(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun trackActivity(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun setActivity(activity: Activity?) = resumeTracking(activity)
        @JvmStatic fun beginTracking(activity: Activity?) = resumeTracking(activity)

        @JvmStatic fun detach() = pauseTracking()
        @JvmStatic fun stopTracking() = pauseTracking()
        @JvmStatic fun unregister() = pauseTracking()
        @JvmStatic fun untrackScreen() = pauseTracking()
        @JvmStatic fun stop() = pauseTracking()
        @JvmStatic fun pause() = pauseTracking()
        @JvmStatic fun onActivityPaused() = pauseTracking()
        @JvmStatic fun endTracking() = pauseTracking()

        /** Stops tracking [activity] if it is the screen being tracked. */
        @JvmStatic
        fun detachActivity(activity: Activity?) {
            val current = screen?.get()
            if (current == null || current === activity) {
                pauseTracking()
            }
        }

        // ---- states, events and sections ----

        private fun recordState(name: String) {
            if (enabled && !paused) {
                lastState = name
            }
        }

        private fun recordEvent(name: String) {
            if (enabled) {
                lastEvent = name
            }
        }

        @JvmStatic fun trackState(state: IfsAppState) = recordState(state.toString())
        @JvmStatic fun trackState(event: IfsAppEvent) = recordState(event.toString())
        @JvmStatic fun track(state: IfsAppState) = recordState(state.toString())
        @JvmStatic fun track(event: IfsAppEvent) = recordEvent(event.toString())
        @JvmStatic fun trackEvent(event: IfsAppEvent) = recordEvent(event.toString())
        @JvmStatic fun trackEvent(state: IfsAppState) = recordEvent(state.toString())
        @JvmStatic fun logEvent(event: IfsAppEvent) = recordEvent(event.toString())
        @JvmStatic fun logEvent(state: IfsAppState) = recordEvent(state.toString())

        @JvmStatic
        fun setAppState(state: IfsAppState?) {
            appState = state
        }

        @JvmStatic
        fun trackAppState(state: IfsAppState) {
            appState = state
            recordState(state.toString())
        }

        @JvmStatic
        fun setAppSection(section: IfsAppSection?) {
            appSection = section
        }

        @JvmStatic
        fun trackSection(section: IfsAppSection) {
            appSection = section
            recordState(section.toString())
        }

        // ---- the user's analytics profile ----

        @JvmStatic fun setUserId(userId: String?) { profile["userId"] = userId }
        @JvmStatic fun setUserName(userName: String?) { profile["userName"] = userName }
        @JvmStatic fun setLoginId(loginId: String?) { profile["loginId"] = loginId }
        @JvmStatic fun setTrackingId(trackingId: String?) { profile["trackingId"] = trackingId }
        @JvmStatic fun setSessionId(sessionId: String?) { profile["sessionId"] = sessionId }
        @JvmStatic fun setScreenName(screenName: String?) { profile["screenName"] = screenName }
        @JvmStatic fun setCurrentUser(user: Any?) { profile["currentUser"] = user }
        @JvmStatic fun setBioCatchDisabled(disabled: Boolean) { profile["bioCatchDisabled"] = disabled }
        @JvmStatic fun setUserProperty(propertySet: Boolean) { profile["userPropertySet"] = propertySet }
    }
}
