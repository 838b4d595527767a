// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): an SDK error with a debug message.
package com.glia.androidsdk;

public class GliaException extends Exception {
    private final String debugMessage;

    public GliaException(String debugMessage) {
        super(debugMessage);
        this.debugMessage = debugMessage;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
