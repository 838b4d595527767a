// Stand-in for the card push-provisioning SDK (not the vendor's code): a wallet app of the device.
package wallet;

import android.app.Activity;

/**
 * A wallet of the device that cards can be pushed to. There is no wallet app here: a wallet
 * reports its status and refuses every push.
 */
public class DeviceWallet {

    /** The wallet's state; the order is part of the contract (0 active, 1 not configured, 2 not supported). */
    public enum Status {
        ACTIVE,
        NOT_CONFIGURED,
        NOT_SUPPORTED
    }

    public final String name;
    public final Status status;

    public DeviceWallet(String name, Status status) {
        this.name = name;
        this.status = status;
    }

    /** Whether a card can be pushed to this wallet now: only an active wallet could take one. */
    public boolean canPushCard() {
        return false;
    }

    /** Pushes a card; with no wallet app present this always fails. */
    public void pushCard(Activity activity, Object opaqueDataProvider, Object callback) {
        throw new IllegalStateException("No wallet app on this device: " + name);
    }
}
