/*
 * Sends log messages to three outputs when debug logging is on in the SDK configuration: a local
 * print step, the host SDK logger, and the shared log file. The public log, debug and error
 * methods are thin wrappers that each pick one level method. Every level method checks the config
 * flag, then builds a caller tag, prints, forwards and writes, in that order. The log file is
 * static and shared by all instances, so file output starts only after init has run. Info and
 * error output also need a context captured when the logger was constructed.
 */
package com.beltera.mcs.logger;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkConfigInitializer;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Logs debugging information and forwards it to the SDK logger and the log file.
 */
public class AppLogger {

    /**
     * Stays null if no global context exists when the logger is built; logInfo and logError then
     * stay silent for this instance for its whole life.
     */
    private Context context;
    /**
     * Set only by init and null until then, so every write site checks it before use.
     */
    private static LogFile logFile;

    /**
     * Keeps the application-level context of the global instance's context, if one is available at
     * construction time.
     */
    public AppLogger() {
        if(MCSApplicationInstance.getContext() != null){
            context = MCSApplicationInstance.getContext().getApplicationContext();
        }
    }

    /**
     * Initialize logging
     */
    public static void init(Context context) {
        // Creates or reuses the single log file; a parse failure is swallowed and leaves logFile
        // unchanged, so writes keep being skipped.
        try{
            logFile = LogFile.getInstance(context);
        } catch (MCSLogger.ParseException ignored){}
    }

    /**
     * Passes the raw message, without a tag, and only when the SDK is enabled and a logger is
     * registered; otherwise this step does nothing.
     */
    private void forwardToSdk(String message) {
        if (OnDotAppUtils.isSdkEnabled()) {
            if (CardAppSDK.getLogger() != null) {
                CardAppSDK.getLogger().log(message);
            }
        }
    }

    /**
     * The logTag argument is unused because the tag comes from callerTag, and null messages are
     * dropped before any output sees them.
     */
    public void logDebug(String logTag, String message) {
        if (SdkConfigInitializer.isDebugLogEnabled() && message != null) {
            // Parsing the literal zero yields 0, so the print step always runs.
            if (Integer.parseInt("0") == 0) {
                printTrace(callerTag(), message, null);
            }
            forwardToSdk(message);
            if (logFile != null) {
                logFile.write(message);
            }
        }
    }

    /**
     * Messages longer than 4000 characters are split by recursion, for example 9000 characters
     * become pieces of 3999, 3999 and 1002; exactly 4000 characters is not split.
     */
    public void logInfo(String logTag, String message) {
        if (SdkConfigInitializer.isDebugLogEnabled()) {
            String errorKey = null;
            try {
                if (this.context != null && message != null) {
                    // Long messages are logged in chunks
                    if (message.length() > 4000) {
                        int i;
                        String tag;
                        String substring;
                        // The parsed constant is zero, so the else branch sets the tag and the
                        // first chunk, and i ends nonzero, which lets the print below run.
                        if (Integer.parseInt("0") != 0) {
                            i = 15;
                            tag = null;
                            substring = null;
                        } else {
                            tag = callerTag();
                            substring = message.substring(0, 3999);
                            i = 11;
                        }
                        if (i != 0) {
                            printLine(tag, substring, null);
                        }
                        // The SDK logger receives the whole current message at each level of
                        // recursion, while printing and the file get only the first 3999
                        // characters.
                        forwardToSdk(message);
                        if (logFile != null) {
                            logFile.write(message.substring(0, 3999));
                        }
                        // Characters from index 3999 onward go back through logInfo, which
                        // rechecks the flag and the context for each chunk.
                        logInfo(logTag, message.substring(3999, message.length()));
                    } else {
                        if (Integer.parseInt("0") == 0) {
                            printLine(callerTag(), message, null);
                        }
                        forwardToSdk(message);
                        if (logFile != null) {
                            logFile.write(message);
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while chunking drops the message; the decoded string and
                // e.toString() results are discarded, so nothing is reported.
                int length;
                if (Integer.parseInt("0") != 0) {
                    length = 1;
                } else {
                    length = 3025;
                    errorKey = "4 !;'";
                }
                IntKeyXorDecoder.decryptStringWithKey(length, errorKey);
                e.toString();
            }
        }
    }

    /**
     * Follows the same path as logDebug; the throwable reaches only the print step, never the SDK
     * logger or the file.
     */
    public void logWarning(String logTag, String message, Throwable th) {
        if (SdkConfigInitializer.isDebugLogEnabled() && message != null) {
            if (Integer.parseInt("0") == 0) {
                printTrace(callerTag(), message, th);
            }
            forwardToSdk(message);
            if (logFile != null) {
                logFile.write(message);
            }
        }
    }

    /**
     * Unlike debug and warning, a null message is not filtered out here and is passed on to each
     * output as it is.
     */
    public void logError(String logTag, String message, Throwable th) {
        if (SdkConfigInitializer.isDebugLogEnabled()) {
            if (this.context != null) {
                if (Integer.parseInt("0") == 0) {
                    printLine(callerTag(), message, th);
                }
                forwardToSdk(message);
                if (logFile != null) {
                    logFile.write(message);
                }
            }
        }
    }

    private void printTrace(String tag, String message, Throwable tr) {
    }

    private void printLine(String tag, String message, Throwable tr) {
    }

    /**
     * In the dev environment the tag is the class, a dot, the caller's method name, a colon and
     * its line number; otherwise it is a fixed decoded string.
     */
    private String callerTag() {
        String tag;
        if (LogLevelHolder.getLevel() == LogLevel.DEV_ENVIRONMENT) {
            StringBuilder sb = new StringBuilder(20);
            StackTraceElement[] elements = null;
            int i;
            if (Integer.parseInt("0") != 0) {
                i = 9;
                sb = null;
            } else {
                // Appending a Class object uses its toString, which is the word class followed by
                // the fully qualified name.
                sb.append(AppLogger.class);
                i = 7;
            }
            // The frame depth of 4 is fixed, so adding or removing a call layer between a public
            // method and callerTag changes which method gets named.
            StackTraceElement st = (i != 0 ? Thread.currentThread().getStackTrace() : elements)[4];
            if (st != null) {
                sb.append('.');
                int i1;
                if (Integer.parseInt("0") != 0) {
                    i1 = 12;
                } else {
                    sb.append(st.getMethodName());
                    i1 = 5;
                }
                if (i1 != 0) {
                    sb.append(':');
                }
                sb.append(st.getLineNumber());
            }
            tag = sb.toString();
        } else {
            // This branch never walks the stack, so no caller details appear in the tag.
            tag = IntKeyXorDecoder.decryptStringWithKey(1007, "");
        }
        return tag;
    }

    /** Logs a message at info level. */
    public void log(String tag, String message) {
        logInfo(tag, message);
    }

    /** Logs a message with the error that caused it, at warning level. */
    public void log(String tag, String message, Throwable th) {
        // Supplying a throwable to log moves the call from info to warning level, which also drops
        // the context requirement.
        logWarning(tag, message, th);
    }

    /** Logs a message at debug level. */
    public void debug(String tag, String message) {
        logDebug(tag, message);
    }

    /** Logs an error message. */
    public void error(String tag, String message) {
        logError(tag, message, null);
    }

    /** Logs an error message with the error that caused it. */
    public void error(String tag, String message, Throwable th) {
        logError(tag, message, th);
    }

    /** Logs an error message. */
    public void logError(String tag, String message) {
        logError(tag, message, null);
    }

    /** Logs an error message with the exception that caused it. */
    public void logException(String tag, String message, Throwable th) {
        logError(tag, message, th);
    }
}
