package responses;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/**
 * A request to the service failed (ERROR) or could not reach it (NETWORK_ERROR); errorType names
 * the operation.
 */
public class MerchantErrorResponse extends MerchantResponse {

    public final ErrorType errorType;

    public MerchantErrorResponse(BillPayEventType type, ErrorType errorType) {
        super(type);
        this.errorType = errorType;
    }
}
