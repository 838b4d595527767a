package events;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/** The service refused the payee; the error tag says why. */
public class AddPayeeFailedEvent extends BillPayEvent {
    public final ErrorTag errorTag;

    public AddPayeeFailedEvent(BillPayEventType eventType, ErrorTag errorTag) {
        super(eventType);
        this.errorTag = errorTag;
    }
}
