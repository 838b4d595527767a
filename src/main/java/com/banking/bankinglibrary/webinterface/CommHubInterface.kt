package com.banking.bankinglibrary.webinterface

import android.content.Context
import android.webkit.WebView
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Bridge of the communication hub page: while the page is open, the outcome of each change to the
 * user's push destinations and alert subscriptions is handed to it, so it shows the current
 * settings. The page's screen unregisters it when it closes.
 */
class CommHubInterface(val webView: WebView, val context: Context) {

    val notificationHub: NotificationHub = NotificationHub

    val notificationListener: NSCoordinatorListener = object : NSCoordinatorListener {
        override fun onSuccess(operation: NSCoordinator.NSEnum) {
            evaluate("onNotificationSettingsChanged('${operation.name}', true)")
        }

        override fun onError(operation: NSCoordinator.NSEnum) {
            evaluate("onNotificationSettingsChanged('${operation.name}', false)")
        }
    }

    init {
        notificationHub.register(this)
        NSCoordinator.getInstance().addListener(notificationListener)
        MAISCoordinator.getInstance().addListener(notificationListener)
    }

    /** Runs a script of the page on the UI thread. */
    private fun evaluate(script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }

    /** The open communication hub pages. */
    object NotificationHub {
        private val interfaces = CopyOnWriteArrayList<CommHubInterface>()

        fun register(commHub: CommHubInterface) {
            interfaces.addIfAbsent(commHub)
        }

        fun unregister(commHub: CommHubInterface) {
            interfaces.remove(commHub)
        }
    }
}
