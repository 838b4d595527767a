package helpers;

import com.banking.bankinglibrary.p2p.P2PDataManager;

/**
 * Sets up the pay-people feature for a screen that starts it afresh, such as the enrolment
 * screens: the data of an earlier pay-people visit is dropped, so that the next visit reads the
 * user's enrolment again.
 */
public final class P2PManager {

    private P2PManager() {
    }

    public static void initialize() {
        P2PDataManager.dropData();
    }
}
