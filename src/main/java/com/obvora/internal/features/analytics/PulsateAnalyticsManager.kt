/*
 * Turns activity resume and pause events into screen records. A resume remembers the activity's
 * name and the wall-clock time. The matching pause hands name, start and end to the insert use
 * case on a coroutine. Only one screen is tracked at a time.
 */
package com.obvora.internal.features.analytics

import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.launch

/**
 * Records the time the user spends on each screen of the host: from the moment an activity comes
 * to the front until it leaves it, kept until it is sent.
 */
internal class PulsateAnalyticsManager(private val mUseCases: PulsateAnalyticsUseCases) : PulsateLifecycleListener() {

    private var mScreenName: String? = null
    private var mScreenStartAt = 0L

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        when (event) {
            is PulsateActivityEvent.OnActivityResumed -> {
                mScreenName = event.activityName
                mScreenStartAt = System.currentTimeMillis()
            }
            is PulsateActivityEvent.OnActivityPaused -> {
                val name = mScreenName
                // A pause of another activity, or a second pause after the record was taken,
                // records nothing; an unpaused screen is overwritten by the next resume.
                if (name == event.activityName) {
                    // Copied to locals because the coroutine runs later, when the next resume may
                    // have replaced the fields; a resume at 1000 ms and pause at 4500 ms store 3.5
                    // s.
                    val startAt = mScreenStartAt
                    val endAt = System.currentTimeMillis()
                    mScreenName = null
                    mScope.launch(mHandler) {
                        mUseCases.insertAnalytics(name, startAt, endAt)
                    }
                }
            }
            PulsateActivityEvent.OnDefault -> {
            }
        }
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
    }
}
