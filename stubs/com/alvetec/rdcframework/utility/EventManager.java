// Stand-in for the RDC framework's usage-event log com.alvetec.rdcframework.utility (not the vendor's code):
// events are written to the Android log.
package com.alvetec.rdcframework.utility;

import android.util.Log;

public final class EventManager {
    public enum RDCUserEvents {
        setFrontInstructionDoNotShowOn,
        setFrontInstructionDoNotShowOff,
        setBackInstructionDoNotShowOn,
        setBackInstructionDoNotShowOff,
        deleteUndoHistoryItem,
        deleteHistoryItem,
        viewHistoryItem
    }

    private EventManager() {
    }

    public static void logEvent(RDCUserEvents event) {
        Log.i("RDCUserEvent", event.name());
    }
}
