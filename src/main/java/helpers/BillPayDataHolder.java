package helpers;

import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;

import events.AppSession;

/**
 * Where the bill-pay screens read the data that bill-pay responses leave in the session.
 */
public final class BillPayDataHolder {

    private BillPayDataHolder() {
    }

    /** The scheduled payments from the last schedule response, or null before one arrived. */
    public static ScheduledBillDataContainer getScheduledPayments() {
        return (ScheduledBillDataContainer) AppSession.getInstance()
                .getDataContainer(ScheduledBillDataContainer.class.getName());
    }
}
