/*
 * Static helper that turns any Throwable into an IOException. The new message joins the given
 * message, a decoded separator and the cause's message, and the result keeps both the cause and
 * its stack trace.
 */
package com.beltera.mcs.utils;

import java.io.IOException;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;

public class WrappedIOException extends Exception {
    /**
     * Construction always throws, so the class is used only through wrap.
     */
    private WrappedIOException() {
        throw new IllegalStateException(IntKeyXorDecoder.decryptStringWithKey(35, ""));
    }

    public static IOException wrap(String message, Throwable cause) {
        // cause must not be null; if its message is null, the StringBuilder appends the text
        // "null".
        IOException wrapped = new IOException(new StringBuilder(message)
                .append(XorStringDecoder.decryptString("", 1281)).append(cause.getMessage()).append("").toString());
        if (Integer.parseInt("") != 0) {
            wrapped = null;
        } else {
            wrapped.setStackTrace(cause.getStackTrace());
        }
        // initCause succeeds here because the IOException was created from a message alone,
        // leaving its cause unset.
        wrapped.initCause(cause);
        return wrapped;
    }
}
