/*
 * Receives the broadcast fired when a user types an inline reply on a push notification, sends
 * that text as a message and records the reply as a user action. getPendingIntent builds the
 * PendingIntent that carries the message guid and type to onReceive, which reads the typed text
 * from the RemoteInput results. The type chooses a card send or a plain send, while the action
 * record runs alongside on an IO coroutine. The broadcast is held open with goAsync and finished
 * only after the send ends and the record job has completed; a successful send also shows a short
 * "replied" notification.
 */
package com.obvora.internal.features.fcm.receiver

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.thread.PulsateThreadUtils
import com.obvora.internal.util.PulsateDeviceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PulsateNotificationQuickReplyService: BroadcastReceiver() {

    companion object {
        /**
         * The request code is the hash of guid plus "reply", so each guid gets its own
         * PendingIntent, and FLAG_UPDATE_CURRENT swaps in fresh extras when the same guid is
         * reused. From Android 12 the flags must state mutability, and FLAG_MUTABLE lets the
         * system add the typed RemoteInput text to the intent.
         */
        fun getPendingIntent(application: Application?, guid: String, type: String?): PendingIntent {
            val intent = Intent(application, PulsateNotificationQuickReplyService::class.java)
            intent.putExtra("PULSATE_GUID", guid)
            intent.putExtra("PULSATE_TYPE", type)
            val id = guid.plus("reply").hashCode()

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }

    /**
     * Runs the reply-action inserts off the main thread; SupervisorJob keeps one failed launch
     * from cancelling the scope, and mHandler sends any uncaught exception to reportException.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mHandler = CoroutineExceptionHandler { _, exception -> PulsateProvider.getDI().reportException(exception) }

    /**
     * Posts the "replied" notification under guid.hashCode(), replacing any notification already
     * shown under that id, then cancels that id five seconds later on the main thread. Without
     * push permission the post is skipped, but the cancel still runs.
     */
    private fun dismissNotification(context: Context, guid: String) {
        PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - dismissNotification - guid: $guid guid.hashCode: ${guid.hashCode()}")
        val channelId = context.getString(R.string.pulsate_notification_channel_id)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentText(context.getString(R.string.pulsate_notification_replied))
        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        if (PulsateDeviceUtils.isPushPermissionGranted())
            notificationManager.notify(
                guid.hashCode(),
                notification
            )
        // Show the "replied" notification briefly, then remove it
        Completable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - dismissNotification onComplete - guid: $guid guid.hashCode: ${guid.hashCode()}")
                    notificationManager.cancel(guid.hashCode())
                }

                // The id is cancelled here as well, so the notification is removed even when the
                // timer fails.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - dismissNotification onError - guid: $guid guid.hashCode: ${guid.hashCode()}")
                    PulsateProvider.getDI().reportException(e)
                    notificationManager.cancel(guid.hashCode())
                }
            })
    }

    /**
     * Returns null when the intent has no RemoteInput results or none under "key_text_reply",
     * which must match the key the reply action was built with; onReceive then returns before
     * goAsync.
     */
    private fun getMessageText(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence("key_text_reply")
    }

    /**
     * Null extras or a missing reply end the broadcast at once; a missing guid or type falls back
     * to an empty string.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val guid = extras.getString("PULSATE_GUID", "")
            val type = extras.getString("PULSATE_TYPE", "")

            val message = getMessageText(intent) ?: return
            // Held open until the reply is both recorded and sent, so the process is kept alive.
            val pendingResult = goAsync()
            PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - guid: $guid destination: $type message: $message")
            // Only the exact type "card" uses sendMessageForCard and records the action under
            // "campaign"; any other value, including an empty one, uses sendMessage and "talk".
            if (type == "card") {
                val userUseCases = PulsateProvider.getDI().userUseCases()
                // Launched before the send so both run together; the Job is kept so finish can
                // wait for it.
                val recording = mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_button_click_reply", "campaign", true)
                }
                PulsateThreadUtils.sendMessageForCard(guid, message.toString(), object : Observer<PulsateMessage> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(response: PulsateMessage) {
                        PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - sendMessageForCard onNext")
                        dismissNotification(context, guid)
                    }

                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - sendMessageForCard onError")
                        PulsateProvider.getDI().reportException(e)
                        dismissNotification(context, guid)
                        // invokeOnCompletion runs its block right away if the record job has
                        // already ended, otherwise when it ends, so pendingResult is finished only
                        // after the insert is done.
                        recording.invokeOnCompletion { pendingResult.finish() }
                    }

                    // onError and onComplete are mutually exclusive under the Observer contract,
                    // so pendingResult.finish runs once per send.
                    override fun onComplete() { recording.invokeOnCompletion { pendingResult.finish() } }

                })
            } else {
                val userUseCases = PulsateProvider.getDI().userUseCases()
                val recording = mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_button_click_reply", "talk", true)
                }
                // Same flow as the card branch, differing only in the send call and the "talk"
                // category.
                PulsateThreadUtils.sendMessage(guid, message.toString(), object : Observer<PulsateMessage> {

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(response: PulsateMessage) {
                        PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - sendMessage onNext")
                        dismissNotification(context, guid)
                    }

                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(logEnabled = PulsateDebugLogger.LOG_PULSATE_FCM, tag = PulsateLogTag.PULSATE_FCM, message =  "PulsateNotificationQuickReplyService - sendMessage onError")
                        PulsateProvider.getDI().reportException(e)
                        dismissNotification(context, guid)
                        recording.invokeOnCompletion { pendingResult.finish() }
                    }

                    override fun onComplete() { recording.invokeOnCompletion { pendingResult.finish() } }

                })
            }
        }
    }
}
