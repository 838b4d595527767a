/*
 * Each AppLogger function forwards to the nested LogRecorder, which picks the Android log priority
 * and passes the message, throwable and arguments to one private writer. The three fields all hand
 * out that same LogRecorder object, so Java callers reach it under any of those names.
 */
package logging

import android.util.Log

/**
 * The banking app's logger. Messages go to the Android log under one tag; a message with
 * arguments is formatted with them (`"%s"` placeholders), or, when it has no placeholder, the
 * arguments are appended to it.
 */
object AppLogger {

    const val TAG = "AppLogger"

    @JvmField
    val recorder: LogRecorder = LogRecorder

    @JvmField
    val logRecorder: LogRecorder = LogRecorder

    @JvmField
    val instance: LogRecorder = LogRecorder

    /**
     * d, debug and log all end at the DEBUG priority, and logError is only another name for error.
     */
    @JvmStatic fun d(message: String?, vararg args: Any?) = LogRecorder.debug(message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = LogRecorder.debug(message, *args)
    @JvmStatic fun log(message: String?, vararg args: Any?) = LogRecorder.log(message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = LogRecorder.info(message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = LogRecorder.warn(message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = LogRecorder.error(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = LogRecorder.error(t, message, *args)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = LogRecorder.error(message, *args)
    @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = LogRecorder.error(t, message, *args)

    /** Writes the log lines. */
    object LogRecorder {

        @JvmStatic fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        @JvmStatic fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        @JvmStatic fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
        @JvmStatic fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
        @JvmStatic fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
        @JvmStatic fun e(message: String?, vararg args: Any?) = error(message, *args)
        @JvmStatic fun logError(message: String?, vararg args: Any?) = error(message, *args)
        @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = error(t, message, *args)

        /** A trailing [Throwable] argument is logged with its stack trace. */
        @JvmStatic
        fun error(message: String?, vararg args: Any?) {
            // Example: error("failed %s", id, ex) takes ex as the throwable and formats the
            // message with id alone; a throwable that is not the last argument is formatted like
            // any other argument.
            val t = args.lastOrNull() as? Throwable
            val rest = if (t != null) args.copyOfRange(0, args.size - 1) else args
            write(Log.ERROR, t, message, rest)
        }

        @JvmStatic
        fun error(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, t, message, args)

        private fun write(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
            // A null message becomes the empty string, so a throwable with no message and no
            // arguments logs just its stack trace.
            var text = format(message ?: "", args)
            if (t != null) {
                text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            }
            Log.println(priority, AppLogger.TAG, text)
        }

        private fun format(message: String, args: Array<out Any?>): String {
            if (args.isEmpty()) {
                return message
            }
            // Only a message containing '%' is tried as a format. String.format ignores surplus
            // arguments, so ("a %s", 1, 2) gives "a 1". A message it rejects, such as ("done
            // 100%", 5), falls through and gives "done 100% 5".
            if (message.contains('%')) {
                try {
                    return String.format(message, *args)
                } catch (e: java.util.IllegalFormatException) {
                    // not a format: fall through and append the arguments
                }
            }
            // Arguments are joined after the message with single spaces, and a null argument
            // prints as "null". Example: ("saved", 3, null) gives "saved 3 null".
            return (listOf(message) + args.map { it.toString() }).joinToString(" ")
        }
    }
}
