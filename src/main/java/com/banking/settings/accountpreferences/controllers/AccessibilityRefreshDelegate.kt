/*
 * Restarts the shared session timer whenever a child view of the host asks to send an
 * accessibility event of one of the listed types. Users who work through accessibility services
 * then count as active, just as users who touch the screen do. The event itself is still handed to
 * the default handling afterwards.
 */
package com.banking.settings.accountpreferences.controllers

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import app.banking.helpers.SessionTimer

class AccessibilityRefreshDelegate : View.AccessibilityDelegate() {

    /**
     * Runs for each event a descendant of the host wants to send. The timer is reset first, and
     * then the default result decides whether the event goes out.
     */
    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        // The `when` has no `else`, so event types not listed here leave the timer untouched.
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
            AccessibilityEvent.TYPE_VIEW_CLICKED,
            AccessibilityEvent.TYPE_VIEW_LONG_CLICKED,
            AccessibilityEvent.TYPE_VIEW_SELECTED,
            AccessibilityEvent.TYPE_VIEW_FOCUSED,
            AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED,
            AccessibilityEvent.TYPE_TOUCH_INTERACTION_START,
            AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
            AccessibilityEvent.TYPE_VIEW_HOVER_EXIT,
            AccessibilityEvent.TYPE_TOUCH_INTERACTION_END,
            AccessibilityEvent.TYPE_VIEW_SCROLLED,
            AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED,
            AccessibilityEvent.TYPE_ANNOUNCEMENT,
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED,
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED,
            AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY,
            AccessibilityEvent.TYPE_GESTURE_DETECTION_START,
            AccessibilityEvent.TYPE_GESTURE_DETECTION_END,
            AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START,
            AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END,
            AccessibilityEvent.TYPE_WINDOWS_CHANGED,
            AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED,
            AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED,
            AccessibilityEvent.TYPE_ASSIST_READING_CONTEXT -> {
                // Any of these events means the user is active, so the session timer restarts
                SessionTimer.getInstance().resetElapsed()
                // Both calls go to the same singleton instance, the elapsed count first and the
                // timer second.
                SessionTimer.getInstance().resetTimer()
            }
        }

        // Returning the default result keeps the event's delivery the same as it would be without
        // this delegate.
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

}
