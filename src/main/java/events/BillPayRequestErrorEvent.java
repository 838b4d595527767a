package events;

import android.os.Message;

/**
 * Posted when a bill pay request failed. The message is the network result: arg2 is the request
 * type, under which the session keeps the error.
 */
public class BillPayRequestErrorEvent {
    public final Message message;
    public final int requestType;

    public BillPayRequestErrorEvent(Message message) {
        this.message = message;
        this.requestType = message.arg2;
    }
}
