package events;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/** A bill pay call failed before the service answered; cause is what it failed with. */
public class BillPayErrorEvent extends BillPayEvent {
    public final ErrorType errorType;
    public final Throwable cause;

    public BillPayErrorEvent(BillPayEventType eventType, ErrorType errorType, Throwable cause) {
        super(eventType);
        this.errorType = errorType;
        this.cause = cause;
    }
}
