package events;

import android.os.Message;

/**
 * Posted when a bill pay request succeeded. resultCode is the type of the request that ended
 * (arg2 of the network result).
 */
public class BillPayRequestSuccessEvent {
    public final Message message;
    public final int resultCode;

    public BillPayRequestSuccessEvent(Message message) {
        this.message = message;
        this.resultCode = message.arg2;
    }
}
