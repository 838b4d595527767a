package events;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

/** The payee was added; the response holds its id. */
public class AddPayeeSuccessEvent extends BillPayEvent {
    public final PayeeResponseTag payeeResponseTag;

    public AddPayeeSuccessEvent(BillPayEventType eventType, PayeeResponseTag payeeResponseTag) {
        super(eventType);
        this.payeeResponseTag = payeeResponseTag;
    }
}
