package responses;

import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/**
 * An answer of the payee search or add-payee service, posted on the event bus; type tells which
 * of the subclasses it is.
 */
public class MerchantResponse {

    public final BillPayEventType type;

    public MerchantResponse(BillPayEventType type) {
        this.type = type;
    }
}
