package responses;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/**
 * The service refused a request; errorType names the operation.
 */
public class MerchantFailureResponse extends MerchantResponse {

    public final ErrorType errorType;

    public MerchantFailureResponse(ErrorType errorType) {
        super(BillPayEventType.FAILURE_RESPONSE);
        this.errorType = errorType;
    }
}
