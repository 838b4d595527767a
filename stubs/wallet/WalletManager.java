// Stand-in for the card push-provisioning SDK (not the vendor's code): finds the device's wallets.
package wallet;

import java.util.Collections;
import java.util.List;

/** Lists the wallet apps of the device; this device has none. */
public class WalletManager {

    public List<DeviceWallet> getWallets() {
        return Collections.emptyList();
    }
}
