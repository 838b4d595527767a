package handlers;

import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the confirmation of a scheduled bill payment and keeps it in the session.
 */
public class SchedulePaymentResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), SchedulePaymentConfirmationDataContainer.class));
    }
}
