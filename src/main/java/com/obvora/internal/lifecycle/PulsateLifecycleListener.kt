package com.obvora.internal.lifecycle

import com.obvora.internal.PulsateProvider
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A part of the SDK that follows the host's activities, fragments, the app's foreground state and
 * the messaging session. Its work runs in its own scope; a failure there goes to the SDK's error
 * report.
 */
internal abstract class PulsateLifecycleListener {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others in this scope.
     */
    protected val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    protected val mHandler = CoroutineExceptionHandler { _, exception -> PulsateProvider.getDI().reportException(exception) }

    abstract fun onPulsateActivityEvent(event: PulsateActivityEvent)

    abstract fun onPulsateAppEvent(event: PulsateAppEvent)

    abstract fun onPulsateFragmentEvent(event: PulsateFragmentEvent)

    abstract fun onPulsateSessionEvent(event: PulsateSessionEvent)
}
