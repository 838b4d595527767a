/*
 * Parses answers about same-bank recipients by the request type fixed at construction. A list
 * answer becomes one container of wrapped recipients, and a single recipient answer becomes one
 * wrapped recipient. An empty body or any other type stores nothing.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.core.models.response.RecipientModel;
import com.banking.core.models.response.RecipientsResponseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the answers about the user's same-bank recipients: the list (request 1061) is kept as an
 * IntraFIRecipientsDataContainer, one recipient (request 1062) as the recipient just added. A
 * removal (1063) answers nothing to keep.
 */
public class IntraFIRecipientsResponseHandler extends ResponseHandler {

    private final int requestType;

    public IntraFIRecipientsResponseHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void processResponse(HttpResponse response) {
        String body = response.getBodyAsString();
        // A null or blank body stores nothing and leaves what the session holds.
        if (body == null || body.trim().isEmpty()) {
            return;
        }
        if (requestType == 1061) {
            RecipientsResponseModel model = new Gson().fromJson(body, RecipientsResponseModel.class);
            List<IntraFIRecipientBaseDataContainer> recipients = new ArrayList<>();
            // A missing list still stores a container, empty, so a list answer always puts one in
            // the session.
            if (model.getRecipientsList() != null) {
                for (RecipientModel recipient : model.getRecipientsList()) {
                    // Each recipient model is wrapped one for one, keeping the server's order.
                    recipients.add(new EpoxyIntraFIRecipientResponse(recipient));
                }
            }
            AppSession.getInstance().putData(new IntraFIRecipientsDataContainer(recipients));
        } else if (requestType == 1062) {
            AppSession.getInstance().putData(new EpoxyIntraFIRecipientResponse(new Gson().fromJson(body, RecipientModel.class)));
        }
    }
}
