// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): an engagement that an operator has accepted.
package qf;

import com.glia.androidsdk.Engagement;

public class ActiveEngagement extends Engagement {
    public ActiveEngagement() {
    }
}
