// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): screen-sharing settings.
package com.glia.androidsdk.screensharing;

public interface ScreenSharing {
    enum Mode {
        /** Only the app's own screens are shared. */
        APP_BOUNDED,
        /** The whole device screen is shared. */
        UNBOUNDED
    }
}
