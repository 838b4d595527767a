package handlers;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;

import events.AppSession;
import responses.HttpResponse;

/**
 * The scheduled transfer is gone: the stored list no longer holds, so it is dropped and read
 * again when needed.
 */
public class ScheduledTransferDeleteResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().removeData(Subscriptions.class.getName());
    }
}
