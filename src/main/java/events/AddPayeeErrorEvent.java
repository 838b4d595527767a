package events;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/** Adding a payee failed before the service answered. */
public class AddPayeeErrorEvent extends BillPayErrorEvent {

    public AddPayeeErrorEvent(BillPayEventType eventType, ErrorType errorType, Throwable cause) {
        super(eventType, errorType, cause);
    }
}
