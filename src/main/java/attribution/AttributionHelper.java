package attribution;

import android.content.Context;

import device.DeviceSupport;

/**
 * Whether the map screens may open. The attribution screen (DispAttributionActivity) explains, with
 * its dialogs, why a device cannot show the map; a device that can show it needs no such screen.
 */
public final class AttributionHelper {

    private AttributionHelper() {
    }

    public static boolean isAttributionAccepted(Context context) {
        return DeviceSupport.isSupported(context);
    }
}
