/*
 * Parses the FI customer record and stores it twice in the session: among its data containers and
 * as its customer data container.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the FI customer record (JSON) into the session.
 */
public class FiCustomerResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        FICustomerDataContainer container =
                new Gson().fromJson(response.getBodyAsString(), FICustomerDataContainer.class);
        AppSession session = AppSession.getInstance();
        session.putData(container);
        // Both places hold the same object, so a read through either one sees one record.
        session.customerDataContainer = container;
    }
}
