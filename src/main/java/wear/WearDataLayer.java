package wear;

import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.google.android.gms.wearable.DataMap;

/**
 * The data that waits to be sent to the paired watch.
 */
public final class WearDataLayer {

    private WearDataLayer() {
    }

    /** The data of the next watch sync. */
    public static final class Sync {

        private Sync() {
        }

        /** Drops the data not yet sent, so a signed-out session sends the watch nothing. */
        public static void clear() {
            ApigeeConnectionFactory.apiDataMap = new DataMap();
        }
    }
}
