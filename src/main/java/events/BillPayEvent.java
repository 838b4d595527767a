package events;

import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/** A result of the bill pay add-payee service; its type tells which subclass it is. */
public class BillPayEvent {
    public final BillPayEventType eventType;

    public BillPayEvent(BillPayEventType eventType) {
        this.eventType = eventType;
    }
}
