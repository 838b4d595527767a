// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): told when an engagement starts.
package c4;

import com.glia.androidsdk.Engagement;

public interface EngagementCallback {
    default void onEngagementStarted(Engagement engagement) {
    }
}
