/*
 * Runs one deferred action chosen by kind, casting target and argument to the types that action
 * needs. A mismatched pair fails with ClassCastException when run() executes, not at construction.
 * Kinds 0 to 3 have their own handlers, and every other value goes to the web page loader.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.webinterface.PopIOWebInterface
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.beltera.mcs.database.operation.AverageAmountsTask
import com.beltera.mcs.utils.WebPageLoader

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as LoginFragment
                // TextUtils.isEmpty is true for both a null and an empty extra, so a missing error
                // text falls back to the fragment's default message.
                val stringExtra = (argument as Intent).getStringExtra("too_many_attempts_error")
                fragment.showLoginError(
                    0,
                    if (TextUtils.isEmpty(stringExtra)) fragment.getDefaultErrorMessage() else stringExtra,
                    Utils.getString(R.string.unlock_login_label)
                )
            }
            // No result callback is passed, so the script's return value is discarded.
            1 -> (target as PopIOWebInterface).webView.evaluateJavascript(argument as String, null)
            // The token task's outcome is handed to the waiting TaskCompletionSource.
            2 -> {
                // A failed task with no exception still completes the source with a plain
                // Exception. The trySet calls return false rather than throw if the source is
                // already complete.
                @Suppress("UNCHECKED_CAST")
                val source = argument as TaskCompletionSource<String>
                (target as FirebaseMessaging).token.addOnCompleteListener { task ->
                    if (task.isSuccessful) source.trySetResult(task.result) else source.trySetException(task.exception ?: Exception())
                }
            }
            3 -> AverageAmountsTask.runActionUpdate(target as Context, argument as Map<*, *>)
            else -> WebPageLoader.createWebViewAndLoad(target as WebPageLoader, argument as String)
        }
    }
}
